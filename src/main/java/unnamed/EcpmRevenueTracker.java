/*
 * Keeps a running ad show count and eCPM total, derives ARPU from the total, and tells a listener
 * when ARPU changes for a user attributed within the last 24 hours. onAdLoaded passes the loader's
 * fields to requestRevenue. That method stops early for older users, or else asks AdRevenueTracker
 * for an eCPM. The answer is fed to recordRevenue, which updates the state under the write lock.
 * The count, total and last ARPU are restored from a JSON snapshot in MMKV when the object is
 * built. They are written back after every recorded show, so they carry over between runs.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 累计广告 eCPM 并计算 ARPU，用户归因 24 小时内 ARPU 变化时回调
 */
public class EcpmRevenueTracker implements ActivationHandler {

    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String STORAGE_KEY = StringDecoder.decode("");

    /**
     * Only the write lock is taken, so each recordRevenue call reads and updates the three
     * counters alone.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV             store;

    private BigDecimal accumulatedEcpm;
    private BigDecimal lastRevenue; // 上一次计算的 ARPU

    private int adShowCount = 0;

    public EcpmRevenueTracker() {
        store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));

        // If no snapshot is stored, the count stays 0 and both amounts fall through to the zero
        // defaults below.
        String stored = store.decodeString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(stored)){
            RevenueState state = JSON.parseObject(stored, RevenueState.class);
            if (state != null) {
                adShowCount     = state.showCount;
                accumulatedEcpm = new BigDecimal(state.accumulatedEcpm);
                lastRevenue     = new BigDecimal(state.accumulatedArpu);
            }
        }
        // Both amounts are non-null after construction, which recordRevenue relies on when it
        // calls add and compareTo.
        if (accumulatedEcpm == null) {
            accumulatedEcpm = new BigDecimal(0);
        }
        if (lastRevenue == null) {
            lastRevenue = new BigDecimal(0);
        }
    }

    /**
     * The JSON shape of the persisted snapshot, with keys set by JSONField. The amounts are kept
     * as strings so that BigDecimal values round-trip exactly.
     */
    private static class RevenueState {

        @JSONField(name = "currentAdShowCount")
        public int showCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulatedEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulatedArpu;

        public static String toJson(int showCount, String ecpm, String arpu) {
            RevenueState state = new RevenueState();
            state.showCount = showCount;
            state.accumulatedEcpm = ecpm;
            state.accumulatedArpu = arpu;
            return JSON.toJSONString(state);
        }
    }

    /**
     * Adds one show and this eCPM, then computes ARPU as total × 100 / 1000 to 3 decimals, rounded
     * up. For example, a total of 12.345 gives 1234.5 / 1000 = 1.2345, which becomes 1.235. The
     * listener is called only when the user service exists, attribution is no older than
     * 86,400,000 ms (24 h), and ARPU differs from the last value. With a null service nothing is
     * reported, but the state is still updated and saved.
     */
    private void recordRevenue(String id, IUserService sdk, EcpmCallback listener, BigDecimal ecpm) {
        lock.writeLock().lock();
        try {
            // 1. 累积展示次数和 eCPM
            LogUtils.logd(LOG_TAG, StringDecoder.decode("") + id);
            LogUtils.logd(LOG_TAG, StringDecoder.decode("") + ecpm);
            LogUtils.logd(LOG_TAG, StringDecoder.decode("") + adShowCount);
            LogUtils.logd(LOG_TAG, StringDecoder.decode("") + accumulatedEcpm.toString());
            LogUtils.logd(LOG_TAG, StringDecoder.decode("") + lastRevenue.toString());
            adShowCount += 1;
            accumulatedEcpm = accumulatedEcpm.add(ecpm);
            LogUtils.logd(LOG_TAG, StringDecoder.decode("") + adShowCount);
            LogUtils.logd(LOG_TAG, StringDecoder.decode("") + accumulatedEcpm.toString());

            // 2. 计算 ARPU：totalEcpm * 100 / 1000，保留 3 位小数并向上取整
            BigDecimal arpu = accumulatedEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtils.logd(LOG_TAG, StringDecoder.decode("") + arpu.toString());

            // 仅针对归因 24 小时以内的用户才上报
            if (sdk != null) {
                final long userAttributionTime = sdk.getUserAttributionTime();
                // The limit is inclusive: a difference of exactly 24 h still counts as recent.
                if (System.currentTimeMillis() - userAttributionTime <= 86400000L) {
                    // 3. 判断是否相同（compareTo == 0 视为相等）
                    if (arpu.compareTo(lastRevenue) != 0) {
                        LogUtils.logd(LOG_TAG, StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onEcpm(arpu.toString());
                        }
                    }
                } else {
                    LogUtils.logd(LOG_TAG, StringDecoder.decode(""));
                }
            }

            // 4. 更新 lastRevenue
            LogUtils.logd(LOG_TAG, StringDecoder.decode(""));
            // The state is updated even when nothing was reported, so the next call compares
            // against the newest ARPU.
            lastRevenue = arpu;
            String saveJson = RevenueState.toJson(adShowCount, accumulatedEcpm.toString(), lastRevenue.toString());
            store.encode(STORAGE_KEY, saveJson);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * The same 24 h test runs before querying, which skips the eCPM lookup for older users. A
     * missing user service does not block the query. The service captured here is passed through
     * to recordRevenue.
     */
    private void requestRevenue(int renderType, String adPlatField, String posId, double a, EcpmCallback listener) {
        IUserService sdk = ModuleService.getService(IUserService.class);
        if (sdk != null) {
            final long userAttributionTime = sdk.getUserAttributionTime();
            if (System.currentTimeMillis() - userAttributionTime > 86400000L) {
                LogUtils.logd(LOG_TAG, StringDecoder.decode(""));
                return;
            }
        }
        AdRevenueTracker.getInstance().queryEcpm(renderType, adPlatField, posId, a, e -> {
            recordRevenue(posId, sdk, listener, e);
        });
    }

    @Override
    public int getPriority() {
        return 10029;
    }

    @Override
    public void onAdLoaded(AdLoader loader, EcpmCallback listener) {
        // The loader's position type, source type, position id and eCPM become the query
        // arguments.
        requestRevenue(
                loader.getPositionType(),
                loader.getSource().getSourceType(),
                loader.getPositionId(),
                loader.getEcpm(),
                listener
        );
    }

    @Override
    public void clear(EcpmCallback listener) {

    }

}
