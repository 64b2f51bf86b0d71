/*
 * Declares a Retrofit service interface. Each abstract method stands for one HTTP request and
 * returns an RxJava 1 Observable that emits the response body converted into the declared bean
 * type. Most paths are built from an area prefix, one of the two version constants below and an
 * endpoint name. The constants are compile-time string constants, which is why they can be
 * concatenated inside annotation values. GET methods send their arguments as query parameters.
 * POST methods send them as form-encoded fields or multipart parts, and a few POST methods send no
 * body parameters at all. The interface keeps no state beyond the two constants, so calls can be
 * made independently and in any order.
 */
package com.renrevex.mvp.api;

import com.alipay.bean.PayInfoResult;
import com.renrevex.mvp.common.dto.HttpResult;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.AllKnowStatusBean;
import com.prinotix.data.dto.AppClientSwitch;
import com.prinotix.data.dto.AppClientSwitchLogin;
import com.prinotix.data.dto.AppListBean;
import com.prinotix.data.dto.AppointmentBean;
import com.prinotix.data.dto.ArchivesBean;
import com.prinotix.data.dto.ArchivesInfoBean;
import com.prinotix.data.dto.AuthBean;
import com.prinotix.data.dto.BiKaoTXBean;
import com.prinotix.data.dto.BookChaptersBean;
import com.prinotix.data.dto.BookClassifyBean;
import com.prinotix.data.dto.BookEditionSearch;
import com.prinotix.data.dto.BookEditionztc;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookIndexNewBean;
import com.prinotix.data.dto.BookInfo;
import com.prinotix.data.dto.BookListResultBean;
import com.prinotix.data.dto.BookOrderInfo;
import com.prinotix.data.dto.BookPageBean;
import com.prinotix.data.dto.BookPagesData;
import com.prinotix.data.dto.BookPagesResultBean;
import com.prinotix.data.dto.BookSearchBean;
import com.prinotix.data.dto.BookTeacherBean;
import com.prinotix.data.dto.CUCCPayOrder;
import com.prinotix.data.dto.CUCCPayParam;
import com.prinotix.data.dto.CUCCPayParamCode;
import com.prinotix.data.dto.ClassBean;
import com.prinotix.data.dto.ClassHomeBean;
import com.prinotix.data.dto.ClassTdBean;
import com.prinotix.data.dto.CoachBean;
import com.prinotix.data.dto.CoachingQuest;
import com.prinotix.data.dto.CommonBean;
import com.prinotix.data.dto.CorrectionBean;
import com.prinotix.data.dto.DXHTrendBean;
import com.prinotix.data.dto.DXJexamListBean;
import com.prinotix.data.dto.DxQuestBean;
import com.prinotix.data.dto.DynamicBean;
import com.prinotix.data.dto.DynamicListBean;
import com.prinotix.data.dto.HeadBean;
import com.prinotix.data.dto.HistoryRecordBean;
import com.prinotix.data.dto.HomePageBean;
import com.prinotix.data.dto.HomeworkBean;
import com.prinotix.data.dto.HomeworkPreviewBean;
import com.prinotix.data.dto.HscoreManualBean;
import com.prinotix.data.dto.IssueBean;
import com.prinotix.data.dto.KdAnswerBean;
import com.prinotix.data.dto.KnowledgeListBean;
import com.prinotix.data.dto.KnowledgePointsTrendBean;
import com.prinotix.data.dto.LearningExaminationBean;
import com.prinotix.data.dto.LearningExaminationPay;
import com.prinotix.data.dto.LoginSendCode;
import com.prinotix.data.dto.ManualAnswerBean;
import com.prinotix.data.dto.ManualNewMessageBean;
import com.prinotix.data.dto.MemberBean;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.MemberIntro;
import com.prinotix.data.dto.MemberOrderInfo;
import com.prinotix.data.dto.MessageNumBean;
import com.prinotix.data.dto.NewBookBean;
import com.prinotix.data.dto.PageAnswerBean;
import com.prinotix.data.dto.PageNewBean;
import com.prinotix.data.dto.PayStatusBean;
import com.prinotix.data.dto.PhoneLoginBean;
import com.prinotix.data.dto.PhotoHistoryResultBean;
import com.prinotix.data.dto.PopipBean;
import com.prinotix.data.dto.PressLabelInfoBean;
import com.prinotix.data.dto.PromotionBean;
import com.prinotix.data.dto.QuestInfo;
import com.prinotix.data.dto.QuestList;
import com.prinotix.data.dto.RecommendBookBean;
import com.prinotix.data.dto.ReferenceBean;
import com.prinotix.data.dto.ReportBean;
import com.prinotix.data.dto.ShareBean;
import com.prinotix.data.dto.SnapBaseBean;
import com.prinotix.data.dto.StudentBean;
import com.prinotix.data.dto.SubjectCorrectBean;
import com.prinotix.data.dto.SubscribeBean;
import com.prinotix.data.dto.SubscribeBookBean;
import com.prinotix.data.dto.SubscribeClassifyBean;
import com.prinotix.data.dto.SubscribeVideoBean;
import com.prinotix.data.dto.SummerBookGrade;
import com.prinotix.data.dto.SummerIndexInfo;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.data.dto.TestMarketClassifyBean;
import com.prinotix.data.dto.TestPaperClassBean;
import com.prinotix.data.dto.ThinkMapBean;
import com.prinotix.data.dto.TmBookBean;
import com.prinotix.data.dto.TmTXKDListBean;
import com.prinotix.data.dto.TmVideoBean;
import com.prinotix.data.dto.TopNewListResultBean;
import com.prinotix.data.dto.TopNewNoticeResultBean;
import com.prinotix.data.dto.UpdateInfo;
import com.prinotix.data.dto.UserInfoBean;
import com.prinotix.data.dto.ValidationCode;
import com.prinotix.data.dto.VipServiceBean;
import com.prinotix.data.dto.WeeklyBean;
import com.prinotix.data.dto.WrongQuestionBean;
import com.prinotix.data.dto.WrongTitleClassifyBean;
import com.prinotix.turn.clip.bean.EditUserInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 到学号相关请求接口
 */

public interface DXHApis {

