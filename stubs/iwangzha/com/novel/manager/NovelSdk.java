/*
 * Stand-in for the Xiaoman novel SDK (iwangzha.com.novel.manager), a vendor service that can't
 * run here: the app only initialises it.
 */
package iwangzha.com.novel.manager;

import android.content.Context;

public final class NovelSdk {

    private NovelSdk() {
    }

    public static void init(Context context, String id, String key) {
    }

    public static void setDebug(boolean isDebug) {
    }
}
