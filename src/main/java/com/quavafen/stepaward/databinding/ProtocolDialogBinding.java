/*
 * Wraps the protocol_dialog layout: a LinearLayout root holding four TextViews that the dialog's
 * agree and disagree controls, body text and link text use. Either inflate overload inflates the
 * layout and passes its root to bind. bind checks the children in a fixed order and builds the
 * binding only when all four exist, so users of the public fields need no null checks.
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

public final class ProtocolDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreeBtn;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView disagreeBtn;

  @NonNull
  public final TextView protocolLinkTv;

  private ProtocolDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeBtn,
      @NonNull TextView contentTv, @NonNull TextView disagreeBtn,
      @NonNull TextView protocolLinkTv) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.contentTv = contentTv;
    this.disagreeBtn = disagreeBtn;
    this.protocolLinkTv = protocolLinkTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocolDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtocolDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; adding to the parent is done separately so that bind
    // always receives the layout root. A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.protocol_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocolDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends in an exception naming its id.
    int id;
    // id is updated before each lookup, so when a break leaves this block it holds the id that
    // failed. With agree_btn present and content_tv missing, the error names content_tv even if
    // later views are also absent.
    missingId: {
      id = R.id.agree_btn;
      // The assignment casts the found view to TextView, so a view of another type under this id
      // throws ClassCastException instead of reaching the null check.
      TextView agreeBtn = rootView.findViewById(id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.disagree_btn;
      TextView disagreeBtn = rootView.findViewById(id);
      if (disagreeBtn == null) {
        break missingId;
      }

      id = R.id.protocol_link_tv;
      TextView protocolLinkTv = rootView.findViewById(id);
      if (protocolLinkTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ProtocolDialogBinding((LinearLayout) rootView, agreeBtn, contentTv, disagreeBtn,
          protocolLinkTv);
    }
    // The resource name of the failed id is appended to the decoded prefix to form the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
