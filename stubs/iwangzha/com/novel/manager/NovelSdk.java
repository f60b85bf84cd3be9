/*
 * Stand-in for the Xiaoman novel SDK (iwangzha.com.novel.manager), a vendor service that can't
 * run here: init keeps the app id and key.
 */
package iwangzha.com.novel.manager;

import android.content.Context;

public final class NovelSdk {

    private static String appId;
    private static boolean debug;

    private NovelSdk() {
    }

    public static void init(Context context, String id, String key) {
        appId = id;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
