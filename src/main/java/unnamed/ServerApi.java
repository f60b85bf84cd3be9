/*
 * One shared instance sends POST requests to endpoints from ApiParams.buildApiUrl and hands the
 * caller's IResponse through, so results arrive later in that callback. Most methods add no
 * parameters. fetchServerTime stores the returned time in preferences, reportEvent sends a signed
 * JSON payload, and reportDeviceInfo sends device-state flags.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.net.NetUtil;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.launch.bean.GroupInfoBean;
import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.DebugLog;
import com.obraren.tool.utils.PrefsUtils;

import java.util.List;
import java.util.Random;

import org.json.JSONException;

public class ServerApi {
    private static ServerApi instance;

    private ServerApi() {
    }

    /**
     * Creates the instance on the first call, checking again while holding the class lock.
     */
    public static ServerApi getInstance() {
        if (instance == null) {
            synchronized (ServerApi.class) {
                if (instance == null) {
                    instance = new ServerApi();
                }
            }
        }
        return instance;
    }

    /**
     * 获取服务器时间并保存，已保存过则不再请求
     * fetch the server time and store it, skipped when a value is already stored
     */
    public void fetchServerTime() {
        // A stored value of 0 counts as absent, so the fetch repeats until a nonzero time has been
        // saved.
        if (PrefsUtils.getLong(StringDecoder.decode("")) != 0L) {
            return;
        }
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode(""))).request(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The time is stored only when the response contains the key; otherwise nothing is
                // saved and the next call requests again.
                if (data.containsKey(StringDecoder.decode(""))) {
                    long time = data.getLong(StringDecoder.decode(""));
                    PrefsUtils.putLong(StringDecoder.decode(""), time);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Failures are only logged and nothing is stored.
                DebugLog.debugWithTag(StringDecoder.decode(""), errorMsg);
            }
        });
    }

    public void requestFlag(IResponse<Boolean> response) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode(""))).request(response);
    }

    public void requestSwitch(IResponse<Boolean> response) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode(""))).request(response);
    }

    public void requestGroups(IResponse<List<GroupInfoBean>> response) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode(""))).request(response);
    }

    /**
     * Builds JSON from the activity name, test flag, current time in milliseconds and check flag.
     * The check flag is encoded as 0 when check is true and 1 when false. The string form is
     * signed, and the signature is sent as the request parameter.
     */
    public void reportEvent(boolean isTest, String activityName, boolean check, IResponse<Object> response) {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put(StringDecoder.decode(""), activityName);
            object.put(StringDecoder.decode(""), isTest);
            object.put(StringDecoder.decode(""), System.currentTimeMillis());
            object.put(StringDecoder.decode(""), check ? 0 : 1);
            //加签
            String sign = SceneAdSdk.signRequestBody(object.toString());
            //上传
            ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode(""))).addParam(StringDecoder.decode(""), sign).request(response);
        } catch (JSONException e) {
            // A JSONException from put ends the call before any request is sent, so the callback
            // is never invoked.
            e.printStackTrace();
        }


    }

    /**
     * 请求json
     */
    public void requestJson(IResponse<JSONObject> response) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode(""))).request(response);
    }


    /**
     * 统计设备信息
     * upload device infomation
     * @param context context
     * @param response response
     */
    public void reportDeviceInfo(Context context, IResponse<Object> response) {
        // A SIM counts as present unless the telephony service is missing or the state is absent
        // or unknown.
        boolean hasSim = false;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        if (tm != null && tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT && tm.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN) {
            hasSim = true;
        }
        // Three parameters carry random values of 0 or 1 from nextInt(2), unrelated to the device.
        Random random = new Random();
        // Each flag is one of two strings, chosen by the VPN, developer settings, USB debugging or
        // SIM check.
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), NetUtil.isVPN() ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(context) ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), Machine.isOpenUsbDebug(context) ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)))
                .addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)))
                .addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)))
                .addParam(StringDecoder.decode(""), hasSim ? StringDecoder.decode("") : StringDecoder.decode(""))
                .request(response);


    }


    /**
     * The key is appended to the path before the URL is built, so each key addresses its own
     * endpoint.
     */
    public void requestByKey(String key, IResponse<JSONObject> response) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(StringDecoder.decode("") + (key))).request(response);
    }
}
