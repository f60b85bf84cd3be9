/*
 * Calls a RemoveListener once a view leaves its container. With a target, it watches the
 * container's child removals for that view. Without one, it inserts a zero-size
 * ObservableRemoveView that reports its own removal.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.view.ObservableRemoveView;

public class RemoveListenerHelper {

    public static void bindRemoveListener(final ViewGroup container, final View target, final ObservableRemoveView.RemoveListener removeListener) {
        if (container == null) {
            return;
        }
        if (target != null) {
            // A ViewGroup holds only one hierarchy listener, so this replaces any listener already
            // set on the container. The child is matched to target by reference.
            container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {

                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    if (removeListener != null && target == child) {
                        try {
                            removeListener.onRemoved();
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
        } else {
            //View为null时，由添加的ObservableRemoveView告知移除
            ObservableRemoveView removeView = new ObservableRemoveView(container.getContext());
            // A width and height of 0 keep the helper view from taking any space in the layout.
            container.addView(removeView, 0, 0);
            removeView.setRemoveListener(() -> {
                try {
                    if (removeListener != null) {
                        removeListener.onRemoved();
                    }
                } catch (Exception ignore) {
                }
            });
        }
    }
}
