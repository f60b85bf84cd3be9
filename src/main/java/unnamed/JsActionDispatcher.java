/*
 * Turns action messages into app-side effects. Each message is a JSON object holding an action
 * name and an optional parameter object. The effects include ARouter page navigation, EventBus
 * posts, ad and audio manager calls, analytics tracking, stored step counts, and JSON replies sent
 * back through SceneAdSdk.postEvent. dispatch reads the name, runs at most one branch of a long
 * else-if chain, and reads that branch's values from the parameter object. openPage is its helper
 * for opening a URL: it picks an ARouter route or WebViewLauncher depending on
 * ChannelChecker.isFirstChannel. Exceptions thrown while dispatch runs are logged by its single
 * catch, so they never reach the caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.base.utils.EventTracker;
import com.quavafen.stepaward.business.event.CodeCarrier;
import com.quavafen.stepaward.business.event.FlagEvent;
import com.quavafen.stepaward.business.event.KindEvent;
import com.quavafen.stepaward.business.event.MarkerEvent;
import com.quavafen.stepaward.business.event.PayloadEvent;
import com.quavafen.stepaward.business.event.SimpleValueEvent;
import com.quavafen.stepaward.business.event.TypeEvent;
import com.quavafen.stepaward.business.event.TypedCountEvent;
import com.quavafen.stepaward.business.utils.ChannelChecker;
import com.quavafen.stepaward.business.utils.DebugLog;
import com.quavafen.stepaward.business.utils.DelayedNavigator;
import com.quavafen.stepaward.business.utils.PrefsUtils;
import com.quavafen.stepaward.business.web.RouterNavigator;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.support.functions.WinningDialog.GeneralWinningDialog;
import com.obraren.step_obraren.StringFog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static entry points; the only field is the log tag, so calls from any thread
 * share nothing but the static controllers they touch.
 */
public class JsActionDispatcher {

    /**
     * Tag passed to DebugLog for the step-count messages and the catch-all error line in dispatch.
     */
    private static final String logTag = StringFog.decrypt("");

