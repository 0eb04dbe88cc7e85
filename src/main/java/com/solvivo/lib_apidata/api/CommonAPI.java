/*
 * Describes the HTTP endpoints of a backend as a Retrofit service interface. Each method only
 * states the verb, relative path, headers, query or form fields or body, and the entity type the
 * response is converted into; Retrofit generates the implementation. Methods returning an rx
 * Observable send nothing until subscribed, and those returning Call run on execute() or
 * enqueue(). Many paths are templates whose {path}, {app}, {type} or {act} segments the caller
 * fills, so one method can reach several endpoints and several methods share a template, such as
 * {path}/user/login. The interface keeps no state. Null String query, field or header arguments
 * are left out of the request, while int and long arguments are always sent.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.AccountBean;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.FloatingEntryBean;
import com.solvivo.lib_apidata.entities.GlobalConfig;
import com.solvivo.lib_apidata.entities.PgcNewsResult;
import com.solvivo.lib_apidata.entities.PgcRelatedResult;
import com.solvivo.lib_apidata.entities.PushData;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.UserHomePageResult;
import com.solvivo.lib_apidata.entities.UserSettingInfoBean;
import com.solvivo.lib_apidata.entities.category.Category;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.entities.comment.CommentDetailResult;
import com.solvivo.lib_apidata.entities.comment.CommentListResult;
import com.solvivo.lib_apidata.entities.comment.CommentResult;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.follow.Follower;
import com.solvivo.lib_apidata.entities.follow.QueryFriend;
import com.solvivo.lib_apidata.entities.follow.SmsConfig;
import com.solvivo.lib_apidata.entities.follow.UserByPhone;
import com.solvivo.lib_apidata.entities.khelog.DetilInfo;
import com.solvivo.lib_apidata.entities.message.FlushMessageBean;
import com.solvivo.lib_apidata.entities.message.MessageBeanResult;
import com.solvivo.lib_apidata.entities.operate.Operate;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.entities.ugcbean.PublishBean;
import com.solvivo.lib_apidata.entities.ugcbean.UploadBean;
import com.solvivo.lib_apidata.entities.ugcbean.UserInfoResult;
import com.solvivo.lib_apidata.entities.wemedia.SubResult;
import com.solvivo.lib_apidata.entities.wemedia.Sublist;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * API
 */

public interface CommonAPI {
    /**
     * token获取
     */

    @GET("token/get")
    Call<BaseEntity<String>> getAccessToken();

    /**
     * 首页数据， Youtube视频（新闻首页第一个）
     *
     * @param cid
     * @param lang
     * @return
     */
    @GET("{type}/{act}")
    Observable<PgcNewsResult> getNewsData(@Header("ma-header") String header, @Path("type") String type, @Path("act") String act, @Query("cid") String cid,
                                          @Query("lang") String lang, @Query("from") String from,@Query("ad") String ad);

    /**
     * Sends a GET to log/user/registerbefore/read carrying tid, atype, afrom, sourceid and fromid
     * as query values, in that declared order. With Observable<Void> the response body is
     * discarded rather than parsed, so subscribers only learn whether the request completed or
     * failed. The two int arguments are always present: for example, atype 0 and sourceId 3 give
     * atype=0 and sourceid=3. A null tid, afrom or fromid removes that key from the URL entirely,
     * instead of sending an empty value.
     */
    @GET("log/user/registerbefore/read")
    Observable<Void> registerBefore(@Query("tid") String tid, @Query("atype") int atype, @Query("afrom") String afrom, @Query("sourceid") int sourceId, @Query("fromid") String fromid);

    /**
     * 首页数据
     *
     * @param cid
     * @return
     */
    @GET("snap/{type}/raiders/{act}")
    Observable<PgcNewsResult> getKheloGData(@Header("X-Requested-With")String reqWith, @Path("type") String type, @Path("act") String act, @Query("starttime") String startTime, @Query("endtime") String endTime, @Query("cid") int cid);

