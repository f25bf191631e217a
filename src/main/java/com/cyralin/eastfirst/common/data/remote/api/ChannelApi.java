/*
 * Declares the Retrofit calls on the app's server; every method takes its full address as the @Url
 * argument, so the path comes from the caller rather than from an annotation. GET methods send
 * their arguments as query parameters, and @FormUrlEncoded POST methods send them as form fields
 * in the body. Observable results run when subscribed, while Call results run only when the caller
 * executes or enqueues them. String results arrive as raw text and JsonObject as a Gson tree for
 * the caller to pick apart; the other types are mapped from JSON by Gson, some inside an
 * HttpResult wrapper.
 */
package com.cyralin.eastfirst.common.data.remote.api;

import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeFirstLevelInfo;
import com.cyralin.eastfirst.business.channel.data.model.GetServerControlChannelResponse;
import com.cyralin.eastfirst.business.channel.data.model.SpecialAreaDefaultColumnRespondInfo;
import com.cyralin.eastfirst.common.domain.model.InviteFriendNewCheckInfo;
import com.cyralin.eastfirst.common.domain.model.InviteFriendsInfo;
import com.cyralin.eastfirst.common.domain.model.LoginInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.google.gson.JsonObject;
import com.oa.eastfirst.domain.CommentInfo;
import com.oa.eastfirst.domain.HttpResult;
import com.oa.eastfirst.domain.RankInfo;
import com.oa.eastfirst.domain.ReviewInfo;
import com.oa.eastfirst.domain.TopNewsInfo;

import com.oa.eastfirst.domain.LucklyBagEntity;
import com.oa.eastfirst.domain.TaskEntity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The app's server API.
 */
public interface ChannelApi {

    /** The cloud copy of an account's channels: {"ts": time, "info": "[channels]"}. */
    @GET
    Observable<String> getChannels(@Url String url, @Query("ime") String ime, @Query("appqid") String appqid,
                                   @Query("apptypeid") String apptypeid, @Query("ver") String ver, @Query("os") String os,
                                   @Query("AndroidId") String androidId, @Query("ttaccid") String accid);

    /**
     * The Java names differ from the wire names: deviceId goes out as ime, appVersion as ver,
     * channelId as qid, productType as softtype, osVersion as os, deviceModel as model,
     * networkType as network and userId as accid. Retrofit leaves a query parameter out entirely
     * when its argument is null.
     */
    @GET
    Observable<List<TitleInfo>> getChannelList(@Url String url, @Query("ime") String deviceId, @Query("ver") String appVersion,
                                               @Query("qid") String channelId, @Query("softtype") String productType,
                                               @Query("os") String osVersion, @Query("model") String deviceModel,
                                               @Query("network") String networkType, @Query("accid") String userId,
                                               @Query("extra") String extra);

    /**
     * Takes exactly the same ten parameters, under the same wire names, as getChannelList, but the
     * answer maps to a SpecialAreaDefaultColumnRespondInfo.
     */
    @GET
    Observable<SpecialAreaDefaultColumnRespondInfo> getDefaultColumns(@Url String url, @Query("ime") String deviceId,
                                                                      @Query("ver") String appVersion, @Query("qid") String channelId,
                                                                      @Query("softtype") String productType, @Query("os") String osVersion,
                                                                      @Query("model") String deviceModel, @Query("network") String networkType,
                                                                      @Query("accid") String userId, @Query("extra") String extra);

    /**
     * appKey and appSecret go out as plain query parameters alongside the device details. The
     * screen size is sent as two ints, width and height, and the city and district codes are sent
     * as strings.
     */
    @GET
    Observable<GetServerControlChannelResponse> getControlChannels(@Url String url, @Query("appkey") String appKey,
                                                                   @Query("appsecret") String appSecret, @Query("ime") String deviceId,
                                                                   @Query("ver") String appVersion, @Query("qid") String channelId,
                                                                   @Query("uname") String uname, @Query("os") String osVersion,
                                                                   @Query("model") String deviceModel, @Query("width") int screenWidth,
                                                                   @Query("height") int screenHeight, @Query("citycode") String cityCode,
                                                                   @Query("districtcode") String districtCode);

    /**
     * type is the only query parameter, and the answer is read as a bare JSON array of NewsEntity
     * with no HttpResult wrapper around it.
     */
    @GET
    Observable<List<NewsEntity>> getNewsList(@Url String url, @Query("type") String type);

