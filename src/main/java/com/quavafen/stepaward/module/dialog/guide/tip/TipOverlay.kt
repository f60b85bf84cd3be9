/*
 * Shows a non-interactive tip layout over the top activity's window and removes it again. show
 * first dismisses any current tip, inflates the layout, and adds it through the top activity's
 * window manager. The single weak reference is the only shared state, so one tip is tracked at a
 * time.
 */
package com.quavafen.stepaward.module.dialog.guide.tip

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.quavafen.stepaward.R
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.TaskScheduler
import java.lang.ref.WeakReference

object TipOverlay {
    /**
     * Offset from the top edge: 100 dp converted to pixels once, when the object initialises.
     */
    private val tipMarginTop = SizeUtils.dp2px(100f)
    /**
     * Weak, so this object does not keep the view alive; a collected view is simply skipped on
     * dismiss.
     */
    private var tipViewRef: WeakReference<View>? = null

    // 设置tipView位置
    private fun createLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.format = PixelFormat.TRANSPARENT
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.y = tipMarginTop
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        params.windowAnimations = 0
        // Not focusable or touchable, so touches and key input pass through to the activity
        // beneath.
        params.flags =
            (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION
        return params
    }

    private fun getWindowManager(): WindowManager? {
        // With no top activity there is no window to use, so callers skip adding or removing.
        val topActivity = ActivityUtils.getTopActivity() ?: return null
        return topActivity.getSystemService(StringDecoder.decode("")) as WindowManager
    }

    //消失
    private fun dismissAction() {
        dismiss()
    }

    @JvmStatic
    fun dismiss() {
        // With no tracked tip, dismiss returns at once without touching the window or posting
        // anything.
        val dismissedRef = tipViewRef ?: return
        val manager = getWindowManager()
        tipViewRef?.get()?.let { view ->
            view?.let { tipView ->
                if (view.parent != null && manager != null) {
                    try {
                        manager.removeView(view)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        tipViewRef?.clear()
        tipViewRef = null
        TaskScheduler.post {
            if (tipViewRef === dismissedRef) dismissAction()
        }
    }

    //展示
    @JvmStatic
    fun show() {
        // Removes an earlier tip before a new one is inflated and added.
        dismiss()
        val tipView = LayoutInflater.from(ActivityUtils.getTopActivity())
            .inflate(R.layout.layout_ad_forbid_tips, null)
        tipViewRef = WeakReference(tipView)
        try {
            // If there is no top activity the reference stays set but nothing is added, so a later
            // dismiss finds no parent and only clears the reference.
            val manager = getWindowManager() ?: return
            tipViewRef?.get()?.let { windowTipView ->
                manager.addView(windowTipView, createLayoutParams())
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
