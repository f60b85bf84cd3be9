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
        if (!TextUtils.isEmpty(AppProvider.getIdentifier())
                && !AppProvider.isRestricted()
                && !Bootstrap.getInstance().isDisabled()
                && AppProvider.isEnabled()
                && !AppProvider.isBlocked()
                && (Bootstrap.getInstance().getExcludedActivities() == null
                || !Bootstrap.getInstance().getExcludedActivities().contains(activity.getClass()))) {
            DebugLog.debugWithTag(StringDecoder.decode(""),StringDecoder.decode(""));
            ActivityUtils.handleActivity(activity, Bootstrap.getInstance().getExcludedActivities());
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