    /**
     * 标签列表数据
     *
     * @param cid    标签Id
     * @return 标签列表数据
     */
    @GET("{app}/{type}/forsubject/{act}")
    Observable<BaseEntity<Page<NewsFeedItem>>> getTagData(@Path("app") String app,
                                                          @Path("type") String type, @Path("act") String act,
                                                          @Query("sbid") int cid, @Query("lang") String lang);

    /**
     * 根据邀请码获取用户的token
     */
    @FormUrlEncoded
    @POST("{path}/user/login")
    Observable<BaseEntity<User>> getGuestInfo(@Path("path") String path,
                                              @Field("account") String accountcode);

    /**
     * 可输入参数 （account：手机号，uid：当前登录的uid，sign：参数的签名）
     */
    @FormUrlEncoded
    @POST("{path}/user/account/bind")
    Observable<BaseEntity> bindPhone(@Path("path") String path, @Field("account") String account, @Field("acctype") int acctype);

    /**
     * 可输入参数 （account：手机号，uid：当前登录的uid，sign：参数的签名）
     */
    @FormUrlEncoded
    @POST("{path}/user/login")
    Call<BaseEntity<User>> queryUserInfo(@Path("path") String path, @Field("account") String account);


    /**
     * 获取关注状态  following:当前关注用户的uid
     */
    @GET("user/follow/state/get")
    Observable<BaseEntity<Integer>> getFollowStatus(@Query("following") String following);

    /**
     * 关注用户  following:当前关注用户的uid
     * {
     * "code": 200,
     * "msg": "ok"
     * }
     */
    @GET("user/follow/create")
    Observable<BaseEntity<String>> userFollowCreate(@Query("following") String following);

    /**
     * 关注用户取消 following:当前关注用户的uid
     * {
     * "code": 200,
     * "msg": "ok"
     * }
     */
    @GET("user/follow/cancel")
    Observable<BaseEntity<String>> userFollowCancel(@Query("following") String following);

    /**
     * 退出登录 uid:自己的uid， cookie：cookie
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<User> quit(@Field("uid") String uid,
                          @Field("cookie") String cookie);

    /**
     * 更新头像昵称
     */
    @GET("user/info/update")
    Observable<BaseEntity> updateUserInfo(@Query("nickname") String nickname,
                                          @Query("avatar") String avatar,
                                          @Query("describe") String describe);

    /**
     * 获取文章推荐
     */
    @GET("article/{path}")
    Observable<PgcRelatedResult> getPgcRelated(@Path("path") String path,
                                               @Query("tid") String tid,
                                               @Query("atype") int atype,
                                               @Query("sourceid") int sourceId);

    /**
     * 点赞
     */
    @GET("article/like")
    Observable<Void> likeArticle(@Query("tid") String tid,
                                 @Query("atype") int atype,
                                 @Query("val") String val,
                                 @Query("cid") String cid,
                                 @Query("sourceid") int sourceId,
                                 @Query("stid") int stid,
                                 @Query("lfrom") int lfrom);

    /**
     * 不喜欢
     */
    @GET("article/dislike")
    Observable<Void> dislikeArticle(@Query("tid") String tid,
                                    @Query("val") String val,
                                    @Query("cid") String cid,
                                    @Query("atype") int atype,
                                    @Query("sourceid") int sourceId);

    /**
     * 文章举报
     * 分类一： （val：euf 不良场景）
     * 分类二： （val：vid 虚假信息）
     * 分类三： （val：cs 内容质量）
     * 分类四： （val：vls 侮辱谩骂低俗）
     * 分类五： （val：dra 仇恨诽谤）
     */
    @FormUrlEncoded
    @POST("article/report")
    Observable<Void> sendReport(@Query("cid") String cid,
                                @Query("tid") String tid,
                                @Query("atype") int atype,
                                @Query("sourceid") int sourceId,
                                @Query("stid") int stid,
                                @Field("val") String val,
                                @Field("desc") String desc);

