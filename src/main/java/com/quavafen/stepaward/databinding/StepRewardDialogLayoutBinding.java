/*
 * Binds the step_reward_dialog_layout layout, a LinearLayout root, to typed references for its
 * give-up TextView and watch-video LinearLayout. Both inflate overloads end in bind, which can
 * also take a view inflated elsewhere. bind looks up each child by id in a fixed order. It either
 * returns a holder of final references or throws an exception naming the first id it could not
 * find.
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

public final class StepRewardDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView giveUpBtn;

    @NonNull
    public final LinearLayout watchVideoBtn;

    private StepRewardDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView giveUpBtn,
            @NonNull LinearLayout watchVideoBtn) {
        this.rootView = rootView;
        this.giveUpBtn = giveUpBtn;
        this.watchVideoBtn = watchVideoBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StepRewardDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StepRewardDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached, so the parent only supplies layout parameters. Attaching
        // happens separately below, so a non-null parent is needed when attachToParent is true.
        View root = inflater.inflate(R.layout.step_reward_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StepRewardDialogLayoutBinding bind(@NonNull View rootView) {
        // Holds the id most recently looked up, so after a failed lookup breaks out of the block
        // it names exactly the absent child.
        int id;
        missingId: {
            id = R.id.give_up_btn;
            TextView giveUpBtn = rootView.findViewById(id);
            if (giveUpBtn == null) {
                break missingId;
            }

            id = R.id.watch_video_btn;
            LinearLayout watchVideoBtn = rootView.findViewById(id);
            if (watchVideoBtn == null) {
                break missingId;
            }

            // The cast requires the layout's top-level element to be a LinearLayout; another root
            // type throws ClassCastException here, not the missing-id error.
            return new StepRewardDialogLayoutBinding((LinearLayout) rootView, giveUpBtn,
                    watchVideoBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("")
                .concat(missingId));
    }
}
