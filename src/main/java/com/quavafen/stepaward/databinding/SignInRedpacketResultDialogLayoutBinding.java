/*
 * Binds the sign_in_redpacket_result_dialog_layout layout: a FrameLayout root with seven TextViews
 * and one RelativeLayout. Callers inflate through either inflate overload, which passes the
 * inflated root to bind, or call bind on an existing view. bind looks up all eight children in a
 * fixed order and builds the binding only when every lookup succeeds. Otherwise it throws, naming
 * the first missing id, so the public fields are never null on a returned instance.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

public final class SignInRedpacketResultDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView coinTxtTv;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final TextView plusTv;

  @NonNull
  public final TextView remainMoneyTv;

  @NonNull
  public final TextView rewardTv;

  /**
   * This is the only child that is not a TextView; bind casts the view found under
   * rl_reward_layout to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlRewardLayout;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvWithdrawLimit;

  private SignInRedpacketResultDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView coinTxtTv, @NonNull TextView continueBtn, @NonNull TextView plusTv,
      @NonNull TextView remainMoneyTv, @NonNull TextView rewardTv,
      @NonNull RelativeLayout rlRewardLayout, @NonNull TextView tvExchange,
      @NonNull TextView tvWithdrawLimit) {
    this.rootView = rootView;
    this.coinTxtTv = coinTxtTv;
    this.continueBtn = continueBtn;
    this.plusTv = plusTv;
    this.remainMoneyTv = remainMoneyTv;
    this.rewardTv = rewardTv;
    this.rlRewardLayout = rlRewardLayout;
    this.tvExchange = tvExchange;
    this.tvWithdrawLimit = tvWithdrawLimit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInRedpacketResultDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInRedpacketResultDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root. Attachment follows
    // through addView, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sign_in_redpacket_result_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInRedpacketResultDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends in an exception naming its id.
    int id;
    // A break exits with id still set to the lookup that returned null. With eight ordered checks,
    // a layout missing both plus_tv and tv_exchange reports plus_tv, the third check, because the
    // fourth through eighth are never reached.
    missingId: {
      id = R.id.coin_txt_tv;
      // The found view is cast on assignment, so a view under this id that is not a TextView
      // throws ClassCastException before the null check runs.
      TextView coinTxtTv = rootView.findViewById(id);
      if (coinTxtTv == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      TextView continueBtn = rootView.findViewById(id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.plus_tv;
      TextView plusTv = rootView.findViewById(id);
      if (plusTv == null) {
        break missingId;
      }

      id = R.id.remain_money_tv;
      TextView remainMoneyTv = rootView.findViewById(id);
      if (remainMoneyTv == null) {
        break missingId;
      }

      id = R.id.reward_tv;
      TextView rewardTv = rootView.findViewById(id);
      if (rewardTv == null) {
        break missingId;
      }

      // The lookup fails with ClassCastException instead of breaking if the view under this id is
      // not a RelativeLayout.
      id = R.id.rl_reward_layout;
      RelativeLayout rlRewardLayout = rootView.findViewById(id);
      if (rlRewardLayout == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      TextView tvExchange = rootView.findViewById(id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_limit;
      TextView tvWithdrawLimit = rootView.findViewById(id);
      if (tvWithdrawLimit == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all eight children
      // were found.
      return new SignInRedpacketResultDialogLayoutBinding((FrameLayout) rootView, coinTxtTv,
          continueBtn, plusTv, remainMoneyTv, rewardTv, rlRewardLayout, tvExchange,
          tvWithdrawLimit);
    }
    // The NullPointerException message is the decoded prefix followed by the full resource name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
