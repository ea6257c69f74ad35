/*
 * Wraps the select_automation_type layout, a LinearLayout root with four required children: an
 * ImageView, two LinearLayouts and a TextView. Both inflate overloads inflate the layout without
 * letting LayoutInflater attach it, add it to parent themselves when asked, and pass it to bind.
 * bind looks up imgCancel, llEsg, llIotcore and tvTitle in that order and throws
 * NullPointerException naming the first absent id.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class SelectAutomationTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final LinearLayout llEsg;

  @NonNull
  public final LinearLayout llIotcore;

  @NonNull
  public final TextView tvTitle;

  private SelectAutomationTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCancel,
      @NonNull LinearLayout llEsg, @NonNull LinearLayout llIotcore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.llEsg = llEsg;
    this.llIotcore = llIotcore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAutomationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAutomationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.select_automation_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAutomationTypeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // If img_cancel is present but ll_esg is missing, the block breaks with id still holding
    // R.id.ll_esg, and ll_iotcore is never searched.
    missingId: {
      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.ll_esg;
      LinearLayout llEsg = ViewBindings.findChildViewById(rootView, id);
      if (llEsg == null) {
        break missingId;
      }

      id = R.id.ll_iotcore;
      LinearLayout llIotcore = ViewBindings.findChildViewById(rootView, id);
      if (llIotcore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found, and fails with
      // ClassCastException if the root is not a LinearLayout.
      return new SelectAutomationTypeBinding((LinearLayout) rootView, imgCancel, llEsg, llIotcore,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
