/*
 * Keeps direct references to the fifteen views of one layout under a FrameLayout root, each looked
 * up once by id in the constructor and never reassigned. inflate builds the layout from its
 * resource, and bind wraps a root that already exists; both end in the private constructor.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;
import com.robinhood.ticker.TickerView;

/** Views of activity_red_packet_result (the new-user red-packet result screen). */
public final class ActivityRedPacketResultBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout redPacketGroupDouble;

    @NonNull
    public final LinearLayout redPacketGroupLoading;

    @NonNull
    public final LinearLayout redPacketGroupWithdraw;

    @NonNull
    public final ImageView redPacketIvClose;

    @NonNull
    public final ImageView redPacketIvDoubleMovie;

    @NonNull
    public final FrameLayout redPacketLayoutAd;

    @NonNull
    public final LinearLayout redPacketLayoutAmountRate;

    @NonNull
    public final LinearLayout redPacketLayoutDoubleMovie;

    @NonNull
    public final LottieAnimationView redPacketLayoutLottie;

    @NonNull
    public final ProgressBar redPacketLayoutPb;

    @NonNull
    public final TickerView redPacketTvAmount;

    @NonNull
    public final TextView redPacketTvAmountFlag;

    @NonNull
    public final TextView redPacketTvAmountRate;

    @NonNull
    public final TextView redPacketTvDouble;

    @NonNull
    public final TextView redPacketTvWithdraw;

    /**
     * findViewById searches the whole tree under rootView, so views nested inside the groups and
     * layouts are found as well.
     */
    private ActivityRedPacketResultBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        redPacketGroupDouble = rootView.findViewById(R.id.red_packet_group_double);
        redPacketGroupLoading = rootView.findViewById(R.id.red_packet_group_loading);
        redPacketGroupWithdraw = rootView.findViewById(R.id.red_packet_group_withdraw);
        redPacketIvClose = rootView.findViewById(R.id.red_packet_iv_close);
        redPacketIvDoubleMovie = rootView.findViewById(R.id.red_packet_iv_double_movie);
        redPacketLayoutAd = rootView.findViewById(R.id.red_packet_layout_ad);
        redPacketLayoutAmountRate = rootView.findViewById(R.id.red_packet_layout_amount_rate);
        redPacketLayoutDoubleMovie = rootView.findViewById(R.id.red_packet_layout_double_movie);
        redPacketLayoutLottie = rootView.findViewById(R.id.red_packet_layout_lottie);
        redPacketLayoutPb = rootView.findViewById(R.id.red_packet_layout_pb);
        redPacketTvAmount = rootView.findViewById(R.id.red_packet_tv_amount);
        redPacketTvAmountFlag = rootView.findViewById(R.id.red_packet_tv_amount_flag);
        redPacketTvAmountRate = rootView.findViewById(R.id.red_packet_tv_amount_rate);
        redPacketTvDouble = rootView.findViewById(R.id.red_packet_tv_double);
        redPacketTvWithdraw = rootView.findViewById(R.id.red_packet_tv_withdraw);
    }

    /**
     * Returns FrameLayout rather than View, narrowing the ViewBinding contract so callers can use
     * the root's frame-layout methods without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not applied, and the caller gets a
     * detached tree, for example to pass to setContentView.
     */
    @NonNull
    public static ActivityRedPacketResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRedPacketResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding the root by hand lets both cases share the
        // bind path, while a given parent still supplies the root's layout params. The parent must
        // be non-null whenever attachToParent is true, or addView is called on null.
        View root = inflater.inflate(R.layout.activity_red_packet_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRedPacketResultBinding bind(@NonNull View rootView) {
        // The cast requires the given view to be a FrameLayout; a root of any other type, such as
        // one inflated from a different layout, throws ClassCastException.
        return new ActivityRedPacketResultBinding((FrameLayout) rootView);
    }
}
