/*
 * Binds the view_sign_item layout, a RelativeLayout root with two ImageViews, an inner
 * LinearLayout and two TextViews, into one holder of final references. Both inflate overloads end
 * in bind. bind resolves five children by id in declaration order and takes the sixth reference,
 * rlSingLayoutBg, from the root itself. The first absent child stops binding with an exception
 * that names it, so callers never receive a holder with null fields.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

public final class ViewSignItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivSignGift;

    @NonNull
    public final ImageView ivSignIcon;

    @NonNull
    public final LinearLayout llSignLayout;

    /**
     * Same object as rootView, exposed a second time under this name.
     */
    @NonNull
    public final RelativeLayout rlSingLayoutBg;

    @NonNull
    public final TextView tvSignDay;

    @NonNull
    public final TextView tvSignUnit;

    private ViewSignItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSignGift,
            @NonNull ImageView ivSignIcon, @NonNull LinearLayout llSignLayout,
            @NonNull RelativeLayout rlSingLayoutBg, @NonNull TextView tvSignDay,
            @NonNull TextView tvSignUnit) {
        this.rootView = rootView;
        this.ivSignGift = ivSignGift;
        this.ivSignIcon = ivSignIcon;
        this.llSignLayout = llSignLayout;
        this.rlSingLayoutBg = rlSingLayoutBg;
        this.tvSignDay = tvSignDay;
        this.tvSignUnit = tvSignUnit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSignItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSignItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding afterwards means the returned binding's root is always the
        // inflated view, whatever attachToParent is.
        View root = inflater.inflate(R.layout.view_sign_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSignItemBinding bind(@NonNull View rootView) {
        int id;
        // Five lookups share one exit. For example, if the first three succeed and tv_sign_day is
        // missing, id equals R.id.tv_sign_day at the break and tv_sign_unit is never searched.
        missingId: {
            id = R.id.iv_sign_gift;
            ImageView ivSignGift = rootView.findViewById(id);
            if (ivSignGift == null) {
                break missingId;
            }

            id = R.id.iv_sign_icon;
            ImageView ivSignIcon = rootView.findViewById(id);
            if (ivSignIcon == null) {
                break missingId;
            }

            id = R.id.ll_sign_layout;
            LinearLayout llSignLayout = rootView.findViewById(id);
            if (llSignLayout == null) {
                break missingId;
            }

            // Taken from the root without a lookup, so it does not touch id and fails only with
            // ClassCastException when the root is not a RelativeLayout.
            RelativeLayout rlSingLayoutBg = (RelativeLayout) rootView;

            id = R.id.tv_sign_day;
            TextView tvSignDay = rootView.findViewById(id);
            if (tvSignDay == null) {
                break missingId;
            }

            id = R.id.tv_sign_unit;
            TextView tvSignUnit = rootView.findViewById(id);
            if (tvSignUnit == null) {
                break missingId;
            }

            return new ViewSignItemBinding((RelativeLayout) rootView, ivSignGift, ivSignIcon,
                    llSignLayout, rlSingLayoutBg, tvSignDay, tvSignUnit);
        }
        // Resolves the failing id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("")
                .concat(missingId));
    }
}
