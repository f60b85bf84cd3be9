package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface SwipeItemContract {
    @NonNull
    View getView();

    void setDragEnabled(boolean enable);

    void setOnDragListener(DragListener onDragListener);

    void bindDragViews(ItemDragHelper itemDragHelper, View dragStartView, View touchInterceptView);

    @NonNull
    View getDragHandle();

    void onDragOffset(int direction, int start, int end);

    ValueAnimator.AnimatorUpdateListener createAnimatorListener(int direction);

    boolean isDragging();

    void onTouchEvent(MotionEvent event);

    boolean isSwipeable();
}
