/*
 * Static helpers that decide whether a touch should go to a scrolling container by walking down
 * the view tree under the touch point. canScrollUp and canScrollDown use canScrollVertically on
 * API 14 and above, and manual list and scrollY checks below that. dispatchPoint and
 * dispatchInterception recurse into the child under the point. They shift the point into child
 * coordinates with the offset from isPointInChild and restore it after the call. A child tagged
 * "fixed" ends the walk with false.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ScrollUtils {

    public static boolean canScrollUp(@NonNull View child) {
        // Below API 14, a list counts as scrollable up when an item above the first is off screen
        // or the first child's top sits above the top padding. For example, a first child top of
        // -10 with padding 0 gives true.
        if (Build.VERSION.SDK_INT < 14) {
            if (child instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) child;
                final ViewGroup viewGroup = (ViewGroup) child;
                return viewGroup.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || viewGroup.getChildAt(0)
                        .getTop() < child.getPaddingTop());
            } else {
                return child.getScrollY() > 0;
            }
        } else {
            // A direction of -1 asks about scrolling toward the top.
            return child.canScrollVertically(-1);
        }
    }
    public static boolean canScrollDown(@NonNull View child) {
        if (Build.VERSION.SDK_INT < 14) {
            if (child instanceof AbsListView) {
                ViewGroup childViewGroup = (ViewGroup) child;
                final AbsListView absListView = (AbsListView) child;
                final int childCount = childViewGroup.getChildCount();
                return childCount > 0 && (absListView.getLastVisiblePosition() < childCount - 1 || childViewGroup
                        .getChildAt(childCount - 1).getBottom() > child.getPaddingBottom());
            } else {
                return child.getScrollY() < 0;
            }
        } else {
            return child.canScrollVertically(1);
        }
    }

    /**
     * Returns false as soon as a visible view can still scroll up. Otherwise it descends to the
     * child under the point. A leaf, a null point or no hit child gives true.
     */
    public static boolean dispatchPoint(@NonNull View view, PointF point) {
        if (!canScrollUp(view) || view.getVisibility() != View.VISIBLE) {
            if (!(view instanceof ViewGroup)) {
                return true;
            }
            if (point != null) {
                ViewGroup group = (ViewGroup) view;
                final int childCount = group.getChildCount();
                PointF offset = new PointF();
                // children are walked from the topmost one down
                for (int i = childCount; i > 0; --i) {
                    View child = group.getChildAt(i - 1);
                    // Only the first child hit in this top-down order is followed; the search
                    // stops there.
                    if (isPointInChild(group, child, point.x, point.y, offset)) {
                        if ("fixed".equals(child.getTag())) {
                            return false;
                        }
                        // The offset moves the point into the child's space; undoing it afterwards
                        // leaves the caller's PointF unchanged on return.
                        point.offset(offset.x, offset.y);
                        boolean rotate = dispatchPoint(child, point);
                        point.offset(-offset.x, -offset.y);
                        return rotate;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Converts the point into the child's local space by adding the parent's scroll and
     * subtracting the child's left and top. It is inside when 0 <= local < size. For example,
     * x=50, scrollX 0, left 40 and width 20 give local x 10, which is inside, and offset.x -40.
     * Invisible children never match, and offset is written only on a hit.
     */
    public static boolean isPointInChild(@NonNull View viewGroup, @NonNull View child, float x, float y, PointF offset) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            float[] point = { x, y };
            point[0] += viewGroup.getScrollX() - child.getLeft();
            point[1] += viewGroup.getScrollY() - child.getTop();
            final boolean isInView = (point[0] >= 0) && (point[1] >= 0) && (point[0] < child.getWidth())
                    && (point[1] < child.getHeight());
            if (isInView && offset != null) {
                offset.set(point[0] - x, point[1] - y);
            }
            return isInView;
        }
    }

    /**
     * Mirrors dispatchPoint using canScrollDown. A visible view that can scroll down gives false.
     * Otherwise the result is interceptForward or whether the deepest reached view can scroll up.
     */
    public static boolean dispatchInterception(@NonNull View view, PointF point, boolean interceptForward) {
        if (!canScrollDown(view) || view.getVisibility() != View.VISIBLE) {
            if (!(view instanceof ViewGroup)) {
                return interceptForward || canScrollUp(view);
            }
            // Views that ViewCheckUtils reports as scrollable are not descended into. Children are
            // scanned first to last here, the reverse of dispatchPoint.
            if (point != null && !ViewCheckUtils.isScrollableView(view)) {
                ViewGroup group = (ViewGroup) view;
                final int childCount = group.getChildCount();
                PointF offset = new PointF();
                for (int i = 0; i < childCount; ++i) {
                    View child = group.getChildAt(i);
                    if (isPointInChild(group, child, point.x, point.y, offset)) {
                        if ("fixed".equals(child.getTag())) {
                            return false;
                        }
                        point.offset(offset.x, offset.y);
                        boolean isIntercept = dispatchInterception(child, point, interceptForward);
                        point.offset(-offset.x, -offset.y);
                        return isIntercept;
                    }
                }
            }
            // Reached when the point is null, the view is scrollable or no child contains the
            // point.
            return interceptForward || canScrollUp(view);
        } else {
            return false;
        }
    }
}
