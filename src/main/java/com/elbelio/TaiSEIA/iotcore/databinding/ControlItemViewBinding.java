/*
 * Holds typed references to the views of a row layout with an icon, a switch and a title, so
 * callers reach them without repeated lookups. Both inflate overloads build the view tree and end
 * in bind, which resolves every child view and is the only path to an instance because the
 * constructor is private.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class ControlItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final SwitchCompat switchEnable;

  @NonNull
  public final TextView tvTitle;

  private ControlItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon,
      @NonNull SwitchCompat switchEnable, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.switchEnable = switchEnable;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply that parent's layout parameters to the root,
    // while attaching is left to the next step.
    View root = inflater.inflate(R.layout.control_item_view, parent, false);
    if (attachToParent) {
      // A parent that is not null is required whenever attachToParent is true; the one-argument
      // inflate avoids this by passing a null parent and false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break out of this labeled block leaves id holding the
    // first view found missing, and the code below can name it.
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.switch_enable;
      SwitchCompat switchEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchEnable == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ControlItemViewBinding((LinearLayout) rootView, imgIcon, switchEnable, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