    /**
     * Version segment used by every delivery (subscription) endpoint and by several user
     * endpoints: phoneLogin, loginSendCode, login, demonstrationLogin, the openId overload of
     * confirmLogin, and the logged-in switch query. Because it is concatenated into the annotation
     * strings, editing it moves all of those requests to a new path at once. It also makes the two
     * switch methods hit "dxh/v1.0/switch" and "dxh/v2.0/switch", which differ only in this
     * segment.
     */
    String DXH_VERSION_SUBSCRIBE = "v1.0";
    /**
     * Version segment used by most endpoints here. A few paths carry neither constant and are
     * written out in full, such as the payHint and vipService JSON files,
     * studentvip/dxhAPPVipPaySdk and the two woTeachCloud calls, so changing this value leaves
     * those paths untouched. Like the other constant, it is implicitly public static final because
     * it is a field of an interface.
     */
    String DXH_VERSION = "v2.0";

    /**
     * Paged query for subscribable books. All five arguments are primitive ints, so every one is
     * always appended to the query string and cannot be left out by passing null. A caller that
     * wants no filter on a dimension must send whatever int the server treats as "all". For
     * example, grade 7, subject 2, edition 1, rows 20 and page 1 produce
     * getSubscribeBook?grade=7&subject=2&edition=1&rows=20&page=1.
     */
    @GET("delivery/" + DXH_VERSION_SUBSCRIBE + "/getSubscribeBook")
    Observable<SubscribeBookBean> getSubscribeBookList(@Query("grade") int grade, @Query("subject") int subject, @Query("edition") int edition, @Query("rows") int rows, @Query("page") int page);

    /**
     * 预约接口
     * @param bookIds 书
     * @return
     */
    @FormUrlEncoded
    @POST("delivery/" + DXH_VERSION_SUBSCRIBE + "/subscribe")
    Observable<BaseBean> subscribeBooks(@Field("bookId") String bookIds);

    /**
     * 微课预约
     * @param bookIds
     * @return
     */
    @FormUrlEncoded
    @POST("delivery/" + DXH_VERSION_SUBSCRIBE + "/subscribeVideo")
    Observable<BaseBean> subscribeVideo(@Field("bookId") String bookIds);

    /**
     * Video counterpart of getSubscribeBookList. It takes the same five always-sent int query
     * parameters and even declares the same SubscribeBookBean response type, so both lists are
     * parsed by one model. Only the endpoint name differs. Changing that bean affects the book
     * list and the video list together.
     */
    @GET("delivery/" + DXH_VERSION_SUBSCRIBE + "/getSubscribeVideo")
    Observable<SubscribeBookBean> getSubscribeVideoList(@Query("grade") int grade, @Query("subject") int subject, @Query("edition") int edition, @Query("rows") int rows, @Query("page") int page);

    /**
     * Fetches the classification data for the book subscription list, with no parameters. The
     * response type SubscribeClassifyBean is shared with getBookClassifyVideo, which requests the
     * video classification from the sibling getBookClassifyVideo endpoint under the same v1.0
     * delivery prefix.
     */
    @GET("delivery/" + DXH_VERSION_SUBSCRIBE + "/getBookClassify")
    Observable<SubscribeClassifyBean> getSubscribeClassify();

    /**
     * 获取 微课课本分类
     *
     * @return
     */
    @GET("delivery/" + DXH_VERSION_SUBSCRIBE + "/getBookClassifyVideo")
    Observable<SubscribeClassifyBean> getBookClassifyVideo();


    /**
     * 获取 课本目录
     *
     * @param bookId
     * @return
     */
    @GET("delivery/" + DXH_VERSION_SUBSCRIBE + "/getBookChaptersVideo/{bookId}")
    Observable<BookChaptersBean> getBookChapters(@Path("bookId") int bookId);

    /**
     * 获取 期刊目录
     *
     * @param bookId       书籍ID
     * @param serialNumber 期号
     * @param serialYear   年份
     * @return
     */
    @GET("delivery/" + DXH_VERSION_SUBSCRIBE + "/getBookChapters")
    Observable<IssueBean> getIssueList(@Query("bookId") int bookId, @Query("serialNumber") int serialNumber, @Query("serialYear") int serialYear);



    /**
     * 手机号登录
     *
     * @return
     */
    @GET("user/" + DXH_VERSION_SUBSCRIBE + "/phoneLogin")
    Observable<PhoneLoginBean> phoneLogin(@Query("phone") String phone);

    /**
     * APP 开关接口
     * @return
     */
    @GET("dxh/" + DXH_VERSION + "/switch")
    Observable<AppClientSwitch> getAppClientSwitch();

    /**
     * APP 开关接口（登录）
     * @return
     */
    @GET("dxh/" + DXH_VERSION_SUBSCRIBE + "/switch")
    Observable<AppClientSwitchLogin> getAppClientSwitchLogin();
    /**
     *  付费提示
     *
     * @return
     */
    @GET("dxh/woTeachCloud/payHint.json")
    Observable<CommonBean> getNote();


    /**
     * app列表
     *
     * @return
     */
    @GET("dxh/"+DXH_VERSION+"/appList")
    Observable<AppListBean> getAppList();

    /**
     * 获得 手机号 验证码
     *
     * @param phone 手机号
     * @return LoginSendCode
     */
    @GET("user/" + DXH_VERSION_SUBSCRIBE + "/loginSendCode")
    Observable<LoginSendCode> getLoginVCode(@Query("phone") String phone);

    /**
     * 登录
     *
     * @param token       token
     * @param code        微信返回的授权code
     * @param accessToken accessToken
     * @param openId      微信唯一标识
     * @return 个人信息详情
     */
    @GET("user/" + DXH_VERSION_SUBSCRIBE + "/login")
    Observable<UserInfoBean> login(@Query("token") String token
        , @Query("source") String from
        , @Query("accessToken") String accessToken
        , @Query("time") String time
        , @Query("openId") String openId
        , @Query("vcode") String vcode
        , @Query("code") String code);

    /**
     * 体验账号登录
     *
     * @param grade 年级
     * @return 个人信息详情
     */
    @GET("user/" + DXH_VERSION_SUBSCRIBE + "/demonstrationLogin")
    Observable<UserInfoBean> demoUserLogin(@Query("grade") int grade);

    /**
     * 注销用户
     *
     * @return
     */
    @POST("user/" + DXH_VERSION + "/cancelUser")
    Observable<BaseBean> cancelUser();

    /**
     * 获取 头像列表
     *
     * @return HeadBean
     */
    @GET("user/" + DXH_VERSION + "/headList")
    Observable<HeadBean> getHeadList();

    /**
     * 查询 用户出版社标签
     *
     * @param userId 用户ID
     * @return PressLabelInfoBean
     */
    @GET("user/" + DXH_VERSION + "/selectUserPressLabel")
    Observable<PressLabelInfoBean> selectUserPressLabel(@Query("userId") String userId);