    /**
     * 新款的文章举报
     * 分类一： （val：euf 不良场景）
     * 分类二： （val：vid 虚假信息）
     * 分类三： （val：cs 内容质量）
     * 分类四： （val：vls 侮辱谩骂低俗）
     * 分类五： （val：dra 仇恨诽谤）
     */
    @FormUrlEncoded
    @POST("article/v2/report")
    Observable<BaseEntity> newSendReport(@Query("cid") String cid,
                                @Query("tid") String tid,
                                @Query("atype") int atype,
                                @Query("sourceid") int sourceId,
                                @Query("stid") int stid,
                                @Field("val") String val,
                                @Field("desc") String desc,
                                @Field("owner") String owner,
                                @Field("contact") String contact,
                                @Field("email") String email,
                                @Field("violate") String violate);


    /**
     * Unlike most endpoints here, this one takes its X-Requested-With header value per call, and a
     * null value leaves the header off the request. Query keys follow the parameter order. For
     * example, reviewReport(h, "9", "x", 1, 0) becomes GET
     * article/ugc/audit/report?tid=9&val=x&atype=1&sourceid=0 with the header set to h. The Void
     * result means no body is converted, so only completion or an error reaches the subscriber.
     */
    @GET("article/ugc/audit/report")
    Observable<Void> reviewReport(@Header("X-Requested-With") String reqWith,
                                  @Query("tid") String tid,
                                  @Query("val") String val,
                                  @Query("atype") int atype,
                                  @Query("sourceid") int sourceId);

    /**
     * 评论大列表
     */
    @GET("comments/list/tid")
    Observable<CommentListResult> getCommentList(@Query("tid") String tid,
                                                 @Query("p") int p,
                                                 @Query("atype") int atype,
                                                 @Query("sourceid") int sourceId);

    /**
     * 评论小列表
     */
    @GET("comments/list/reply")
    Observable<CommentDetailResult> getCommentDetail(@Query("cid") String cid,
                                                     @Query("p") String p,
                                                     @Query("atype") int atype,
                                                     @Query("sourceid") int sourceId);

    /**
     * 发表评论
     */
    @FormUrlEncoded
    @POST("comments")
    Observable<CommentResult> postComment(@Field("param") String param);

    /**
     * 文章分享 site 0未知，1Facebook，2微信好友，3微信朋友圈
     */
    @GET("article/{path}")
    Observable<Void> markShare(@Path("path") String path,
                               @Query("tid") String tid,
                               @Query("site") int site,
                               @Query("atype") int atype,
                               @Query("sourceid") int sourceId);

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("comments/digg")
    Observable<Void> likeComment(@Field("param") String param);

    /**
     * 举报评论
     */
    @FormUrlEncoded
    @POST("comments/report")
    Observable<Void> reportComment(@Field("param") String param);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("comments/delete")
    Observable<Void> delComment(@Field("param") String param);

    /**
     * Banner位
     */
    @GET("common/banner/list")
    Observable<BaseEntity<List<Operate>>> getBanner(@Query("cid") int cid, @Query("isall") int isall);


    /**
     * 广播日志：获取文章推荐列表，只在正文页面调用
     *
     * @param cid      频道id：41 --> 视频播放器推荐
     * @param tid      文章Id
     * @param atype    文章类型：0-普通；1-视频
     * @param sourceId
     * @param stid
     * @return
     */
    @GET("log/video/play/recommend/list")
    Observable<Void> recommendList(@Query("cid") String cid, @Query("tid") String tid, @Query("atype") int atype, @Query(
            "sourceid") int sourceId, @Query("stid") int stid);

    /**
     * 广播日志：获取文章推荐详情，只在正文页面调用
     *
     * @param cid      频道id：41 --> 视频播放器推荐
     * @param tid      文章Id
     * @param atype    文章类型：0-普通；1-视频
     * @param sourceId
     * @param stid
     * @return
     */
    @GET("log/video/play/recommend/detail")
    Observable<Void> recommendDetail(@Query("cid") String cid, @Query("tid") String tid, @Query(
            "atype") int atype, @Query("sourceid") int
            sourceId, @Query("stid") int stid);

