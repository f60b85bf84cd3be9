package unnamed;

import android.app.Dialog;

public class BaseDialog extends Dialog {

    protected BaseDialog() {
        super(null);
    }
}
