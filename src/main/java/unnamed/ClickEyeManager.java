/*
 * Holds one shared state across its calls. attach stores the splash ad and views,
 * setSupportClickEye records whether the shrink is wanted, createClickEye moves the splash view
 * into a small frame, and release drops every reference. The window is 30% of the decor view's
 * width and height, placed at the container's bottom end.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.csjcore.TTSplashUtil;

/**
 * The splash "click eye": when the splash ends, its view shrinks into a small window in a corner
 * of the page instead of going away.
 */
public class ClickEyeManager {

    private static final float EYE_SCALE = 0.3f;
    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    private TTSplashAd splashAd;
    private View splashView;
    private View decorView;
    private View clickEyeView;
    private boolean supportClickEye;

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void attach(TTSplashAd ad, View splashView, View decorView) {
        this.splashAd = ad;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public void setSupportClickEye(boolean support) {
        this.supportClickEye = support;
    }

    public boolean isSupportClickEye() {
        return supportClickEye;
    }

    /** Moves the splash view into a small window at the bottom right of the container. */
    public View createClickEye(View bannerView, ViewGroup decor, ViewGroup container, AnimationCallback callback) {
        // Prefers the attached splash view and falls back to the given banner view.
        View source = splashView != null ? splashView : bannerView;
        if (source == null || container == null) {
            return null;
        }
        // A 1080x1920 decor gives a 324x576 window; Math.max keeps each side at least 1 when the
        // decor is not measured yet.
        int width = Math.max(1, (int) (decor.getWidth() * EYE_SCALE));
        int height = Math.max(1, (int) (decor.getHeight() * EYE_SCALE));
        // The view must leave its old parent before it can be added to the new frame.
        TTSplashUtil.removeFromParent(source);
        FrameLayout eye = new FrameLayout(container.getContext());
        eye.addView(source, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(eye, new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.END));
        clickEyeView = eye;
        if (callback != null) {
            // No animation runs here: the callback gets full progress and then finish at once.
            callback.onAnimationProgress(100);
            callback.onAnimationFinish();
        }
        return eye;
    }

    public boolean isClickEyeShowing() {
        // True only while the window exists and is still attached to a parent.
        return clickEyeView != null && clickEyeView.getParent() != null;
    }

    public void release() {
        // Only clears the references; a window already added stays in its container.
        splashAd = null;
        splashView = null;
        decorView = null;
        clickEyeView = null;
    }

    public interface AnimationCallback {
        void onAnimationProgress(int progress);

        void onAnimationFinish();
    }
}