    /**
     * Opens src one of two ways. When ChannelChecker.isFirstChannel is false, src goes to an
     * ARouter route unchanged. When it is true, src is URL-encoded, appended to a fixed prefix and
     * handed to WebViewLauncher, which needs a non-null context.
     */
    public static void openPage(Context context, String src) {
        if (!ChannelChecker.isFirstChannel()) {
            // Despite its name, this holds src as given, not encoded; a null or empty src becomes
            // "" so the route extra is never null.
            String encodeUrl = "";

            if (!TextUtils.isEmpty(src)) {
                encodeUrl = src;
            }

            ARouter.getInstance().build(StringFog.decrypt(""))
                    .withString(StringFog.decrypt(""), encodeUrl)
                    .navigation();

        } else {
            // Only the WebViewLauncher path needs a context, so a null context silently drops the
            // request here while the ARouter path above works without one.
            if (context == null) {
                return;
            }
            String extension = StringFog.decrypt("");
            try {
                // URLEncoder.encode throws UnsupportedEncodingException only when the charset name
                // is unknown; in that case the catch below skips reportAdWithText and nothing
                // opens.
                extension += URLEncoder.encode(src, StringFog.decrypt(""));
                WebViewLauncher.reportAdWithText(context, extension, false, StringFog.decrypt(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    // Handles an action by its name, using the parameters attached to it
    public static void dispatch(Context context, JSONObject root) {

        // The catch at the end covers every branch, so a missing key read with getInt or
        // getString, or bad JSON text, ends the call with a log line instead of an exception.
        try {
            String event = root.optString(StringFog.decrypt(""));
            // A message without a name, or with an empty one, is ignored before the parameter
            // object is read.
            if (TextUtils.isEmpty(event)) {
                return;
            }

            // optJSONObject yields null when the parameter object is absent or not an object.
            // Branches 89 and 114 test for that; the rest read from it directly, and a null lands
            // in the catch at the end.
            JSONObject payload = root.optJSONObject(StringFog.decrypt(""));

            // Branches are tested in order and the first name that matches wins, so at most one
            // action runs per message.
            if (event.equals(StringFog.decrypt(""))) {
                String adUrl = payload.optString(StringFog.decrypt(""), "");
                openPage(context, adUrl);
            } else if (event.equals(StringFog.decrypt(""))) {

                ARouter.getInstance().build(StringFog.decrypt(""))
                        .navigation();

            } else if (event.equals(StringFog.decrypt(""))) {

                // optInt gives 0 when the key is missing, so the posted CodeCarrier always carries
                // a number.
                EventBus.getDefault().post(new CodeCarrier(payload.optInt(StringFog.decrypt(""))));
            } else if (event.equals(StringFog.decrypt("")) && payload != null) {

                // Missing ints become 0, the boolean false and the string "", so the target page
                // always receives all six extras.
                ARouter.getInstance()
                        .build(StringFog.decrypt(""))
                        .withInt(StringFog.decrypt(""), payload.optInt(StringFog.decrypt("")))
                        .withInt(StringFog.decrypt(""), payload.optInt(StringFog.decrypt("")))
                        .withInt(StringFog.decrypt(""), payload.optInt(StringFog.decrypt("")))
                        .withInt(StringFog.decrypt(""), payload.optInt(StringFog.decrypt("")))
                        .withBoolean(StringFog.decrypt(""), payload.optBoolean(StringFog.decrypt("")))
                        .withString(StringFog.decrypt(""), payload.optString(StringFog.decrypt("")))
                        .navigation();

            } else if (event.equals(StringFog.decrypt(""))) {

                // Integer.MAX_VALUE is the fallback when no index is sent, and the string extra
                // may be null, so the receiving page has to handle both.
                int tabIndex = payload.optInt(StringFog.decrypt(""), Integer.MAX_VALUE);
                String tabExtraValue = payload.optString(StringFog.decrypt(""), null);

                ARouter.getInstance()
                        .build(StringFog.decrypt(""))
                        .withInt(StringFog.decrypt(""), tabIndex)
                        .withString(StringFog.decrypt(""), tabExtraValue)
                        .navigation();

            } else if (event.equals(StringFog.decrypt(""))) {
                // Only ever turns verbose logging on; no branch here turns it back off.
                LogSwitch.setVerbose(true);
            } else if (event.equals(StringFog.decrypt("")) && payload != null) {

                boolean flag = payload.optBoolean(StringFog.decrypt(""));

                FlagEvent hideEvent = new FlagEvent();
                // The event carries the opposite of the received flag: true from the message is
                // posted as false, and a missing key (false) is posted as true.
                hideEvent.setFlag(!flag);

                EventBus.getDefault().post(hideEvent);
            } else if (event.equals(StringFog.decrypt(""))) {

                // Defaults to true, so checkSplash runs unless the message explicitly sends false.
                boolean isCheckSplash = payload.optBoolean(StringFog.decrypt(""), true);
                if (isCheckSplash) {
                    DelayedNavigator.checkSplash();
                }
                // Cleared whether or not checkSplash ran.
                DelayedNavigator.pending = false;
            } else if (event.equals(StringFog.decrypt(""))) {

                PayloadEvent notifyEvent = new PayloadEvent();
                // The action name itself becomes the message, and the parameter object is
                // forwarded as-is, possibly null, so subscribers can tell actions apart.
                notifyEvent.setMessage(event);
                notifyEvent.setPayload(payload);

                EventBus.getDefault().post(notifyEvent);
            } else if (event.equals(StringFog.decrypt(""))) {

                ARouter.getInstance()
                        .build(StringFog.decrypt(""))
                        .withString(StringFog.decrypt(""), payload.optString(StringFog.decrypt(""), ""))
                        .navigation();

            } else if (event.equals(StringFog.decrypt(""))) {

                // -1 marks an absent int and "" an absent string, keeping both distinguishable
                // from real values for the target page.
                ARouter.getInstance()
                        .build(StringFog.decrypt(""))
                        .withInt(StringFog.decrypt(""), payload.optInt(StringFog.decrypt(""), -1))
                        .withInt(StringFog.decrypt(""), payload.optInt(StringFog.decrypt(""), -1))
                        .withString(StringFog.decrypt(""), payload.optString(StringFog.decrypt(""), ""))
                        .withString(StringFog.decrypt(""), payload.optString(StringFog.decrypt(""), ""))
                        .navigation();

            } else if (event.equals(StringFog.decrypt(""))) {

                ARouter.getInstance()
                        .build(StringFog.decrypt(""))
                        .withString(StringFog.decrypt(""), payload.optString(StringFog.decrypt(""), ""))
                        .navigation();

            } else if (event.equals(StringFog.decrypt(""))) {

                // Sends 0L when no value is given.
                ARouter.getInstance()
                        .build(StringFog.decrypt(""))
                        .withLong(StringFog.decrypt(""), payload.optLong(StringFog.decrypt(""), 0L))
                        .navigation();

            } else if (event.equals(StringFog.decrypt(""))) {

                ARouter.getInstance()
                        .build(StringFog.decrypt(""))
                        .withString(StringFog.decrypt(""), payload.optString(StringFog.decrypt(""), ""))
                        .navigation();

            } else if (event.equals(StringFog.decrypt(""))) {
                int value = payload.optInt(StringFog.decrypt(""), 0);
                // Only positive counts are posted; 0, negatives or a missing key post nothing.
                if (value > 0) {

                    TypedCountEvent typeCountEvent = new TypedCountEvent();
                    typeCountEvent.setCount(value);

                    EventBus.getDefault().post(typeCountEvent);
                }

            } else if (event.equals(StringFog.decrypt(""))) {

                // Posts a fixed value of 1 regardless of the parameter object.
                SimpleValueEvent translateEvent = new SimpleValueEvent(1);

                EventBus.getDefault().post(translateEvent);
            } else if (event.equals(StringFog.decrypt(""))) {

                String eventId = payload.optString(StringFog.decrypt(""), "");

                // Tracking needs a non-empty event id; the parameters are then parsed as JSON
                // text.
                if (!TextUtils.isEmpty(eventId)) {

                    String eventParam = payload.optString(StringFog.decrypt(""));

                    // If the parameter string is missing or not valid JSON, the JSONObject
                    // constructor throws and the catch at the end skips tracking.
                    EventTracker.track2(eventId, new JSONObject(eventParam));

                }
            } else if (event.equals(StringFog.decrypt(""))) {

                String eventId = payload.optString(StringFog.decrypt(""), "");

                if (!TextUtils.isEmpty(eventId)) {
                    String eventParam = payload.optString(StringFog.decrypt(""));

                    JSONObject eventJSON = new JSONObject(eventParam);
                    // The time field is rewritten only when the parsed parameters contain the
                    // checked key; otherwise they are tracked unchanged.
                    if (eventJSON.has(StringFog.decrypt(""))) {

                        long endTime = StartTimeHolder.getStartTime();

                        // A start time of 0 from StartTimeHolder stands for "not recorded", so the
                        // result is written as 0 instead of a distance to zero.
                        if (endTime == 0) {
                            eventJSON.put(StringFog.decrypt(""), 0L);
                        } else {
                            long costTime = eventJSON.getLong(StringFog.decrypt(""));

                            // distance to the recorded time, in seconds
                            costTime = Math.abs(costTime - endTime);

                            // Integer division truncates. For example, a sent value of 10,500 and
                            // a stored 3,000 give |10,500 - 3,000| = 7,500, written as 7; swapping
                            // them gives the same result because of Math.abs.
                            eventJSON.put(StringFog.decrypt(""), costTime / 1000);
                        }
                    }
                    EventTracker.track2(eventId, eventJSON);
                }
            } else if (event.equals(StringFog.decrypt(""))) {

                // Enables SwitchController; nothing in this class disables it again.
                SwitchController.setEnabled(true);
            } else if (event.equals(StringFog.decrypt(""))) {

                EventBus.getDefault().post(new TypeEvent());
            } else if (event.equals(StringFog.decrypt(""))) {

                EventBus.getDefault().post(new KindEvent());
            } else if (event.equals(StringFog.decrypt(""))) {

                // Enables FlagController, likewise never disabled from here.
                FlagController.setEnabled(true);
            } else if (event.equals(StringFog.decrypt(""))) {

                // getInt throws when the key is absent, so that case launches nothing. A value of
                // 1 opens GeneralWinningDialog; any other number goes through ARouter.
                if (payload.getInt(StringFog.decrypt("")) == 1) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(context, GeneralWinningDialog.class);
                    mIntent.putExtra(StringFog.decrypt(""), payload.optString(StringFog.decrypt("")));
                    // Starting an activity from a context that may not be an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK on Android.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.startActivitySafely(context, mIntent);
                } else {
                    ARouter.getInstance().build(StringFog.decrypt(""))
                            .withString(StringFog.decrypt(""), payload.optString(StringFog.decrypt("")))
                            .navigation();
                }

            } else if (event.equals(StringFog.decrypt(""))) {
                // no action for this event
            } else if (event.equals(StringFog.decrypt(""))) {

                RouterNavigator.navigateToHome();

            } else if (event.equals(StringFog.decrypt(""))) {

                // Shows an ad through the shared AdManagerHolder singleton, the same instance the
                // next two branches use.
                AdManagerHolder.getInstance().getAdManager().showAd(context);
            } else if (event.equals(StringFog.decrypt(""))) {

                AdManagerHolder.getInstance().getAdManager().loadAd(context);
            } else if (event.equals(StringFog.decrypt(""))) {

                AdManagerHolder.getInstance().getDropManager().addDrop(context);
            } else if (event.equals(StringFog.decrypt(""))) {

                // A missing order id becomes 0; the route also receives a constant 1.
                long orderId = payload.optLong(StringFog.decrypt(""), 0);

                ARouter.getInstance().build(StringFog.decrypt(""))
                        .withInt(StringFog.decrypt(""), 1)
                        .withLong(StringFog.decrypt(""), orderId)
                        .navigation();
            } else if (event.equals(StringFog.decrypt(""))) {

                // getInt throws when the amount is missing, leaving the stored total untouched.
                int addStep = payload.getInt(StringFog.decrypt(""));
                int currentStep = PrefsUtils.getInt2(StringFog.decrypt(""), 0);

                // Adds to the stored total: 100 stored plus 20 sent gives 120. A negative amount
                // lowers it, and int addition wraps on overflow.
                currentStep = currentStep + addStep;

                PrefsUtils.putInt2(StringFog.decrypt(""), currentStep);
                DebugLog.logInfo(logTag, StringFog.decrypt("") + addStep);
            } else if (event.equals(StringFog.decrypt(""))) {

                // Reads a stored step count, 0 when nothing was saved, and sends it back as a
                // one-field JSON reply.
                int currentStep = PrefsUtils.getInt2(StringFog.decrypt(""), 0);

                JSONObject payloadJSON = new JSONObject();

                payloadJSON.put(StringFog.decrypt(""), currentStep);

                SceneAdSdk.postEvent(StringFog.decrypt(""), payloadJSON.toString());
                DebugLog.logInfo(logTag, StringFog.decrypt("") + currentStep);
            } else if (event.equals(StringFog.decrypt(""))) {

                // Both values are required; getString and getBoolean throw when either is missing.
                AudioPlayerManager.prepare(payload.getString(StringFog.decrypt("")), payload.getBoolean(StringFog.decrypt("")));

            } else if (event.equals(StringFog.decrypt(""))) {

                String key = payload.getString(StringFog.decrypt(""));
                boolean playCached = false;

                // playCached stays false when the key is absent, so plain play is the default.
                if (payload.has(StringFog.decrypt(""))) {
                    playCached = payload.getBoolean(StringFog.decrypt(""));
                }

                if (playCached) {
                    AudioPlayerManager.playCached(key, true);
                } else {
                    AudioPlayerManager.play(key);
                }
            } else if (event.equals(StringFog.decrypt(""))) {

                // Stop and pause each take a required key naming what to act on.
                AudioPlayerManager.stop2(payload.getString(StringFog.decrypt("")));
            } else if (event.equals(StringFog.decrypt(""))) {

                AudioPlayerManager.pause2(payload.getString(StringFog.decrypt("")));
            } else if (event.equals(StringFog.decrypt(""))) {

                // Routes with a fixed int extra of 23.
                ARouter.getInstance().build(StringFog.decrypt(""))
                        .withInt(StringFog.decrypt(""), 23).navigation();
            } else if (event.equals(StringFog.decrypt(""))) {

                // Unlike the one-way switches above, this sets SettingsController from the
                // message, so a missing key disables it.
                boolean enable = payload.optBoolean(StringFog.decrypt(""), false);

                SettingsController.setEnabled(enable);

            } else if (event.equals(StringFog.decrypt(""))) {

                // A missing index selects 0.
                int selectedIndex = payload.optInt(StringFog.decrypt(""), 0);
                SettingsController.setSelectedIndex(selectedIndex);

            } else if (event.equals(StringFog.decrypt(""))) {

                // Despite the variable name, the reply holds both the stored refresh token and the
                // user id.
                JSONObject userId = new JSONObject();

                userId.put(StringFog.decrypt(""), UserPrefs.getRefreshToken());
                userId.put(StringFog.decrypt(""), UserPrefs.getUserId());

                SceneAdSdk.postEvent(StringFog.decrypt(""), userId.toString());
            } else if (event.equals(StringFog.decrypt(""))) {

                String title = payload.optString(StringFog.decrypt(""), "");
                String content = payload.optString(StringFog.decrypt(""), "");

                // The short message with the title is always shown; the full dialog is added only
                // when content equals the compared value.
                DialogHelper.showMessage(context, title);

                if (content.equals(StringFog.decrypt(""))) {
                    DialogHelper.showDialog(context, StringFog.decrypt(""), title, content);
                }
            } else if (event.equals(StringFog.decrypt(""))) {

                String title = payload.optString(StringFog.decrypt(""), "");
                String subTitle = payload.optString(StringFog.decrypt(""), "");
                String content = payload.optString(StringFog.decrypt(""), "");

                DialogHelper.showDialog(context, title, subTitle, content);
            } else if (event.equals(StringFog.decrypt(""))) {

                String openId = payload.getString(StringFog.decrypt(""));
                // openId is required, while the invite code and app id fall back to "" when
                // absent.
                String inviteCode = payload.has(StringFog.decrypt("")) ? payload.getString(StringFog.decrypt("")) : "";
                String appId = payload.has(StringFog.decrypt("")) ? payload.getString(StringFog.decrypt("")) : "";

                ARouter.getInstance()
                        .build(StringFog.decrypt(""))
                        .withString(StringFog.decrypt(""), StringFog.decrypt(""))
                        .withString(StringFog.decrypt(""), openId)
                        .withString(StringFog.decrypt(""), inviteCode)
                        .withString(StringFog.decrypt(""), appId)
                        .navigation();
            } else if (event.equals(StringFog.decrypt(""))) {

                // The reply to this action is sent from the callback: the data object on success,
                // or an error object carrying msg.
                JsonRequests.request(new JsonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {

                        SceneAdSdk.postEvent(StringFog.decrypt(""), data.toString());

                    }

                    @Override
                    public void onError(String msg) {

                        JSONObject errorReply = new JSONObject();
                        // put declares JSONException, so the error reply is built inside its own
                        // try, and a failure there only prints a trace.
                        try {
                            errorReply.put(StringFog.decrypt(""), StringFog.decrypt(""));
                            errorReply.put(StringFog.decrypt(""), msg);

                            SceneAdSdk.postEvent(StringFog.decrypt(""), errorReply.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else if (event.equals(StringFog.decrypt(""))) {
                // Uses the application context from CommonApp rather than the passed context;
                // requireNonNull throws if it is null, which the catch at the end absorbs.
                boolean installed = AppUtils.isInstallAlipay(Objects.requireNonNull(CommonApp.getInstance().getContext()));

                JSONObject replyJSON = new JSONObject();
                try {
                    // The reply holds one of two fixed values depending on the installed-app
                    // check.
                    if (installed) {
                        replyJSON.put(StringFog.decrypt(""), StringFog.decrypt(""));
                    } else {
                        replyJSON.put(StringFog.decrypt(""), StringFog.decrypt(""));
                    }

                    SceneAdSdk.postEvent(StringFog.decrypt(""), replyJSON.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (event.equals(StringFog.decrypt(""))) {

                EventBus.getDefault().post(new MarkerEvent());
            }

        } catch (Exception e) {
            e.printStackTrace();

            // The error log line carries only e.toString(); the full stack trace goes through
            // printStackTrace above.
            DebugLog.logError(logTag, StringFog.decrypt("") + e.toString());
        }
    }

}
