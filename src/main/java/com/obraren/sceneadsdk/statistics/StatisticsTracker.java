/*
 * Central singleton for sending analytics events, built once from the application context. Most
 * report methods put values into a JSONObject under decoded keys and pass it to recordEvent.
 * recordEvent queues the event in memory while the scene-ad module service says Android ID use is
 * disabled, and otherwise hands it to StatisticsNetController for a background send. flushPending
 * replays that queue later. Ad statistics go to AdStatReporter, UROI ad actions are built into
 * UroiAdEvent and sent through UroiReporter, and the startup event goes through the module
 * service's own trackEvent.
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Md5Utils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdStatReporter;
import unnamed.DataReporter;
import unnamed.UroiAdEvent;
import unnamed.UroiReporter;

/**
 * 埋点上报主管理类
 */
public class StatisticsTracker {

    /**
     * One-shot value: reportAndUpload adds it to its event and then clears it, so it goes out with
     * at most one event.
     */
    private static volatile String pendingChannel;

    private Context appContext;
    private StatisticsNetController netController;
    private static StatisticsTracker instance;

    /**
     * Created on the first cached event; while null, no event has been queued.
     */
    private List<PendingEvent> pendingEvents;

    private StatisticsTracker(Context context) {
        // Keeps the application context, so the Context passed to the first getInstance call is
        // not held. Later calls ignore their argument.
        this.appContext = context.getApplicationContext();
        this.netController = new StatisticsNetController(appContext);
    }

