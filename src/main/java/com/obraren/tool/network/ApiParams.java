/*
 * Builds server URLs and the request parameter objects for the network layer. The URL builders
 * read the ProxyState switch. When it is off they use the product's release address. When it is
 * on, a non-empty locally stored override wins; otherwise netMode 0 picks the test address and any
 * other mode the release one. The two parameter builders gather product, app version, device,
 * network and ROM data into a JSONObject, with a timestamp and a hashed signature built from that
 * same timestamp. A static extraParam, set from outside, is copied into both objects.
 */
package com.obraren.tool.network;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.AesCipher;
import com.obraren.tool.utils.DebugLog;
import com.obraren.tool.utils.DeviceUtils;
import com.obraren.tool.utils.HexDigest;
import com.obraren.tool.utils.NetworkTypeHelper;
import com.obraren.tool.utils.ProxyState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AndroidIdProvider;
import unnamed.AppProvider;
import unnamed.ImeiProvider;
import unnamed.LocalFileStore;

public class ApiParams {

    /**
     * Turns null and empty into an empty string, so the builders always store a string here. This
     * matters because org.json treats a null value in put as removing the key.
     */
    public static String getExtraParam() {
        if (TextUtils.isEmpty(extraParam)) {
            return "";
        } else {
            return extraParam;
        }
    }

    /**
     * Holds whatever setExtraParam last wrote and is read only through getExtraParam, by both
     * parameter builders.
     */
    private static String extraParam;

    public static void setExtraParam(String extraParam) {
        ApiParams.extraParam = extraParam;
    }

    /**
     * Appends the path to the base URL that getBaseUrl picks for the current switch. For example,
     * with the switch on, no stored value, netMode 0 and path "/a", the result is the test base
     * URL followed by "/a".
     */
    public static String buildApiUrl(String string) {
        boolean isEnable = ProxyState.isEnabled();
        return getBaseUrl(isEnable) + string;
    }

    /** Whether requests go to the test server: the debug switch is on and the product is in test mode. */
    public static boolean isTestEnvironment() {
        // Matches the condition under which the URL builders fall back to test addresses, but
        // ignores the locally stored override. It can therefore report true while requests
        // actually go to a stored URL.
        return ProxyState.isEnabled() && ProviderRouter.getInstance().getProductProvider().getNetMode() == 0;
    }

    public static boolean isUrlConfigured() {
        boolean isEnable = ProxyState.isEnabled();
        // True when the active base URL contains a decoded string. It follows the same switch and
        // stored override as buildApiUrl, so it checks the URL that requests really use.
        return getBaseUrl(isEnable).contains(StringDecoder.decode(""));
    }

    // When enabled, a locally stored URL takes precedence over the configured ones
    public static String getBaseUrl(boolean localstore) {
        if (localstore) {
            // The second stored value overrides base URLs, while host URLs read the third one, so
            // the two can point to different servers.
            String storeValue = LocalFileStore.getSecondStoredValue();
            if (storeValue.isEmpty()) {
                // netMode 0 selects the test base URL, and every other value, for example 1,
                // selects the release one.
                if (ProviderRouter.getInstance().getProductProvider().getNetMode() == 0) {
                    return ProviderRouter.getInstance().getProductProvider().getTestBaseUrl();
                } else {
                    return ProviderRouter.getInstance().getProductProvider().getReleaseBaseUrl();
                }
            } else {
                return storeValue;
            }
        } else {
            // With the switch off, neither the stored override nor netMode is consulted.
            return ProviderRouter.getInstance().getProductProvider().getReleaseBaseUrl();
        }
    }

