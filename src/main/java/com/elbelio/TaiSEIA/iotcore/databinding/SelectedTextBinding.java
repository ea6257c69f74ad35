/*
 * Binds the selected_text layout: a FrameLayout root holding a FrameLayout, an ImageView, a
 * TextView and a plain View. inflate inflates R.layout.selected_text without attaching through
 * LayoutInflater, optionally adds it to parent, and hands it to bind. bind requires all four
 * children, searched in the order fl_background, img_checked, tv_title, v_under_line, and throws
 * on the first one missing. A returned binding therefore never holds a null field.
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

public final class SelectedTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so any view class under v_under_line satisfies the lookup.
   */
  @NonNull
  public final View vUnderLine;

  private SelectedTextBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBackground,
      @NonNull ImageView imgChecked, @NonNull TextView tvTitle, @NonNull View vUnderLine) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.imgChecked = imgChecked;
    this.tvTitle = tvTitle;
    this.vUnderLine = vUnderLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true. When it is false, parent may be null
    // and only affects the root's layout params.
    View root = inflater.inflate(R.layout.selected_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedTextBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.fl_background;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.img_checked;
      ImageView imgChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgChecked == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_under_line;
      // This is the last lookup; reaching the constructor call below means none of the four
      // searches returned null.
      View vUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (vUnderLine == null) {
        break missingId;
      }

      return new SelectedTextBinding((FrameLayout) rootView, flBackground, imgChecked, tvTitle,
          vUnderLine);
    }
    // id still holds the value set just before the failing lookup. For example, a missing
    // fl_background is reported even if the three later views would also be absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
