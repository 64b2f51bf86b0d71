/*
 * Describes one download: a url, a file name, an int type and string parameters.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class DownloadRequestBean {
    private String url;
    private String fileName;
    private int type;
    private java.util.HashMap<String,String> params;
}
