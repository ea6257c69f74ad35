/*
 * Binds the alert_dialog layout to typed fields for three text buttons, two images, the title and
 * message texts and one spacer view. inflate produces the tree, bind looks up the eight children
 * in a fixed order, and the private constructor keeps them with the root; bind is the only way to
 * obtain an instance. If any lookup finds nothing, bind throws NullPointerException with that
 * view's resource name. A root that is not a LinearLayout fails the cast.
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

/**
 * Holds the views of the alert_dialog layout. The alert and loading dialog body: close icon, state
 * icon, title, message and the confirm, cancel and delete buttons. Every field is non-null once
 * bind has returned.
 */
public final class AlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewNoIconMargin;

  private AlertDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView btnDelete, @NonNull ImageView imgCancel,
      @NonNull ImageView imgIcon, @NonNull TextView tvMsg, @NonNull TextView tvTitle,
      @NonNull View viewNoIconMargin) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDelete = btnDelete;
    this.imgCancel = imgCancel;
    this.imgIcon = imgIcon;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
    this.viewNoIconMargin = viewNoIconMargin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the dialog body's root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root, which bind casts
    // to LinearLayout. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.alert_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, despite the Nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order btn_cancel, btn_confirm, btn_delete, img_cancel, img_icon, tv_msg,
    // tv_title, view_no_icon_margin. Because id is reassigned before each one, if both tv_msg and
    // tv_title are missing, the exception names tv_msg.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_no_icon_margin;
      View viewNoIconMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewNoIconMargin == null) {
        break missingId;
      }

      return new AlertDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm, btnDelete,
          imgCancel, imgIcon, tvMsg, tvTitle, viewNoIconMargin);
    }
    // Reached only through a break, so id is the last one tried, and its resource name is what the
    // exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
