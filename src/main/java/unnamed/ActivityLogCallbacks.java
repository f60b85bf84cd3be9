/*
 * Lifecycle listener that logs only the creation and destruction of each activity, with its full
 * class name, under the tag it was built with; the other callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obraren.content.ContentLog;

/** Logs a content vendor's activities as they are created and destroyed, under the vendor's tag. */
class ActivityLogCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Fixed at construction; every log line of this instance uses it.
     */
    private final String tag;

    ActivityLogCallbacks(String tag) {
        this.tag = tag;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ContentLog.e(tag, "created " + activity.getClass().getName());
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
        ContentLog.e(tag, "destroyed " + activity.getClass().getName());
    }
}
