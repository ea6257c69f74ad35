/*
 * Binds the automation_schedule_condition_power_switch layout, which has the largest set of
 * children among these bindings. It holds seven children (an app bar, two LinearLayouts, a
 * SwitchCompat and three TextViews) together with the LinearLayout root. inflate builds the tree
 * and passes its root to bind, which resolves the children by ID in field order. An instance is
 * created only when all seven are found, so every public field is non-null; the first missing ID
 * stops binding with a NullPointerException that names it.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;

public final class AutomationScheduleConditionPowerSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final LinearLayout llPeriod;

  @NonNull
  public final LinearLayout llPowerState;

  @NonNull
  public final SwitchCompat switchEnable;

  @NonNull
  public final TextView tvSelectPeriod;

  @NonNull
  public final TextView tvSelectPeripheral;

  @NonNull
  public final TextView tvState;

  /**
   * Private, so bind is the only way to construct an instance, which keeps the fields non-null.
   */
  private AutomationScheduleConditionPowerSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull LinearLayout llPeriod,
      @NonNull LinearLayout llPowerState, @NonNull SwitchCompat switchEnable,
      @NonNull TextView tvSelectPeriod, @NonNull TextView tvSelectPeripheral,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.llPeriod = llPeriod;
    this.llPowerState = llPowerState;
    this.switchEnable = switchEnable;
    this.tvSelectPeriod = tvSelectPeriod;
    this.tvSelectPeripheral = tvSelectPeripheral;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationScheduleConditionPowerSwitchBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleConditionPowerSwitchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value. Attachment is handled by the check
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.automation_schedule_condition_power_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleConditionPowerSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups, each breaking out on null. Because id is reassigned before every lookup, the
    // throw after the block always reports the one that failed.
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ll_period;
      LinearLayout llPeriod = ViewBindings.findChildViewById(rootView, id);
      if (llPeriod == null) {
        break missingId;
      }

      id = R.id.ll_power_state;
      LinearLayout llPowerState = ViewBindings.findChildViewById(rootView, id);
      if (llPowerState == null) {
        break missingId;
      }

      id = R.id.switch_enable;
      SwitchCompat switchEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchEnable == null) {
        break missingId;
      }

      id = R.id.tv_select_period;
      TextView tvSelectPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPeriod == null) {
        break missingId;
      }

      id = R.id.tv_select_peripheral;
      TextView tvSelectPeripheral = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPeripheral == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new AutomationScheduleConditionPowerSwitchBinding((LinearLayout) rootView, appBar,
          llPeriod, llPowerState, switchEnable, tvSelectPeriod, tvSelectPeripheral, tvState);
    }
    // Example: with tv_state absent, six lookups succeed, id equals R.id.tv_state, and the message
    // ends in id/tv_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
