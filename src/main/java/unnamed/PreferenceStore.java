package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class PreferenceStore {

    private static PreferenceStore instance;
    private static final String prefsSuffix = StringDecoder.decode("");

    private Context appContext;
    private HashMap<String, AlarmScheduler> preferenceCache = new HashMap<String, AlarmScheduler>();

    private PreferenceStore(Context appCtx) {
        Context rawContext = appCtx.getApplicationContext();
        this.appContext = rawContext != null ? rawContext : appCtx;
    }

    public static PreferenceStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new PreferenceStore(ctx);
        }
        return instance;
    }

    public AlarmScheduler getPreferences(String storeKey) {
        if (TextUtils.isEmpty(storeKey)) return null;
        synchronized (preferenceCache) {
            AlarmScheduler scheduler = preferenceCache.get(storeKey);
            if (scheduler == null) {
                scheduler = new AlarmScheduler(this.appContext, appContext.getPackageName() + prefsSuffix + storeKey);
                preferenceCache.put(storeKey, scheduler);
            }
            return scheduler;
        }
    }

}