    /**
     * 更新 家长密码
     *
     * @param jhPassword 家长密码
     * @return
     */
    @FormUrlEncoded
    @POST("user/" + DXH_VERSION + "/updateUserJHPassword")
    Observable<HttpResult> uploadJhPassword(@Field("jhPassword") String jhPassword);

    /**
     *作业列表
     *
     * @return
     */
    @GET("homework/" + DXH_VERSION + "/appointmentList")
    Observable<AppointmentBean> appointmentList();

    /**
     *作业记录详情
     * @return
     */
    @GET("homework/" + DXH_VERSION + "/archivesInfo")
    Observable<ArchivesInfoBean> archivesInfo(@Query("page") int page,@Query("subject") int subject);

    /**
     * 删除 作业记录
     *
     * @param id 作业记录id
     * @return
     */
    @FormUrlEncoded
    @POST("homework/" + DXH_VERSION + "/delArchives")
    Observable<BaseBean> delArchives(@Field("id") int id);

    /**
     * 作业档案
     * @return
     */
    @GET("homework/" + DXH_VERSION + "/archives")
    Observable<ArchivesBean> archives();
    /**
     * 授权登录
     *
     * @return
     */
    @GET("user/" + DXH_VERSION + "/grantLogin")
    Observable<UserInfoBean> confirmLogin(@Query("token") String token,@Query("uid") String uid,@Query("source") String source,@Query("nickName") String nickName,@Query("macAddress") String macAddress);

    /**
     * android版本更新查询接口
     *
     * @return UpdateInfo
     */
    @GET("checkUpdate/" + DXH_VERSION + "/android")
    Observable<UpdateInfo> checkUpdate(@Query("versionCode") int versionCode,@Query("type") int type);


    /**
     *绑定 手机号码
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("user/" + DXH_VERSION + "/bindingPhone")
    Observable<BaseBean> bindModel(@Field("phone") String phone);

    /**
     * 获取 教辅类型
     * @param section 区域
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/getTeachingAuxiliaryClassify")
    Observable<BookTeacherBean> getAuxiliaryClassify(@Query("section") int section);

    /**
     * 获取 教辅列表
     * @param grade 年级
     * @param subject 科目
     * @param edition  版本
     * @param section 区域
     * @param rows   每页数量
     * @param page   页码
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/teachingAuxiliarySearch")
    Observable<BookIndexBook> getBookAuxiliaryList(@Query("grade") int grade
                                                                        ,@Query("subject") int subject
                                                                        ,@Query("edition") int edition
                                                                        ,@Query("section") int section
                                                                        ,@Query("rows") int rows
                                                                        ,@Query("page") int page);

    /**
     * 获取 教材类型
     * @param section 区域
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/getTeachingMaterialClassifyNew")
    Observable<BookSearchBean> getBookTeacherClassify(@Query("section") int section);

    /**
     * 获取 教材类型
     * @param section 区域
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/getTeachingMaterialClassify")
    Observable<BookTeacherBean> getTeacherClassify(@Query("section") int section);

    /**
     * 获取 教材版本列表
     * @param grade 年级
     * @param subject 科目
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/searchTeachingEditions")
    Observable<BookEditionztc> getTeachingEditionList(@Query("grade") int grade, @Query("subject") int subject);

    /**
     * 获取  教材列表
     * @param grade 年级
     * @param subject 科目
     * @param edition  版本
     * @param section 区域
     * @param rows   每页数量
     * @param page   页码
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/teachingMaterialSearch")
    Observable<BookIndexBook> getBookTeacherList(@Query("grade") int grade
                                                ,@Query("subject") int subject
                                                ,@Query("edition") int edition
                                                ,@Query("section") int section
                                                ,@Query("rows") int rows
                                                ,@Query("page") int page);

    /**
     * 推荐书籍
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/bookRecommend")
    Observable<RecommendBookBean> getRecommend();

    /**
     * 查询 书籍章节
     * @param bookId 书籍ID
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/searchChapterByBookId")
    Observable<BookChaptersBean> searchChapterByBookId(@Query("bookId") int bookId);

    /**
     * 查询 书籍考试列表
     * @param bookId 书籍ID
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/searchDxexamList")
    Observable<DXJexamListBean> searchDxexamList(@Query("bookId") int bookId);

    /**
     * 查询 考试题目列表
     * @param id 考试ID
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/searchDxQuestList")
    Observable<DxQuestBean> searchDxjexamList(@Query("id") int id);


    /**
     * 查询 班级周报
     * @return
     */
    @GET("classes/" + DXH_VERSION + "/selectWeeklyInfo")
    Observable<WeeklyBean> selectWeeklyInfo(@Query("classId") long classId, @Query("partition") String partition, @Query("serial") int serial);

    /**
     * 查询 班级
     * @param phone 手机号
     * @return
     */
    @GET("classes/" + DXH_VERSION + "/selectClass")
    Observable<ClassBean> selectClass(@Query("phone") String phone);

    /**
     * 班级 首页
     * @return
     */
    @GET("classes/" + DXH_VERSION + "/selectClassHomepage")
    Observable<ClassHomeBean> selectClassHomepage(@Query("rows") int rows, @Query("page") int page, @Query("classId") long classId);

    /**
     * 班级列表
     * @return
     */
    @GET("classes/" + DXH_VERSION + "/selectClassList")
    Observable<ClassBean> selectClassList();

    /**
     * 查询 班级题目信息
     * @return
     */
    @GET("classes/" + DXH_VERSION + "/selectClassQuestInfo")
    Observable<ClassTdBean> selectClassQuestInfo(@Query("fid") long fid);

    /**
     * 加入班级
     * @param classId 班级ID
     * @return
     */
    @FormUrlEncoded
    @POST("classes/" + DXH_VERSION + "/studentInsertClass")
    Observable<BaseBean> studentInsertClass(@Field("classId") long classId);

    /**
     * 退出班级
     * @param classId 班级ID
     * @return
     */
    @FormUrlEncoded
    @POST("classes/" + DXH_VERSION + "/studentQuitClass")
    Observable<BaseBean> studentQuitClass(@Field("classId") long classId);


    /**
     * 上传图片作答
     * @param file 作业File
     * @return
     */
    @Multipart
    @POST("homework/" + DXH_VERSION + "/photograph")
    Observable<ArchivesInfoBean> photograph(@Part MultipartBody.Part file);

