/*
 * Contract for callbacks that are handed a single Activity.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallback {

    void onActivity(Activity activity);

}
