/*
 * Binds the sign_in_redpacket_dialog_layout layout: a FrameLayout root with six typed children,
 * one of which is a Lottie LottieAnimationView. Each inflate overload inflates the layout and
 * hands the root to bind. bind finds the children one by one and constructs the binding only after
 * all six are present. The fields are final and non-null, so a binding stays tied to the view tree
 * it was created from.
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

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

public final class SignInRedpacketDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout llMoneyTitle;

  /**
   * Unlike the other children, this is a Lottie animation view, so a layout that declares
   * lottie_view as a plain ImageView fails the cast in bind.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView rewardMoney;

  @NonNull
  public final TextView tvCoinTitle;

  @NonNull
  public final TextView watchAdTip;

  private SignInRedpacketDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeBtn, @NonNull LinearLayout llMoneyTitle,
      @NonNull LottieAnimationView lottieView, @NonNull TextView rewardMoney,
      @NonNull TextView tvCoinTitle, @NonNull TextView watchAdTip) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.llMoneyTitle = llMoneyTitle;
    this.lottieView = lottieView;
    this.rewardMoney = rewardMoney;
    this.tvCoinTitle = tvCoinTitle;
    this.watchAdTip = watchAdTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInRedpacketDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInRedpacketDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here. Attaching is a separate addView call, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.sign_in_redpacket_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInRedpacketDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends in an exception naming its id.
    int id;
    // Each lookup sets id first, so a break leaves this block with the id that was not found.
    // Checking proceeds from close_btn to watch_ad_tip; with only tv_coin_title and watch_ad_tip
    // missing, tv_coin_title is reported.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.ll_money_title;
      LinearLayout llMoneyTitle = rootView.findViewById(id);
      if (llMoneyTitle == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      // findViewById returns a View cast to the declared type, so a view under this id that is not
      // a LottieAnimationView throws ClassCastException on assignment rather than breaking.
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.reward_money;
      TextView rewardMoney = rootView.findViewById(id);
      if (rewardMoney == null) {
        break missingId;
      }

      id = R.id.tv_coin_title;
      TextView tvCoinTitle = rootView.findViewById(id);
      if (tvCoinTitle == null) {
        break missingId;
      }

      id = R.id.watch_ad_tip;
      TextView watchAdTip = rootView.findViewById(id);
      if (watchAdTip == null) {
        break missingId;
      }

      // The root view must be a FrameLayout; any other type fails this cast.
      return new SignInRedpacketDialogLayoutBinding((FrameLayout) rootView, closeBtn, llMoneyTitle,
          lottieView, rewardMoney, tvCoinTitle, watchAdTip);
    }
    // The exception message ends with the resource name resolved from the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
