/*
 * Keeps a queue of ad entities for one ad slot, hands them out by insertion index or one at a
 * time, and refills the queue whenever the count of unexpired entries drops below maxCacheSize.
 * Each entity's enqueue time is stored in cacheTimes under its hashCode, and its cachetime in
 * minutes decides when it expires. Expired entries collect in pendingEntities until reportShown
 * uploads them as overtime records. AdFetcher requests ads through AdRequester, and its
 * FetchCallback updates the cache limit, the insertion positions and the queue. It retries or
 * fetches again while the cache is short, and a 403 or 404 status sets disabled, which stops later
 * fetches.
 */
package com.cyralin.eastfirst.business.ad;

import android.content.Context;
import android.text.TextUtils;

import com.cyralin.common.base.SimpleSubscriber;
import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.business.ad.AdDispatcher.ResultCallback;
import com.cyralin.eastfirst.business.ad.bean.ADPositionInfo;
import com.cyralin.eastfirst.business.ad.bean.GLCacheAdResponce;
import com.cyralin.eastfirst.business.ad.bean.UploadADOvertimeResponce;
import com.cyralin.eastfirst.business.ad.request.AdRequester;
import com.cyralin.eastfirst.business.ad.storage.AdRecordStore;
import com.cyralin.eastfirst.business.ad.support.AdLogger;
import com.cyralin.eastfirst.common.data.net.callback.HttpSubscriber;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 管理一个广告位的广告缓存、取用与补充。
 */
public class AdCacheManager {

    /** 内部缓存队列 */
    private AdEntityQueue queue;

    /** 当前广告位置标识 */
    private String position;

    /** 当前频道分类标识 */
    private String category;

    /** 广告空间 ID */
    private String adSpaceId;

    /** 广告类型 */
    private int adType;

    /** 上下文对象 */
    private Context context;

    /** 缓存大小上限 */
    private int maxCacheSize = 2;

    /** 广告插入位置列表 */
    private List<Integer> positions = new ArrayList<>();

    /** union 类型广告位置集合 */
    private List<Integer> unionPositions = new ArrayList<>();

    /** 广告缓存时间记录：hashCode -> 加入时间 (ms) */
    private HashMap<Integer, Long> cacheTimes = new HashMap<>();

    /** 待上报被丢弃的广告实体 */
    private List<NewsEntity> pendingEntities = new ArrayList<>();

    /** 是否禁用广告的标志 */
    private boolean disabled;

    /** 内部 Fetcher 引用 */
    private AdFetcher fetcher;

    /**
     * 构造方法，初始化广告缓存队列与获取器
     *
     * @param context     上下文对象
     * @param position    广告位置标识
     * @param category    频道分类标识
     * @param adSpaceId   广告空间 ID
     * @param adType      广告类型
     */
    public AdCacheManager(Context context, String position, String category, String adSpaceId, int adType) {
        this.context = context;
        this.position = position;
        this.category = category;
        this.adSpaceId = adSpaceId;
        this.adType = adType;
        // The queue is created before the fetcher because the AdFetcher constructor writes the
        // queue it receives back into this field, so the manager and the fetcher share one queue.
        this.queue = new AdEntityQueue();
        this.fetcher = new AdFetcher(this.queue);
    }

    /**
     * 获取当前广告位置标识
     *
     * @return 广告位置标识
     */
    public String getPosition() {
        return position;
    }

    /**
     * 判断缓存是否在有效期内
     *
     * @param entity 需要检查的广告实体
     * @return true 表示缓存有效
     */
    private boolean isCacheValid(NewsEntity entity) {
        // An entity with no recorded enqueue time counts from 0, so the elapsed time is the whole
        // epoch time in milliseconds and the entity is treated as expired. For example, cachetime
        // "5" gives 300000 ms: an entity cached at T is valid at T+200000 and expired at T+300000.
        // Because times are keyed by hashCode, entities with equal hash codes share one record.
        boolean valid = false;

        if (entity != null) {
            String cachetime = entity.getCachetime();
            if (cachetime != null) {
                long cacheDuration = Integer.parseInt(cachetime) * 60 * 1000;
                int key = entity.hashCode();
                long addedTime = cacheTimes.containsKey(key) ? cacheTimes.get(key) : 0L;
                long elapsedTime = System.currentTimeMillis() - addedTime;

                if (elapsedTime < cacheDuration) {
                    valid = true;
                }
            }
        }

        return valid;
    }

