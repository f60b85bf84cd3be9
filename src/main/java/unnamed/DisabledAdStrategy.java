/*
 * A chain link that never claims a URL: canHandle always returns false.
 */
package unnamed;

import android.content.Context;

public class DisabledAdStrategy extends ChainedLauncher {
    @Override
    public boolean canHandle(Context context, String url) {
        return false;
    }
}
