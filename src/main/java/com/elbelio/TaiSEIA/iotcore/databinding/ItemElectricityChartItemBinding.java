/*
 * Binds the item_electricity_chart_item layout, whose root is a LinearLayout, to typed references
 * for its three required children: two text views and a plain view. The inflate methods inflate
 * the layout and pass its root to bind. bind finds each child by ID and builds the instance only
 * when all three exist; otherwise it throws, naming the first missing ID.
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

public final class ItemElectricityChartItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  /**
   * Looked up under the ID tv__percentage, with a double underscore, so the ID does not match this
   * field's name; renaming either one means checking the other.
   */
  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final View viewColor;

  private ItemElectricityChartItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvPercentage, @NonNull View viewColor) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvPercentage = tvPercentage;
    this.viewColor = viewColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElectricityChartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElectricityChartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout attributes here; attaching happens just below and only when
    // asked for.
    View root = inflater.inflate(R.layout.item_electricity_chart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElectricityChartItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // Checks run in the order tv_name, tv__percentage, view_color; if the layout lacked both of
    // the last two, the message would name tv__percentage.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv__percentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.view_color;
      View viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a tree with any other root type throws
      // ClassCastException.
      return new ItemElectricityChartItemBinding((LinearLayout) rootView, tvName, tvPercentage,
          viewColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
