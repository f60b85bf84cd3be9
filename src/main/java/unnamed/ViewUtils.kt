/*
 * Kotlin view helpers, each exposed to Java as a static method through JvmStatic.
 */
package unnamed

import android.view.View

/** Showing, hiding and clicks of views. */
object ViewUtils {

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        view.visibility = View.GONE
    }

    @JvmStatic
    fun setOnClick(view: View, onClick: () -> Unit) {
        view.setOnClickListener { onClick() }
    }
}
