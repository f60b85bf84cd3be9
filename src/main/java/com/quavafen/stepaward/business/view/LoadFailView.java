/*
 * A TextView that sets its own retry text and centred gravity in the constructor and passes each
 * tap to one optional listener. show and hide switch between VISIBLE and GONE, so a hidden view
 * takes no layout space.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/** The retry view shown where a page failed to load: a tap asks its listener to load again. */
public class LoadFailView extends TextView {

    private OnRefreshListener onRefreshListener;

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.load_fail_retry);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            // A tap before any listener is set does nothing.
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