    /**
     * 广播日志：视频相关推荐，只在相关视频页面调用
     *
     * @param cid
     * @param tid
     * @param type
     * @param sourceid
     * @return
     */
    @GET("log/video/play/related/detail")
    Observable<Void> relatedDetail(@Query("cid") String cid, @Query("tid") String tid, @Query("atype") int type, @Query("sourceid")
            int sourceid);

    /**
     * 获取PUSH数据
     */
    @GET("push/inter")
    Observable<PushData> pushData(@Query("lang") String lang, @Query("pushon") String pushon,
                                  @Query("pmodel") String pmodel,
                                  @Query("osversion") String osversion);

    /**
     * 获取相关推荐列表/只用于视频列表/不可点击
     */

    @GET("{path}/article/list/related")
    Observable<BaseEntity<List<NewsFeedItem>>> getVideoRelated(@Path("path") String path,
                                                               @Query("tid") String tid);

    /**
     * 用户主页
     *
     * @param authorId
     * @return
     */
    @GET("{app}/article/list/foruser")
    Observable<BaseEntity<Page<NewsFeedItem>>> getUserHomeData(@Path("app") String app, @Query("authorid") String authorId,
                                                               @Query("from") int from, @Query("size") int size);

    /**
     * 用户主页 APP/用于图片列表/可点击
     */
    @GET("{app}/article/list/foruser/app")
    Observable<UserHomePageResult> getUserHomePageDataAPP(@Path("app") String app,
                                                          @Query("cid") String cid,
                                                          @Query("authorid") String authorid,
                                                          @Query("from") int from,
                                                          @Query("size") int size);

    /**
     * 用户主页 WEMEDIA/用于视频列表/可点击
     */
    @GET("{app}/article/list/foruser/wemedia")
    Observable<UserHomePageResult> getUserHomePageDataVideo(@Path("app") String app,
                                                            @Query("cid") String cid,
                                                            @Query("authorid") String authorid,
                                                            @Query("from") int from,
                                                            @Query("size") int size);

    /**
     * 消息列表
     *
     * @param version 传InterLifeConstants.Locale.APP_LANG
     * @return
     */
    @GET("msg/v1/user/list/all")
    Observable<MessageBeanResult> getMessageList(@Query("pid") String pid,
                                                 @Query("p") int p,
                                                 @Query("version") String version);


    /**
     * 用户主页信息
     *
     * @param authorid
     * @param atype
     * @param from
     * @param size
     * @return
     */
    @GET("pgc/article/foruser")
    Observable<BaseEntity<Page<NewsFeedItem>>> getUserArticleList(@Query("authorid") String authorid, @Query("atype") int atype, @Query("from") int from, @Query("size") int size);

    /**
     * 定位国家
     */
    @GET("common/region/get/v2")
    Observable<BaseEntity<CityBean>> getCity();

    /**
     * 获取里列表
     */
    @GET("common/region/list")
    Observable<BaseEntity<Page<CityBean>>> getCityList(@Query("lang") String lang);

    /**
     * channel config
     */
    @GET("channel/conf/v2/get")
    Observable<BaseEntity<ChannelConfig>> getChannelConfig();

    /**
     * global config
     */
    @GET("config/global")
    Observable<GlobalConfig> getGlobalConfig(@Query("lang") String lang);


    /**
     * 入驻我们的wemedia
     */
    @FormUrlEncoded
    @POST("cms/apply")
    Observable<Object> joinWeMedia(@Field("name") String name,
                                   @Field("email") String email,
                                   @Field("whatsapp") String whatsapp,
                                   @Field("facebook") String facebook,
                                   @Field("instagram") String instagram);

    /**
     * 同步订阅
     */
    @Headers("Content-Type: application/json")
    @POST("{app}/suser/addressbook")
    Observable<BaseEntity> addressbook(@Path("app") String app,
                                       @Body RequestBody data);

    /**
     * 订阅标签搜索
     * .
     */
    @GET("subscribe/{act}")
    Observable<Sublist> getSerachSublist(@Path("act") String act,
                                         @Query("index") int index,
                                         @Query("fuzzyKey") String channelKey);