    /**
     * 提交作业
     * @param id 作业ID
     * @return
     */
    @FormUrlEncoded
    @POST("homework/" + DXH_VERSION + "/submit")
    Observable<BaseBean> submit(@Field("id") int id);

    /**
     * 学情诊断
     * @return
     */
    @GET("homework/" + DXH_VERSION + "/knowledgePointsTrend")
    Observable<KnowledgePointsTrendBean> knowledgePointsTrend();

    /**
     * 作业列表
     * @return
     */
    @GET("dszd/" + DXH_VERSION + "/homeworkList")
    Observable<HomeworkBean> getHomeworkList(@Query("page") int page, @Query("rows") int rows);

    /**
     * 作业 标记
     * @param id 作业ID
     * @param dxhs 到学号
     * @return
     */
    @FormUrlEncoded
    @POST("dszd/" + DXH_VERSION + "/homeworkMark")
    Observable<BaseBean> getHomeworkMark(@Field("id") int id, @Field("dxhs") String dxhs);

    /**
     * 作业 预览
     * @param id 作业ID
     * @return
     */
    @GET("dszd/" + DXH_VERSION + "/homeworkPreview")
    Observable<HomeworkPreviewBean> getHomeworkPreviewList(@Query("id") int id);


    /**
     * 清空 到学号 搜索历史记录
     *
     * @return
     */
    @POST("quest/" + DXH_VERSION + "/clearHistory")
    Observable<BaseBean> clearDXHHistory();

    /**
     * 收藏或取消收藏 题目
     *
     * @param usrId  用户ID
     * @param dxh    题号
     * @param sid    试题顺序ID
     * @param action 操作
     * @return
     */
    @FormUrlEncoded
    @POST("quest/" + DXH_VERSION + "/favoritesQuest")
    Observable<BaseBean> stowQuestsByDXHs(@Field("usrId") String usrId, @Field("dxh") String dxh, @Field("sid") String sid, @Field("action") int action);
    /**
     * 删除 到学号 搜索历史记录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("quest/" + DXH_VERSION + "/removeHistory")
    Observable<BaseBean> delDXHHistory(@Field("dxh") String dxh);

    /**
     * 到学号  获取 收藏题目列表
     *
     * @param page 页码
     * @param rows 页数
     * @return
     */
    @GET("quest/" + DXH_VERSION + "/obtainFavorites")
    Observable<QuestList> getObtainFavorites(@Query("usrId") String usrId, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("page") int page, @Query("rows") int rows);


    /**
     * 搜索记录列表
     * page  页码
     * rows 数量
     *
     * @return
     */
    @GET("quest/" + DXH_VERSION + "/historyRecord")
    Observable<HistoryRecordBean> getDXHHistory(@Query("pageSize") int rows, @Query("page") int page);





    /**
     * 根据到学号 获取书籍信息
     *
     * @return BookInfo
     */
    @GET("quest/" + DXH_VERSION + "/getBookInfoByDxh")
    Observable<BookInfo> getBookInfoByDxh(@Query("dxh") String dxh);

    /**
     * 获取 必考题型列表
     *
     * @return BiKaoTXBean
     */
    @GET("bookstore/" + DXH_VERSION + "/examKnowdic")
    Observable<BiKaoTXBean> getExamKnowdicList(@Query("chapterId") int chapterId,@Query("knowkey") int knowkey);

    /**
     * 获取 人工答疑消息列表
     *
     * @param rows
     * @param page
     * @return ManualAnswerBean
     */
    @GET("photograph/" + DXH_VERSION + "/messageList")
    Observable<ManualAnswerBean> getManualAnswerList(@Query("rows") int rows, @Query("page") int page);

    /**
     * 获取 人工答疑新消息
     *
     * @return ManualNewMessageBean
     */
    @GET("photograph/" + DXH_VERSION + "/newMessage")
    Observable<ManualNewMessageBean> getNewManualAnswer();

    /**
     * 拍照 历史记录
     *
     * @return PhotoHistoryResultBean
     */
    @GET("photograph/" + DXH_VERSION + "/getHistory")
    Observable<PhotoHistoryResultBean> getHistory(@Query("rows") int rows, @Query("page") int page);

    /**
     * 删除 拍照历史记录
     *
     * @param ids 记录ID
     * @return
     */
    @FormUrlEncoded
    @POST("photograph/" + DXH_VERSION + "/delHistory")
    Observable<BaseBean> delHistory(@Field("ids") String ids);

    /**
     * 清空 拍照历史记录
     *
     * @return
     */
    @POST("photograph/" + DXH_VERSION + "/clearHistory")
    Observable<BaseBean> clearHistory();

    /**
     * 查询学生
     *
     * @param phone 学生手机号码
     * @return UserInfoBean
     */
    @GET("user/" + DXH_VERSION + "/selectStudent")
    Observable<UserInfoBean> selectStudent(@Query("phone") String phone);

    /**
     * 发送 短信验证码
     *
     * @param phone 手机号
     * @return ValidationCode
     */
    @GET("dxh/" + DXH_VERSION + "/sendPhoneVerifyCode")
    Observable<ValidationCode> sendPhoneVerifyCode(@Query("phone") String phone, @Query("type") int type);

    /**
     * 校验 短信验证码
     *
     * @param vcode 验证码
     * @return
     */
    @FormUrlEncoded
    @POST("dxh/" + DXH_VERSION + "/verificationPhoneCode")
    Observable<BaseBean> verificationPhoneCode(@Field("vcode") String vcode);

    /**
     * 获取 支付订单
     *
     * @param subjects  科目
     * @param price     价格
     * @param serviceId 服务ID
     * @return LearningExaminationPay
     */
    @FormUrlEncoded
    @POST("homework/" + DXH_VERSION + "/learningExaminationPay")
    Observable<LearningExaminationPay> learningExaminationPay(@Field("subjects") String subjects,  @Field("price") double price, @Field("serviceId") int serviceId);

    /**
     * 获取 支付状态
     * @param busTradeNo 订单号
     * @return PayStatusBean
     */

    @GET("homework/" + DXH_VERSION + "/getPayStatus")
    Observable<PayStatusBean> getPayStatus(@Query("busTradeNo") String busTradeNo);

    /**
     * 获取 消息条数
     *
     * @return MessageNumBean
     */
    @GET("homepage/" + DXH_VERSION + "/getMessageList")
    Observable<MessageNumBean> getMessageList();

    /**
     * 获取 首页弹窗
     *
     * @return PopipBean
     */
    @GET("homepage/" + DXH_VERSION + "/getPopup")
    Observable<PopipBean> getPopup();

