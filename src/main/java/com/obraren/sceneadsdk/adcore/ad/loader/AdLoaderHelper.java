/*
 * Builds the chain of ad loaders for one ad position. dispatchLoaders reads the position's bidding
 * items and then its waterfall items. It turns each item into a platform loader through
 * buildLoader, which looks up the platform's AdSource and uses createAdLoader's factory fallback.
 * It drops items whose show caps are reached, as judged by ShowLimitChecker from ShowCountStore
 * counts and AdConfigManager limits. Bidding loaders share one group; waterfall loaders go into
 * nodes split by priority and linked in order. The bidding group, if any, is returned as the start
 * and linked to the first waterfall node; otherwise that node, or null, is returned.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean.PositionConfigItem;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.PlaceholderAdSource;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Map;

import unnamed.AdLoaderFactory3;
import unnamed.AdStatistics;

/**
 * ad loader 辅助类
 */
public class AdLoaderHelper {

    /**
     * 创建单个广告的加载器
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigItem item, IAdListener listener, AdWorkerParams params, String sessionId) {
        // Tries AdLoaderFactory3 first, then AdComponentLoaderFactory, and the first non-null
        // result wins, so a platform known to both is served by AdLoaderFactory3. DefaultAdLoader
        // is the last resort and is built with new, so this method never returns null. buildLoader
        // treats a DefaultAdLoader result as meaning no real loader exists for the platform.
        AdLoader loader = AdLoaderFactory3.createAdLoader(context, adSource, item, listener, params, sessionId);
        if (loader != null) {
            return loader;
        }
        loader = AdComponentLoaderFactory.createLoader(context, adSource, item, listener, params, sessionId);
        if (loader != null) {
            return loader;
        }

        return new DefaultAdLoader(context, adSource, item, listener, params, sessionId);
    }

    /**
     * 构建广告加载链 将广告位根据分层的不同，生成一个链式结构
     * <p>
     * 返回的节点为链的起点，通过next指向下一个节点
     */
    public static AdLoaderNode dispatchLoaders(LoaderArgs args) {
        // args.worker and args.positionConfig are dereferenced at once, so both must be non-null.
        // The worker's session id becomes the placement id of every AdLoadRequest and is passed
        // into loader creation.
        String sceneAdId = args.adScene;
        boolean preLoad = args.preLoad;
        Context context = args.context;
        PositionConfigBean positionConfig = args.positionConfig;
        AdWorker worker = args.worker;
        String sessionId = worker.getSessionId();

        // 广告的listener
        IAdListener2 listener = worker.getListener();
        // 参数
        AdWorkerParams params = worker.getParams();
        SceneAdRequest request = args.request;
        long requestConfigTimeCost = args.requestConfigTimeCost;
        int adType = positionConfig.getAdPositionType();
        // These are limits per position type. cacheExpireTime is handed to every built loader, and
        // groupTimeout goes to every group and node through setStartTime.
        GlobalConfigBean.PositionLimitConfig config = AdConfigManager.getInstance().getConfig(adType);
        int cacheExpireTime = config.cacheExpireTime;
        int groupTimeout = config.groupTimeout;
        // 竞价
        ArrayList<PositionConfigItem> bidConfig = positionConfig.getBidConfigs();
        // 瀑布流
        ArrayList<PositionConfigItem> waterfallConfig = positionConfig.getAdConfig();
        // 瀑布流头节点
        AbstractAdLoader head = null;
        // 瀑布流当前分层级别
        int priority = -1;
        // 竞价分层
        BiddingStratifyGroup bidGroup = null;
        // 瀑布流节点
        AbstractAdLoader currentWaterfall = null;

        /*
         * 优先处理竞价广告配置
         */
        for (PositionConfigItem bidItem : bidConfig) {
            // A bidding item passes these filters in order. The loader must be buildable and pass
            // the total, position and platform caps, which mark stage 1, 2 or 3 on a rejected
            // loader's statistics. It must then support ECPM calculation, and in preload mode it
            // must also support preloading.
            AdLoader loader = buildLoader(sceneAdId, context, bidItem, listener, params, request, requestConfigTimeCost, sessionId, worker, cacheExpireTime);
            // buildLoader has already reported why (code 501 or 502), so here the platform is only
            // logged before the item is skipped.
            if (loader == null) {
                String adPlatform = bidItem.getAdPlatform();
                LogUtils.loge(null, StringDecoder.decode("") + adPlatform);
                LogUtils.loge(null, adPlatform + StringDecoder.decode(""));
                continue;
            }
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), bidItem.getAdId());
            // The checker keeps no state between checks: every check reads the current
            // ShowCountStore counts and config again, so making a new one per item changes
            // nothing.
            ShowLimitChecker limitChecker = new ShowLimitChecker();
            if (limitChecker.isTotalCapReached(bidItem)) {
                AdStatistics.markStage(loader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            if (limitChecker.isPositionCapReached(bidItem)) {
                AdStatistics.markStage(loader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            if (limitChecker.isPlatformCapReached(bidItem)) {
                AdStatistics.markStage(loader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            // A loader without ECPM support is dropped with no stage mark or report, unlike the
            // cap checks above.
            if (!loader.isSupportCalculateECPM()) {
                continue;
            }

            // Request for the whole bidding group. Its ad type is 0, while waterfall nodes use
            // their priority as ad type. One is built for every qualifying item, but only the
            // first is used, when the group is created below.
            AdLoadRequest request2 = new AdLoadRequest();
            request2.setWorker(worker);
            request2.setAdType(0);
            request2.setPlacementId(sessionId);
            request2.setListener(listener);
            request2.setContext(context);
            request2.setParams(params);
            request2.setRequestTag(positionConfig.getStgId());
            request2.setSourceCode(adType);
            request2.setSourceName(sceneAdId);

            // Without preload, every qualifying loader joins a single ShowOnlyStratifyGroup that
            // is created on first use. With preload, a single PreloadLoadChain is used instead. It
            // is created only once a preload-capable loader appears, and loaders that cannot
            // preload are reported with code 508 and left out.
            if (!preLoad) {
                if (bidGroup == null) {
                    bidGroup = new ShowOnlyStratifyGroup(request2);
                    // 设置超时
                    bidGroup.setStartTime(groupTimeout);
                }
                bidGroup.addLoader(loader);
                // Copies the group's getStartTime() value into the loader's statistics bean.
                loader.getStatisticsAdBean().setStratifyBestWaiting(bidGroup.getStartTime());
            } else {
                // 预加载链表
                if (loader.isSupportPreLoad()) {
                    if (bidGroup == null) {
                        bidGroup = new PreloadLoadChain(request2);
                        // 设置超时
                        bidGroup.setStartTime(groupTimeout);
                    }
                    bidGroup.addLoader(loader);
                    loader.getStatisticsAdBean().setStratifyBestWaiting(bidGroup.getStartTime());
                } else {
                    AdStatistics.report(loader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                    LogUtils.loge(null, StringDecoder.decode("") + bidItem.getAdPlatform());
                }
            }
        }

        /*
         * 处理瀑布流配置
         */
        for (PositionConfigItem waterfallItem : waterfallConfig) {
            // Waterfall items are handled in config order. Each is skipped if the worker's ECPM
            // already matches it; otherwise the loader is built and dropped in preload mode if it
            // cannot preload. The three cap checks and the per-key show-count limit follow, and a
            // surviving loader joins the node for its priority.
            Double thirdEcpm = waterfallItem.getThirdEcpm();

            // 已有ecpm且不低于三方ecpm时，跳过该广告
            if (worker.hasEcpm() && worker.getEcpm() != null && thirdEcpm != null && (worker.getEcpm() >= thirdEcpm)) {
                // Example: a worker ECPM of 12.0 against a thirdEcpm of 10.0 skips the item, while
                // 15.0 keeps it, and so does a null on either side. The skip comes before the
                // loader is built, so nothing is recorded for it.
                continue;
            }

            AdLoader loader = buildLoader(sceneAdId, context, waterfallItem, listener, params, request, requestConfigTimeCost, sessionId, worker, cacheExpireTime);
            if (loader == null) {
                LogUtils.loge(null, StringDecoder.decode("") + waterfallItem.getAdPlatform());
                continue;
            }

            // Unlike the bidding loop, the preload check runs before the cap checks here, so an
            // unsupported loader is reported with 508 even when a cap is also reached.
            if (preLoad && !loader.isSupportPreLoad()) {
                // 如果是预加载，但是不支持预加载的平台，直接忽略
                AdStatistics.report(loader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                LogUtils.loge(null, StringDecoder.decode("") + waterfallItem.getAdPlatform());
                continue;
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), waterfallItem.getAdId());
            ShowLimitChecker limitChecker = new ShowLimitChecker();
            // Same three cap checks and stage codes as in the bidding loop, in the same order:
            // total, position, platform.
            if (limitChecker.isTotalCapReached(waterfallItem)) {
                AdStatistics.markStage(loader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            if (limitChecker.isPositionCapReached(waterfallItem)) {
                AdStatistics.markStage(loader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            if (limitChecker.isPlatformCapReached(waterfallItem)) {
                AdStatistics.markStage(loader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            // 默认不需要记录,对于填写了计数/阀值的广告，都需要进行记录
            loader.setNeedRecordShowCount(false);
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            // Show counts are recorded only when the item has a recordShowCountKey, the position's
            // ecpmLimit is not Integer.MAX_VALUE, and thirdEcpm is present and at least that
            // limit. Example: ecpmLimit 50, thirdEcpm 60 and maxShowCount 3 flag the loader, and a
            // stored count of 3 for the key skips it with stage 4. A thirdEcpm of 40 is neither
            // flagged nor limited.
            String recordShowCountKey = waterfallItem.getRecordShowCountKey();
            if (recordShowCountKey == null) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + recordShowCountKey);

                int ecpmLimit = positionConfig.getEcpmLimit();
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + ecpmLimit);
                // Integer.MAX_VALUE stands for no ECPM limit, so the loader is neither flagged for
                // recording nor capped by its key.
                if (ecpmLimit == Integer.MAX_VALUE) {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + thirdEcpm);

                    if (thirdEcpm != null) {
                        if (thirdEcpm >= ecpmLimit) {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            int limitShowCount = waterfallItem.getMaxShowCount();
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + limitShowCount);
                            // The count is kept per recordShowCountKey, so items that share a key
                            // share one counter. Each item still compares that counter with its
                            // own getMaxShowCount().
                            int keyShowCount = ShowCountStore.getInstance().getKeyCount(recordShowCountKey);
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + keyShowCount);
                            // 该广告需要记录展示次数
                            loader.setNeedRecordShowCount(true);
                            // 判断是否达到展示次数上限
                            if (keyShowCount >= limitShowCount) {
                                AdStatistics.markStage(loader.getStatisticsAdBean(), 4);
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                continue;
                            }
                        } else {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    } else {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            // Consecutive items with the same priority share one node, and a change of priority
            // opens a new node after the previous one. Example: priorities 1, 1, 2, 1 give three
            // nodes, {1,1} then {2} then {1}, because grouping follows config order rather than
            // sorted priority.
            int targetPriority = waterfallItem.getPriorityS();
            if (priority != targetPriority) {
                AbstractAdLoader previousWaterfall = currentWaterfall;
                AdLoadRequest request2 = new AdLoadRequest();
                request2.setWorker(worker);
                request2.setAdType(targetPriority);
                request2.setPlacementId(sessionId);
                request2.setListener(listener);
                request2.setContext(context);
                request2.setParams(params);
                request2.setRequestTag(positionConfig.getStgId());
                request2.setSourceName(sceneAdId);
                request2.setSourceCode(adType);

                // Preload uses NoCacheAdLoader nodes; otherwise NonPreloadChainNode is used. In
                // both cases the bidding group, if one was built, is registered as an observer of
                // every waterfall node. Bidding items are all processed first, so bidGroup no
                // longer changes at this point.
                if (preLoad) {
                    // 预加载情况
                    NoCacheAdLoader waterfall = new NoCacheAdLoader(request2);
                    if (bidGroup != null) {
                        waterfall.addAdObserver(bidGroup);
                    }
                    // 设置超时
                    waterfall.setStartTime(groupTimeout);
                    currentWaterfall = waterfall;
                } else {
                    NonPreloadChainNode waterfall = new NonPreloadChainNode(request2);
                    if (bidGroup != null) {
                        waterfall.addAdObserver(bidGroup);
                    }
                    // 设置超时
                    waterfall.setStartTime(groupTimeout);
                    currentWaterfall = waterfall;
                }
                // The first node becomes head, and each later node is attached through
                // setParentGroup on the node before it, forming a singly linked chain.
                if (head == null) {
                    head = currentWaterfall;
                } else {
                    // 将新的分层接在上一个分层之后
                    previousWaterfall.setParentGroup(currentWaterfall);
                }
                priority = targetPriority;
            }

            // 加入瀑布流节点
            currentWaterfall.addLoader(loader);

            // Records the node's getStartTime() value on the loader's statistics bean, as for
            // bidding loaders.
            loader.getStatisticsAdBean().setStratifyBestWaiting(currentWaterfall.getStartTime());
        }

        // 有竞价分层时，以竞价分层为起点，连接瀑布流头节点
        if (preLoad) {
            if (bidGroup != null) {
                if (head != null) {
                    bidGroup.setParentController(head);
                }
                return bidGroup;
            }
        } else {
            if (bidGroup != null) {
                if (head != null) {
                    bidGroup.setParentController(head);
                }
                return bidGroup;
            }
        }

        return head;
    }

    /**
     * 构造Ad Loader
     *
     * @param requestConfigTimeCost 请求广告配置的耗时，用于统计上报
     */
    private static AdLoader buildLoader(String sceneAdId,
                                        Context context,
                                        PositionConfigItem item,
                                        IAdListener2 listener,
                                        AdWorkerParams params,
                                        SceneAdRequest request,
                                        long requestConfigTimeCost,
                                        String sessionId,
                                        AdWorker worker,
                                        int cacheExpireTime) {
        // Returns null in two cases, each reported for statistics. In the first, the platform has
        // no registered AdSource, and a throwaway DefaultAdLoader over a PlaceholderAdSource only
        // carries the 501 report. In the second, createAdLoader fell back to DefaultAdLoader and
        // 502 is reported.
        String adPlatform = item.getAdPlatform();
        AdSource adSource = AdSourceManager.getInstance().getSource(adPlatform);
        if (adSource == null) {
            LogUtils.loge(null, StringDecoder.decode("") + adPlatform);
            PlaceholderAdSource pa = new PlaceholderAdSource(adPlatform);
            AdLoader adLoader = new DefaultAdLoader(context, pa, item, listener, params, sessionId);
            // 加入到失败统计里面
            AdStatistics.report(adLoader.getStatisticsAdBean(), 501, StringDecoder.decode(""));
            return null;
        }

        // The loader is configured in full before the DefaultAdLoader check, so the 502 report
        // carries the scene id and request data. setSessionId and the statistics bean receive
        // sceneAdId, not the worker session id passed to createAdLoader.
        AdLoader loader = createAdLoader(context, adSource, item, listener, params, sessionId);
        // 请求配置对象
        loader.setSceneAdRequest(request);
        // 设置请求配置的耗时
        loader.setRequestConfigTimeCost(requestConfigTimeCost);
        loader.setTargetWorker(worker, sceneAdId);
        loader.setSessionId(sceneAdId);
        loader.setCacheExpireTime(cacheExpireTime);
        // 统计中使用，设置发起请求的sceneId
        loader.getStatisticsAdBean().setSessionId(sceneAdId);

        // A DefaultAdLoader here means neither factory in createAdLoader knew the platform, so the
        // item is dropped.
        if (loader instanceof DefaultAdLoader) {
            AdStatistics.report(loader.getStatisticsAdBean(), 502, StringDecoder.decode(""));
            return null;
        }
        return loader;
    }

    /**
     * Input holder for dispatchLoaders, which reads every field. preLoad picks the group and node
     * types and turns on the preload-support filter, and requestConfigTimeCost is passed to each
     * loader for statistics.
     */
    public static final class LoaderArgs {
        public String adScene;
        public boolean preLoad;
        public Context context;
        public PositionConfigBean positionConfig;
        public AdWorker worker;
        public SceneAdRequest request;
        public long requestConfigTimeCost;
    }

    /**
     * Three separate cap checks, each comparing current ShowCountStore counts with
     * AdConfigManager's show-limit config. Each returns false, meaning no cap, whenever that
     * config or its PlatformCaps is missing, so absent config never blocks an ad.
     */
    private static final class ShowLimitChecker {

        /**
         * 判断该平台总的是否达到上限
         *
         * 广告平台总上限，判断整个平台，总的可以展示的次数
         */
        public boolean isTotalCapReached(PositionConfigItem current) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            // Items whose platform equals the decoded constant are exempt. For other items, that
            // constant's platform count is subtracted from the total before comparing. Example:
            // total 20, excluded count 5 and totalCap 15 give 15 >= 15, so the cap is reached. A
            // totalCap of 0 or less means no limit, and config.isEnabled() is not consulted.
            String platform = current.getAdPlatform();
            if (platform.equals(StringDecoder.decode(""))) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            GlobalConfigBean.ShowLimitConfig config = AdConfigManager.getInstance().getAdShowLimitConfig();
            if (config == null) {
                return false;
            }
            GlobalConfigBean.ShowLimitConfig.PlatformCaps caps = config.getPlatformCaps();
            if (caps == null) {
                return false;
            }
            int totalCap = caps.totalCap;
            if (totalCap <= 0) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + totalCap);
            ShowCountStore show = ShowCountStore.getInstance();
            int count = show.getTotalCount();
            int platformCount = show.getPlatformCount(StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + count);
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + platformCount);
            int validCount = count - platformCount;
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + validCount);
            if (validCount >= totalCap) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return true;
            }
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }


        /**
         * 平台A、B、C、D 位置总上限
         *
         * @return true 说明达到上限，不能加载这个广告
         */
        public boolean isPlatformCapReached(PositionConfigItem current) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            String platform = current.getAdPlatform();
            GlobalConfigBean.ShowLimitConfig config = AdConfigManager.getInstance().getAdShowLimitConfig();
            if (config == null) {
                return false;
            }
            GlobalConfigBean.ShowLimitConfig.PlatformCaps caps = config.getPlatformCaps();
            if (caps == null) {
                return false;
            }
            // -1 stays for any platform that matches none of the four decoded constants; it, like
            // any cap of 0 or less, means no limit. Otherwise the platform's own show count is
            // compared, so a cap of 10 with 10 shows returns true.
            int limitCount = -1;
            if (platform.equals(StringDecoder.decode(""))) {
                limitCount = caps.platformCapA;
            } else if (platform.equals(StringDecoder.decode(""))) {
                limitCount = caps.platformCapB;
            } else if (platform.equals(StringDecoder.decode(""))) {
                limitCount = caps.platformCapC;
            } else if (platform.equals(StringDecoder.decode(""))) {
                limitCount = caps.platformCapD;
            }
            if (limitCount > 0) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + platform + StringDecoder.decode("") + limitCount);
                ShowCountStore show = ShowCountStore.getInstance();
                int count = show.getPlatformCount(platform);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + count);
                if (count >= limitCount) {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + platform + StringDecoder.decode(""));
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    return true;
                }
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + platform + StringDecoder.decode(""));
            } else {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            return false;
        }

