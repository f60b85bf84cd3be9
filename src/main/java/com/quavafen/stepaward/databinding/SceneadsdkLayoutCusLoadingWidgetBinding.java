/*
 * Binds the sceneadsdk_layout_cus_loading_widget layout: a RelativeLayout root with a single
 * TextView child. inflate inflates the layout and calls bind, which requires that child before it
 * creates the binding.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

public final class SceneadsdkLayoutCusLoadingWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvWidgetInitTxt;

  private SceneadsdkLayoutCusLoadingWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvWidgetInitTxt) {
    this.rootView = rootView;
    this.tvWidgetInitTxt = tvWidgetInitTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneadsdkLayoutCusLoadingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with no parent and attachment off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneadsdkLayoutCusLoadingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so the inflater returns the layout root; attachToParent
    // true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.sceneadsdk_layout_cus_loading_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneadsdkLayoutCusLoadingWidgetBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, the exception names its id.
    int id;
    // Because only one child is looked up, a break here always means tv_widget_init_txt was not
    // found.
    missingId: {
      id = R.id.tv_widget_init_txt;
      TextView tvWidgetInitTxt = rootView.findViewById(id);
      if (tvWidgetInitTxt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view passed in is not a RelativeLayout.
      return new SceneadsdkLayoutCusLoadingWidgetBinding((RelativeLayout) rootView,
          tvWidgetInitTxt);
    }
    // The full resource name of the missing id is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