    /**
     * 获取 活动列表
     *
     * @return PromotionBean
     */
    @GET("homepage/" + DXH_VERSION + "/getActivityHomeList")
    Observable<PromotionBean> getDXHPromotionList();

    /**
     * 获取 到学号 动态
     *
     * @return DXHTrendBean
     */
    @GET("trend/" + DXH_VERSION + "/getDXHTrends")
    Observable<DXHTrendBean> getDXHTrends();

    /**
     * 获取 书籍首页
     *
     * @return HomePageBean
     */
    @GET("bookstore/" + DXH_VERSION + "/getHomePage")
    Observable<HomePageBean> getHomePage(@Query("bookId") int bookId);

    /**
     * 查询 参考答案
     *
     * @param id         作业ID
     * @return ReferenceBean
     */
    @GET("homework/" + DXH_VERSION + "/reference")
    Observable<ReferenceBean> reference(@Query("id") int id);

    /**
     * 命中不命中 和总数
     *
     * @return MessageNumBean
     */
    @GET("openDxh/" + DXH_VERSION + "/coachingInfo")
    Observable<MessageNumBean> coachingInfo(@Query("dxh") String dxh,@Query("source") int source);

    /**
     * 获取 微课题库
     * type  1 上期， 2 下期 ， 3 全册
     *
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/searchWeikeByPartId")
    Observable<TmVideoBean> getWeiKeVideoList(@Query("partId") int partId, @Query("type") int type);

    /**
     * 获取 历史书籍列表
     *
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/historyBooks")
    Observable<TmBookBean> getHistoryBookList(@Query("current") int current , @Query("size") int size);

    /**
     * 获取 题型考点目录列表
     *
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/selectDirectoryList")
    Observable<TmTXKDListBean> getTXKDList(@Query("bookId") int id);

    /**
     * 拍照记录
     * @return
     */
    @FormUrlEncoded
    @POST("photograph/" + DXH_VERSION + "/photographLog")
    Observable<BaseBean> photographLog (@Field("id") int id,@Field("coaching") int coaching
            ,@Field("getCoachingData") int getCoachingData
            ,@Field("coachingInfo") int coachingInfo
            ,@Field("total") int total);


    /**
     * 获取 题目信息
     *
     * @return QuestInfo
     */
    @GET("quest/" + DXH_VERSION + "/selectDXH")
    Observable<QuestInfo> getQuestInfo(@Query("id") int id, @Query("dxh") String dxh);

    /**
     * 查询  书籍思维导图列表
     *
     * @return ThinkMapBean
     */
    @GET("bookstore/" + DXH_VERSION + "/selectDirectory")
    Observable<ThinkMapBean> getDirectoryList(@Query("bookId") int bookId);


    /**
     * 到学号 搜索反馈
     *
     * @return HttpResult
     */
    @FormUrlEncoded
    @POST("quest/" + DXH_VERSION + "/dxhSearchFeedback")
    Observable<HttpResult> dxhFeedBack(@Field("dxh") String dxh, @Field("message") String message);

    /**
     * 教案预览
     *
     * @return HttpResult
     */
    @GET("bookcontent/" + DXH_VERSION + "/lessonPlanPreview")
    Observable<HttpResult> getLessonPlanPreview(@Query("dxhs") String dxhs);

    /**
     * 获取 到学号 题目
     *
     * @return BookIndexBook
     */
    @GET("quest/" + DXH_VERSION + "/openQuestion")
    Observable<BookIndexBook> getDxhOpenQuestion(@Query("dxh") String dxh);

    /**
     * 获取 到学号 书籍信息
     *
     * @return BookIndexBook
     */
    @GET("quest/" + DXH_VERSION + "/getDxhBookInfo")
    Observable<BookIndexBook> getDxhBookInfo(@Query("dxh") String dxh);

    /**
     * 扫码 查询书籍
     *
     * @return BookIndexBook
     */
    @GET("bookcontent/" + DXH_VERSION + "/scanCodeSearch")
    Observable<BookIndexBook> getBookByScanCode(@Query("isbn") String isbn);

    /**
     * 书不在本地书库里
     *
     * @param file 拍摄的书籍图片
     * @param isbn 扫码
     * @return
     */
    @Multipart
    @POST("bookcontent/" + DXH_VERSION + "/scanCodeSearchFeedback")
    Observable<HttpResult> uploadBookCover(@Part MultipartBody.Part file, @Part("isbn") RequestBody isbn);


    /**
     * 获取 分科 错题列表
     *
     * @param page 页码
     * @param rows 每页数量
     * @param subjectId 科目ID
     * @return SubjectCorrectBean
     */
    @GET("wrong/" + DXH_VERSION + "/wrongTitleList")
    Observable<SubjectCorrectBean> getSubjectWrongList(@Query("page") int page, @Query("rows") int rows, @Query("subjectId") int subjectId);

    /**
     * 获取 批改列表
     *
     * @return HscoreManualBean
     */
    @GET("wrong/" + DXH_VERSION + "/hscoreManual")
    Observable<HscoreManualBean> getHscoreManualList(@Query("page") int page, @Query("rows") int rows);

    /**
     * 获取 错题分类列表
     *
     * @return WrongTitleClassifyBean
     */
    @GET("wrong/" + DXH_VERSION + "/wrongTitleClassify")
    Observable<WrongTitleClassifyBean> getWrongTitleClassify();

    /**
     * 加入或取消 错题
     *
     * @param questId   题号
     * @param action    操作
     * @param subjectId 分类ID
     * @return BaseBean
     */
    @FormUrlEncoded
    @POST("wrong/" + DXH_VERSION + "/wrongTitle")
    Observable<BaseBean> addOrCanalCorrect(@Field("dxh") String questId, @Field("action") int action, @Field("id") int subjectId);
    /**
     * Overload of addOrCanalCorrect that posts to the same wrong/v2.0/wrongTitle endpoint but
     * sends only the dxh and action form fields. Unlike the three-argument version, no "id" field
     * appears in the body at all. Java chooses between the overloads by argument count and types,
     * so a call with two arguments (String, int) resolves here. A call that adds an int resolves
     * to the variant that also sends id.
     */
    @FormUrlEncoded
    @POST("wrong/" + DXH_VERSION + "/wrongTitle")
    Observable<BaseBean> addOrCanalCorrect(@Field("dxh") String questId, @Field("action") int action);
    /**
     * Third overload of the same endpoint. Every entry of the map is sent as an extra form field
     * next to dxh, so the caller decides which integer fields appear. For example, a map holding
     * action=1 and id=3 yields the same fields as the three-argument overload, in the map's
     * iteration order. An empty map sends only dxh. Retrofit rejects a null map, or a null key or
     * value inside it, with an IllegalArgumentException when the request is built, rather than
     * silently skipping the entry.
     */
    @FormUrlEncoded
    @POST("wrong/" + DXH_VERSION + "/wrongTitle")
    Observable<BaseBean> addOrCanalCorrect(@Field("dxh") String dxh, @FieldMap Map<String, Integer> params);
    /**
     * 提交 纠错
     * @return
     */
    @FormUrlEncoded
    @POST("quest/" + DXH_VERSION + "/submitCorrection")
    Observable<BaseBean> submitCorrection(@Field("dxh") String dxh,@Field("optionId") int optionId);

