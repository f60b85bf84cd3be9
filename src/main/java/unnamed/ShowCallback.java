/*
 * Shows something in an activity and reports the outcome to a ShowResultListener of T.
 */
package unnamed;

import android.app.Activity;

public interface ShowCallback<T> {
    void show(Activity activity, ShowResultListener<T> callback);
}
