/*
 * Lazily created, application-wide singleton that passes ad work on to the per-type managers. It
 * preloads list and pre-request ads, builds impression report parameters, requests video ads, and
 * stops or releases the list and feed managers. The "profit_ori_rd" preference chooses between the
 * DSP reporter and the union reporter. "profit_ori_about_video" gates both video paths, and
 * "profit_ori_xxl" gates releasing.
 */
package com.cyralin.eastfirst.business.ad;

import android.content.Context;

import com.adsdk.union.stats.UnionAdReporter;
import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.business.ad.bean.DspAdStatistToServerParams;
import com.cyralin.eastfirst.business.ad.support.AdReportInfo;
import com.cyralin.eastfirst.business.ad.support.VideoAdConfig;
import com.cyralin.eastfirst.common.domain.model.BaiDuAdStatisticsInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.utils.DeviceInfo;

import java.util.List;

/**
 * 广告调度入口（单例）
 */
public class AdDispatcher {

    private static AdDispatcher instance;
    private Context context;

    /**
     * 获取单例实例
     *
     * @param context 上下文对象
     * @return AdDispatcher 单例实例
     */
    public static AdDispatcher getInstance(Context context) {
        // Double-checked creation: the fast path skips locking, and the second check inside the
        // lock keeps two threads from each creating an instance.
        if (instance != null) {
            return instance;
        }

        synchronized (AdDispatcher.class) {
            if (instance != null) {
                return instance;
            }

            // Keeps the application context rather than the caller's. Once the instance exists,
            // later calls ignore their context argument.
            instance = new AdDispatcher(context.getApplicationContext());
            return instance;
        }
    }

    /**
     * 私有构造方法，初始化上下文
     *
     * @param context 应用上下文
     */
    private AdDispatcher(Context context) {
        this.context = context;
    }

    /**
     * 预加载广告列表和预请求
     */
    public void preloadAds() {
        // Requests list ads with no callback, then starts the pre-request pool that
        // AdCacheManager's pollEntity can draw from.
        ListAdManager.getInstance(context).requestAds(context, null, "ALIST", 101);
        PreloadAdManager.getInstance(context).preload();
    }

    /**
     * 上报广告统计
     *
     * @param entities   广告实体列表
     * @param statistics 统计数据
     */
    public void reportImpressions(List<NewsEntity> entities, AdReportInfo statistics) {
        // Nothing is reported when either argument is null.
        if (entities != null && statistics != null) {
            boolean useDsp = PrefsUtil.getBoolean(context, "profit_ori_rd",
                    false);

            if (useDsp) {
                // DSP 统计上报
                AdReportInfo.DspInfo detail = statistics.getDspInfo();
                DspAdStatistToServerParams dspParams = new DspAdStatistToServerParams();

                if (detail != null) {
                    dspParams.setFr_url(detail.getFrUrl());
                    dspParams.setAdpgnum(detail.getAdPageNum());
                    dspParams.setNewstype(detail.getNewsType());
                    dspParams.setFrom(detail.getFrom());
                    dspParams.setPgnum("-1");

                    // A zero latitude, longitude or start time is sent as the string "null" rather
                    // than as a number.
                    dspParams.setLat(AppState.latitude == 0.0 ? "null" : AppState.latitude + "");
                    dspParams.setLng(AppState.longitude == 0.0 ? "null" : AppState.longitude + "");
                    dspParams.setCoordtime(AppState.startTime == 0L ? "null" : AppState.startTime + "");
                    dspParams.setUseragent(DeviceInfo.getUserAgent());
                }

                // The DSP report is sent only when DSP details exist; otherwise the empty params
                // object is discarded and nothing is sent.
                if (detail != null) {
                    DspAdReporter.getInstance(context).report(entities, dspParams);
                }
            } else {
                // 百度联盟统计上报
                AdReportInfo.PageInfo pageInfo = statistics.getPageInfo();
                BaiDuAdStatisticsInfo baiduParams = new BaiDuAdStatisticsInfo();
                // The union path always reports page type "detail" and page number "1", with
                // AppState.ua as the position, adding news type and URL only when page info
                // exists.
                baiduParams.setPgtype("detail");

                if (pageInfo != null) {
                    baiduParams.setNewstype(pageInfo.getNewsType());
                    baiduParams.setUrl(pageInfo.getUrl());
                }

                baiduParams.setPosition(AppState.ua);
                baiduParams.setAdpgnum("1");

                new UnionAdReporter(context)
                        .report(entities, baiduParams);
            }
        }
    }

    /**
     * 广告结果回调接口
     */
    public interface ResultCallback {
        /**
         * 广告请求结果回调方法
         *
         * @param success 是否成功
         */
        void onResult(boolean success);
    }

    /**
     * 预请求视频广告
     *
     * @param config 视频广告配置
     * @param callback 请求结果回调
     */
    public void fetchVideoAds(VideoAdConfig config, final ResultCallback callback) {
        // When config is null, the preference is off, or requestInfo is null, the method returns
        // without ever invoking the callback.
        if (config == null
                || !PrefsUtil.getBoolean(context, "profit_ori_about_video",
                false)) {
            return;
        }

        VideoAdConfig.RequestInfo requestInfo = config.getRequestInfo();
        if (requestInfo != null) {
            VideoAdManager.getInstance(context).requestAds(context,
                    requestInfo.getFrom(),
                    requestInfo.getNewsType(), requestInfo.getFrUrl(), requestInfo.getAdPageNum(),
                    "AVIDEODETAIL", 101, callback);
        }
    }

    /**
     * 视频广告上报
     *
     * @param entities 广告实体列表
     * @param statistics 统计数据
     */
    public void reportVideoImpressions(List<NewsEntity> entities, AdReportInfo statistics) {
        // Video impressions are reported only when the video preference is on, and, as in the DSP
        // path above, only when DSP details exist.
        if (entities == null || statistics == null
                || !PrefsUtil.getBoolean(context, "profit_ori_about_video",
                        false)) {
            return;
        }

        AdReportInfo.DspInfo detail = statistics.getDspInfo();
        DspAdStatistToServerParams dspParams = new DspAdStatistToServerParams();

        if (detail != null) {
            dspParams.setFr_url(detail.getFrUrl());
            dspParams.setAdpgnum(detail.getAdPageNum());
            dspParams.setNewstype(detail.getNewsType());
            dspParams.setFrom(detail.getFrom());
            dspParams.setPgnum("-1");

            dspParams.setLat(AppState.latitude == 0.0 ? "null" : AppState.latitude + "");
            dspParams.setLng(AppState.longitude == 0.0 ? "null" : AppState.longitude + "");
            dspParams.setCoordtime(AppState.startTime == 0L ? "null" : AppState.startTime + "");
            dspParams.setUseragent(DeviceInfo.getUserAgent());
        }

        if (detail != null) {
            VideoAdManager.getInstance(context).reportImpressions(entities, dspParams);
        }
    }

    /**
     * 停止广告加载
     */
    public void stopAds() {
        ListAdManager.getInstance(context).stop();
        FeedAdManager.getInstance(context).stop();
    }

    /**
     * 释放广告资源
     *
     * @param context 上下文对象
     */
    public static void releaseAds(Context context) {
        // Releasing happens only when the "profit_ori_xxl" preference is on. Otherwise both
        // managers are left as they are.
        boolean destroy_enable = PrefsUtil.getBoolean(context, "profit_ori_xxl",
                false);
        if (destroy_enable) {
            ListAdManager.getInstance(context).release();
            FeedAdManager.getInstance(context).release();
        }
    }
}