    /**
     * 生成 批改
     *
     * @return CorrectionBean
     */
    @FormUrlEncoded
    @POST("wrong/" + DXH_VERSION + "/createIncreaseManual")
    Observable<CorrectionBean> createIncreaseManual(@Field("subjectId") int subjectId,@Field("startTime") String startTime,@Field("endTime") String endTime);

    /**
     * 导出 错题
     *
     * @return CorrectionBean
     */

    @FormUrlEncoded
    @POST("wrong/" + DXH_VERSION + "/export")
    Observable<CorrectionBean> export(@Field("subjectId") int subjectId, @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("exportType") int exportType, @Field("exportFormat") int exportFormat, @Field("orderType") int orderType);

    /**
     * 删除 批改
     *
     * @param id   批改ID
     * @return BaseBean
     */

    @FormUrlEncoded
    @POST("wrong/" + DXH_VERSION + "/deleteIncreaseManual")
    Observable<BaseBean> deleteIncreaseManual(@Field("id") int id);








    /**
     * 获取 知识点状态
     *
     * @param bookId 文档ID
     * @return
     */
    @GET("homework/" + DXH_VERSION + "/getAllKnowStatus")
    Observable<AllKnowStatusBean> getAllKnowStatus(@Query("docId") String bookId);

    /**
     * @param id 书
     * @return BookIndexNewBean
     */
    @GET("bookcontent/" + DXH_VERSION + "/searchBookData")
    Observable<BookIndexNewBean> searchBookData(@Query("bookId") int id);

    /**
     * 获取 答案图片
     *
     * @param bookId 书籍ID
     * @return KdAnswerBean
     */
    @GET("bookcontent/" + DXH_VERSION + "/getAnswerImages")
    Observable<KdAnswerBean> getAnswerImages(@Query("bookId") int bookId);



    /**
     * 根据书籍id 更新历史记录
     *
     * @param searchId
     * @return
     */
    @GET("bookcontent/" + DXH_VERSION + "/updateHistoricalRecord")
    Observable<BookIndexBook> getBookByBookIds(@Query("ids") String searchId);

    /**
     * 获取书籍信息
     *
     * @param id 书籍ID
     * @return
     */
    @GET("bookcontent/" + DXH_VERSION + "/getBookInfoById")
    Observable<BookIndexBook.ListBean> getBookInfoById(@Query("id") String id);

    /**
     * 创建 书籍订单
     *
     * @param bookId 书籍ID
     * @param dxh 到学号
     * @return BookOrderInfo
     */
    @FormUrlEncoded
    @POST("bookcontent/" + DXH_VERSION + "/createOrder")
    Observable<BookOrderInfo> createBookOrder(@Field("bookId") String bookId, @Field("dxh") String dxh);

    /**
     * 已购书籍列表
     *
     * @return BookIndexBook
     */
    @GET("bookcontent/" + DXH_VERSION + "/getPurchaseList")
    Observable<BookIndexBook> getPurchaseList(@Query("rows") int rows, @Query("page") int page);

    /**
     * 收藏 书籍
     *
     * @param ids 书籍ID
     * @return
     */
    @FormUrlEncoded
    @POST("bookcontent/" + DXH_VERSION + "/collectBooks")
    Observable<BaseBean> collectBooks(@Field("ids") String ids);

    /**
     * 取消收藏 书籍
     *
     * @param ids 书籍ID
     * @return
     */
    @FormUrlEncoded
    @POST("bookcontent/" + DXH_VERSION + "/delCollectBooks")
    Observable<BaseBean> delCollectBooks(@Field("ids") String ids);

    /**
     * 收藏书籍列表
     *
     * @return BookIndexBook
     */
    @GET("bookcontent/" + DXH_VERSION + "/findCollectBooks")
    Observable<BookIndexBook> getCollectBookList(@Query("rows") int rows, @Query("page") int page);

    /**
     * 根据书籍id获取页面列表
     *
     * @param id bookId
     * @return
     */
    @GET("book/" + DXH_VERSION + "/getPageNumberList")
    Observable<BookPageBean> getPageNumberList(@Query("id") int id);

    /**
     * 根据书籍id获取页面列表
     *
     * @param id
     * @return
     */
    @GET("book/" + DXH_VERSION + "/getPageNumberListByNewBook")
    Observable<NewBookBean> getNewBook(@Query("id") int id);

    /**
     * 获取页面信息
     * @param id pageId
     * @return
     */
    @GET("book/" + DXH_VERSION + "/getPageInfo")
    Observable<PageAnswerBean> getPageInfo(@Query("pageId") int id,@Query("pageLabel") String pageLabel);

    /**
     * 获取书籍页面列表
     *
     * @param id
     * @return
     */
    @GET("bookcontent/" + DXH_VERSION + "/getBookPageList")
    Observable<BookPageBean> getBookPageList(@Query("id") String id);

    /**
     * 根据书籍id获取页面列表
     *
     * @param id bookId
     * @return
     */
    @GET("bookcontent/" + DXH_VERSION + "/getBookPageNumList")
    Observable<BookPagesResultBean> getBookPageNumList(@Query("id") String id);

    /**
     * 根据书籍id获取页面目录
     *
     * @param id bookId
     * @return
     */
    @GET("bookcontent/" + DXH_VERSION + "/getBookPageCatalog")
    Observable<BookPagesResultBean> getBookPageCatalog(@Query("id") String id);

    /**
     * 根据页面获取题目列表
     * @param bookId 书籍ID
     * @param pages 页码
     * @param pageLabel 页面标签
     * @return
     */
    @GET("bookcontent/" + DXH_VERSION + "/getPageTopicList")
    Observable<BookPagesData> getQuestionByPage(@Query("id") String bookId, @Query("pageNum") String pages, @Query("pageLabel") String pageLabel);

