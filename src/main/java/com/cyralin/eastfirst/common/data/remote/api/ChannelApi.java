package com.cyralin.eastfirst.common.data.remote.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The app's server API.
 */
public interface ChannelApi {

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
}