    /**
     * Makes the same choice as getBaseUrl but for host URLs, reading the third stored value. For
     * example, with the switch on, the stored value empty, netMode 2 and path "/b", the result is
     * the release host URL plus "/b".
     */
    public static String buildHostUrl(String string) {
        boolean isEnable = ProxyState.isEnabled();
        if (isEnable) {
            String storeValue = LocalFileStore.getThirdStoredValue();
            if (!storeValue.isEmpty()) {
                // The override is joined to the path as stored, with no separator added between
                // them.
                return storeValue + string;
            }
            if (ProviderRouter.getInstance().getProductProvider().getNetMode() == 0) {
                return ProviderRouter.getInstance().getProductProvider().getTestHostUrl() + string;
            } else {
                return ProviderRouter.getInstance().getProductProvider().getReleaseHostUrl() + string;
            }
        }
        return ProviderRouter.getInstance().getProductProvider().getReleaseHostUrl() + string;
    }

    /**
     * Takes the same branches and reads the same stored value as buildHostUrl, so for the same
     * input and state both return the same URL. Changing one without the other makes them diverge.
     */
    public static String buildEnvUrl(String string) {
        boolean isEnable = ProxyState.isEnabled();
        if (isEnable) {
            String storeValue = LocalFileStore.getThirdStoredValue();
            if (!storeValue.isEmpty()) {
                return storeValue + string;
            }
            if (ProviderRouter.getInstance().getProductProvider().getNetMode() == 0) {
                return ProviderRouter.getInstance().getProductProvider().getTestHostUrl() + string;
            } else {
                return ProviderRouter.getInstance().getProductProvider().getReleaseHostUrl() + string;
            }
        } else {
            return ProviderRouter.getInstance().getProductProvider().getReleaseHostUrl() + string;
        }
    }

