/*
 * Reacts to each activity creation reported through ActivityLifecycleMonitor. When every gate
 * passes, it hands the new activity and the configured page classes to
 * ActivityUtils.handleActivity; otherwise it only logs. The started, stopped and destroyed events
 * are left empty.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.Bootstrap;
import com.obraren.tool.utils.ActivityUtils;
import com.obraren.tool.utils.DebugLog;

public class AdActivityInterceptor implements ActivityLifecycleMonitor.ActivityStateListener {

    @Override
    public void onActivityCreated2(Activity activity) {
        // All six checks must pass and are evaluated left to right with short-circuiting. A null
        // page-class list counts as no exclusion, so the activity is handled. An activity whose
        // exact runtime class is in the list is skipped.
        if (!TextUtils.isEmpty(AppProvider.getIdentifier())
                && !AppProvider.isRestricted()
                && Bootstrap.getConfig().getEnabled()
                && AppProvider.isEnabled()
                && !AppProvider.isBlocked()
                && (Bootstrap.getConfig().getPageClasses() == null
                || !Bootstrap.getConfig().getPageClasses().contains(activity.getClass()))) {
            DebugLog.debugWithTag(StringDecoder.decode(""),StringDecoder.decode(""));
            ActivityUtils.handleActivity(activity, Bootstrap.getConfig().getPageClasses());
        } else {
            DebugLog.debugWithTag(StringDecoder.decode(""),StringDecoder.decode(""));
        }

    }

    @Override
    public void onActivityStarted2(Activity activity) {

    }

    @Override
    public void onActivityStopped2(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
