package unnamed;

import android.content.Context;

/**
 * Default checker.
 * It always returns false.
 */
public class DefaultAdChecker extends ChainedLauncher {

    @Override
    public boolean canHandle(Context context, String adID) {
        return false;
    }

}
