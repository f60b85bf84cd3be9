package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obraren.content.ContentLog;

/** Logs the novel pages' activities as they start and end. */
public class NovelLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ContentLog.e("novel_xiaoman", "created " + activity.getClass().getName());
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
        ContentLog.e("novel_xiaoman", "destroyed " + activity.getClass().getName());
    }
}
