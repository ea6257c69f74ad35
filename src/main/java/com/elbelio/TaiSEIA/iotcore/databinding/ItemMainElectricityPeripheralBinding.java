/*
 * Binds the item_main_electricity_peripheral layout, rooted at a FrameLayout, to typed references
 * for three TextViews. Instances come from inflate, which inflates the layout and hands its root
 * to bind, or from bind on an existing view. bind succeeds only if all three IDs are found;
 * otherwise it throws with the first missing ID's resource name.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class ItemMainElectricityPeripheralBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvKwh;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOperator;

  private ItemMainElectricityPeripheralBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvKwh, @NonNull TextView tvName, @NonNull TextView tvOperator) {
    this.rootView = rootView;
    this.tvKwh = tvKwh;
    this.tvName = tvName;
    this.tvOperator = tvOperator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainElectricityPeripheralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container, so
    // the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainElectricityPeripheralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_electricity_peripheral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainElectricityPeripheralBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // Lookup order is tv_kwh, tv_name, tv_operator; if tv_name and tv_operator are both absent,
    // the exception names tv_name.
    missingId: {
      id = R.id.tv_kwh;
      TextView tvKwh = ViewBindings.findChildViewById(rootView, id);
      if (tvKwh == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_operator;
      TextView tvOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvOperator == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so binding a tree whose root is another type throws
      // ClassCastException.
      return new ItemMainElectricityPeripheralBinding((FrameLayout) rootView, tvKwh, tvName,
          tvOperator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
