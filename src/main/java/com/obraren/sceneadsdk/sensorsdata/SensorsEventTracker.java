/*
 * Builds analytics payloads as a singleton and hands them to SensorsDataHelper, holding them back
 * while privacy mode is on. track and profileSet both go through dispatchEvent, which queues the
 * event in privacy mode and otherwise sends it. A track payload merges preset device properties,
 * the cached profile JSON, the caller's properties, network type and a same-day flag.
 * initialize(false) fills the presets and replays the queue. mergeProfile updates the cached
 * profile that later track events read, and locks the store the same way dispatchEvent does.
 */
package com.obraren.sceneadsdk.sensorsdata;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager2;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateStore;
import unnamed.SpJsonCache;
import unnamed.NetworkTypeHelper;

/**
 * 神策事件追踪器
 */
public class SensorsEventTracker {

    private static final String logTag = StringDecoder.decode("");

    /**
     * The Android ID is read only outside privacy mode; while it stays null or empty it is left
     * out of the presets.
     */
    private String deviceId = null;
    /**
     * Null until buildDeviceProperties runs with privacy mode off, in the constructor or in
     * initialize.
     */
    private Map<String, Object> presetProperties;
    /**
     * Created on first queueing; keeps deferred events in arrival order until initialize replays
     * them.
     */
    private List<EventRecord> pendingEvents;
    private final SpJsonCache profileStore;
    private final DateStore dateStore;

    /**
     * Created on the first isSameDay call that finds a saved date, then reused.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Class initialization of the holder runs once, on the first getInstance call, so every caller
     * gets the same object.
     */
    private static class InstanceHolder {
        private static final SensorsEventTracker instance = new SensorsEventTracker();
    }

    public static SensorsEventTracker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 未保存日期时返回 true，否则判断传入的时间戳是否落在已保存的日期上
     */
    private boolean isSameDay(long time) {
        // With no saved date, every event counts as same-day; otherwise the timestamp is formatted
        // and compared with the saved string.
        String sensorsLastExposureTime = dateStore.getDate();
            if (TextUtils.isEmpty(sensorsLastExposureTime)) {
                return true;
            }

        if (null == dateFormat) {
            dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        }
            if (sensorsLastExposureTime.equals(dateFormat.format(time))) {
                return true;
            } else {
                return false;
            }
    }

