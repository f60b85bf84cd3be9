/*
 * Creates, on first use, the launch-page checker class set in the SDK params and passes tasks to
 * it. It returns false when there is no task, no configured class, or no instance could be
 * created.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class LaunchPageGuard {

    /**
     * Kept after the first successful creation. If creation throws, the field stays null and
     * creation is tried again on the next call.
     */
    private static ObjectFilter<Runnable> launchPageChecker;

    public static boolean checkAndRun(Runnable task) {
        if (task != null) {
            if (launchPageChecker == null
                    && SceneAdSdk.getSceneAdParams() != null
                    && SceneAdSdk.getSceneAdParams().getLaunchPageChecker() != null) {
                try {
                    // Unchecked cast, so the configured class must implement ObjectFilter of
                    // Runnable for test to work.
                    launchPageChecker = (ObjectFilter<Runnable>) SceneAdSdk.getSceneAdParams().getLaunchPageChecker().newInstance();
                } catch (Exception e) {

                }
            }
            if (launchPageChecker != null) {
                return launchPageChecker.test(task);
            }
        }
        return false;
    }
}