        /**
         * 判断该广告在当前的广告位是否达到上限
         */
        public boolean isPositionCapReached(PositionConfigItem current) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            // Exempts one platform by its decoded constant, then needs the config to be enabled. A
            // position missing from getPositionCaps, mapped to null, or capped at 0 or less is
            // unlimited. Example: cap 5 at position 3 with 5 recorded shows returns true, and 4
            // shows returns false.
            String adPlatform = current.getAdPlatform();
            int adPosition = current.getAdPositionType();
            if (adPlatform.equals(StringDecoder.decode(""))) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            GlobalConfigBean.ShowLimitConfig config = AdConfigManager.getInstance().getAdShowLimitConfig();
            if (config == null) {
                return false;
            }
            GlobalConfigBean.ShowLimitConfig.PlatformCaps platformCaps = config.getPlatformCaps();
            if (platformCaps == null) {
                return false;
            }
            if (!config.isEnabled()) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            ShowCountStore show = ShowCountStore.getInstance();
            // Read before the cap lookup, and left unused when the position has no cap.
            int positionShowCount = show.getPositionCount(adPosition);
            Map<Integer, Integer> positionCaps = config.getPositionCaps();
            if (!positionCaps.containsKey(adPosition)) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPosition + StringDecoder.decode(""));
                return false;
            }
            Integer adPositionCap = positionCaps.get(adPosition);
            if (adPositionCap == null) {
                return false;
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPosition + StringDecoder.decode("") + adPositionCap);
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPosition + StringDecoder.decode("") + positionShowCount);

            if (adPositionCap > 0) {
                if (positionShowCount >= adPositionCap) {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    return true;
                }

                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPosition + StringDecoder.decode(""));
            }
            return false;

        }


    }


}
