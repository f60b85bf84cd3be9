package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.view.View;

/** An empty view that tells its listener when it is taken off its window, so its container was removed. */
public class ObservableRemoveView extends View {

    private RemoveListener removeListener;

    public ObservableRemoveView(Context context) {
        super(context);
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (removeListener != null) {
            removeListener.onRemoved();
        }
    }

    public interface RemoveListener {
        void onRemoved();
    }
}
