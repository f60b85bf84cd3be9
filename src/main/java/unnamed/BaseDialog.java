/*
 * Dialog subclass with a protected constructor, so it is created only through subclasses or this
 * package.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    protected BaseDialog(Context context) {
        super(context);
    }
}
