/*
 * Reports a new app session through SensorsEventTracker by listening to Activity lifecycle
 * callbacks. Each pause saves the current time. Each activity start compares the time since that
 * save with a timeout read from the same store. Only when that timeout is exceeded does it store
 * the install date once, clear a flag in a second store and track an event. The event carries
 * whether this instance has already tracked a start, plus the activity class name. The remaining
 * callbacks do nothing.
 */
package com.obraren.sceneadsdk.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SessionTimeStore;
import unnamed.DateStore;
import unnamed.AdPrefsStore;
import unnamed.DateUtils;

/**
 * APP生命周期监听：会话过期后，在 Activity 启动时记录日期并通过神策上报事件。
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final String logTag = StringDecoder.decode("");

    /**
     * Stays false until the first event from this instance is sent, so the first reported start
     * carries false and later ones carry true.
     */
    private boolean hasTrackedStart = false;

    private DateStore installDateStore = new DateStore();
    private AdPrefsStore sessionFlagStore = new AdPrefsStore();
    private SessionTimeStore lastPauseStore = new SessionTimeStore();

    private boolean isSessionExpired() {
        //当前时间不早于 2000-01-01（UTC+8）。
        long nowMils = Math.max(System.currentTimeMillis(), 946656000000L);
        // Taking the absolute value makes a saved time in the future count as elapsed too. For
        // example, a last pause at 1000 ms and a current time of 900 ms give a gap of 100.
        long timeSinceLastPause = Math.abs(nowMils - lastPauseStore.getLastPauseTime());
        boolean ret = timeSinceLastPause > lastPauseStore.getSessionTimeout();
        LogUtils.logd(logTag, StringDecoder.decode("") + ret);
        return ret;
    }

    private void recordInstallDate() {
        // Writes only when no date is stored yet, so the date of the first expired-session start
        // is kept from then on.
        if (TextUtils.isEmpty(installDateStore.getDate())) {
            installDateStore.saveDate(DateUtils.formatDate(System.currentTimeMillis(), StringDecoder.decode("")));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            if (!isSessionExpired()) {
                return;
            }

            recordInstallDate();

            if (sessionFlagStore.isEnabled()) {
                //重置会话标记。
                sessionFlagStore.setEnabled(false);
            }

            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), hasTrackedStart);
            try {
                // If the class name cannot be read, the property is left out and the event is
                // still sent.
                properties.put(StringDecoder.decode(""), activity.getClass().getName());
            } catch (Exception ex) {

            }
            SensorsEventTracker.getInstance().track(StringDecoder.decode(""), properties);
            // Set only after track returns; a JSONException from the put above skips both the
            // event and this flag.
            hasTrackedStart = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Every pause overwrites the saved time, so expiry is measured from the most recent pause
        // of any activity.
        lastPauseStore.saveLastPauseTime(System.currentTimeMillis());
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
