/*
 * Sends an activity to a callback only when its class name matches the main activity class in the
 * SDK params. In that case a new EmptyActivityListener gets onActivity. In every other case,
 * including missing params or a missing main class, nothing is called.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class MainActivityDispatcher {
    public static void dispatchActivity(Activity activity) {
        ActivityCallback activityListener = findMainActivityHandler(activity);
        if (activityListener != null) {
            activityListener.onActivity(activity);
        }
    }

    private static ActivityCallback findMainActivityHandler(Activity activity) {
        String activityName = "";
        // A null activity keeps the default name instead of throwing, and the lookup goes on with
        // it.
        if (activity != null) {
            activityName = activity.getClass().getName();
        }

        if (SceneAdSdk.getSceneAdParams() != null && SceneAdSdk.getSceneAdParams().getMainActivityClass() != null
            && TextUtils.equals(SceneAdSdk.getSceneAdParams().getMainActivityClass().getName(), activityName)) {
            return new EmptyActivityListener();
        }

        return null;
    }
}
