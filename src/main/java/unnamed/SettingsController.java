package unnamed;

/** Settings a web page sets (JsActionDispatcher): a switch and a selected index. */
public class SettingsController {

    private static boolean enabled;
    private static int selectedIndex;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }
}
