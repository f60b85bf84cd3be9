/*
 * Holds typed references to the root LinearLayout and six child views of the
 * new_user_dialog_layout2 layout, so callers can reach them without repeated lookups. Callers get
 * an instance from either inflate overload, which inflates the layout and passes the root to bind,
 * or from bind on a view that is already inflated. bind resolves every child before it builds the
 * object, so a returned instance has no null fields. The fields are final and are set once in the
 * private constructor.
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

public final class NewUserDialogLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContentLayout;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final LinearLayout bottomBtn;

  @NonNull
  public final TextView rmbNum;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView userAgreement;

  private NewUserDialogLayout2Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContentLayout, @NonNull LinearLayout adLayout,
      @NonNull LinearLayout bottomBtn, @NonNull TextView rmbNum, @NonNull ImageView titleIcon,
      @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.adContentLayout = adContentLayout;
    this.adLayout = adLayout;
    this.bottomBtn = bottomBtn;
    this.rmbNum = rmbNum;
    this.titleIcon = titleIcon;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserDialogLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachment off means the root gets no layout params from any parent and
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewUserDialogLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach fixed at false lets the parent supply layout params while the inflater
    // still returns the layout's own root rather than the parent; attaching happens through
    // addView below. A true attachToParent needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.new_user_dialog_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserDialogLayout2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends in an exception naming its id.
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the id just tried, so
    // the code after the block knows which view is missing. If both ad_layout and rmb_num are
    // absent, the error names ad_layout because it is checked first.
    missingId: {
      id = R.id.ad_content_layout;
      FrameLayout adContentLayout = rootView.findViewById(id);
      if (adContentLayout == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      LinearLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.bottom_btn;
      LinearLayout bottomBtn = rootView.findViewById(id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = R.id.rmb_num;
      TextView rmbNum = rootView.findViewById(id);
      if (rmbNum == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = rootView.findViewById(id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout, even if
      // every child was found.
      return new NewUserDialogLayout2Binding((LinearLayout) rootView, adContentLayout, adLayout,
          bottomBtn, rmbNum, titleIcon, userAgreement);
    }
    // getResourceName gives the full package:type/entry name of the missing id, and that name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
