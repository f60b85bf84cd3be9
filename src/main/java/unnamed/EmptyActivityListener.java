/*
 * Provides an ActivityCallback that ignores every activity it receives.
 */
package unnamed;

import android.app.Activity;

public class EmptyActivityListener implements ActivityCallback {

    @Override
    public void onActivity(Activity activity) {

    }
}
