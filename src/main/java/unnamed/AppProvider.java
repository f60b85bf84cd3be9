package unnamed;

import android.app.Application;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.base.utils.ChannelUtils;

/**
 * The app's state as the launch sequence learns it: the server's switch for this device, whether
 * the user accepted the privacy policy and is logged in, the user's token and A/B group.
 */
public final class AppProvider {

    private static final String KEY_FLAG = "app_flag";
    private static final String KEY_PRIVACY = "app_privacy_accepted";
    private static final String KEY_TOKEN = "app_user_token";
    private static final String KEY_LOGGED_IN = "app_logged_in";
    private static final String KEY_AB_GROUP = "app_ab_group";

    private AppProvider() {
    }

    public static Application getApplication() {
        return Utils.getApp();
    }

    public static String getChannel() {
        return ChannelUtils.getChannel(getApplication());
    }

    /** The server's switch for this device: true on, false off, null not known yet. */
    public static void setFlag(Boolean flag) {
        PrefsUtils.putInt(KEY_FLAG, flag == null ? -1 : flag ? 1 : 0);
    }

    private static Boolean getFlag() {
        int value = PrefsUtils.getInt(KEY_FLAG, -1);
        return value < 0 ? null : value == 1;
    }

    public static void setPrivacyAccepted(boolean accepted) {
        PrefsUtils.putBoolean(KEY_PRIVACY, accepted);
    }

    public static void setUserToken(String token) {
        PrefsUtils.putString(KEY_TOKEN, token);
    }

    public static void setLoggedIn(boolean loggedIn) {
        PrefsUtils.putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    public static void setAbGroup(String group) {
        PrefsUtils.putString(KEY_AB_GROUP, group);
    }

    public static String getAbGroup() {
        return PrefsUtils.getString(KEY_AB_GROUP);
    }

    /** The user's identity: the token of the login. */
    public static String getIdentifier() {
        return PrefsUtils.getString(KEY_TOKEN);
    }

    public static boolean isEnabled() {
        return Boolean.TRUE.equals(getFlag());
    }

    public static boolean isBlocked() {
        return Boolean.FALSE.equals(getFlag());
    }

    public static boolean isCheckEnabled() {
        return Boolean.TRUE.equals(getFlag());
    }

    /** Until the user accepts the privacy policy, the app does less. */
    public static boolean isRestricted() {
        return !PrefsUtils.getBoolean(KEY_PRIVACY, false);
    }

    public static boolean isPushRestricted() {
        return isRestricted();
    }

    public static boolean isPushDisabled() {
        return !NotificationManagerCompat.from(getApplication()).areNotificationsEnabled();
    }

    /** The app as the request header names it: name and version. */
    public static String getAppInfo() {
        return AppUtils.getAppName() + "/" + AppUtils.getAppVersionName() + "(" + AppUtils.getAppVersionCode() + ")";
    }

    public static String getAppExtra() {
        return "";
    }

    /** What the launch log tells of the app's state. */
    public static String getLaunchInfo() {
        return "channel=" + getChannel() + ", flag=" + getFlag() + ", privacy=" + !isRestricted()
                + ", loggedIn=" + PrefsUtils.getBoolean(KEY_LOGGED_IN, false);
    }
}
