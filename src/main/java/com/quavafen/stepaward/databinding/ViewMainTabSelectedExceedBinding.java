/*
 * Binds the view_main_tab_selected_exceed layout, a LinearLayout root with the same tab_icon,
 * tab_name and view_red_dot children as the other tab layouts. inflate produces the view and
 * forwards it to bind, and bind may also be called on a view inflated by other means. The holder
 * keeps no state beyond the root and three child references, fixed at construction.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

import pl.droidsonroids.gif.GifImageView;

public final class ViewMainTabSelectedExceedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GifImageView tabIcon;

    @NonNull
    public final TextView tabName;

    @NonNull
    public final View viewRedDot;

    private ViewMainTabSelectedExceedBinding(@NonNull LinearLayout rootView,
            @NonNull GifImageView tabIcon, @NonNull TextView tabName, @NonNull View viewRedDot) {
        this.rootView = rootView;
        this.tabIcon = tabIcon;
        this.tabName = tabName;
        this.viewRedDot = viewRedDot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainTabSelectedExceedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainTabSelectedExceedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is passed only for its layout parameters. Inflation itself never
        // attaches, so the addView below is the only place the view joins the parent.
        View root = inflater.inflate(R.layout.view_main_tab_selected_exceed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainTabSelectedExceedBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run tab_icon, then tab_name, then view_red_dot. If tab_icon is absent, the other
        // two are never searched and the error names tab_icon.
        missingId: {
            id = R.id.tab_icon;
            GifImageView tabIcon = rootView.findViewById(id);
            if (tabIcon == null) {
                break missingId;
            }

            id = R.id.tab_name;
            TextView tabName = rootView.findViewById(id);
            if (tabName == null) {
                break missingId;
            }

            id = R.id.view_red_dot;
            View viewRedDot = rootView.findViewById(id);
            if (viewRedDot == null) {
                break missingId;
            }

            return new ViewMainTabSelectedExceedBinding((LinearLayout) rootView, tabIcon, tabName,
                    viewRedDot);
        }
        // Reached only after a break, so id is the one whose findViewById returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("")
                .concat(missingId));
    }
}
