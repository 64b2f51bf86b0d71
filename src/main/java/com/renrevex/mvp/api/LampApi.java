/*
 * Declares the desk-lamp and homework endpoints as a Retrofit interface;
 * HttpRequestManger.getLampApi turns it into a proxy on the delivery base URL, and each method
 * sends one HTTP request when its Observable is subscribed. Paths have no leading slash, so they
 * are appended to the base URL's path. Most responses are wrapped in RespDxh with the payload type
 * as its parameter, while bindJpush and authentication are parsed straight into their own beans.
 * Form-encoded methods put their @Field values in the POST body as key=value pairs.
 */
package com.renrevex.mvp.api;

import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.AlarmBean;
import com.prinotix.data.dto.Authentication;
import com.prinotix.data.dto.FirmwareUndate;
import com.prinotix.data.dto.HomeworkDetail;
import com.prinotix.data.dto.HomeworkGroup;
import com.prinotix.data.dto.HomeworkListPageBean;
import com.prinotix.data.dto.LampBinding;
import com.prinotix.data.dto.LampBookInfo;
import com.prinotix.data.dto.LampJfBook;
import com.prinotix.data.dto.LampMathBean;
import com.prinotix.data.dto.LampPageAnswerBean;
import com.prinotix.data.dto.LampStatus;
import com.prinotix.data.dto.MainHomework;
import com.prinotix.data.dto.RespDxh;
import com.prinotix.data.dto.SessionInfos;
import com.prinotix.data.dto.SubjectBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Query and field parameters that receive null are left out by Retrofit, while int and long
 * parameters are always sent; pageNum and pageSize go to the server exactly as given, with no
 * range check here.
 */
public interface LampApi {
    /**
     * 台灯扫描绑定
     */
    @FormUrlEncoded
    @POST("dxlamp/user/lampBinding")
    Observable<RespDxh<LampBinding>> lampBinding(@Field("qId") String qId);

    @POST("dxlamp/user/lampUnBinding")
    Observable<RespDxh<RespDxh>> lampUnBinding();

    /**
     * 台灯状态
     */
    @GET("dxlamp/user/ipc/state")
    Observable<RespDxh<LampStatus>> state();

    /**
     * A POST with no parameters at all, like lampUnBinding, clearData and getSessionInfos; the
     * result type is a RespDxh nested inside RespDxh.
     */
    @POST("dxlamp/user/ipc/update")
    Observable<RespDxh<RespDxh>> update();

    /**
     * 获取 session 信息
     */
    @POST("dxlamp/user/ipc/getSessionInfo")
    Observable<RespDxh<SessionInfos>> getSessionInfos();

    /**
     * 获取台灯的升级信息
     */
    @GET("dxlamp/user/ipc/checkUpdate")
    Observable<RespDxh<FirmwareUndate>> checkUpdate();

    /**
     * 清理台灯数据
     */
    @POST("dxlamp/homework/clearData")
    Observable<RespDxh<RespDxh>> clearData();

    /**
     * 获取 科目列表
     */
    @GET("dxlamp/homework/list/subject")
    Observable<RespDxh<List<SubjectBean>>> subject(@Query("qId") String qId);

    /**
     * 获取 配套教辅列表
     */
    @GET("dxlamp/homework/list/book")
    Observable<RespDxh<LampJfBook>> jfBook(@Query("qId") String qId,
                                           @Query("pageNum") int pageNum,
                                           @Query("pageSize") int pageSize);

    /**
     * 获取 配套教辅信息
     */
    @GET("dxlamp/homework/book")
    Observable<RespDxh<LampBookInfo>> jfBookInfo(@Query("qId") String qId,
                                                 @Query("bookId") int bookId);
    /**
     * 获取作业列表
     */
    @GET("dxlamp/homework/list")
    Observable<RespDxh<MainHomework>> mainHomework(@Query("qId") String qId,
                                                   @Query("pageNum") int pageNum,
                                                   @Query("pageSize") int pageSize);

//    dxlamp/homework/detail  GET  根据作业ID获取作业信息  参数：homeworkId
    @GET("dxlamp/homework/detail")
    Observable<RespDxh<HomeworkDetail>> detail(@Query("homeworkId") long homeworkId);
    @GET("dxlamp/homework/detail")
    Observable<RespDxh<HomeworkListPageBean>> getHomeworkPageDetail(@Query("homeworkId") long homeworkId);

//    dxlamp/homework/group  GET  通过科目匹配作业分组
    @GET("dxlamp/homework/group")
    Observable<RespDxh<HomeworkGroup>> group(@QueryMap Map<String, Long> map);

//    dxlamp/homework/delete  POST  删除作业  参数：homeworkId  number
    @FormUrlEncoded
    @POST("dxlamp/homework/delete")
    Observable<RespDxh<RespDxh>> delete(@Field("homeworkId") long homeworkId, @Field("number")long number);

//    dxlamp/homework/math  GET  获取数学作业信息  参数：homeworkId
    @GET("dxlamp/homework/math")
    Observable<RespDxh<LampMathBean>> math (@Query("homeworkId") long homeworkId);

//    dxlamp/homework/answer  GET  获取答案  参数：homeworkId
    @GET("dxlamp/homework/answer")
    Observable<RespDxh<LampPageAnswerBean>> answer(@Query("homeworkId") long homeworkId);

    //dxlamp/user/jpushBinding POST  绑定已登陆用户的JPush ID   参数为 registrationId
    @FormUrlEncoded
    @POST("dxlamp/user/jpushBinding")
    Observable<BaseBean> bindJpush(@Field("registrationId") String registrationId);

//    dxlamp/user/authentication  POST  台灯授权
    @POST("dxlamp/user/authentication")
    Observable<Authentication> authentication();

//    dxlamp/homework/subject  GET  通过科目ID查询列表  参数： qId subject pageNum pageSize
    @GET("dxlamp/homework/subject")
    Observable<RespDxh<MainHomework>> subjectHomework(@Query("qId") String qId,
                                                   @Query("subject") int subject,
                                                   @Query("pageNum") int pageNum,
                                                   @Query("pageSize") int pageSize);

//    dxlamp/homework/alarm  POST  设置闹钟
    @FormUrlEncoded
    @POST("dxlamp/homework/alarm")
    Observable<RespDxh<RespDxh>> addAlarm(@Field("qId") String qId,
                                          @Field("alarmId") long alarmId,
                                          @Field("startTime") String startTime,
                                          @Field("repetitionMode") String repetitionMode,
                                          @Field("enable") String enable,
                                          @Field("timeInterval") String timeInterval);
//    dxlamp/homework/alarm/update  POST  闹钟状态的修改  参数：闹钟ID，闹钟的状态
    @FormUrlEncoded
    @POST("dxlamp/homework/alarm/update")
    Observable<RespDxh<RespDxh>> updateAlarm(@Field("alarmId") long alarmId,@Field("status") int status);

//    dxlamp/homework/alarm/list  GET  闹钟列表   参数：qId
    @GET("dxlamp/homework/alarm/list")
    Observable<RespDxh<List<AlarmBean>>> alarmList(@Query("qId") String qId);

    /*
  *Retrofit 中上传图片文件需要在接口中 @part ，不能和@Body 一起使用。
  * */
    @Multipart
    @POST("dxlamp/homework/feedback")
    Observable<RespDxh<RespDxh>> feedback(
                                          @Part("homeworkId") RequestBody file,
                                          @Part MultipartBody.Part file1,
                                          @Part MultipartBody.Part file2,
                                          @Part MultipartBody.Part file3);
}
