/*
 * Caches the access token, refresh token and user id in static fields backed by a
 * SharePrefenceUtils store, and keeps a UserInfo in memory only. init must run first: it opens the
 * store and fills the cache through the getters. Setters write the store and then the cache.
 * saveLogin also hands the token to ApiParams, and logout blanks all three values and posts a
 * ValueEvent on the EventBus.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.event.ValueEvent;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.ApiParams;

import org.greenrobot.eventbus.EventBus;

public class UserPrefs {

    public static final String prefsName = StringDecoder.decode("");
    public static final String accessTokenKey = StringDecoder.decode("");
    public static final String refreshTokenKey = StringDecoder.decode("");
    public static final String userIdKey = StringDecoder.decode("");

    private static SharePrefenceUtils prefs;
    private static String accessToken = "";
    private static String refreshToken = "";
    private static String userId = "";
    private static UserInfo userInfo;

    public static void init(Context context) {
        // The getters called next dereference prefs, so the store must be assigned before them.
        prefs = new SharePrefenceUtils(context, prefsName);
        accessToken = getAccessToken();
        refreshToken = getRefreshToken();
        userId = getUserId();
    }

    public static void setUserInfo(UserInfo userInfo) {
        UserPrefs.userInfo = userInfo;
    }

    public static void setAccessToken(String accessToken) {
        // Before init this call does nothing: neither the store nor the cached field changes.
        if (prefs != null) {
            prefs.putString(accessTokenKey, accessToken);
            UserPrefs.accessToken = accessToken;
        }
    }

    public static void setRefreshToken(String refreshToken) {
        if (prefs != null) {
            prefs.putString(refreshTokenKey, refreshToken);
            UserPrefs.refreshToken = refreshToken;
        }
    }

    public static void saveLogin(String token, String userId, String refreshToken) {
        setAccessToken(token);
        setUserId(userId);
        setRefreshToken(refreshToken);
        // Sends the token to ApiParams as its extra parameter, and logout clears it again with an
        // empty value.
        ApiParams.setExtraParam(token);
    }

    public static void setUserId(String userId) {
        if (prefs != null) {
            prefs.putString(userIdKey, userId);
            UserPrefs.userId = userId;
        }
    }

    public static void logout() {
        UserPrefs.setRefreshToken("");
        UserPrefs.setUserId("");
        UserPrefs.setAccessToken("");
        ApiParams.setExtraParam("");
        // Posts only after the fields are blanked, so subscribers that check isLoggedIn see false.
        EventBus.getDefault().post(new ValueEvent(4));
    }

    public static boolean isLoggedIn() {
        // Being logged in means a non-empty access token, taken from the cache or, when the cache
        // is empty, from the store.
        return !TextUtils.isEmpty(UserPrefs.getAccessToken());
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static String getUserId() {
        // An empty or null cached value triggers a store read, so after logout or with nothing
        // saved each call reads the store again and returns whatever it holds.
        if (TextUtils.isEmpty(userId)) {
            userId = prefs.getString(userIdKey);
        }
        return userId;
    }

    public static String getAccessToken() {
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = prefs.getString(accessTokenKey);
        }
        return accessToken;
    }

    public static String getRefreshToken() {
        if (TextUtils.isEmpty(refreshToken)) {
            refreshToken = prefs.getString(refreshTokenKey);
        }
        return refreshToken;
    }
}
