package unnamed;

import com.obraren.tool.utils.ForegroundState;

/** Whether a delayed check may go on: the app must be in front. */
public final class ConditionChecker {

    private ConditionChecker() {
    }

    public static boolean isSatisfied() {
        return ForegroundState.isForeground();
    }
}
