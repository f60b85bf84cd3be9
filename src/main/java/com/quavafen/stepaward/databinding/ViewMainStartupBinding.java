/*
 * Gives typed access to the view_main_startup layout's ad container, default picture and loading
 * progress bar under a RelativeLayout root. The one-argument inflate delegates to the
 * three-argument one, which inflates, optionally attaches and hands the result to bind. bind
 * checks the three children in declaration order and stops at the first absent one. An instance
 * holds no state beyond its four final view references.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

public final class ViewMainStartupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ImageView ivDefaultPic;

    @NonNull
    public final ProgressBar pbLoading;

    private ViewMainStartupBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout adContainer, @NonNull ImageView ivDefaultPic,
            @NonNull ProgressBar pbLoading) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.ivDefaultPic = ivDefaultPic;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainStartupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainStartupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view itself. When the parent is
        // null, as in the one-argument inflate, the view gets no layout parameters from any
        // parent.
        View root = inflater.inflate(R.layout.view_main_startup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainStartupBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to that child's
        // resource id. For example, if ad_container resolves but iv_default_pic does not, the
        // exception below names iv_default_pic and pb_loading is never looked up.
        missingId: {
            id = R.id.ad_container;
            FrameLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.iv_default_pic;
            ImageView ivDefaultPic = rootView.findViewById(id);
            if (ivDefaultPic == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = rootView.findViewById(id);
            if (pbLoading == null) {
                break missingId;
            }

            return new ViewMainStartupBinding((RelativeLayout) rootView, adContainer, ivDefaultPic,
                    pbLoading);
        }
        // getResourceName turns the int id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("")
                .concat(missingId));
    }
}