    /**
     * 按指定广告索引位置取出广告，并上报过期广告
     *
     * @param indexes 需要插入的广告索引位置列表
     * @param ads     已获取的广告列表
     * @return 取出的广告列表，若列表为空则返回 null
     */
    private List<NewsEntity> takeAds(List<Integer> indexes, List<NewsEntity> ads) {
        List<NewsEntity> result = null;

        // Returns null when ads is null or empty, and in that case nothing is reported.
        if (ads != null && ads.size() != 0) {
            int adsCount = ads.size();
            String firstAdIndex = "null";
            result = new ArrayList<>();

            if (indexes != null && indexes.size() > 0) {
                for (int i = 0; i < indexes.size(); i++) {
                    int adIndex = indexes.get(i);
                    // An index greater than ads.size() is skipped, but an index equal to it is
                    // still used. For example, with indexes [2, 5, 9] and six ads, 2 and 5 each
                    // receive an entity and 9 is skipped, so firstAdIndex becomes "2".
                    if (adIndex > adsCount) {
                        continue;
                    }

                    if ("null".equals(firstAdIndex)) {
                        firstAdIndex = adIndex + "";
                    }

                    // Stops filling as soon as no valid or preloaded entity remains, so the result
                    // can be shorter than indexes.
                    NewsEntity entity = pollEntity();
                    if (entity == null) {
                        break;
                    }

                    entity.setAdidx(adIndex);
                    result.add(entity);
                }
            }

            // Runs even when no index was used, passing "null" as the first position. This also
            // uploads any entries that pollEntity moved to pendingEntities during this call.
            reportShown(firstAdIndex);
        }

        return result;
    }