    /**
     * 订阅标签搜索
     */
    @GET("subscribe/{act}")
    Observable<Sublist> getSublist(@Path("act") String act,
                                   @Query("index") int index);

    /**
     * Shares the subscribe/{act} template with getSerachSublist and getSublist. The act value
     * picks the endpoint, but the response here is converted to SubResult instead of Sublist, so
     * the act passed must name an endpoint whose reply has that shape. Path values are
     * URL-encoded, so a slash inside act becomes %2F rather than adding a path level. The
     * ma-header value is supplied per call, as in getNewsData, and index is always sent because it
     * is an int.
     */
    @GET("subscribe/{act}")
    Observable<SubResult> getSubDetail(@Header("ma-header") String header, @Path("act") String act,
                                       @Query("tid") String tid,
                                       @Query("index") int index);

    /**
     * 微媒体 文章分类列表
     */
    @GET("{app}/subject/list/forCategory")
    Observable<BaseEntity<List<Category>>> getCategory(@Path("app") String app);

    /**
     * 搜索微媒体 文章
     * @param app 图标
     * @param key 输入的关键字
     * @return
     */
    @GET("{app}/subject/list/search/tag")
    Observable<BaseEntity<List<TagChannelItem>>> queryTag(@Path("app") String app, @Query("searchvalue") String key);

    /**
     * 搜索微媒体 文章
     *
     * @param app 图标
     * @param key 输入的关键字
     * @return
     */
    @GET("{app}/subject/list/search/tag/v2")
    Observable<BaseEntity<List<TagChannelItem>>> queryTagV2(@Path("app") String app, @Query("searchvalue") String key);

    /**
     * wemedia获取关注数
     */

    @GET("user/follow/follower/list")
    Observable<BaseEntity<Page<Follower>>> userFollower(@Query("authorid") String authorid, @Query("from") int from, @Query("size") int size);


    /**
     * wemedia获取关注数
     */
    @GET("user/follow/following/list")
    Observable<BaseEntity<Page<Follower>>> userFollowing(@Query("authorid") String authorid, @Query("from") int from, @Query("size") int size);

    /**
     * 查询文章
     */
    @GET("snap/article/detail")
    Observable<DetilInfo> getUgcArticle(@Query("tid") String tid);

    /**
     * 语言设置
     *
     * @param lang
     * @return observable
     */
    @GET("setup/langmode")
    Observable<Void> langmode(@Query("lang") String lang, @Query("applang") String app,@Query("articlelang") String article);

    /**
     * 用户配置更新
     */
    @GET("userconfig/update")
    Observable<Void> updateUserConfig(@Query("lang") String lang, @Query("applang") String applang,
                                      @Query("quickread") String quickread, @Query("push") String push,
                                      @Query("netmode") String netmode);

    /**
     * 关联wemedia的uid 和 用户的查看的uid
     * @param tid   wemedia的文章id
     */
    @GET("/log/article/read/recommend/list/click")
    Observable<Void> listItemClick(@Query("cid") String cid, @Query("tid") String tid,
                                   @Query("atype") int atype, @Query("sourceid") int sourceId,
                                   @Query("stid") int stId);

    /**
     * 阅读状态日志
     */
    @Headers("Content-Type: application/json")
    @POST("log/article/read")
    Observable<BaseEntity> readStatus(@Query("tid") String tid, @Query("atype") int atype,
                                      @Query("sourceid") int sourceId, @Query("stid") String stid,
                                      @Query("cid") String cid, @Body RequestBody body);

    /**
     * 下载链接
     */
    @GET("log/resource/download/{path}")
    Observable<Void> logDownload(@Path("path") String type, @Query("cid") String cid, @Query("tid") String tid, @Query("stid") int stid, @Query("atype") String atype, @Query("sourceid") int sourceid);

    /**
     * 下载链接
     */
    @GET("log/resource/download/feedback/fail")
    Call<Void> logDownloadFailed(@Query("cid") int cid, @Query("tid") String tid, @Query("stid") int stid, @Query(
            "atype") String atype, @Query("sourceid") int sourceid);