    private void dispatchEvent(EventType eventType, String eventName, JSONObject properties) {
        // Privacy mode is checked on every dispatch, not only at startup, so events are queued
        // whenever it is on.
        if (DeviceActivateManager2.getInstance().isPrivacyMode()) {
            queueEvent(eventType, eventName, properties);
            return;
        }

        try {
            if (eventType.isTrack()) {
                // Merge order: presets first, then the stored profile, then the caller's
                // properties.
                JSONObject finalProperties = new JSONObject(presetProperties);
                // Locks the same object as mergeProfile, so a read cannot interleave with a
                // profile write.
                synchronized (profileStore) {
                    JSONObject oldProperties = profileStore.loadJson();
                    StatisticsDataAUtils.mergeProperties(oldProperties, finalProperties);
                }
                StatisticsDataAUtils.mergeProperties(properties,finalProperties);
                String netType = NetworkTypeHelper.getNetworkTypeName(SceneAdSdk.getApplication());
                // Stores a boolean for whether the network type matches one specific name, and
                // then the name itself.
                finalProperties.put(StringDecoder.decode(""), netType.equals(StringDecoder.decode("")));
                finalProperties.put(StringDecoder.decode(""), netType);

                long timestamp = System.currentTimeMillis();
                finalProperties.put(StringDecoder.decode(""), isSameDay(timestamp));
                // Applied after all merges, so a preset value is written last when both conditions
                // hold.
                if (finalProperties.has(StringDecoder.decode("")) && presetProperties.containsKey(StringDecoder.decode(""))) {
                    finalProperties.put(StringDecoder.decode(""), presetProperties.get(StringDecoder.decode("")));
                }
                SensorsDataHelper.getInstance().track(eventName, finalProperties);
            } else if(eventType.isProfile()){
                JSONObject profiles = new JSONObject();
                // Profile events use only the caller's properties, without presets or the cached
                // profile; any profile type other than these two sends nothing.
                StatisticsDataAUtils.mergeProperties(properties, profiles);
                if (eventType == EventType.PROFILE_SET) {
                    SensorsDataHelper.getInstance().profileSet(profiles);
                } else if (eventType == EventType.PROFILE_SET_ONCE) {
                    SensorsDataHelper.getInstance().profileSetOnce(profiles);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void queueEvent(EventType eventType, String eventName, JSONObject properties) {
        // The list is created without a lock; only adding to it is synchronized on the list
        // itself.
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        synchronized (pendingEvents) {
            pendingEvents.add(new EventRecord(eventType, eventName, properties));
        }
    }

    /**
     * Collects a fixed entry, SDK version, OS version, manufacturer, model, app version, screen
     * size and the device ID into a map.
     */
    private Map<String, Object> buildDeviceProperties() {
        Map<String, Object> preset = new HashMap<>();
        preset.put(StringDecoder.decode(""), StringDecoder.decode(""));

        try {
            // If the service lookup or either call fails, both SDK version entries are skipped.
            IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
            preset.put(StringDecoder.decode(""), service.getSDKVersionName());
            preset.put(StringDecoder.decode(""), service.getSDKVersionCode());
        } catch (Exception e) {
        }

        String osVersion = Build.VERSION.RELEASE;
        if (osVersion == null) {
            osVersion = StringDecoder.decode("");
        }
        preset.put(StringDecoder.decode(""), osVersion);
        preset.put(StringDecoder.decode(""), StatisticsDataAUtils.getManufacturer());
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            preset.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            preset.put(StringDecoder.decode(""), model.trim());
        }
        try {
            // A lookup failure only logs, leaving the app version out.
            PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            preset.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception ex) {
            LogUtils.loge(logTag, StringDecoder.decode(""));
            LogUtils.loge(logTag, ex);
        }

        DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        // Starts from DisplayMetrics; on API 17 and later, getRealSize replaces these with the
        // display's full size.
        int w = dm.widthPixels, h = dm.heightPixels;
        try {
            Display display = ((WindowManager) SceneAdSdk.getApplication().getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                w = point.x;
                h = point.y;
            }
            preset.put(StringDecoder.decode(""), StatisticsDataAUtils.getNaturalWidth(rotation, w, h));
            preset.put(StringDecoder.decode(""), StatisticsDataAUtils.getNaturalHeight(rotation, w, h));
        } catch (Exception ex) {
            preset.put(StringDecoder.decode(""), w);
            preset.put(StringDecoder.decode(""), h);
        }
        if (!TextUtils.isEmpty(this.deviceId)) {
            preset.put(StringDecoder.decode(""), this.deviceId);
        }

        // Returned unmodifiable so later readers cannot alter the presets.
        return Collections.unmodifiableMap(preset);
    }

    public void initialize(boolean privacyMode) {
        // Passing true does nothing and keeps any queued events.
        if (!privacyMode) {
            deviceId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
            this.presetProperties = buildDeviceProperties();
            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    for (EventRecord event : pendingEvents) {
                        dispatchEvent(event.eventType, event.eventName, event.eventProperties);
                    }
                    // Cleared after the replay loop, so each queued event is sent once by this
                    // call.
                    pendingEvents.clear();
                }
            }
        }
    }

    public void mergeProfile(JSONObject property) {
        // Null input is ignored, leaving the cache unchanged.
        if (property == null) {
            return;
        }
        synchronized (profileStore) {
            JSONObject oldJson = profileStore.loadJson();
            // The new properties are merged into the stored JSON, which is saved back so later
            // track events include them.
            StatisticsDataAUtils.mergeProfileProperties(property, oldJson);
            profileStore.saveJson(oldJson);
        }
    }

    public void profileSet(JSONObject profiles) {
        // Profile events carry no event name.
        dispatchEvent(EventType.PROFILE_SET, null, profiles);
    }

    public void track(String eventName, JSONObject properties) {
        dispatchEvent(EventType.TRACK, eventName, properties);
    }

    /**
     * Holds the arguments of one deferred dispatchEvent call for replay.
     */
    private class EventRecord {
        EventType eventType;
        String eventName;
        JSONObject eventProperties;

        public EventRecord(EventType eventType, String eventName, JSONObject eventProperties) {
            this.eventType = eventType;
            this.eventName = eventName;
            this.eventProperties = eventProperties;
        }
    }

    private SensorsEventTracker() {
        // Presets are built here only if privacy mode is off at first access; otherwise initialize
        // must build them.
        if (!DeviceActivateManager2.getInstance().isPrivacyMode()) {
            deviceId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
            this.presetProperties = buildDeviceProperties();
        }
        profileStore = new SpJsonCache();
        dateStore = new DateStore();
    }
}