    /**
     * 上报已过期而被丢弃的广告
     *
     * @param firstPosition 需要补位的第一个广告位置索引
     */
    private void reportShown(String firstPosition) {
        if (pendingEntities != null) {
            AdRequester requester = new AdRequester(context);
            // The overtime record JSON is built from every pending entity. When the JSON is empty
            // the pending list is just cleared and nothing is uploaded.
            final String json = AdRecordStore.getInstance(context).buildOvertimeRecord(pendingEntities);
            if (TextUtils.isEmpty(json)) {
                pendingEntities.clear();
            } else {
                String source = "";
                // The loop leaves source holding the source of the last pending entity, and only
                // that one value is sent.
                for (int i = 0; i < pendingEntities.size(); i++) {
                    source = pendingEntities.get(i).getSource();
                }

                int pollCount = queue.size();

                requester.uploadOvertimeAds(adSpaceId, json, pollCount + "", source,
                        "null", firstPosition, new SimpleSubscriber() {
                            @Override
                            public boolean doInBackground(Object result) {
                                return handleResponse((UploadADOvertimeResponce) result);
                            }

                            public boolean handleResponse(UploadADOvertimeResponce response) {
                                return false;
                            }

                            @Override
                            public void onCompleted() {
                                // The stored overtime record is removed by its JSON only after the
                                // upload completes. On error the record stays in AdRecordStore.
                                AdRecordStore.getInstance(AdCacheManager.this.context).removeOvertimeRecord(json);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
                // The pending list is cleared as soon as the request is issued, not when it
                // completes, so entries added later are not mixed into this upload.
                pendingEntities.clear();
            }
        }
    }

    /**
     * 将广告实体放入缓存队列并记录缓存时间
     *
     * @param entity 需要缓存的广告实体
     */
    private void cacheEntity(NewsEntity entity) {
        if (entity != null) {
            try {
                queue.push(entity);
                // Records the enqueue time that isCacheValid measures expiry against. Pushing the
                // same entity again overwrites its time.
                cacheTimes.put(entity.hashCode(), System.currentTimeMillis());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从缓存队列中取出有效广告，过期的放入待上报列表；对于 middle、bottom、hotnews、videodetail 位置，
     * 若队列为空且开启了预请求则从预请求池获取
     *
     * @return 有效的广告实体，若队列为空且预请求不可用则返回 null
     */
    private NewsEntity pollEntity() {
        NewsEntity entity = null;

        try {
            boolean fromPreload = false;
            // Only four slots fall back to the pre-request pool, and only when the "pre_adv"
            // preference is on. Every other slot returns null on an empty queue.
            entity = queue.poll();

            if (entity == null) {
                boolean isPreloadPosition = "middle".equals(position)
                        || "bottom".equals(position)
                        || "hotnews".equals(position)
                        || "videodetail".equals(position);

                if (isPreloadPosition && PrefsUtil.getBoolean(context, "pre_adv", false)) {
                    entity = PreloadAdManager.getInstance(AppUtils.getContext()).getPreloadAd(position);
                    fromPreload = true;
                }
            }

            if (entity != null) {
                boolean valid = true;
                // Preloaded entities skip the expiry check. Queued entities always lose their
                // cacheTimes entry once polled, whether they are valid or not.
                if (!fromPreload) {
                    valid = isCacheValid(entity);
                    int hashCode = entity.hashCode();
                    if (cacheTimes.containsKey(hashCode)) {
                        cacheTimes.remove(hashCode);
                    }
                }

                if (valid) {
                    return entity;
                }

                if (pendingEntities != null) {
                    pendingEntities.add(entity);
                }
                // An expired entity is parked in pendingEntities, and polling repeats until a
                // valid entity is found or both the queue and the pool give nothing.
                return pollEntity();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 设置缓存队列的最大容量，上限为 10
     *
     * @param maxSize 期望的最大缓存数量
     */
    private void setMaxCacheSize(int maxSize) {
        // A size of 0 keeps the previous limit, and larger values are capped at 10. For example,
        // 15 becomes 10 and 4 stays 4.
        if (maxSize != 0) {
            maxCacheSize = maxSize > 10 ? 10 : maxSize;
        }
    }

    /**
     * 根据广告位信息初始化广告插入位置，仅对列表页且尚未初始化时生效
     *
     * @param positionList 广告位信息列表
     */
    private void initPositions(List<ADPositionInfo> positionList) {
        // Fills positions only for the "list" slot, and only while positions is still empty, so a
        // later server response does not replace it here. applyPositions replaces it instead.
        if ("list".equals(position)
                && (positions == null || positions.size() == 0)
                && positionList != null && positionList.size() > 0) {

            for (int i = 0; i < positionList.size(); i++) {
                ADPositionInfo info = positionList.get(i);
                if (info != null) {
                    String adidx = info.getAdidx();
                    if ("middle".equals(adidx) || "bottom".equals(adidx)) {
                        continue;
                    }
                    // Every adidx other than "middle" or "bottom" must be numeric, or parseInt
                    // throws NumberFormatException.
                    int adidxInt = Integer.parseInt(adidx);
                    positions.add(adidxInt);
                }
            }
        }
    }

    /**
     * 获取广告位置列表
     *
     * @return 广告位置整数列表
     */
    public List<Integer> getPositions() {
        return positions;
    }

    /**
     * 此广告类型是否被禁用
     *
     * @return true 表示被禁用
     */
    public boolean isDisabled() {
        return disabled;
    }

    /**
     * 如果缓存不足则需要补充广告
     */
    public void refillIfNeeded() {
        int validCount = countValidCache();
        // Logs the queue and then fetches, but only when fewer than maxCacheSize entries are still
        // unexpired.
        if (validCount < maxCacheSize) {
            AdLogger.logQueue(position
                    + " 插入完成后，当前的缓存队列: ", queue.snapshot());
            fetchIfNeeded();
        }
    }

    /**
     * 未被禁用时请求广告
     */
    public void fetchIfNeeded() {
        // Once a 403 or 404 response sets disabled, this and fetchAds issue no further requests.
        if (!disabled) {
            fetcher.fetch();
        }
    }

    /**
     * 从广告列表中按索引位置取广告
     *
     * @param isPositionList 是否使用正常位置列表，false 则使用 union 列表
     * @param entities       广告实体列表
     * @return 按位置取出的广告列表
     */
    public List<NewsEntity> pickAds(boolean isPositionList, List<NewsEntity> entities) {
        // The boolean chooses between all configured indexes and the union indexes that
        // applyPositions left unfilled.
        if (isPositionList) {
            return takeAds(positions, entities);
        }
        return takeAds(unionPositions, entities);
    }

    /**
     * 取单个广告（用于中插/底插广告场景）
     *
     * @return 取出的广告实体，若队列为空且预请求不可用则返回 null
     */
    public NewsEntity pollAd() {
        NewsEntity entity = null;

        // Any slot other than "middle" or "bottom" returns null without touching the queue.
        boolean isMiddleOrBottom = "middle".equals(position) || "bottom".equals(position);
        if (isMiddleOrBottom) {
            entity = pollEntity();
            // Uploads entries that pollEntity found expired, then tops the cache up if it is below
            // the limit.
            reportShown("null");
            AdLogger.logQueue(position
                    + " 插入完成后，当前的缓存队列: ", queue.snapshot());

            int validCount = countValidCache();
            if (validCount < maxCacheSize) {
                fetchIfNeeded();
            }
        }

        return entity;
    }

    /**
     * 获取中插或底插的广告（如果需要）
     */
    public void refillMiddleBottom() {
        boolean isMiddleOrBottom = "middle".equals(position) || "bottom".equals(position);
        if (isMiddleOrBottom) {
            int validCount = countValidCache();
            if (validCount < maxCacheSize) {
                fetchIfNeeded();
            }
        }
    }

    /**
     * 从广告列表中提取 position 为 "middle" 的广告，并从原列表中移除
     *
     * @param entities 广告实体列表
     * @return 提取出的 middle 广告列表
     */
    public static List<NewsEntity> extractMiddle(List<NewsEntity> entities) {
        List<NewsEntity> result = new ArrayList<>();

        if (entities != null && entities.size() > 0) {
            // Walks backwards so that removing an element does not shift indexes still to be
            // visited. The result therefore lists matches in reverse of their original order.
            for (int i = entities.size() - 1; i >= 0; i--) {
                NewsEntity entity = entities.get(i);
                String pos = entity.getPosition();
                if ("middle".equals(pos)) {
                    entities.remove(i);
                    result.add(entity);
                }
            }
        }

        return result;
    }

    /**
     * 从广告列表中提取 position 为 "bottom" 的广告，并从原列表中移除
     *
     * @param entities 广告实体列表
     * @return 提取出的 bottom 广告列表
     */
    public static List<NewsEntity> extractBottom(List<NewsEntity> entities) {
        List<NewsEntity> result = new ArrayList<>();

        if (entities != null && entities.size() > 0) {
            for (int i = entities.size() - 1; i >= 0; i--) {
                NewsEntity entity = entities.get(i);
                String pos = entity.getPosition();
                if ("bottom".equals(pos)) {
                    entities.remove(i);
                    result.add(entity);
                }
            }
        }

        return result;
    }

    /**
     * 根据 positionList 配置广告位，并对 unionList 做过滤
     *
     * @param entities     广告实体列表
     * @param positionList 从服务端获取的位置信息列表
     * @return 原样返回 entities
     */
    public List<NewsEntity> applyPositions(List<NewsEntity> entities, List<ADPositionInfo> positionList) {
        // A non-empty positionList replaces both index lists. "middle" and "bottom" entries are
        // skipped, and every other adidx must parse as an int.
        if (positionList != null && positionList.size() > 0) {
            positions.clear();
            unionPositions.clear();
            for (int i = 0; i < positionList.size(); i++) {
                ADPositionInfo info = positionList.get(i);
                if (info != null) {
                    String adidx = info.getAdidx();
                    String adtype = info.getAdtype();
                    if ("middle".equals(adidx) || "bottom".equals(adidx)) {
                        continue;
                    }

                    int adidxInt = Integer.parseInt(adidx);

                    // Only adtype "union" adds to unionPositions. Every numeric index, union or
                    // not, also goes into positions.
                    if (!"dsp".equals(adtype) && "union".equals(adtype)) {
                        unionPositions.add(adidxInt);
                    }

                    positions.add(adidxInt);
                }
            }
        }

        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                NewsEntity entity = entities.get(i);
                if (AdTypeHelper.isUnionAd(entity)) {
                    int adidx = entity.getAdidx();
                    // Integer.valueOf makes this remove(Object), so the value is removed rather
                    // than the element at that index. Union slots already filled by entities
                    // therefore drop out, leaving only unfilled union indexes.
                    unionPositions.remove(Integer.valueOf(adidx));
                }
            }
        }

        return entities;
    }

    /**
     * 设置广告所属频道分类
     *
     * @param category 频道分类标识
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 将广告列表全部缓存到队列中
     *
     * @param entities 待缓存的广告实体列表
     */
    public void cacheAll(List<NewsEntity> entities) {
        if (entities != null) {
            for (int i = 0; i < entities.size(); i++) {
                NewsEntity entity = entities.get(i);
                cacheEntity(entity);
            }
        }
    }

    /**
     * 统计队列中有效（未过期）广告的数量
     *
     * @return 当前有效广告数量
     */
    public int countValidCache() {
        int total = 0;
        // Counts over a fixed array copy of the queue, so concurrent pushes or polls do not affect
        // the loop.
        List<NewsEntity> list = queue.snapshot();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                NewsEntity entity = list.get(i);
                if (entity != null && isCacheValid(entity)) {
                    total++;
                }
            }
        }

        return total;
    }

    /**
     * 回收队列中已过期的广告，放入待上报列表
     */
    public void recycleExpired() {
        List<NewsEntity> list = queue.snapshot();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                NewsEntity entity = list.get(i);
                if (entity != null && !isCacheValid(entity)) {
                    // Expired entries are taken out of the live queue by equals and moved to
                    // pendingEntities for the next reportShown.
                    queue.remove(entity);
                    if (pendingEntities != null) {
                        pendingEntities.add(entity);
                    }
                }
            }
        }
    }

    /**
     * 请求广告并回调结果
     *
     * @param callback 请求结果回调
     * @param requestCount 请求的广告数量（未使用）
     */
    public void fetchAds(ResultCallback callback, int requestCount) {
        if (!disabled) {
            fetcher.fetch(callback, requestCount);
        }
    }

    /**
     * 缓存不足时刷新广告缓存（回收过期、上报过期、重新获取）
     */
    public void refreshCache() {
        // Order matters here: recycling first moves expired entries into pendingEntities,
        // reporting then uploads them, and fetching comes last.
        if (countValidCache() < maxCacheSize) {
            recycleExpired();
            reportShown("null");
            fetchIfNeeded();
        }
    }

    /**
     * 广告缓存队列，由缓存管理器内部管理
     * 内部使用 ConcurrentLinkedQueue 存储广告实体，提供入队、出队、大小查询、快照、删除操作
     */
    public class AdEntityQueue {
        /**
         * A ConcurrentLinkedQueue never blocks, so push and poll do not actually throw
         * InterruptedException here even though they declare it.
         */
        private Queue<NewsEntity> entities = new ConcurrentLinkedQueue<>();

        /**
         * 将广告实体放入缓存队列
         *
         * @param entity 需要缓存的广告实体
         * @throws InterruptedException 入队过程中线程被中断时抛出
         */
        public void push(NewsEntity entity) throws InterruptedException {
            if (entities != null) {
                entities.add(entity);
            }
        }

        /**
         * 从缓存队列中取出并移除一个广告实体
         *
         * @return 缓存队列中最前面的广告实体，若队列为空则返回 null
         * @throws InterruptedException 出队过程中线程被中断时抛出
         */
        public NewsEntity poll() throws InterruptedException {
            return entities.poll();
        }

        /**
         * 获取当前缓存队列的大小
         *
         * @return 缓存队列中广告实体数量，若队列未初始化则返回 0
         */
        public int size() {
            return entities == null ? 0 : entities.size();
        }

        /**
         * 获取缓存队列中所有广告实体的快照列表
         *
         * @return 缓存队列中所有广告实体的固定长度列表
         */
        public List<NewsEntity> snapshot() {
            // Returns a fixed-length list backed by a copied array. Callers can read it but cannot
            // add or remove elements.
            return Arrays.asList(entities.toArray(new NewsEntity[0]));
        }

        /**
         * 从缓存队列中移除指定的广告实体
         *
         * @param entity 需要移除的广告实体
         */
        public void remove(NewsEntity entity) {
            if (entity != null) {
                entities.remove(entity);
            }
        }
    }

    /**
     * 广告获取器，负责从服务端请求广告数据并填充队列
     */
    public class AdFetcher {

        /**
         * Counts consecutive retries. Only a response carrying ads resets it, so after three
         * failed retries nothing retries again until such a response arrives.
         */
        private int retryCount;

        /** 最大重试次数 */
        private final int maxRetries = 3;

        public AdFetcher(AdEntityQueue queue) {
            // Writes the passed queue into the manager's queue field, which the manager's
            // constructor already set to the same instance.
            AdCacheManager.this.queue = queue;
        }

        /**
         * 重试请求广告
         */
        private void retry() {
            if (retryCount < maxRetries) {
                retryCount++;
                fetch();
            }
        }

        /**
         * 发起广告请求
         *
         * @param listener 广告请求结果回调，可为 null
         */
        private void requestAd(ResultCallback listener) {
            AdRequester requester = new AdRequester(context);
            // Sends the current queue size with the request along with the slot's category, space
            // id and type.
            int pollCount = AdCacheManager.this.queue.size();

            requester.requestCacheAds(category, adSpaceId,
                    adType, pollCount, new FetchCallback(listener));
        }

        /**
         * 请求广告（不带回调）
         */
        public void fetch() {
            requestAd(null);
        }

        /**
         * 请求广告
         *
         * @param listener  广告请求结果回调
         * @param requestNum 请求的广告数量（当前未使用此参数）
         */
        public void fetch(ResultCallback listener, int requestNum) {
            requestAd(listener);
        }

        class FetchCallback extends HttpSubscriber {
            private ResultCallback listener;
            private GLCacheAdResponce response;

            @Override
            public boolean doInBackground(Object result) {
                // Only stores the parsed response. All processing happens in onCompleted.
                return storeResponse((GLCacheAdResponce) result);
            }

            public FetchCallback(ResultCallback listener) {
                this.listener = listener;
            }

            public boolean storeResponse(GLCacheAdResponce result) {
                response = result;
                return true;
            }

            @Override
            public void onCompleted() {
                boolean hasAds = false;

                if (response != null) {
                    int cachesize = response.getCachesize();
                    int status = response.getStatus();
                    // The server's cachesize sets the cache limit before the valid count is
                    // checked below, so the new limit applies to this response.
                    setMaxCacheSize(cachesize);

                    List<ADPositionInfo> positionList = response.getFiillidxup();
                    initPositions(positionList);

                    List<NewsEntity> newsEntities = response.getData();

                    if (newsEntities != null && newsEntities.size() > 0) {
                        hasAds = true;
                        retryCount = 0;
                        // Saves the received ads to AdRecordStore before queueing them, and resets
                        // retryCount because ads arrived.
                        AdRecordStore.getInstance(AppUtils.getContext()).saveAds(newsEntities, 1);
                        for (int i = 0; i < newsEntities.size(); i++) {
                            NewsEntity entity = newsEntities.get(i);
                            cacheEntity(entity);
                        }
                    }

                    int validCount = countValidCache();
                    if (validCount < maxCacheSize) {
                        // While the cache is still short, status 0 retries up to three times, and
                        // status 1 fetches again whenever this response carried ads, with no retry
                        // count involved. For example, with cachesize 3, one new ad and status 1,
                        // the valid count is 1, which is less than 3, so another fetch starts.
                        switch (status) {
                            case 0:
                                AdLogger.log(position + " servererror: ", status + "");
                                retry();
                                break;
                            case 1:
                                if (newsEntities != null && newsEntities.size() > 0) {
                                    fetch();
                                }
                                break;
                        }
                    } else {
                        AdLogger.logQueue(position
                                + " 获取缓存后，当前的缓存队列: ", queue.snapshot());
                    }

                    // A 403 or 404 status disables the manager. The shown code never clears this
                    // flag.
                    if (404 == status || 403 == status) {
                        disabled = true;
                    }
                }

                if (listener != null) {
                    listener.onResult(hasAds);
                    // Clearing the listener means it is notified at most once per callback.
                    listener = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onResult(false);
                    listener = null;
                }

                String msg = "null";
                if (e != null) {
                    msg = e.getMessage();
                }

                // A null or empty error message is logged as the string "null".
                if (msg == null || msg.equals("")) {
                    msg = "null";
                }

                AdLogger.log(position + " 出错了: ", msg);

                // Retries only when the network is reachable, and the retries share the same
                // three-attempt limit.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    retry();
                }
            }
        }

    }

}
