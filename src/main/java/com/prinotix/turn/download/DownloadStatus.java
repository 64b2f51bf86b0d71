/*
 * The status values are also the text shown to users, and the manager compares them with equals,
 * so changing a string changes both. The integer codes are the file types that prepareTask sets
 * from the response content type.
 */
package com.prinotix.turn.download;

public class DownloadStatus {

    public static final String STATUS_PARSING_URL = "下载地址解析中...";
    public static final String STATUS_QUEUED =  "下载队列等待中...";
    public static final String STATUS_DOWNLOADING = "下载中...";
    public static final String STATUS_FINISHED = "下载完成";
    public static final String STATUS_CANCELED = "下载取消";
    public static final String STATUS_ERROR = "下载出错";
    public static final String STATUS_DELETED = "下载删除";
    public static final String STATUS_TYPE_FETCH_FAILED = "获取文件类型失败";
    public static final String STATUS_LINK_FETCH_FAILED = "获取下载链接失败";

    public static final int FILE_TYPE_OTHER = 0;
    public static final int FILE_TYPE_AUDIO = 1;
    public static final int FILE_TYPE_VIDEO = 2;
}
