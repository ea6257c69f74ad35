/*
 * Binds a settings layout to public fields that are never null: an app bar, a cost input with its
 * switch and container, a clear-record button and its frame, an add-pair frame and a group list.
 * Callers go through an inflate overload or through bind. Both paths resolve all eight children
 * before the private constructor runs, and any absent child stops the process with an exception
 * naming its id.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;

public final class ElectricityConsumptionSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final Button btnClearRecord;

  @NonNull
  public final EditText etPowerCost;

  /**
   * flAddPair and flClear share the FrameLayout type and are told apart only by their ids,
   * fl_add_pair and fl_clear.
   */
  @NonNull
  public final FrameLayout flAddPair;

  @NonNull
  public final FrameLayout flClear;

  @NonNull
  public final LinearLayout llCost;

  @NonNull
  public final RecyclerView rvElectricGroup;

  /**
   * SwitchCompat comes from AndroidX AppCompat, so the switch_cost view must be that class, not a
   * framework Switch, for the typed lookup to succeed.
   */
  @NonNull
  public final SwitchCompat switchCost;

  private ElectricityConsumptionSettingBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull Button btnClearRecord,
      @NonNull EditText etPowerCost, @NonNull FrameLayout flAddPair, @NonNull FrameLayout flClear,
      @NonNull LinearLayout llCost, @NonNull RecyclerView rvElectricGroup,
      @NonNull SwitchCompat switchCost) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClearRecord = btnClearRecord;
    this.etPowerCost = etPowerCost;
    this.flAddPair = flAddPair;
    this.flClear = flClear;
    this.llCost = llCost;
    this.rvElectricGroup = rvElectricGroup;
    this.switchCost = switchCost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectricityConsumptionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the result is detached and its root
    // carries no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectricityConsumptionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.electricity_consumption_setting, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectricityConsumptionSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each failed lookup into a jump to the error path. The code after the
    // block is reached only by a break, because the block ends in a return.
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_clear_record;
      Button btnClearRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnClearRecord == null) {
        break missingId;
      }

      id = R.id.et_power_cost;
      EditText etPowerCost = ViewBindings.findChildViewById(rootView, id);
      if (etPowerCost == null) {
        break missingId;
      }

      id = R.id.fl_add_pair;
      FrameLayout flAddPair = ViewBindings.findChildViewById(rootView, id);
      if (flAddPair == null) {
        break missingId;
      }

      id = R.id.fl_clear;
      FrameLayout flClear = ViewBindings.findChildViewById(rootView, id);
      if (flClear == null) {
        break missingId;
      }

      id = R.id.ll_cost;
      LinearLayout llCost = ViewBindings.findChildViewById(rootView, id);
      if (llCost == null) {
        break missingId;
      }

      id = R.id.rv_electric_group;
      RecyclerView rvElectricGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvElectricGroup == null) {
        break missingId;
      }

      id = R.id.switch_cost;
      SwitchCompat switchCost = ViewBindings.findChildViewById(rootView, id);
      if (switchCost == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Swapping distinctly typed views
      // such as btnClearRecord and etPowerCost would fail to compile, but swapping the two
      // FrameLayouts would not.
      return new ElectricityConsumptionSettingBinding((LinearLayout) rootView, appBar,
          btnClearRecord, etPowerCost, flAddPair, flClear, llCost, rvElectricGroup, switchCost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
