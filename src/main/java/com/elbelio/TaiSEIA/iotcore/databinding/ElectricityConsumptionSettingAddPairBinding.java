/*
 * Binds a layout holding a DKActionAndCancelAPPBar, a DKEditText name field and a RecyclerView to
 * typed fields. The inflate overloads inflate the layout detached and add it to a parent only on
 * request. They then hand the root to bind, which looks up the three children in order and throws
 * on the first one that is absent.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.DKEditText;

public final class ElectricityConsumptionSettingAddPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  /**
   * This field is typed as DKEditText rather than a plain EditText, so the layout's et_name view
   * must be that class or bind fails with ClassCastException.
   */
  @NonNull
  public final DKEditText etName;

  @NonNull
  public final RecyclerView rvPeripheral;

  private ElectricityConsumptionSettingAddPairBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull DKEditText etName,
      @NonNull RecyclerView rvPeripheral) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.etName = etName;
    this.rvPeripheral = rvPeripheral;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectricityConsumptionSettingAddPairBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectricityConsumptionSettingAddPairBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here so the inflater returns the layout's root, not the parent; the
    // root is what bind must receive.
    View root = inflater.inflate(R.layout.electricity_consumption_setting_add_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectricityConsumptionSettingAddPairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.et_name;
      DKEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.rv_peripheral;
      RecyclerView rvPeripheral = ViewBindings.findChildViewById(rootView, id);
      if (rvPeripheral == null) {
        break missingId;
      }

      // All three lookups succeeded at this point; the root must be a LinearLayout or this cast
      // throws.
      return new ElectricityConsumptionSettingAddPairBinding((LinearLayout) rootView, appBar,
          etName, rvPeripheral);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
