/*
 * Lazily makes one instance over a private SharedPreferences file and reads two entries from it.
 * The config text is null when absent, and the on flag is false when absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.step_obraren.StringDecoder;

/** A saved ad config: its text and whether it is on. */
public class ConfigStore {

    private static volatile ConfigStore instance;

    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public static ConfigStore getInstance(Context context) {
        // Double-checked locking: volatile on instance makes the finished object visible to other
        // threads.
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    // Keeps the application context, so the singleton holds no Activity.
                    instance = new ConfigStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getValue() {
        return prefs.getString(StringDecoder.decode(""), null);
    }

    public boolean isEnabled() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }
}
