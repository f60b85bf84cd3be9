package unnamed;

import android.app.Activity;

/** Ends the guide session: the screen that finished it reports OK to the screen that opened it. */
public final class SessionManager {

    private SessionManager() {
    }

    public static void finishSession(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
    }
}