    /**
     * 下载成功
     */
    @GET("log/resource/download/feedback/succ")
    Call<Void> logDownloadSuccess(@Query("cid") int cid, @Query("tid") String tid, @Query("stid") int stid, @Query("atype") String atype, @Query("sourceid") int sourceid);

    /**
     * 上传状态成功
     *
     * @param cid      类型
     * @param tid      文章id
     * @param stid     文章id
     * @param atype    类型
     * @param sourceId 副类型
     */
    @GET("log/user/publish/feedback/succ")
    Observable<Void> logUploadSucc(@Query("cid") int cid, @Query("tid") String tid, @Query("stid") int stid, @Query(
            "atype") int atype, @Query("sourceid") int sourceId);

    /**
     * 上传状态失败
     *
     * @param cid      类型
     * @param stid     文章id
     * @param atype    类型
     * @param sourceId 副类型
     */
    @GET("log/user/publish/feedback/fail")
    Observable<Void> logUploadFail(@Query("cid") int cid, @Query("stid") int stid, @Query("atype") int atype, @Query(
            "sourceid") int sourceId);

    /**
     * 此日志用来记录用户点击取消下载的次数
     *
     * @param cid      频道id
     * @param tid      文章id
     * @param stid     视频id
     * @param atype    文章类型
     * @param sourceid
     */
    @GET("log/resource/download/feedback/cancel")
    Call<Void> logDownloadCancel(@Query("cid") int cid, @Query("tid") String tid, @Query("stid") int stid, @Query("atype") String atype, @Query("sourceid") int sourceid);


    @FormUrlEncoded
    @POST
    Observable<Void> getFeedback(@Url String url, @Field("content") String content, @Field("contacts") String contacts, @Field("imurl") String imurl);


    /**
     * 上传文件检测
     *
     * @param lang
     * @param module
     * @param size
     * @return
     */
    @GET("common/file/upload/check")
    Call<UploadBean> uploadCheck(@Query("lang") String lang, @Query("key") String module, @Query("size") long size);

    /**
     * 文件上传
     */
    @Multipart
    @POST("common/file/upload")
    Call<UploadBean> uploadFile(@Query("lang") String lang, @Query("key") String module, @Part MultipartBody.Part part);


    /**
     * 整体关注状态
     *
     * @param cid
     * @return
     */
    @GET("{app}/{type}/{act}")
    Observable<BaseEntity<Page<NewsFeedItem>>> getFollowListData(@Path("app") String app, @Path("type") String type, @Path("act") String act,
                                                                 @Query("starttime") String starttime, @Query("endtime") String endtime, @Query("cid") int cid);

    /**
     * 文章的相关推荐
     * relatedSnapNormal relatedSnapSimilar relatedSnapSshot relatedSnapSubjective
     */
    @GET("pgc/article/{path}")
    Observable<BaseEntity<List<NewsFeedItem>>> getArticleRelated(@Path("path") String type, @Query("tid") String tid, @Query("atype") int atype, @Query("sourceid") int sourceid);

    /**
     * 自媒体，该方法用于获取UGC视频的首页
     *
     * @return
     */
    @GET("{app}/{type}/forcategory/{act}")
    Observable<BaseEntity<Page<NewsFeedItem>>> getHolgaCategoryData(@Header("X-Requested-With") String reqwith, @Path("app") String app, @Path("type") String type, @Path("act") String act,
                                                                    @Query("ctid") int id, @Query("lang") String lang);

    /**
     * 自媒体，该方法用于获取UGC视频的“原创”，“微视界”等tab下的列表
     *
     * @param cid
     * @return
     */
    @GET("{app}/{type}/{act}")
    Observable<BaseEntity<Page<NewsFeedItem>>> getUgcListData(@Path("app") String app, @Path("type") String type, @Path("act") String act, @Query("cid") String cid);


    /**
     * 获取未读消息
     */
    @GET("msg/v1/user/unread/count")
    Observable<FlushMessageBean> getUnreadMessageCount(@Query("version") String version);

