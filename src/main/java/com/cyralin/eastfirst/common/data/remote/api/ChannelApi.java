package com.cyralin.eastfirst.common.data.remote.api;

import com.cyralin.eastfirst.business.channel.data.model.GetServerControlChannelResponse;
import com.cyralin.eastfirst.business.channel.data.model.SpecialAreaDefaultColumnRespondInfo;
import com.cyralin.eastfirst.common.domain.model.LoginInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import com.oa.eastfirst.domain.LucklyBagEntity;
import com.oa.eastfirst.domain.TaskEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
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

    @GET
    Call<String> getWalletAnnouncement(@Url String url);

    @FormUrlEncoded
    @POST
    Call<LucklyBagEntity> takeLuckyBag(@Url String url, @Field("accid") String accid);

    @FormUrlEncoded
    @POST
    Observable<List<TaskEntity>> getTasks(@Url String url, @Field("accid") String accid);

    @FormUrlEncoded
    @POST
    Observable<LoginInfo> phoneLogin(@Url String url, @Field("phone") String phone, @Field("password") String password);
}
