package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obraren.content.ContentLog;

/** Logs the Kuaishou content pages' activities as they start and end. */
public class KsLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public static KsLifecycleCallbacks create() {
        return new KsLifecycleCallbacks();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ContentLog.e("video_kuaishou", "created " + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ContentLog.e("video_kuaishou", "destroyed " + activity.getClass().getName());
    }
}
