package unnamed;

/** A switch that a web page turns on (JsActionDispatcher). */
public class SwitchController {

    private static boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
