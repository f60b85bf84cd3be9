/*
 * Binds the sign_in_advance_redpacket_dialog_layout layout: a FrameLayout root with five children,
 * namely two ImageViews, a LinearLayout and two TextViews. Both inflate overloads inflate the
 * layout and then call bind. bind resolves the children in declaration order and passes them to
 * the private constructor only when none is null, so callers can use the public fields directly.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

public final class SignInAdvanceRedpacketDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ImageView lottieView;

  @NonNull
  public final TextView rewardMoney;

  @NonNull
  public final TextView tv;

  private SignInAdvanceRedpacketDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeBtn, @NonNull LinearLayout ll, @NonNull ImageView lottieView,
      @NonNull TextView rewardMoney, @NonNull TextView tv) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.ll = ll;
    this.lottieView = lottieView;
    this.rewardMoney = rewardMoney;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInAdvanceRedpacketDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInAdvanceRedpacketDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root and not the parent;
    // attaching is done afterwards, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.sign_in_advance_redpacket_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInAdvanceRedpacketDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends in an exception naming its id.
    int id;
    // On a failed lookup the break skips straight to the error path with id set to that lookup's
    // id. If close_btn is found and ll is missing, ll is reported regardless of the views checked
    // after it.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      // lottie_view is typed as a plain ImageView here. The assignment casts the found view, so a
      // view under this id that is not an ImageView throws ClassCastException.
      ImageView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.reward_money;
      TextView rewardMoney = rootView.findViewById(id);
      if (rewardMoney == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a FrameLayout.
      return new SignInAdvanceRedpacketDialogLayoutBinding((FrameLayout) rootView, closeBtn, ll,
          lottieView, rewardMoney, tv);
    }
    // The message is the decoded prefix followed by the package:type/entry name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
