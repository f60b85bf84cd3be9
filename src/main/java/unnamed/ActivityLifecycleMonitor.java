/*
 * Tracks the app's activities through one Application lifecycle callback. It keeps a running count
 * of started activities in preferences and derives foreground and background changes from it. init
 * must run once at startup: in the main process it first zeroes the stored count and flag, then
 * registers the callback. Each lifecycle event posts a numeric code on Bus. Create, destroy, the
 * last stop and the return from background also go to the ActivityStateListener objects kept in a
 * copy-on-write list.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.Bus;
import com.obraren.tool.utils.DebugLog;
import com.obraren.tool.utils.ForegroundState;
import com.obraren.tool.utils.PrefsUtils;
import com.obraren.tool.utils.ProcessUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleMonitor {

    /**
     * Preference keys that init resets: an active-activity count set to 0 and a background flag
     * set to false.
     */
    private static final String activeCountKey = StringDecoder.decode("");
    private static final String firstStartFlagKey = StringDecoder.decode("");

    /**
     * Copy-on-write, so each notify loop walks a snapshot and a listener added during dispatch
     * causes no ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<ActivityStateListener> listeners = new CopyOnWriteArrayList<>();

    public static void init(Application app) {
        String packageName = app.getPackageName();
        // Only the process whose name equals the package name (the default main process) resets
        // the stored state, so a secondary process starting later does not zero the count while
        // activities are live.
        if (packageName.equals(ProcessUtils.getCurrentProcessName())) {
            // 启动后重置活跃Activity数量
            PrefsUtils.putInt(activeCountKey, 0);
            PrefsUtils.putBoolean(firstStartFlagKey, false);
        }

        // 注册Activity生命周期变化监听器
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                notifyCreated(activity);
                // Codes posted on Bus: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6
                // destroyed, 11 back in foreground, 12 every activity stopped.
                Bus.post(StringDecoder.decode(""), 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                SwitchFlags.setDebugMode(true);
                DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + activity.getClass().getCanonicalName());
                Bus.post(StringDecoder.decode(""), 2);
                // 活跃Activity数量+1
                PrefsUtils.putInt(StringDecoder.decode(""), PrefsUtils.getInt(StringDecoder.decode(""), 0) + 1);

                // The count is read back after the increment, so a value of exactly 1 means this
                // is the first started activity, for example 0 going to 1 after the app was in
                // background.
                if (PrefsUtils.getInt(StringDecoder.decode(""), 0) == 1) {
                    ForegroundState.setForeground(true);
                }

                // 判断是否从后台回到前台
                if (PrefsUtils.getBoolean(StringDecoder.decode(""), false)) {
                    // Reached only when the last stop set the flag. Clearing it here means the
                    // return-to-foreground notification fires once per return, not on every later
                    // start.
                    DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
                    PrefsUtils.putBoolean(StringDecoder.decode(""), false);
                    notifyAppForeground(activity);
                    Bus.post(StringDecoder.decode(""), 11);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + activity.getClass().getCanonicalName());
                Bus.post(StringDecoder.decode(""), 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + activity.getClass().getCanonicalName());
                Bus.post(StringDecoder.decode(""), 4);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + activity.getClass().getCanonicalName());
                Bus.post(StringDecoder.decode(""), 5);
                // 活跃Activity数量-1
                int count = PrefsUtils.getInt(StringDecoder.decode(""), 0) - 1;
                // Example: with two started activities, the first stop leaves 1 and stores false.
                // The second stop leaves 0 and stores true, unless the activity is stopping for a
                // configuration change such as rotation, where it will be recreated at once.
                PrefsUtils.putInt(StringDecoder.decode(""), count);
                // 记录是否已全部退到后台（配置变更重建时不算）
                boolean background = count == 0 && !activity.isChangingConfigurations();
                PrefsUtils.putBoolean(StringDecoder.decode(""), background);
                // 所有Activity都已停止
                if (background) {
                    DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
                    // notifyStopped, and so each listener's onActivityStopped2, runs only here,
                    // for the stop that empties the app, not for every activity stop.
                    notifyStopped(activity);
                    ForegroundState.setForeground(false);
                    Bus.post(StringDecoder.decode(""), 12);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                notifyDestroyed(activity);
                Bus.post(StringDecoder.decode(""), 6);
            }
        });
    }

    public static void addListener(ActivityStateListener listener) {
        // Adding a listener that is already present, judged by equals, has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Each notify helper skips null entries and calls listeners in the order they were added, on
     * the thread that delivered the lifecycle callback.
     */
    private static void notifyCreated(Activity activity) {
        for (ActivityStateListener listener : listeners) {
            if (listener != null) {
                listener.onActivityCreated2(activity);
            }
        }
    }

    private static void notifyStarted(Activity activity) {
        for (ActivityStateListener listener : listeners) {
            if (listener != null) {
                listener.onActivityStarted2(activity);
            }
        }
    }

    private static void notifyDestroyed(Activity activity) {
        for (ActivityStateListener listener : listeners) {
            if (listener != null) {
                listener.onActivityDestroyed(activity);
            }
        }
    }

    private static void notifyStopped(Activity activity) {
        for (ActivityStateListener listener : listeners) {
            if (listener != null) {
                listener.onActivityStopped2(activity);
            }
        }
    }

    /**
     * A return from background reaches listeners through onActivityStarted2, so that method
     * signals the app starting again, not each activity start.
     */
    static void notifyAppForeground(Activity activity) {
        notifyStarted(activity);
    }

    public interface ActivityStateListener {
        void onActivityCreated2(Activity activity);

        void onActivityStopped2(Activity activity);

        void onActivityStarted2(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

}
