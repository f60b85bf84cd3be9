/*
 * Hooks that receive a popup, its anchor view and offsets before it shows or is dismissed and
 * return a boolean, plus an offset adjuster that takes a start flag and a default spacing.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupWindow;

public interface PopupInterceptor<P extends BasePopupWindow> {

    boolean onPopupPreShow(P target, View anchorView, int offsetX, int offsetY);

    boolean onInterceptDismiss(P target, PopupWindow popupWindow, View anchorView, int offsetX, int offsetY, int mDismissCode);

    int adjustOffset(int offset, boolean isStart, int defSpace);

}
