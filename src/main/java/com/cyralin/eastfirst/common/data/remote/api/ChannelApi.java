package com.cyralin.eastfirst.common.data.remote.api;

import com.cyralin.eastfirst.business.channel.data.model.GetServerControlChannelResponse;
import com.cyralin.eastfirst.business.channel.data.model.SpecialAreaDefaultColumnRespondInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import com.cyralin.eastfirst.common.domain.model.LoginInfo;
import com.oa.eastfirst.domain.CommentInfo;
import com.oa.eastfirst.domain.HttpResult;
import com.oa.eastfirst.domain.ReviewInfo;
import com.oa.eastfirst.domain.TopNewsInfo;

import java.util.List;
import java.util.Map;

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

    @GET
    Observable<List<TitleInfo>> getChannelList(@Url String url, @Query("ime") String deviceId, @Query("ver") String appVersion,
                                               @Query("qid") String channelId, @Query("softtype") String productType,
                                               @Query("os") String osVersion, @Query("model") String deviceModel,
                                               @Query("network") String networkType, @Query("accid") String userId,
                                               @Query("extra") String extra);

    @GET
    Observable<SpecialAreaDefaultColumnRespondInfo> getDefaultColumns(@Url String url, @Query("ime") String deviceId,
                                                                      @Query("ver") String appVersion, @Query("qid") String channelId,
                                                                      @Query("softtype") String productType, @Query("os") String osVersion,
                                                                      @Query("model") String deviceModel, @Query("network") String networkType,
                                                                      @Query("accid") String userId, @Query("extra") String extra);

    @GET
    Observable<GetServerControlChannelResponse> getControlChannels(@Url String url, @Query("appkey") String appKey,
                                                                   @Query("appsecret") String appSecret, @Query("ime") String deviceId,
                                                                   @Query("ver") String appVersion, @Query("qid") String channelId,
                                                                   @Query("uname") String uname, @Query("os") String osVersion,
                                                                   @Query("model") String deviceModel, @Query("width") int screenWidth,
                                                                   @Query("height") int screenHeight, @Query("citycode") String cityCode,
                                                                   @Query("districtcode") String districtCode);

    @GET
    Observable<List<NewsEntity>> getNewsList(@Url String url, @Query("type") String type);

    /** An article: {"stat", "data": {title, source, date, content, newsids}} as text. */
    @GET
    Observable<String> getArticle(@Url String url, @Query("id") String id);

    @GET
    Observable<HttpResult<List<TopNewsInfo>>> getNewsByIds(@Url String url, @Query("ids") String ids);

    /** The related or the hot news of an article. */
    @GET
    Observable<HttpResult<List<TopNewsInfo>>> getArticleNews(@Url String url, @Query("id") String id, @Query("type") String type);

    @GET
    Observable<HttpResult<ReviewInfo>> getReviews(@Url String url, @Query("newsid") String newsId, @Query("startkey") String startKey);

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

    @FormUrlEncoded
    @POST
    Observable<HttpResult<LoginInfo>> login(@Url String url, @Field("accid") String accid);

    /** Favourites, page views and other reports: what the server answers is its own. */
    @FormUrlEncoded
    @POST
    Observable<HttpResult<Object>> post(@Url String url, @FieldMap Map<String, String> fields);
}