    /** The wallet's figures. machinemodel comes URL-encoded. */
    @FormUrlEncoded
    @POST
    Observable<String> getBonusMoney(@Url String url, @Field("userid") String userid, @Field("accid") String accid,
                                     @Field("devicetoken") String devicetoken, @Field("imeicode") String imeicode,
                                     @Field("qid") String qid, @Field("appkey") String appkey,
                                     @Field("appsign") String appsign, @Field("appversion") String appversion,
                                     @Field("platform") String platform, @Field("osversion") String osversion,
                                     @Field(value = "machinemodel", encoded = true) String machinemodel,
                                     @Field("sign") String sign, @Field("sourceid") String sourceid);

    /** A page of the change records between two days (yyyyMMdd). */
    @FormUrlEncoded
    @POST
    Observable<String> getChangeMoney(@Url String url, @Field("userid") String userid, @Field("accid") String accid,
                                      @Field("startdate") String startdate, @Field("enddate") String enddate,
                                      @Field("pageindex") String pageindex, @Field("pagesize") String pagesize,
                                      @Field("devicetoken") String devicetoken, @Field("imeicode") String imeicode,
                                      @Field("qid") String qid, @Field("appkey") String appkey,
                                      @Field("appsign") String appsign, @Field("appversion") String appversion,
                                      @Field("platform") String platform, @Field("osversion") String osversion,
                                      @Field(value = "machinemodel", encoded = true) String machinemodel,
                                      @Field("sign") String sign, @Field("sourceid") String sourceid);

    /** A page of the coin records between two days (yyyyMMdd). */
    @FormUrlEncoded
    @POST
    Observable<String> getIntegralDetail(@Url String url, @Field("userid") String userid, @Field("accid") String accid,
                                         @Field("startdate") String startdate, @Field("enddate") String enddate,
                                         @Field("pageindex") String pageindex, @Field("pagesize") String pagesize,
                                         @Field("devicetoken") String devicetoken, @Field("imeicode") String imeicode,
                                         @Field("qid") String qid, @Field("appkey") String appkey,
                                         @Field("appsign") String appsign, @Field("appversion") String appversion,
                                         @Field("platform") String platform, @Field("osversion") String osversion,
                                         @Field(value = "machinemodel", encoded = true) String machinemodel,
                                         @Field("sign") String sign, @Field("sourceid") String sourceid);

    /**
     * Returns a Call of raw text, so nothing is sent until the caller executes it, or enqueues it
     * and gets the callback on the main thread.
     */
    @GET
    Call<String> getWalletAnnouncement(@Url String url);

    /** The subscribable accounts by category, each with this user's isdy. */
    @GET
    Observable<List<DongFangHaoSubscribeFirstLevelInfo>> getSubscribeCatalog(@Url String url, @Query("accid") String accid,
                                                                             @Query("ime") String ime);

    /** Subscribes or cancels: {"stat": 0, "isdy": 0|1, "dycount": n}. */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> subscribe(@Url String url, @Field("accid") String accid, @Field("ime") String ime,
                                     @Field("id") String id);

    /**
     * Sends nothing but the address; the answer is read as a bare list of RankInfo.
     */
    @GET
    Observable<List<RankInfo>> getRanks(@Url String url);

    /** An article: {"stat", "data": {title, source, date, content, newsids}} as text. */
    @GET
    Observable<String> getArticle(@Url String url, @Query("id") String id);

    /**
     * All the ids travel together in the single ids query parameter, and the resulting list comes
     * inside an HttpResult.
     */
    @GET
    Observable<HttpResult<List<TopNewsInfo>>> getNewsByIds(@Url String url, @Query("ids") String ids);

    /** The related or the hot news of an article. */
    @GET
    Observable<HttpResult<List<TopNewsInfo>>> getArticleNews(@Url String url, @Query("id") String id, @Query("type") String type);

    /**
     * newsid picks the article and startkey is passed through as given; the answer is a ReviewInfo
     * inside an HttpResult.
     */
    @GET
    Observable<HttpResult<ReviewInfo>> getReviews(@Url String url, @Query("newsid") String newsId, @Query("startkey") String startKey);

