/*
 * Keeps a static flag and runs the registered initializer after every setEnabled call, when one is
 * set; reset clears the flag without notifying it.
 */
package unnamed;

public class FlagController {

    private static boolean flag;
    private static Initializer initListener;

    public static void setEnabled(boolean value) {
        flag = value;
        if (initListener != null) {
            initListener.init();
        }
    }

    public static void reset() {
        flag = false;
    }

    public interface Initializer {
        void init();
    }
}
