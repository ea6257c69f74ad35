/*
 * Binds the sort_app_bar layout, a LinearLayout root whose five required children, all looked up
 * as TextView including the one under img_back, are stored in public final fields. inflate creates
 * the tree and calls bind, which resolves each id in turn. bind builds the binding through the
 * private constructor only after every lookup succeeds; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class SortAppBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView; a view of any class not extending TextView under img_back makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextView imgBack;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRightAction;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private SortAppBarBinding(@NonNull LinearLayout rootView, @NonNull TextView imgBack,
      @NonNull TextView tvCancel, @NonNull TextView tvRightAction, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvCancel = tvCancel;
    this.tvRightAction = tvRightAction;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, not parent; attaching, when asked, happens
    // in the next step and needs parent non-null.
    View root = inflater.inflate(R.layout.sort_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortAppBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so a layout lacking img_back is reported as img_back even if later ids are
      // missing too.
      id = R.id.img_back;
      TextView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_right_action;
      TextView tvRightAction = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAction == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SortAppBarBinding((LinearLayout) rootView, imgBack, tvCancel, tvRightAction,
          tvSubtitle, tvTitle);
    }
    // Converts the failing int id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
