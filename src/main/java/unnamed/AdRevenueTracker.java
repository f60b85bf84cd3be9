/*
 * Tracks a per-day ad revenue figure. onAdLoaded hands each loaded ad to recordAd, and queryEcpm
 * resolves its eCPM: it uses the loader's own value, else a server table keyed by platform and
 * code id, else a table keyed by position type, else zero. accumulateEcpm then adds that eCPM to
 * the day's running total under the write lock and derives a value scaled by 100/1000. It persists
 * a JSON snapshot in MMKV and reports the value through the callback when it changes.
 * fetchAdConfig fills both tables and falls back to the last stored response on failure. A single
 * instance is created lazily by InstanceHolder.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.controller.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.data.EcpmListBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdRevenueTracker implements ActivationHandler {

    private static final String TAG = StringDecoder.decode("");
    private static final String KEY_TODAY_SHOW_COUNT = StringDecoder.decode("");
    private static final String KEY_LAST_EFFECT_DAY = StringDecoder.decode("");
    private static final String KEY_STATISTIC_RESULT = StringDecoder.decode("");
    private static final String KEY_LAST_EFFECTIVE_DAY_ECPM = StringDecoder.decode("");

    /**
     * Platform name to (code id to eCPM string), filled by fetchAdConfig and checked first by
     * readCachedEcpm.
     */
    private final Map<String, Map<String, String>> adRateMap = new HashMap<>();
    /**
     * Position type to eCPM string, used by readCachedEcpm only when adRateMap has no entry for
     * the platform and code id.
     */
    private final Map<Integer, String> idRateMap = new HashMap<>();
    /**
     * Only the write side is taken, in accumulateEcpm, so concurrent accumulations update the
     * counters and the stored snapshot one at a time.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * While this is -1, readCachedEcpm skips its day-change refresh check; onSuccess sets it to 0
     * or to the current time.
     */
    private long lastFetchTime = -1;

    /**
     * Set by refresh before a fetch and cleared by both listener outcomes, so at most one
     * refresh-started fetch runs at a time.
     */
    private final AtomicBoolean fetching = new AtomicBoolean(false);
    /**
     * Minute threshold for the 12 o'clock refresh, between 12 and 21, so devices spread their
     * refreshes over that window.
     */
    private final int hourOffset;
    private final SimpleDateFormat dateFormat;
    private final MMKV kvStore;

    /** eCPM 结构体，用于做本地缓存 */
    private static class RevenueSnapshot {
        /**
         * Fixed JSON names keep stored snapshots readable by the constructor's parseObject even if
         * the Java field names change.
         */
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        /**
         * Packs the counters into a snapshot and returns its JSON; values are strings so
         * BigDecimal precision survives the round trip.
         */
        public static String serialize(int count, String sumEcpm, String arpu, String cacheDate) {
            RevenueSnapshot snapshot = new RevenueSnapshot();
            snapshot.currentAdShowCount = count;
            snapshot.accumulativeEcpm = sumEcpm;
            snapshot.accumulativeArpu = arpu;
            snapshot.cacheDayArpu = cacheDate;
            return JSON.toJSONString(snapshot);
        }
    }

    /** 今天第几个广告 */
    private int showCount = 0;
    /** 总 eCPM */
    private BigDecimal totalEcpm;
    /** ARPU */
    private BigDecimal currentArpu;

    /**
     * Formatted date of the last accumulation; when it differs from today, accumulateEcpm restarts
     * the day's counters.
     */
    private String lastUpdateDate;

    /**
     * Receives the eCPM resolved by queryEcpm: a preset, looked-up or zero value.
     */
    public interface DecimalCallback {
        void onResult(BigDecimal value);
    }

    /**
     * When no effective day is stored, today is written and true returned; this is the only place
     * the key is written, so afterwards it is true only on that same day.
     */
    private boolean isSameDayAsStored() {
        String storedDate = kvStore.getString(KEY_LAST_EFFECT_DAY, null);
        if (TextUtils.isEmpty(storedDate)) {
            kvStore.putString(KEY_LAST_EFFECT_DAY, dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        return storedDate.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /** 记录一次广告展示并更新缓存 */
    private void recordAd(int posType, String platform, String adId, double presetEcpm, EcpmCallback callback) {
        // The eCPM may resolve only after a network fetch, so accumulation runs inside the
        // callback rather than right after this call.
        queryEcpm(posType, platform, adId, presetEcpm, ecpmResult ->
                accumulateEcpm(adId, callback, ecpmResult));
    }

    private AdRevenueTracker() {
        dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        kvStore = MMKVUtils.mmkvWithID(StringDecoder.decode(""));

        // Restores the last snapshot so counters survive process restarts.
        String snapshot = kvStore.getString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(snapshot)) {
            RevenueSnapshot statsObj = JSON.parseObject(snapshot, RevenueSnapshot.class);
            if (statsObj != null) {
                showCount = statsObj.currentAdShowCount;
                totalEcpm = new BigDecimal(statsObj.accumulativeEcpm);
                currentArpu = new BigDecimal(statsObj.accumulativeArpu);
                lastUpdateDate = statsObj.cacheDayArpu;
            }
        }

        // Without a snapshot the decimals start at zero, so the later add and compareTo calls have
        // a non-null operand.
        if (totalEcpm == null) {
            totalEcpm = new BigDecimal(0);
        }
        if (currentArpu == null) {
            currentArpu = new BigDecimal(0);
        }

        // Math.abs of a remainder by 10 is 0 to 9, so the result is 12 to 21; for example a
        // remainder of -7 gives 19.
        hourOffset = Math.abs(Machine.getAndroidId(SceneAdSdk.getApplication()).hashCode() % 10) + 12;
    }

    /**
     * The holder class is initialised on first call, and JVM class initialisation makes creation
     * happen once even with concurrent callers.
     */
    public static AdRevenueTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** 查询当天排序后的广告 eCPM 策略 */
    private BigDecimal readCachedEcpm(int posType, String platform, String adId, boolean syncFetchTime) {
        // With the flag set and both tables empty, a refresh starts in the background and null is
        // returned at once, without waiting for the result.
        if (syncFetchTime && adRateMap.isEmpty() && idRateMap.isEmpty()) {
            refresh();
            return null;
        }
        // 检查当天配置是否超过12点，若超过则异步更新
        if (lastFetchTime != -1 && !TimeCompat.isSameDay(lastFetchTime, System.currentTimeMillis())) {
            // On a new day, refresh after 12 o'clock: any hour above 12 refreshes, while during
            // the 12 o'clock hour it waits until the minute reaches hourOffset. With hourOffset
            // 15, 12:10 does nothing, 12:15 and 13:00 refresh, and mornings never do.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour >= 12) {
                if (hour > 12) {
                    refresh();
                } else if (Calendar.getInstance().get(Calendar.MINUTE) >= hourOffset) {
                    refresh();
                }
            }
        }

        // The platform and code id entry wins; for example a code id priced at "35" returns 35
        // even if its position type also has an entry.
        if (!adRateMap.isEmpty() && adRateMap.containsKey(platform)) {
            Map<String, String> codeMap = adRateMap.get(platform);
            if (codeMap != null) {
                String realEcpm = codeMap.get(adId);
                if (realEcpm != null) {
                    return new BigDecimal(realEcpm);
                }
            }
        }

        if (!idRateMap.isEmpty() && idRateMap.containsKey(posType)) {
            String realEcpm = idRateMap.get(posType);
            if (realEcpm != null) {
                return new BigDecimal(realEcpm);
            }
        }
        // Null means neither table has a price; queryEcpm then fetches the configuration.
        return null;
    }

    /** 累加单次广告 eCPM 并更新缓存 */
    private void accumulateEcpm(String adId, EcpmCallback callback, BigDecimal piece) {
        // The reset check, the increment and the persisted snapshot must see one consistent state,
        // so all run under the write lock.
        lock.writeLock().lock();
        try {
            // 日志
            LogUtils.logd(TAG, StringDecoder.decode("") + adId);
            LogUtils.logd(TAG, StringDecoder.decode("") + piece);

            // 检查是否需要重置当天数据
            if (!this.isSameDay(lastUpdateDate)) {
                // Also taken on first run, since an empty lastUpdateDate never counts as today.
                showCount = 0;
                this.totalEcpm = new BigDecimal(0);
                this.currentArpu = new BigDecimal(0);
            }
            LogUtils.logd(TAG, StringDecoder.decode("") + showCount);
            LogUtils.logd(TAG, StringDecoder.decode("") + totalEcpm.toString());
            LogUtils.logd(TAG, StringDecoder.decode("") + currentArpu.toString());


            // 计算eCPM
            ++showCount;
            // Before the line below, a piece 12.5 after a total of 7.5 gives total 20.
            totalEcpm = totalEcpm.add(piece);
            LogUtils.logd(TAG, StringDecoder.decode("") + showCount);
            LogUtils.logd(TAG,StringDecoder.decode("") + totalEcpm.toString());

            // Value is total × 100 / 1000, rounded up to 3 decimals: a total of 20 gives 2.000,
            // and a total of 0.0123 gives 0.00123, rounded up to 0.002.
            BigDecimal diff = totalEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtils.logd(TAG,StringDecoder.decode("") + diff.toString());

            // 仅在记录的生效日内，ARPU 变化时回调
            if (isSameDayAsStored() ) {
                LogUtils.logd(TAG, StringDecoder.decode(""));
                // compareTo ignores scale, so an unchanged value (for example after an ad with
                // zero eCPM) triggers no callback.
                if(diff.compareTo(currentArpu) != 0){
                    LogUtils.logd(TAG,StringDecoder.decode(""));
                    if (null != callback) callback.onEcpm(diff.toString());
                }
            } else{
                LogUtils.logd(TAG, StringDecoder.decode(""));
            }

            LogUtils.logd(TAG, StringDecoder.decode(""));

            // 缓存
            currentArpu = diff;
            // The date is stamped on every accumulation, so the next call on the same day keeps
            // adding to these counters.
            lastUpdateDate = dateFormat.format(System.currentTimeMillis());
            String cacheVal = RevenueSnapshot.serialize(showCount, totalEcpm.toString(), currentArpu.toString(), lastUpdateDate);
            kvStore.putString(KEY_STATISTIC_RESULT, cacheVal);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** 通过接口拉取当天广告配置 */
    private void fetchAdConfig(ICommonRequestListener<Integer> fetchCallback) {
        // fetchCallback, when given, gets 200 on success or an error message on failure.
        AdConfigManager.getInstance(SceneAdSdk.getApplication())
                .loadEcpmList(new ICommonRequestListener<EcpmListBean>() {
            private void applyEcpmList(EcpmListBean result) {
                // A null response reports failure and leaves both tables as they are.
                if (result == null) {
                    if (null != fetchCallback) fetchCallback.onFail(StringDecoder.decode(""));
                    return;
                }
                // index eCPM by platform and code id
                if (result.adIdEcpmList != null) {
                    // Copying into a ConcurrentSkipListSet iterates items in their natural order
                    // and keeps one of any items that compare equal.
                    ConcurrentSkipListSet<EcpmListBean.AdIdEcpmItem> sortedAdList =
                            new ConcurrentSkipListSet<>(result.adIdEcpmList);
                    for (EcpmListBean.AdIdEcpmItem adItem : sortedAdList) {
                        if (adItem == null) {
                            continue;
                        }
                        String platformName = adItem.adPlatform;
                        if (platformName == null) {
                            continue;
                        }
                        Map<String, String> codeEcpmMap;
                        if (adRateMap.containsKey(platformName)) {
                            codeEcpmMap = adRateMap.get(platformName);
                            if (null == codeEcpmMap) {
                                codeEcpmMap = new HashMap<>();
                                adRateMap.put(platformName, codeEcpmMap);
                            }
                            if (!codeEcpmMap.containsKey(adItem.codeId)) {
                                codeEcpmMap.put(adItem.codeId, adItem.ecpm);
                            }
                        } else {
                            codeEcpmMap = new HashMap<>();
                            adRateMap.put(platformName, codeEcpmMap);
                        }
                        // Later items in sorted order, and new fetches, overwrite earlier prices
                        // for the same platform and code id.
                        codeEcpmMap.put(adItem.codeId, adItem.ecpm);
                    }
                }

                if (result.seriesEcpmList != null) {
                    ConcurrentSkipListSet<EcpmListBean.SeriesEcpmItem> sortedSeriesList =
                            new ConcurrentSkipListSet<>(result.seriesEcpmList);
                    for (EcpmListBean.SeriesEcpmItem seriesItem : sortedSeriesList) {
                        // Unlike the platform table, the first price per position type is kept,
                        // including entries from earlier fetches.
                        if (!idRateMap.containsKey(seriesItem.adType)) {
                            idRateMap.put(seriesItem.adType, seriesItem.ecpm);
                        }
                    }
                }

                if (null != fetchCallback) fetchCallback.onSuccess(200);
            }

            @Override
            public void onSuccess(EcpmListBean data) {
                applyEcpmList(data);
                // 缓存配置，请求失败时作为兜底
                kvStore.putString(StringDecoder.decode(""), JSON.toJSONString(data));
                // The time is recorded only when both hour ≥ 12 and minute ≥ 12; at 14:30 it is
                // stored, at 14:05 it stays 0.
                lastFetchTime = 0;
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12 &&
                        Calendar.getInstance().get(Calendar.MINUTE) >= 12) {
                    lastFetchTime = System.currentTimeMillis();
                }
                // Clearing the flag lets the next refresh start a new fetch.
                fetching.set(false);
            }

            @Override
            public void onFail(String errMsg) {
                // On failure the last stored response is applied; if none exists or it does not
                // parse, applyEcpmList(null) reports the failure.
                String cachedEcpmStr = kvStore.getString(StringDecoder.decode(""), null);
                if (!TextUtils.isEmpty(cachedEcpmStr)) {
                    EcpmListBean cachedEcpm = JSON.parseObject(cachedEcpmStr, EcpmListBean.class);
                    if (cachedEcpm != null) {
                        applyEcpmList(cachedEcpm);
                        fetching.set(false);
                        return;
                    }
                }
                applyEcpmList(null);
                fetching.set(false);
            }
        });
    }

    /**
     * Empty or null counts as a different day, so the first accumulation starts from zero.
     */
    private boolean isSameDay(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return false;
        }
        return dateStr.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /** 查询当天排序后的广告 eCPM 策略 */
    public void queryEcpm(int posType, String platform, String adId, double presetEcpm, DecimalCallback callback) {
        // A preset of 0.0 means the loader has no eCPM, so a price is looked up instead.
        if (presetEcpm == 0.0) {
            // ecpm is not specified, use cached ecpm
            BigDecimal cachedEcpm = readCachedEcpm(posType, platform, adId, false);
            if (null != cachedEcpm) {
                callback.onResult(cachedEcpm);
                return;
            }

            // cached ecpm is null, need to fetch from server
            fetchAdConfig(new ICommonRequestListener<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    BigDecimal fetchedEcpm = readCachedEcpm(posType, platform, adId, false);
                    if (null != fetchedEcpm) {
                        callback.onResult(fetchedEcpm);
                    } else {
                        // Tables still without a matching price yield zero, so the ad is counted
                        // with no revenue.
                        callback.onResult(BigDecimal.valueOf(0));
                    }
                }

                @Override
                public void onFail(String errMsg) {
                    callback.onResult(BigDecimal.valueOf(0));
                }
            });
        } else {
            // use specified ecpm
            callback.onResult(BigDecimal.valueOf(presetEcpm));
        }
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public void onAdLoaded(AdLoader loader, EcpmCallback callback) {
        // A null loader is ignored and the callback is never called.
        if (loader == null) {
            return;
        }
        recordAd(loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(),
                loader.getEcpm(), callback);
    }

    public BigDecimal getCachedEcpm(int posType, String platform, String adId) {
        // Passing true makes empty tables start a refresh and return null right away.
        return readCachedEcpm(posType, platform, adId, true);
    }

    public void refresh() {
        // compareAndSet lets only one caller start a fetch until the listener clears the flag; no
        // result callback is passed.
        if (this.fetching.compareAndSet(false, true)) {
            this.fetchAdConfig(null);
        }
    }

    @Override
    public void clear(EcpmCallback callback) {
        // do nothing
    }

    private static class InstanceHolder {
        private static final AdRevenueTracker INSTANCE = new AdRevenueTracker();
    }

}
