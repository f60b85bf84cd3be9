/*
 * Keeps the latest remote plug-in config text in a private preferences file. It uses one lazily
 * built instance per process, created with double-checked locking. Each save overwrites the
 * previous text.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.step_obraren.StringDecoder;

/** Keeps the last remote plug-in config that the server sent. */
public class RemoteConfigCache {

    private static volatile RemoteConfigCache instance;

    private final SharedPreferences prefs;

    private RemoteConfigCache(Context context) {
        prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public static RemoteConfigCache getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteConfigCache.class) {
                if (instance == null) {
                    // The application context is used so the long-lived instance holds no
                    // activity.
                    instance = new RemoteConfigCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void save(String content) {
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putString(StringDecoder.decode(""), content).apply();
    }
}
