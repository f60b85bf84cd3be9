/*
 * Counts ad loads for position types 4 and 6 and keeps the count in MMKV across runs. The
 * constructor restores the stored count, defaulting to 0; each matching load raises it under a
 * write lock, passes it as a string to the callback's onEcpm and writes it back.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ShowCountStore implements ActivationHandler {
    private static final String logTag = StringDecoder.decode("");
    private static final String keyTotal = StringDecoder.decode("");
    private static final String keyShowCount = StringDecoder.decode("");
    private int showCount;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));

    public ShowCountStore() {
        this.showCount = this.store.getInt(StringDecoder.decode(""), 0);
    }

    @Override
    public void onAdLoaded(AdLoader adLoader, ActivationHandler.EcpmCallback callback) {
        if (adLoader == null) {
            return;
        }
        int positionType = adLoader.getPositionType();
        // Any other position type, like a null loader, leaves the count untouched and makes no
        // callback.
        switch (positionType) {
            case 4:
            case 6:
                this.lock.writeLock().lock();
                // The return inside try still runs finally, so the lock is released. Example: a
                // stored count of 2 becomes 3, onEcpm receives "3", and 3 is saved.
                try {
                    this.showCount++;
                    LogUtils.logd(logTag, StringDecoder.decode("") + adLoader.getPositionId());
                    LogUtils.logd(logTag, StringDecoder.decode("") + this.showCount);
                    final String ecpm = String.valueOf(this.showCount);
                    callback.onEcpm(ecpm);
                    this.store.encode(keyShowCount, this.showCount);
                    return;
                } finally {
                    this.lock.writeLock().unlock();
                }
            default:
                return;
        }
    }

    /**
     * Clearing does nothing; the count and its stored value stay as they are.
     */
    @Override
    public void clear(ActivationHandler.EcpmCallback callback) {
    }

    @Override
    public int getPriority() {
        return 5;
    }
}