    /**
     * 更新已读状态
     */
    @FormUrlEncoded
    @POST("msg/v1/status/read")
    Observable<FlushMessageBean> updateMessageStatus(@Field("uid") String uid, @Field("messageID") String id, @Field("appname") String appname, @Field("version") String version);

    /**
     * 全部已读
     *
     * @param uid
     */
    @FormUrlEncoded
    @POST("msg/v1/all/status/read")
    Observable<FlushMessageBean> updateAllMessageStatus(@Field("uid") String uid, @Field("appname") String appname, @Field("version") String version);

    /**
     * 发布回来的回调
     * cid
     * stid
     * atype
     * sourceid
     *
     * @param fileUrl
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST("{path}/article/publish")
    Observable<PublishBean> publishArticle(@Path("path") String path,@Query("pcode") String pcode, @Query("cid") String cid, @Body RequestBody fileUrl);

    /**
     * Issues a GET to common/float/button/get with no arguments, so every call produces the
     * identical request. The reply is converted into BaseEntity wrapping a List of
     * FloatingEntryBean. As with every Observable here, the request only starts on subscription,
     * and each new subscription sends it again.
     */
    @GET("common/float/button/get")
    Observable<BaseEntity<List<FloatingEntryBean>>> queryFloatingEntry();


    /**
     * 授权帐号
     * @param account 授权帐号
     * @param acctype   帐号类型（google: 0 vebo：1 youtube: 2 fb:3 twiiter：4）
     * @param nickname
     * @param avatar
     * @return
     */
    @FormUrlEncoded
    @POST("{path}/user/login")
    Observable<BaseEntity<User>> login(@Path("path") String path,
                                       @Field("nickname") String nickname, @Field("avatar") String avatar,
                                       @Field("account") String account, @Field("acctype") String acctype
    );

    /**
     * 修改个人信息
     * @return
     */
    @Headers("Encrypt: AES")
    @POST("{path}/user/info/collect")
    Observable<BaseEntity> setInfo(@Path("path") String path,@Body RequestBody body);


    /**
     * snap获取用户信息
     */
    @GET("{path}/user/info/get")
    @Headers("Encrypt: AES")
    Observable<BaseEntity<UserSettingInfoBean>>  getSettingUserInfo(@Path("path") String path);


    /**
     * snap更新用户信息
     */
    @Headers("Encrypt: AES")
    @POST("{path}/user/info/put")
    Observable<BaseEntity<String>>  updateUserInfo(@Path("path") String path, @Body RequestBody body);

    /**
     * 获取用户的主页信息
     * @param app
     * @param userId
     * @return
     */
    @GET("{path}/user/home/{pid}")
    Observable<BaseEntity<UserInfoResult>> getUserHomePageInfo(@Path("path") String app, @Path("pid") String userId);


  /**
   * Posts a body the caller has already serialized into a RequestBody; the static header sends it
   * with Content-Type application/json. The {app} value becomes the first path segment, as in the
   * other {app} templates. The method returns a Call, so nothing is sent until execute() blocks
   * for the reply or enqueue() delivers it to a callback. A Call object runs only once, and
   * clone() gives a fresh one for a retry.
   */
  @Headers("Content-Type: application/json")
  @POST("{app}/user/list/bypno")
  Call<UserByPhone>  queryUserByPhone(@Path("app") String app, @Body RequestBody body);

    /**
     * 检测升级
     * @param lang
     * @return
     */
    @GET("common/upgrade/{path}/v2")
    Observable<BaseEntity<UpdateResult>> checkUpdate(@Path("path") String type, @Query("lang") String lang);

    /**
     * 升级反馈
     *
     * @param id id
     * @param lang 语言
     * @param btmode 是否是蓝牙升级
     * @return
     */
    @GET("log/upgrade/feedback/v2")
    Observable<Void> updateFeedback(@Query("id") String id,
                                    @Query("from") String btmode, @Query("lang") String lang);


