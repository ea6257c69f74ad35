/*
 * Gives typed access to four views of the setting_peripheral_manager_list_item layout: an
 * AppCompatImageView, a nested LinearLayout and two AppCompatTextViews. inflate builds the layout
 * and forwards its root to bind; bind may also be handed a root inflated elsewhere. Lookups run in
 * the order iv_type, ll_peripheral, tv_name, tv_type, and the binding exists only when every one
 * of them succeeds. The ids ll_peripheral and tv_name are also looked up by the group-item
 * binding, but each binding searches only the root it is given.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class SettingPeripheralManagerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivType;

  @NonNull
  public final LinearLayout llPeripheral;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Private; bind is the sole caller and passes only non-null views.
   */
  private SettingPeripheralManagerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivType, @NonNull LinearLayout llPeripheral,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.llPeripheral = llPeripheral;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPeripheralManagerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the caller has to attach getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPeripheralManagerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params, while false keeps the return value
    // the item root that bind needs to search.
    View root = inflater.inflate(R.layout.setting_peripheral_manager_list_item, parent, false);
    // A true flag requires a non-null parent, because the root is then added to it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPeripheralManagerListItemBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_type;
      AppCompatImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.ll_peripheral;
      LinearLayout llPeripheral = ViewBindings.findChildViewById(rootView, id);
      if (llPeripheral == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException after all four lookups succeeded.
      return new SettingPeripheralManagerListItemBinding((LinearLayout) rootView, ivType,
          llPeripheral, tvName, tvType);
    }
    // For example, if tv_type is absent, the first three ids resolve, and the message ends in
    // ":id/tv_type".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
