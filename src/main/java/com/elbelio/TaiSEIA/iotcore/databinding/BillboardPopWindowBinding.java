/*
 * Binds the billboard_pop_window layout: a Button, an ImageView and three TextViews inside a
 * LinearLayout root. inflate builds the tree and calls bind; bind can also take a root inflated
 * elsewhere. bind resolves the five children in a fixed order and throws a NullPointerException
 * naming the first id it cannot find, so a returned binding never has a null field.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class BillboardPopWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvBillboardTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so callers obtain instances only through bind or inflate.
   */
  private BillboardPopWindowBinding(@NonNull LinearLayout rootView, @NonNull Button btnGo,
      @NonNull ImageView imgBack, @NonNull TextView tvBillboardTitle, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.imgBack = imgBack;
    this.tvBillboardTitle = tvBillboardTitle;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillboardPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillboardPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params at this point; the manual addView below requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.billboard_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillboardPopWindowBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups go btn_go, img_back, tv_billboard_title, tv_message, tv_title. If btn_go resolves
    // but img_back does not, id equals R.id.img_back at the break, and the remaining three are
    // skipped.
    missingId: {
      id = R.id.btn_go;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tv_billboard_title;
      TextView tvBillboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBillboardTitle == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new BillboardPopWindowBinding((LinearLayout) rootView, btnGo, imgBack,
          tvBillboardTitle, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
