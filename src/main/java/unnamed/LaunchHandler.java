/*
 * Contract for starting a launch from a context and a token, with a boolean result.
 */
package unnamed;

import android.content.Context;

public interface LaunchHandler {

    boolean doLaunch(Context context, String token);
}