    /**
     * 查询  课本目录列表
     *
     * @return
     */
    @GET("book/" + DXH_VERSION + "/selectDirectoryList")
    Observable<PageNewBean> selectDirectoryList(@Query("bookId") int bookId);

    /**
     * 获取知识列表
     */
    @GET("examSecret/" + DXH_VERSION + "/getKnowList")
    Observable<KnowledgeListBean> getKnowList(@Query("bookId") int id);

    /**
     * 获取 课本分类
     * @return
     */
    @GET("bookcontent/" + DXH_VERSION + "/getClassify")
    Observable<BookClassifyBean> getClassify();

    /**
     * 获取 课本搜索条件
     * @return
     */
    @GET("bookcontent/" + DXH_VERSION + "/getClassifyNew")
    Observable<BookSearchBean> getBookSearchClassify();

    /**
     * 获取 课本版本列表
     * @return
     */
    @GET("bookcontent/" + DXH_VERSION + "/searchBookEditions")
    Observable<BookEditionSearch> getEditionList(@Query("grade") int grade, @Query("subject") int subject);

    /**
     * 获取 课本搜索列表
     * grade 年级 edition 版本 subject  科目
     * @return
     */
    @GET("bookcontent/" + DXH_VERSION + "/search")
    Observable<BookIndexBook> getBookSearchList(@Query("name") String name,@Query("grade") int grade,@Query("subject") int subject,@Query("edition") int edition,@Query("rows") int rows,@Query("page") int page);

    /**
     * 获取 课本目录
     *
     * @return
     */
    @GET("bookcontent/" + DXH_VERSION + "/getBookCatalog")
    Observable<BookIndexBook> getBookCatalog(@Query("region") int region,@Query("grade") int grade,@Query("subject") int subject
            ,@Query("edition") int edition,@Query("page") int page,@Query("rows") int rows);


    /**
     * 获取 课本目录
     * @return
     */
    @GET("bookcontent/" + DXH_VERSION + "/getBookCatalog")
    Observable<BookListResultBean> getBookCatalog();

    /**
     * 获取 已预约的微课
     * @return
     */
    @GET("delivery/" + DXH_VERSION_SUBSCRIBE + "/getAlreadySubscribeVideo")
    Observable<SubscribeVideoBean> getClassRoomSubscribeList();


    /**
     * 获取 已预约的书籍
     * @return
     */
    @GET("delivery/" + DXH_VERSION_SUBSCRIBE + "/getAlreadySubscribe")
    Observable<SubscribeBean> getSubscribeList();


    /**
     * 限时练题号列表
     * @return
     */
    @GET("homework/" + DXH_VERSION + "/wrongQuestion")
    Observable<WrongQuestionBean> wrongQuestion(@Query("docId") String bookId);


    /**
     * 限时练报告
     * @return
     */
    @GET("homework/" + DXH_VERSION + "/learningExaminationReport")
    Observable<ReportBean> learningExaminationReport(@Query("docId") String bookId);

    /**
     * 获取 权限
     *
     * @return AuthBean
     */
    @GET("photograph/" + DXH_VERSION + "/getAuth")
    Observable<AuthBean> getAuth();

    /**
     * 题目 分享
     *
     * @return ShareBean
     */
    @FormUrlEncoded
    @POST("reflect/" + DXH_VERSION + "/questShare")
    Observable<ShareBean> questShare(@Field("dxh") String dxh, @Field("version") String version);

    /**
     * 试卷 分类
     *
     * @return TestMarketClassifyBean
     */
    @GET("paper/" + DXH_VERSION + "/getClassify")
    Observable<TestMarketClassifyBean> getDXHMarketClassify(@Query("type") int type);

    /**
     * 试卷 分类
     *
     * @return TestPaperClassBean
     */
    @GET("paper/" + DXH_VERSION + "/getClassifyNew")
    Observable<TestPaperClassBean> getMarketClassify(@Query("type") int type);

    /**
     * 试卷 搜索
     *
     * @return TestMarkMainBean
     */
    @GET("paper/" + DXH_VERSION + "/search")
    Observable<TestMarkMainBean> getMarketSearchList(@Query("name") String name, @Query("region") int region, @Query("grade") int grade, @Query("subject") int subject, @Query("type") int type, @Query("rows") int rows, @Query("page") int page);

    /**
     * 试卷 搜索（含年份）
     *
     * @return TestMarkMainBean
     */
    @GET("paper/" + DXH_VERSION + "/searchNew")
    Observable<TestMarkMainBean> getMarketSearchList(@Query("name") String name, @Query("region") int region, @Query("grade") int grade, @Query("subject") int subject, @Query("type") int type, @Query("year") int year, @Query("rows") int rows, @Query("page") int page);

    /**
     * 管理 学生列表
     *  phone 手机号
     */
    @GET("user/" + DXH_VERSION + "/manageStudentList")
    Observable<StudentBean> manageStudentList(@Query("phone") String phone);

    /**
     * 头条 是否有新消息
     *
     * @return
     */
    @GET("headline/" + DXH_VERSION + "/haveNewMessage")
    Observable<HttpResult> haveNewMessage(@Query("userId") String userId,@Query("messageMaxTime") String messageMaxTime);


    /**
     * 头条 列表
     * @return
     */
    @GET("headline/" + DXH_VERSION + "/getlist")
    Observable<TopNewListResultBean> getlist(@Query("userId") String userId,@Query("rows") int rows,@Query("page") int page,@Query("type") int type);


    /**
     * 头条 通知
     * @return
     */
    @GET("headline/" + DXH_VERSION + "/notices")
    Observable<TopNewNoticeResultBean> notices(@Query("userId") String userId,@Query("type") String type);
    /**
     * 头条 个人置为已读
     */
    @FormUrlEncoded
    @POST("headline/" + DXH_VERSION + "/cleanNotices")
    Observable<BaseBean> cleanNotices(@Field("userId") String userId);


    /**
     * 获取图片作答结果
     *
     * @return SnapBaseBean
     */
    @Multipart
    @POST("photograph/" + DXH_VERSION + "/coaching")
    Observable<SnapBaseBean> coaching(@Part MultipartBody.Part file);

    /**
     * 获取 辅导数据
     * @param id 记录ID
     *
     * @return CoachBean
     */
    @GET("photograph/" + DXH_VERSION + "/getCoachingData")
    Observable<CoachBean> getCoachingData(@Query("id") int id);