    /**
     * Retrofit URL-encodes form fields, so the comment text may hold spaces or symbols.
     * machinemodel in the wallet calls is different: encoded = true sends it as given. torowkey
     * carries the toRowkey argument, and a null value leaves that field out of the body.
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResult<CommentInfo>> postComment(@Url String url, @Field("newsid") String newsId, @Field("accid") String accid,
                                                    @Field("content") String content, @Field("torowkey") String toRowkey);

    /** The comment's likes after this one. */
    @FormUrlEncoded
    @POST
    Observable<HttpResult<Integer>> likeComment(@Url String url, @Field("newsid") String newsId, @Field("rowkey") String rowkey,
                                                @Field("accid") String accid);

    /** Ads of the article screen by place ("top", "bottom"). */
    @GET
    Observable<HttpResult<Map<String, NewsEntity>>> getDetailAds(@Url String url, @Query("type") String type);

    /** Favourites, page views and other reports: what the server answers is its own. */
    @FormUrlEncoded
    @POST
    Observable<HttpResult<Object>> post(@Url String url, @FieldMap Map<String, String> fields);

    /**
     * Returns a Call, so the caller chooses between a blocking execute and an enqueue whose
     * callback comes on the main thread; accid is the only form field.
     */
    @FormUrlEncoded
    @POST
    Call<LucklyBagEntity> takeLuckyBag(@Url String url, @Field("accid") String accid);

    /**
     * Posts accid as the only form field and reads the answer as a bare list of TaskEntity, not
     * wrapped in HttpResult.
     */
    @FormUrlEncoded
    @POST
    Observable<List<TaskEntity>> getTasks(@Url String url, @Field("accid") String accid);

    /**
     * phone and password travel as form fields in the request body rather than in the URL. The
     * answer maps to the same LoginInfo type that thirdLogin returns.
     */
    @FormUrlEncoded
    @POST
    Observable<LoginInfo> phoneLogin(@Url String url, @Field("phone") String phone, @Field("password") String password);

    /** The invite page's settings for the account. */
    @GET
    Call<InviteFriendNewCheckInfo> checkInviteFriend(@Url String url, @Query("accid") String accid);

    /** Logs in the user a platform named ("qq", "wechat", "weibo"), making an account the first time. */
    @FormUrlEncoded
    @POST
    Observable<LoginInfo> thirdLogin(@Url String url, @Field("platform") String platform, @Field("openid") String openid);

    /** Whether the account has entered an inviter's code yet, and the rewards of doing so. */
    @GET
    Call<InviteFriendNewCheckInfo> checkInviteCode(@Url String url, @Query("accid") String accid);

    /** Enters an inviter's code: {"stat": 0, "money": the red bag} or an error. */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> fillInviteCode(@Url String url, @Field("accid") String accid, @Field("code") String code);

    /** The mine page's server-configured entries. */
    @GET
    Observable<JsonObject> getMineConfig(@Url String url, @Query("accid") String accid);

    /** System messages for the account (or for everyone): {"data": [{id, kind, title, content, time}]}. */
    @GET
    Observable<JsonObject> getMessages(@Url String url, @Query("accid") String accid);

    /** The user's feedback (the account, or none when logged out): {"stat": 0} once kept. */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> sendFeedback(@Url String url, @Field("accid") String accid, @Field("content") String content);

    /** The account's unopened red bag: {"stat": 0, id, title, money}, or stat 1 for none. */
    @GET
    Observable<JsonObject> getRedBag(@Url String url, @Query("accid") String accid);

    /**
     * Posts accid and the bag's id as form fields; the result stays a JsonObject for the caller to
     * read, as with getRedBag.
     */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> openRedBag(@Url String url, @Field("accid") String accid, @Field("id") String id);

    /**
     * Returns a Call of InviteFriendsInfo, which is sent only when the caller executes or enqueues
     * it.
     */
    @GET
    Call<InviteFriendsInfo> getInviteFriends(@Url String url, @Query("accid") String accid);
    /**
     * Video channels map to the same TitleInfo type as getChannelList, and the address is the only
     * argument sent.
     */
    @GET
    Observable<List<TitleInfo>> getVideoChannels(@Url String url);

    /** The other videos of the video's channel. */
    @GET
    Observable<HttpResult<List<NewsEntity>>> getRelatedVideos(@Url String url, @Query("type") String type, @Query("id") String id);
}
