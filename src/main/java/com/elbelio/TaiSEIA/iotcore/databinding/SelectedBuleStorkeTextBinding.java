/*
 * Binds the selected_bule_storke_text layout, whose root is a FrameLayout, to three required child
 * views: two ImageViews and a TextView. inflate never lets LayoutInflater attach the view, so bind
 * always receives the layout's own root. bind then searches img_checked, iv_stroke and tv_title in
 * that order and throws at the first one absent. getRoot returns that same FrameLayout.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class SelectedBuleStorkeTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final ImageView ivStroke;

  @NonNull
  public final TextView tvTitle;

  private SelectedBuleStorkeTextBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgChecked, @NonNull ImageView ivStroke, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.ivStroke = ivStroke;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedBuleStorkeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedBuleStorkeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params. The explicit addView below is the sole attachment,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.selected_bule_storke_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedBuleStorkeTextBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.img_checked;
      ImageView imgChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgChecked == null) {
        break missingId;
      }

      id = R.id.iv_stroke;
      ImageView ivStroke = ViewBindings.findChildViewById(rootView, id);
      if (ivStroke == null) {
        break missingId;
      }

      // tv_title is also used in select_automation_type, but the search is confined to rootView's
      // own tree, so the same id in another layout does not interfere.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SelectedBuleStorkeTextBinding((FrameLayout) rootView, imgChecked, ivStroke,
          tvTitle);
    }
    // id is the one whose lookup failed, for example R.id.iv_stroke when imgChecked was found but
    // ivStroke was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