    /**
     * 获取拍照留痕
     * id 拍照留痕ID
     *
     * @return CoachingQuest
     */
    @GET("photograph/" + DXH_VERSION + "/getCoachingQuest")
    Observable<CoachingQuest> getCoachingQuest(@Query("url") String path,@Query("id") int id);

    /**
     * 保存 题目
     *
     * @return
     */
    @Multipart
    @POST("photograph/" + DXH_VERSION + "/saveQuestion")
    Observable<BaseBean> submit(@Part("section") RequestBody section,
                                @Part("grade") RequestBody grade,
                                @Part("subject") RequestBody subject,
                                @Part("imageUrl") RequestBody imageUrl,
                                @Part MultipartBody.Part file);


    /**
     *获取书籍所有年级
     * @return
     */
    @GET("bookcontent/" + DXH_VERSION + "/getBookGrade")
    Observable<SummerBookGrade> getSummerBookGrade();


    /**
     *获取书籍入口信息
     * @return
     */
    @GET("bookcontent/" + DXH_VERSION + "/getBookEntrance")
    Observable<SummerIndexInfo> getSummerIndexInfo();


    /**
     *会员 支付
     * @return
     */
    @FormUrlEncoded
    @POST("studentvip/dxhAPPVipPaySdk")
    Observable<PayInfoResult> payVip(@Field("busTradeNo") String busTradeNo
                                            , @Field("price") String price
                                            , @Field("subject") String subject);

    /**
     * 编辑 用户信息
     * @return
     */
    @Multipart
    @POST("user/" + DXH_VERSION + "/editUserInfo")
    Observable<EditUserInfo> editUserInfo(@Part("nickName") RequestBody nickName,
                                          @Part("phone") RequestBody phone,
                                          @Part("grade") RequestBody grade,
                                          @Part MultipartBody.Part head);
    @Multipart
    @POST("user/" + DXH_VERSION + "/modifyUserInfo")
    Observable<EditUserInfo> modifyUserInfo(
                                          @Part("nickName") RequestBody nickName,
                                          @Part("phone") RequestBody phone,
                                          @Part("grade") RequestBody grade,
                                            @Part("head") RequestBody head,
                                            @Part("jhPassword") RequestBody jhPassword,
                                            @Part("vcode") RequestBody vcode,
                                            @Part("password") RequestBody password);

    /**
     * 手机号 验证
     *  phone 手机号
     * @return ValidationCode
     */
    @GET("user/" + DXH_VERSION + "/phoneVerify")
    Observable<ValidationCode> getVCode(@Query("phone") String phone);

    /**
     * 确认登录
     *
     * @return UserInfoBean
     */
    @GET("user/" + DXH_VERSION_SUBSCRIBE + "/confirmLogin")
    Observable<UserInfoBean> confirmLogin(@Query("openId") String openId,@Query("phone") String phone,@Query("vcode") String vcode,@Query("type") int type);

    /**
     * 加入书架
     *
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/addBookShelf")
    Observable<BaseBean> addBookShelf(@Query("bookId") int bookId);

    /**
     * 从书架删除
     *
     * @return
     */
    @GET("bookstore/" + DXH_VERSION + "/deleteBook")
    Observable<BaseBean> deleteBook(@Query("bookId") int bookId);


    /**
     * 考试列表
     */
    @GET("homework/" + DXH_VERSION + "/appointmentLearningExamination")
    Observable<LearningExaminationBean> learningExamination(@Query("longitude") double longitude, @Query("latitude") double latitude);


    /**
     * 动态详情页面
     */
    @GET("homepage/" + DXH_VERSION + "/getDynamic")
    Observable<DynamicBean> getDynamic();

    /**
     * 动态列表
     * page：页码
     * rows：每页数据行数
     */
    @GET("homepage/" + DXH_VERSION + "/getDynamicList")
    Observable<DynamicListBean> getDynamicList(@Query("rows") int rows,@Query("page") int page);

    /**
     * 会员中心
     */
    @GET("uservip/" + DXH_VERSION + "/getVipCenter")
    Observable<MemberIntro> getVipCenter();

    /**
     * 会员权益和套餐
     */
    @GET("uservip/" + DXH_VERSION + "/getPrivilegeAndSetMeal")
    Observable<MemberBean> getPrivilegeAndSetMeal();

    /**
     * 用户会员信息
     *
     * @return MemberInfo
     */
    @GET("uservip/" + DXH_VERSION + "/getUserVip")
    Observable<MemberInfo> getMemberInfo();

    /**
     * 创建会员订单
     *
     * @param vipNumber 购买时长
     * @return MemberOrderInfo
     */
    @FormUrlEncoded
    @POST("uservip/" + DXH_VERSION + "/createVipOrder")
    Observable<MemberOrderInfo> createVipOrder(@Field("vipNumber") int vipNumber);

    /**
     * 联运会员 创建订单
     * phone 用户点击购买时的手机号
     * @return
     */
    @FormUrlEncoded
    @POST("uservip/" + DXH_VERSION + "/createWoTeachCloudOrder")
    Observable<CUCCPayParam> getParamCUCC(@Field("phone") String phone);
    /**
     *
     * @param subject    产品名称
     * @param body    产品详情
     * @param price    单价
     * @param busTradeNo    订单号
     * @param payProjectName    商户中心的项目名称
     * @param userId    商户中心的用户标识
     * @param mobile    用户的手机号
     * @param productId    产品id
     *
     * @return
     */
    @FormUrlEncoded
    @POST("woTeachCloud/getParam")
    Observable<CUCCPayParamCode> getParamCUCCAndCode(@Field("subject") String subject
            ,@Field("body") String body
            ,@Field("price") String price
            ,@Field("busTradeNo") String busTradeNo
            ,@Field("payProjectName") String payProjectName
            ,@Field("userId") String userId
            ,@Field("mobile") String mobile
            ,@Field("productId") int productId);
    /**
     * 联运会员 支付订单
     * @return
     */
    @FormUrlEncoded
    @POST("woTeachCloud/payOrder")
    Observable<CUCCPayOrder> payOrderCUCC(@Field("busTradeNo") String busTradeNo, @Field("verifyCode") String verCode, @Field("orderId") String orderId);
    /**
     * 会员服务
     * @return
     */
    @GET("dxh/vipService/service.json")
    Observable<VipServiceBean> getVipService();

    /**
     * 会员服务
     * @return
     */
    @GET("dxh/vipService/service-test.json")
    Observable<VipServiceBean> getVipServiceTest();
}
