/*
 * Sends Lottie log output to logcat under the tag "LOTTIE". Debug and error messages are written
 * only when L.DBG is set. Warnings are always written, but each distinct message only once per
 * process.
 */
package unnamed;

import android.util.Log;

import com.airbnb.lottie.L;
import unnamed.LottieLogger;

import java.util.HashSet;
import java.util.Set;

public class LogcatLottieLogger implements LottieLogger {

  /**
   * Static set shared by every instance; it only grows, so a message warned once stays silent for
   * the process's lifetime.
   */
  private final static Set<String> loggedMessages = new HashSet<>();

  @Override
  public void debug(String message) {
    logDebug(message, null);
  }

  @Override
  public void error(String message, Throwable e) {
    // Errors are logged at debug level and gated by the same flag as debug.
    if (L.DBG) {
      Log.d("LOTTIE", message, e);
    }
  }

  public void logDebug(String message, Throwable e) {
    if (L.DBG) {
      Log.d("LOTTIE", message, e);
    }
  }

  @Override
  public void warning(String message, Throwable e) {
    if (loggedMessages.contains(message)) {
      return;
    }
    Log.w("LOTTIE", message, e);
    loggedMessages.add(message);
  }

  @Override
  public void warning(String message) {
    warning(message, null);
  }
}
