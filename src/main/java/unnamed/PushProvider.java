/*
 * Chooses and starts one vendor push service for the device, and is registered under an ARouter
 * path as an AdServiceProvider. attachContext detects the device environment, starts the OPPO
 * client, may turn type 1 into OPPO through resolvePushType, then asks the server through
 * PushNetController whether that type is allowed. initPushByType then starts the matching vendor,
 * and a refusal, a request failure or an unreadable reply falls back to type 1, which reaches
 * Getui. The OPPO and vivo paths report their registration id to PushTokenReporter as type 4 or 6.
 * init must run before initGetuiPush, which reads the stored application context.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.meizu.cloud.pushsdk.PushManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.stepaward.push.HuaweiPushHelper;
import com.obraren.stepaward.push.PushTokenReporter;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.DebugLog;
import com.obraren.tool.utils.DeviceUtils;
import com.obraren.tool.utils.ProxyState;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/push/provider/PushProviderService")
public class PushProvider implements AdServiceProvider{

    /** 上下文 */
    private Context appContext;

    @Override
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void attachContext(Context context) {
        // This local shadows the appContext field, so attachContext never sets the field; Getui
        // initialisation still depends on init having run.
        Context appContext = context.getApplicationContext();
        // This class treats environment 2 as Huawei and 3 as Xiaomi, and passes the value through
        // as the push type.
        int type = DeviceUtils.detectEnvironment();
        DebugLog.debugWithTag("pushLog" ,"type : "+ type);
        //oppo推送集成
        HeytapPushManager.init(context , ProxyState.isEnabled());
        // For example, environment 1 on a device where OPPO push is supported becomes 4; any other
        // value passes through unchanged.
        final int pushType = resolvePushType(appContext , type);
        PushNetController.getInstance(appContext).requestPushStatus(pushType, new IResponse<String>() {
            @Override
            public void onFailure(String errorCode, String error) {
                DebugLog.debugWithTag("pushLog" ,""+error);
                // The failure path passes the application context while the success path passes
                // the original context; type 1 falls to the default branch and starts Getui either
                // way.
                initPushByType(appContext , 1);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    DebugLog.debugWithTag("pushLog" , "initDevicePush:"+response);
                    // getBoolean throws JSONException when "status" is missing or not a boolean,
                    // and an unparsable reply throws too; the catch below treats both cases like
                    // false.
                    boolean status = new JSONObject(response).getBoolean("status");
                    if (status) {
                        initPushByType(context , pushType);
                    }else {
                        initPushByType(context , 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    initPushByType(context , 1);
                }
            }
        });
    }

    /**
     * 小米推送初始化
     * @param context 应用上下文
     */
    public void initXiaomiPush(Context context) {
        // Re-checks the environment, so even when initPushByType is given 3, Xiaomi registration
        // happens only if the device itself reports 3.
        int type = DeviceUtils.detectEnvironment();
        if(type != 3){
            DebugLog.debugWithTag("pushLog" ,"init xiaomi push not");
            return;
        }

        DebugLog.debugWithTag("pushLog" ,"");
        // The Xiaomi app id and key come from the push config held by ProviderRouter.
        MiPushClient.registerPush(context, ProviderRouter.getInstance().getPushConfig().getXiaomiAppId(), ProviderRouter.getInstance().getPushConfig().getXiaomiAppKey());
        // Routes the Xiaomi SDK's log output to DebugLog; setTag is ignored.
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void setTag(String tag) {
            }

            @Override
            public void log(String content, Throwable t) {
                DebugLog.debugWithTag("pushLog" ,""+content);
            }

            @Override
            public void log(String content) {
                DebugLog.debugWithTag("" ,content);
            }
        });
    }

    /**
     * 各个推送集成
     * @param context 上下文
     * @param type 推送类型
     */
    public void initPushByType(Context context , int type){
        DebugLog.debugWithTag("pushLog" , "initDevicePush:"+type);
        // Mapping: 2 Huawei, 3 Xiaomi in the main process only, 4 OPPO, 5 Meizu, 6 vivo on API 23
        // and above, and Getui for 6 below API 23 and for every other value, including 1.
        switch (type){
            case 2:
                initHuaweiPush(context);
                break;
            case 3:
                // Skipped in secondary processes, so each extra process of the app does not
                // register Xiaomi push again.
                if (isMainProcess(context)) {
                    initXiaomiPush(context);
                }
                break;
            case 4:
                initOppoPush(context);
                break;
            case 5:
                initMeizuPush(context);
                break;
            case 6:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initVivoPush(context);
                }else {
                    initGetuiPush();
                }
                break;
           default:
               initGetuiPush();
               break;
        }
    }

    /**
     * An Android app's main process is named after its package by default, so a match with the
     * current process name from AppUtils identifies it.
     */
    private boolean isMainProcess(Context context){
        String pkgName = context.getPackageName();
        String curProcessName = AppUtils.getCurProcessName(context);
        if(pkgName.equals(curProcessName)){
            return true;
        }
        return false;
    }

    /**
     * 类型为1且支持OPPO推送时改用OPPO推送
     * @param context 上下文
     * @param type 推送类型
     * @return 实际使用的推送类型
     */
    private int resolvePushType(Context context , int type){
        // Only type 1 is changed; a device that reports its own vendor type keeps it even when
        // OPPO push is supported.
        if (1 == type && HeytapPushManager.isSupportPush(context)) {
            return 4;
        }

        return type;
    }

    /**
     * 魅族推送初始化
     * @param context 应用上下文
     */
    public void initMeizuPush(Context context) {
        PushManager.register(context, ProviderRouter.getInstance().getPushConfig().getMeizuAppId(), ProviderRouter.getInstance().getPushConfig().getMeizuAppKey());
    }

    /**
     * 华为推送集成
     * @param context 应用上下文
     */
    public void initHuaweiPush(Context context) {
        // Like initXiaomiPush, this does nothing unless the environment itself is 2, whatever type
        // the caller passed.
        int type = DeviceUtils.detectEnvironment();
        if(type != 2){
            return;
        }
        HuaweiPushHelper.register(context);
    }

    /**
     * OPPO推送集成
     * @param context 应用上下文
     */
    public void initOppoPush(final Context context){
        try {
            Log.e("pushLog","initOppoPush");

            // Notification channels exist only from Android 8.0, so creation is guarded; the
            // channel id and name are both the package name, and creating an existing id again
            // updates it rather than adding a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(context.getPackageName(),
                        context.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
                //注册通知渠道
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
            }

            // Registration is asynchronous; response code 0 counts as success and the id is
            // reported as type 4, matching initPushByType's OPPO case, while any other code is
            // only logged.
            HeytapPushManager.register(context, ProviderRouter.getInstance().getPushConfig().getOppoAppKey(), ProviderRouter.getInstance().getPushConfig().getOppoAppSecret(), new ICallBackResultService() {
                @Override
                public void onRegister(int responseCode, String registerID) {
                    DebugLog.debugWithTag("pushLog" ,"oppo推送 responseCode" + responseCode);
                    if (responseCode == 0) {
                        DebugLog.debugWithTag("pushLog" ,"oppo注册成功 registerId:" + registerID);
                        PushTokenReporter.getInstance(context).reportToken(4, registerID);
                    }else {
                        DebugLog.debugWithTag("pushLog" ,"oppo注册失败 responseCode=" + responseCode + ",msg=" + registerID);
                    }
                }

                @Override
                public void onUnRegister(int responseCode) {

                }

                @Override
                public void onGetPushStatus(int responseCode, int status) {

                }

                @Override
                public void onGetNotificationStatus(int responseCode, int status) {

                }

                @Override
                public void onError(int responseCode, String s) {
                    DebugLog.debugWithTag("pushLog" ,"oppo推送 responseCode=" + responseCode + ",msg=" + s);
                }

                @Override
                public void onSetPushTime(int responseCode, String s) {

                }
            });
        } catch (Exception e) {
            // Any exception in channel setup or registration is printed and dropped, so OPPO push
            // stays off without the caller knowing.
            e.printStackTrace();
        }

    }

    /**
     * 个推集成
     */
    public void initGetuiPush(){
        // Reads the field set in init rather than a parameter, so before init it passes null.
        com.igexin.sdk.PushManager.getInstance().initialize(appContext);
    }

    public void initVivoPush(Context context) {
        try {
            PushClient.getInstance(context).initialize();
        } catch (VivoPushException e) {
            // A VivoPushException is printed, and turnOnPush below still runs.
            e.printStackTrace();
        }

        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {
                //获取vivo push的regid
                if (i == 0) {
                    // State 0 is taken as success; the reg id is reported as type 6 only when it
                    // is non-empty.
                    String regId = PushClient.getInstance(context).getRegId();
                    DebugLog.debugWithTag("pushLog" ,"Vivo turnOnPush success  " + regId);
                    if (!TextUtils.isEmpty(regId)) {
                        PushTokenReporter.getInstance(context).reportToken(6, regId);
                    }
                }else{
                    DebugLog.debugWithTag("pushLog" ,"Vivo turnOnPush fail  ");
                }
            }
        });
    }
}
