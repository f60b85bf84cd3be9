/*
 * Loads the float-window A/B bean at most once per calendar day and hands it to callers
 * asynchronously. init builds a preferences-backed cache, then either posts a server request (when
 * the stored day differs from today) or reads the stored bean. A successful fetch saves the bean's
 * JSON and stamps the day. A failed fetch falls back to whatever JSON was stored earlier. Both
 * paths end in notifyPendingCallbacks, which clears the loading flag and flushes callbacks queued
 * by whenBeanReady, so init must be called before any queued caller can be served.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;

import com.quavafen.stepaward.business.utils.PrefsHelper;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FloatWindowABManager {

    public static final String TAG = StringDecoder.decode("");

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * manager to another thread.
     */
    private static volatile FloatWindowABManager instance;
    private FloatWindowABBean cachedBean;
    private FloatWindowABCache abCache;
    /**
     * Starts true so callbacks registered before init finishes are queued instead of receiving a
     * null bean; it is set false in notifyPendingCallbacks and nothing sets it back.
     */
    private boolean isLoading = true;
    private List<FloatWindowABCallback> pendingCallbacks = new ArrayList<>();

    private FloatWindowABManager() {
    }

    /**
     * Shared fallback for two cases, a bean already fetched today and a failed request; if nothing
     * was ever saved it parses an empty string, yet waiting callers are still released.
     */
    private void useCachedBean() {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        cachedBean = abCache.readBean();
        notifyPendingCallbacks();
    }

    /**
     * The day is stamped only after the bean is saved, so a stored day always comes with a stored
     * bean.
     */
    private void cacheBean(FloatWindowABBean bean) {
        LogUtils.logi(TAG, StringDecoder.decode("") + bean.toJsonString());
        abCache.saveBean(bean);
        abCache.markFetchedToday();
    }

    public static FloatWindowABManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowABManager.class) {
                if (instance == null) {
                    instance = new FloatWindowABManager();
                }
            }
        }
        return instance;
    }

    // The bean is fetched from the server at most once per day
    private boolean isCacheStale() {
        return !abCache.isCachedToday();
    }

    private void fetchBeanFromServer(Context context) {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        FloatWindowABRequest.requestBean(new IResponse<FloatWindowABBean>() {
            @Override
            public void onSuccess(FloatWindowABBean result) {
                // The field is set before caching and notifying so the flushed callbacks see the
                // new result rather than an older stored one.
                cachedBean = result;
                cacheBean(result);
                notifyPendingCallbacks();
            }

            @Override
            public void onFailure(String code, String errMsg) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + code + StringDecoder.decode("") + errMsg);
                useCachedBean();
            }
        });
    }

    /**
     * Reached from both the fetch and the cache path; after the list is cleared, later
     * whenBeanReady calls are answered directly from cachedBean.
     */
    private void notifyPendingCallbacks() {
        isLoading = false;
        if (pendingCallbacks.size() > 0) {
            for (FloatWindowABCallback callback : pendingCallbacks) {
                callback.onBeanReady(cachedBean);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * While loading the callback is queued; afterwards it runs at once on the caller's thread with
     * the current bean.
     */
    public void whenBeanReady(FloatWindowABCallback callback) {
        if (isLoading) {
            LogUtils.logi(TAG, StringDecoder.decode(""));
            pendingCallbacks.add(callback);
        } else {
            LogUtils.logi(TAG, StringDecoder.decode("") + cachedBean);
            callback.onBeanReady(cachedBean);
        }
    }

    /**
     * A null bean is never in the target group; otherwise the bean's group is matched
     * case-insensitively against a decoded constant.
     */
    public boolean isTargetGroup(FloatWindowABBean abBean) {
        if (abBean == null) {
            return false;
        }
        return StringDecoder.decode("").equalsIgnoreCase(abBean.getGroup());
    }

    /**
     * Treats a null bean as not in the target group, returning true.
     */
    public boolean isNotTargetGroup(FloatWindowABBean abBean) {
        if (abBean == null) {
            return true;
        }
        return StringDecoder.decode("").equalsIgnoreCase(abBean.getGroup());
    }

    public void init(Context context) {
        // The application context is used so the cache does not hold on to an Activity passed by
        // the caller.
        abCache = new FloatWindowABCache(context.getApplicationContext());
        if (isCacheStale()) {
            fetchBeanFromServer(context);
        } else {
            useCachedBean();
        }
    }


    /**
     * Keeps two preference entries: the day-of-year of the last successful fetch and the bean
     * serialized as JSON.
     */
    private static final class FloatWindowABCache {

        private static final String LAST_DAY_KEY = StringDecoder.decode("");

        private static final String BEAN_KEY = StringDecoder.decode("");

        private static final String extraKey = StringDecoder.decode("");

        private PrefsHelper prefs;

        private boolean isCachedToday() {
            // Day-of-year runs 1 to 366 and the default -1 means never stamped, so a first run is
            // always stale. Stored 40 with today 41 refetches, and stored 40 with today 40 reads
            // the cache.
            int nowInt = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            return nowInt == prefs.getInt(LAST_DAY_KEY, -1);
        }

        private FloatWindowABBean readBean() {
            return FloatWindowABBean.parse(prefs.getString(BEAN_KEY, ""));
        }

        private void saveBean(FloatWindowABBean bean) {
            prefs.putString(BEAN_KEY, bean.toJsonString());
            prefs.commit();
        }

        private void markFetchedToday() {
            int nowInt = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            prefs.putInt(LAST_DAY_KEY, nowInt);
            prefs.commit();
        }

        private FloatWindowABCache(Context context) {
            prefs = PrefsHelper.open(context, StringDecoder.decode(""), Context.MODE_PRIVATE);
        }
    }

    public interface FloatWindowABCallback {
        void onBeanReady(FloatWindowABBean bean);
    }

}