    /**
     * 升级反馈
     *
     * @param id id
     * @param lang 语言
     * @param btmode 是否是蓝牙升级
     * @return
     */
    @GET("log/upgrade/download/feedback")
    Observable<Void> updateSysFeedback(@Query("id") String id,
                                    @Query("from") String btmode, @Query("lang") String lang);


    /**
     * 获取文章的视频id相关文章
     * @return
     */
    @GET("pgc/article/{act}")
    Observable<BaseEntity<List<NewsFeedItem>>> getPgcArticleList(@Path("act") String act, @Query("cid") String cid, @Query("cval") String cval);


    /**
     * 手机短信验证
     * @param app 应用名
     * @return
     */
    @GET("{app}/common/smsconfig")
    Observable<SmsConfig> getSMSConfig(@Path("app") String app);

    /**
     * 获取推送码数据
     */
    @GET("setup/push")
    Observable<Void> pushset(@Query("val") String state,@Query("lang") String lang);

    /**
     * 拉取影片id相关文章
     * @return
     */
    @GET("article/{path}")
    Observable<PgcNewsResult> getPgcArticle(@Path("path") String act, @Query("tid") String tid,
                                            @Query("cid") String cid, @Query("atype") int atype, @Query("stid") int stid,
                                            @Query("pf") String pf, @Query("sourceid") int sourceId);

    /**
     * 搜索好友
     * @param app
     * @param keyword
     * @param pid
     * @return
     */
    @GET("{app}/user/search")
    Observable<QueryFriend> queryFriend(@Path("app") String app, @Query("wd") String keyword, @Query("pid") String pid, @Query("from") int from, @Query("size") int size);


    /**
     * 拉取影片id相关文章
     * @param path
     * @return
     */
    @GET("{path}/article/{detailFrom}")
    Observable<BaseEntity<NewsFeedItem>> getPgcDetail(@Path("path") String path, @Path("detailFrom") String act,
                                                      @Query("cid") String cid, @Query("tid") String tid,
                                                      @Query("atype") int atype, @Query("sourceid") int sourceId,
                                                      @Query("stid") int stid,
                                                      @Query("afrom") int afrom);

    /**
     * 获取用户发布的作品
     * @param path
     * @return
     */
    @GET("{path}/article/{act}")
    Observable<BaseEntity<Page<NewsFeedItem>>> getPgcVideoList(@Path("path") String path, @Path("act") String act,
                                                               @Query("cid") String cid);

    /**
     * Uses the same template and query keys as getPgcDetail but declares afrom before stid, so the
     * query string follows this order. For example, getUgcDetail("p", "d", "1", "t", 0, 0, 2, 5)
     * becomes GET p/d?cid=1&tid=t&atype=0&sourceid=0&afrom=2&stid=5. Because afrom and stid are
     * both int, a caller moving between the two methods must swap its last two arguments, and the
     * compiler will not catch a mix-up.
     */
    @GET("{path}/article/{detailFrom}")
    Observable<BaseEntity<NewsFeedItem>> getUgcDetail(@Path("path") String path, @Path("detailFrom") String act,
                                                      @Query("cid") String cid, @Query("tid") String tid,
                                                      @Query("atype") int atype, @Query("sourceid") int sourceId,
                                                      @Query("afrom") int afrom, @Query("stid") int stid);


    /**
     * Sends a GET to {path}/user/account/list with no query values, so the path segment alone
     * selects what is listed. The reply is converted into BaseEntity wrapping a List of
     * AccountBean. Like the other {path} templates, the value is URL-encoded, so it fills exactly
     * one segment.
     */
    @GET("{path}/user/account/list")
    Observable<BaseEntity<List<AccountBean>>>getAccountList(@Path("path") String path);

    /**
     * 用户删除发布的作品
     * @param tid
     * @param atype
     * @param sourceId
     * @return
     */
    @GET("{app}/article/delete")
    Observable<Void> deleteUgcArticle(@Path("app") String app, @Query("tid") String tid,
                                      @Query("atype") int atype, @Query("sourceid") int sourceId);
}
