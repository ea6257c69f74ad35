/*
 * Binds the control item linear layout row, exposing a down arrow image, an icon, a title and a
 * margin view as typed fields over a LinearLayout root. inflate hands the inflated root to bind,
 * which looks up img_arrow_down, img_icon, tv_title and view_margin in turn. The binding is built
 * only when all four exist; otherwise bind throws a NullPointerException naming the first id not
 * found.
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

public final class ControlItemLinerarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrowDown;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so its lookup accepts a view of any class that carries this id.
   */
  @NonNull
  public final View viewMargin;

  /**
   * Private; bind calls it only after each of the four views has been found.
   */
  private ControlItemLinerarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgArrowDown, @NonNull ImageView imgIcon, @NonNull TextView tvTitle,
      @NonNull View viewMargin) {
    this.rootView = rootView;
    this.imgArrowDown = imgArrowDown;
    this.imgIcon = imgIcon;
    this.tvTitle = tvTitle;
    this.viewMargin = viewMargin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlItemLinerarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, informs the root's layout params during inflation. Attaching is left to
   * addView, so attachToParent true with a null parent throws.
   */
  @NonNull
  public static ControlItemLinerarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.control_item_linerar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlItemLinerarLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.img_arrow_down;
      ImageView imgArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowDown == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_margin;
      View viewMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; anything else throws ClassCastException.
      return new ControlItemLinerarLayoutBinding((LinearLayout) rootView, imgArrowDown, imgIcon,
          tvTitle, viewMargin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
