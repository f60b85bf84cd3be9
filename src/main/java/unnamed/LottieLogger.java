package unnamed;

/** Where Lottie's messages go (LogcatLottieLogger sends them to logcat). */
public interface LottieLogger {

    void debug(String message);

    void warning(String message);

    void warning(String message, Throwable cause);

    void error(String message, Throwable cause);
}