    /**
     * Returns an empty object when context is null, because many of the fields below need it for
     * Android ID, IMEI, device, network and package lookups.
     */
    public static JSONObject buildBasicParams(Context context) {
        JSONObject params = new JSONObject();
        if (context == null) {
            return params;
        }
        try {
            // One timestamp is read and used both as the time field and inside the signature, so
            // the two always match. Reading the clock twice could make them differ.
            long time = System.currentTimeMillis();
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getPrdId());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getPrdId());
            // The Android ID is sent encrypted twice, once through encrypt and once through
            // encryptToBase64 with its extra arguments. buildFullParams keeps only the first form.
            params.put(StringDecoder.decode(""), AesCipher.getInstance().encrypt(AndroidIdProvider.decode(context), StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), AesCipher.getInstance().encryptToBase64(AndroidIdProvider.decode(context), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), time);
            // The signature covers the product id, the Android ID, the timestamp above and a
            // decoded key. If buildSignature returns null, org.json drops this key instead of
            // storing null.
            params.put(StringDecoder.decode(""), buildSignature(ProviderRouter.getInstance().getProductProvider().getPrdId(), AndroidIdProvider.decode(context), time, StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getChannel());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getSubChannel());
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            // The version code goes out both as a number and as its string form, for example 42
            // and "42".
            params.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            params.put(StringDecoder.decode(""), DeviceUtils.getOsRelease());
            params.put(StringDecoder.decode(""), DeviceUtils.getOsRelease());
            params.put(StringDecoder.decode(""), DeviceUtils.getModel());
            params.put(StringDecoder.decode(""), DeviceUtils.getBrand());
            params.put(StringDecoder.decode(""), AppProvider.getAppInfo());
            params.put(StringDecoder.decode(""), ImeiProvider.getImei(context));
            params.put(StringDecoder.decode(""), ImeiProvider.getImei(context));
            params.put(StringDecoder.decode(""),DeviceUtils.getModel());
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), getExtraParam());
            params.put(StringDecoder.decode(""), getExtraParam());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getOaid());
            params.put(StringDecoder.decode(""), DeviceUtils.getDeviceInfo(context));
            params.put(StringDecoder.decode(""), NetworkTypeHelper.getNetworkTypeName(context));
            // The ROM name and version are joined into one string with a decoded separator.
            params.put(StringDecoder.decode(""), RomUtils.getRomInfo().getName() + StringDecoder.decode("") + RomUtils.getRomInfo().getVersion());
            // Added only when DeviceUtils yields a non-empty IMEI, so a device that gives none
            // sends no encrypted IMEI field rather than an empty one.
            String imei = DeviceUtils.getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                params.put(StringDecoder.decode(""), AesCipher.getInstance().encrypt(imei, StringDecoder.decode("")));
            }
            params.put(StringDecoder.decode(""), context.getPackageName());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getProductCode());
            // getAppExtra is included only here, not in buildFullParams.
            params.put(StringDecoder.decode(""), AppProvider.getAppExtra());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getProductSource());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getProductExtra());


        } catch (JSONException e) {
            // Filling stops at the field that fails. The object is still returned with every field
            // put before that point, so callers can receive a partial parameter set.
            e.printStackTrace();
        } catch (Exception e) {
            // Also catches runtime failures from the providers and device lookups, with the same
            // partial result.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds the same kind of object as buildBasicParams, with the same rule for a null context.
     * It leaves out the Base64-encrypted Android ID and getAppExtra, and writes the encrypted IMEI
     * last.
     */
    public static JSONObject buildFullParams(Context context) {
        JSONObject params = new JSONObject();
        if (context == null) {
            return params;
        }
        try {
            // Shared by the time field and the signature, as in buildBasicParams.
            long time = System.currentTimeMillis();
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getPrdId());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getPrdId());
            params.put(StringDecoder.decode(""), AesCipher.getInstance().encrypt(AndroidIdProvider.decode(context), StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), time);
            params.put(StringDecoder.decode(""), buildSignature(ProviderRouter.getInstance().getProductProvider().getPrdId(), AndroidIdProvider.decode(context), time, StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getChannel());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getSubChannel());
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            params.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
            params.put(StringDecoder.decode(""), DeviceUtils.getOsRelease());
            params.put(StringDecoder.decode(""), DeviceUtils.getOsRelease());
            params.put(StringDecoder.decode(""), DeviceUtils.getModel());
            params.put(StringDecoder.decode(""), DeviceUtils.getBrand());
            params.put(StringDecoder.decode(""), AppProvider.getAppInfo());
            params.put(StringDecoder.decode(""), ImeiProvider.getImei(context));
            params.put(StringDecoder.decode(""), ImeiProvider.getImei(context));
            params.put(StringDecoder.decode(""),DeviceUtils.getModel());
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), getExtraParam());
            params.put(StringDecoder.decode(""), getExtraParam());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getOaid());
            params.put(StringDecoder.decode(""), DeviceUtils.getDeviceInfo(context));
            params.put(StringDecoder.decode(""), NetworkTypeHelper.getNetworkTypeName(context));
            params.put(StringDecoder.decode(""), RomUtils.getRomInfo().getName() + StringDecoder.decode("") + RomUtils.getRomInfo().getVersion());
            params.put(StringDecoder.decode(""), context.getPackageName());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getProductCode());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getProductSource());
            params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getProductProvider().getProductExtra());
            String imei = DeviceUtils.getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                params.put(StringDecoder.decode(""), AesCipher.getInstance().encrypt(imei, StringDecoder.decode("")));
            }
        } catch (JSONException e) {
            // Errors are only printed, and the partly filled object is still returned.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    // URL-encodes the joined fields and returns their hex digest
    private static String buildSignature(String adPrdId, String deviceId, long time, String parntAppKey) {
        String result = "";
        try {
            // Fields are joined in a fixed order with decoded separators. For example, prdId "p",
            // deviceId "d", time 1234 and key "k" become one string holding p, d, 1234 and k in
            // that order. That string is URL-encoded using a decoded charset name, so changing the
            // order or a separator changes every digest.
            result = URLEncoder.encode(StringDecoder.decode("") + adPrdId + StringDecoder.decode("") + deviceId + StringDecoder.decode("") + time + StringDecoder.decode("") + parntAppKey, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            DebugLog.debug(StringDecoder.decode("") + e);
            // Returns null instead of hashing text that was never encoded, so the caller's put
            // drops the signature field.
            return null;
        }

        // The digest is taken from the URL-encoded text, not the raw join, so any character that
        // encoding escapes affects the result.
        return HexDigest.hashString(result);
    }
}