    public static StatisticsTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsTracker.class) {
                if (instance == null) {
                    instance = new StatisticsTracker(context);
                }
            }
        }
        return instance;
    }

    private void cacheEvent(String eventId, JSONObject jsonArgs) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }

        pendingEvents.add(new PendingEvent(eventId, jsonArgs));
    }

    /**
     * Holds the event name and its JSON so a queued event can be sent later unchanged.
     */
    private class PendingEvent {
        String eventName;
        JSONObject params;

        public PendingEvent(String eventName, JSONObject params) {
            this.eventName = eventName;
            this.params = params;
        }
    }

    /**
     * Parses originValue as JSON, gets or creates a nested object under a decoded key, and stores
     * the given key and value in it as two separate fields. If parsing fails, for example because
     * originValue is not JSON, the stack trace is printed and originValue is returned unchanged.
     */
    public static String mergeExtras(String originValue, String key, String value) {
        try {
            JSONObject originJson = new JSONObject(originValue);
            JSONObject extraJson = originJson.optJSONObject(StringDecoder.decode(""));
            if (extraJson == null) {
                extraJson = new JSONObject();
                originJson.put(StringDecoder.decode(""), extraJson);
            }

            extraJson.put(StringDecoder.decode(""), key);
            extraJson.put(StringDecoder.decode(""), value);

            return originJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return originValue;
    }

    /**
     * Maps three decoded network names to their UROI enum values. Any other string, including
     * null, becomes other, because equals is called on the decoded constant.
     */
    private UROIAdEnum.ADN parseAdNetwork(String adNetwork) {
        if (StringDecoder.decode("").equals(adNetwork)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringDecoder.decode("").equals(adNetwork)) {
            return UROIAdEnum.ADN.gdt;
        } else if (StringDecoder.decode("").equals(adNetwork)) {
            return UROIAdEnum.ADN.baidu;
        } else {
            return UROIAdEnum.ADN.other;
        }
    }

    public static void setPendingChannel(String c) {
        pendingChannel = c;
    }

    /**
     * If the service flag is set, the event is only cached and waits until flushPending is called
     * with false.
     */
    public void recordEvent(@NonNull String eventId, JSONObject jsonArgs) {
        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        if (sceneAdService.isDisableAndroidId()) {
            cacheEvent(eventId, jsonArgs);
            return;
        }

        netController.trackInThread(eventId, jsonArgs);
    }

    /**
     * Goes through the module service's trackEvent with null arguments, not through recordEvent.
     */
    public void reportStartup() {
        ModuleService.getService(IModuleSceneAdService.class).trackEvent(StringDecoder.decode(""), null);
    }

    /**
     * 记录统计信息
     *
     * @param eventId 事件ID
     * @param map     参数map
     */
    public void recordEventMap(@NonNull String eventId, @Nullable Map<?, ?> map) {
        try {
            // A null map is passed on as null JSON arguments. Any exception from converting the
            // map is printed and the event is dropped.
            recordEvent(eventId, map == null ? null : new JSONObject(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报缓存中的事件
     * @param isDisable 是否禁止activateId
     */
    public void flushPending(boolean isDisable) {
        // The argument only decides whether replay happens. Each replayed event goes back through
        // recordEvent, which checks the service flag again.
        if (!isDisable) {
            if (pendingEvents != null) {
                for (PendingEvent event : pendingEvents) {
                    recordEvent(event.eventName, event.params);
                }

                // Cleared after the loop, so the replay runs once per queued event.
                pendingEvents.clear();
            }
        }
    }

    /**
     * 上传账号信息
     *
     * @param source    账号来源
     * @param accountId 账号id
     */
    public void reportAccount(String source, String accountId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), source);
            jsonObject.put(StringDecoder.decode(""), accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event is recorded even if building the JSON failed part way; it then carries only
        // the fields added before the failure.
        recordEvent(StringDecoder.decode(""), jsonObject);
        // The account is registered before checkActivity runs for it.
        ActivityChecker.getInstance().register(accountId);
        ActivityChecker.getInstance().checkActivity(accountId);
    }

    /**
     * 上报广告相关信息
     *
     * @param posId      广告位id
     * @param adType     广告类型
     * @param adSource   广告源
     * @param adId       广告id
     * @param sourceType 广告类型
     */
    public void reportAdInfo(int posId, String adType, String adSource, String adId, String sourceType) {
        AdStatReporter.getInstance(appContext).reportAdInfo(posId, adType, adSource, adId, sourceType);
    }

    /**
     * Each key becomes its own field set to true, and all keys are also joined into one string
     * with a decoded separator.
     */
    public void reportKeys(List<String> keys) {
        JSONObject jsonObject = new JSONObject();
        try {
            StringBuilder sb = new StringBuilder();
            for (String key : keys) {
                jsonObject.put(key, true);
                sb.append(key);
                sb.append(StringDecoder.decode(""));
            }
            // One trailing character is trimmed only when at least one key was added, so an empty
            // list gives an empty joined string.
            if (keys.size() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            jsonObject.put(StringDecoder.decode(""), sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        recordEvent(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 广告结果
     *
     * @param adTitle  广告标题
     * @param adSource 广告源
     * @param posId    广告位id
     * @param type     请求的广告类型
     * @param extra 服务端透传字段
     */
    public void reportAdResult(String adTitle, String adSource, String posId, int type, @Nullable Map<String, Object> extra) {
        AdStatReporter.getInstance(appContext).reportAdResult(adTitle, adSource, posId, type, extra);
    }

    /**
     * 广告请求数上报
     */
    public void reportAdRequest(SceneAdRequest sceneAdRequest, String type, String sessionId, int requestNumber, @Nullable Map<String, Object> ext, Map<String, Object> extra) {
        AdStatReporter.getInstance(appContext).reportAdRequest(sceneAdRequest, type, sessionId, requestNumber, ext, extra);
    }

    /**
     * 发送打点时长信息
     * @param eventId 事件id
     * @param durationMillis 时长 ms
     */
    public void reportDuration(String eventId, long durationMillis) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), eventId);
            jsonObject.put(StringDecoder.decode(""), durationMillis);
            recordEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same JSON object is both recorded and passed to ThirdPartyUploader. pendingChannel is
     * included only on the first call after it is set.
     */
    public void reportAndUpload(String reportValue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), reportValue);

            if (!TextUtils.isEmpty(pendingChannel)) {
                jsonObject.put(StringDecoder.decode(""), pendingChannel);
                pendingChannel = null;
            }

            recordEvent(StringDecoder.decode(""), jsonObject);

            com.obraren.sceneadsdk.statistics.third_party.ThirdPartyUploader.getInstance()
                    .execUpload(appContext, StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报adSource
     * @param activationTime
     * @param reportValue
     * @param userAdarg
     */
    public void reportAdSource(String activationTime, String reportValue, String userAdarg) {
        // TextUtils.isEmpty also covers null, so a missing value sends nothing.
        if (TextUtils.isEmpty(reportValue)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), reportValue);
            // The optional fields are added only when they are non-empty, so the event never
            // carries blank values for them.
            if (!TextUtils.isEmpty(userAdarg)) {
                jsonObject.put(StringDecoder.decode(""), userAdarg);
            }
            if (!TextUtils.isEmpty(activationTime)) {
                jsonObject.put(StringDecoder.decode(""), activationTime);
            }
            recordEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 简单上报事件id
     *
     * @param reportValue
     */
    public void reportSimple(String reportValue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), reportValue);
            recordEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 立即上传缓存统计记录
     */
    public void flushPendingLogs() {
        // Works on DataReporter's own buffer, not on the in-memory queue that flushPending
        // replays.
        DataReporter.getInstance(appContext).flush();
    }

    /**
     * 上报广告加载广告结果
     */
    public void reportAdLoadEvent(SceneAdRequest sceneAdRequest, String type, String sessionId, int requestNumber, @Nullable Map<String, Object> ext, Map<String, Object> extra) {
        AdStatReporter.getInstance(appContext).reportAdLoadEvent(sceneAdRequest, type, sessionId, requestNumber, ext, extra);
    }

    /**
     * 包活统计
     */
    public void reportStatPackage() {
        // Starts StatPackageManager; no JSON event is built here.
        com.obraren.sceneadsdk.statistics.statpackage.StatPackageManager.getInstance(appContext).start();
    }

    /**
     * 按照UROI字段上报广告行为
     * @param scenario 广告位id
     * @param placementId 穿山甲后台配置的广告位id（非应用id）
     * @param uroi_ad_operate 操作
     * @param ad_network 广告平台
     * @param pre_ecpm 预期价格
     * @param ad_action_count 以MD5形式上报
     */
    public void reportUroiAd(String scenario, @NonNull String placementId, @NonNull UROIAdEnum.Operate uroi_ad_operate, @NonNull String ad_network, @Nullable Double pre_ecpm, @Nullable String ad_action_count) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        // Nothing is sent until the UROI SDK reports that it has been initialised.
        if (!service.hasCsjUroiSdkInit()) {
            return;
        }
        UroiAdEvent.Builder builder = new UroiAdEvent.Builder()
                .setPlacementId(placementId)
                .setOperate(uroi_ad_operate)
                .setAdNetwork(parseAdNetwork(ad_network))
                .setShow(uroi_ad_operate == UROIAdEnum.Operate.ad_show)
                .setScenario(scenario)
                .setSdkVersion(String.valueOf(service.getSDKVersionCode())); // 当前sdk的版本号
        // The action count is sent only as its MD5 hash, and only when it is non-empty.
        if (!TextUtils.isEmpty(ad_action_count)) {
            builder.setActionCountHash(Md5Utils.MD5Encode(ad_action_count));
        }
        // A union type is set only for clicks and shows. A non-null, non-zero price such as 12.5
        // sets waterfall_target with "12.5"; null or zero sets unknown_price.
        if (uroi_ad_operate == UROIAdEnum.Operate.ad_click || uroi_ad_operate == UROIAdEnum.Operate.ad_show) {
            if (pre_ecpm != null && pre_ecpm != 0) {
                builder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                builder.setPreEcpm(String.valueOf(pre_ecpm));
            } else {
                builder.setUnionType(UROIAdEnum.UnionType.unknown_price);
            }
        }
        UroiReporter.report(builder.build());
    }


    /**
     * Sends the event name and the value as two fields of one fixed decoded event, not as an event
     * of its own.
     */
    public void reportEventWithValue(String event, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), event);
            jsonObject.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        recordEvent(StringDecoder.decode(""), jsonObject);
    }

}
