/*
 * Shows page-requested feedback: either a short toast or an alert dialog whose body is the
 * subtitle and the content on two lines.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/** Messages and dialogs a web page asks for (JsActionDispatcher). */
public class DialogHelper {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog needs an activity context to get a window; the OK button has no listener, so
     * pressing it only closes the dialog.
     */
    public static void showDialog(Context context, String title, String subTitle, String content) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(subTitle + "\n" + content)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
