/*
 * Binds the automation_peripheral layout, a LinearLayout root with eight required children: two
 * ImageViews, three LinearLayout containers, two TextViews and a SwitchCompat. An instance is made
 * either by inflate followed by bind, or by bind alone on an existing tree. bind resolves the
 * children in declaration order and calls the private constructor only after all eight are found.
 * The fields are final, so each binding mirrors exactly one view tree; another tree needs its own
 * bind call.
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

public final class AutomationPeripheralBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final ImageView imgIndicator;

  @NonNull
  public final LinearLayout llExecutionActionContainer;

  @NonNull
  public final LinearLayout llExecutionPowerCondition;

  @NonNull
  public final LinearLayout llIndicatorBg;

  @NonNull
  public final TextView name;

  @NonNull
  public final SwitchCompat switchPower;

  @NonNull
  public final TextView tvSwitch;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private AutomationPeripheralBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconType,
      @NonNull ImageView imgIndicator, @NonNull LinearLayout llExecutionActionContainer,
      @NonNull LinearLayout llExecutionPowerCondition, @NonNull LinearLayout llIndicatorBg,
      @NonNull TextView name, @NonNull SwitchCompat switchPower, @NonNull TextView tvSwitch) {
    this.rootView = rootView;
    this.iconType = iconType;
    this.imgIndicator = imgIndicator;
    this.llExecutionActionContainer = llExecutionActionContainer;
    this.llExecutionPowerCondition = llExecutionPowerCondition;
    this.llIndicatorBg = llIndicatorBg;
    this.name = name;
    this.switchPower = switchPower;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationPeripheralBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller decides where getRoot is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationPeripheralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; a given parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.automation_peripheral, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationPeripheralBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Example: if the first five ids resolve but name does not, the block is left with id equal to
    // R.id.name, and switch_power and tv_switch are never looked up.
    missingId: {
      id = R.id.icon_type;
      ImageView iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.img_indicator;
      ImageView imgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator == null) {
        break missingId;
      }

      id = R.id.ll_execution_action_container;
      LinearLayout llExecutionActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExecutionActionContainer == null) {
        break missingId;
      }

      id = R.id.ll_execution_power_condition;
      LinearLayout llExecutionPowerCondition = ViewBindings.findChildViewById(rootView, id);
      if (llExecutionPowerCondition == null) {
        break missingId;
      }

      id = R.id.ll_indicator_bg;
      LinearLayout llIndicatorBg = ViewBindings.findChildViewById(rootView, id);
      if (llIndicatorBg == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.switch_power;
      SwitchCompat switchPower = ViewBindings.findChildViewById(rootView, id);
      if (switchPower == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeeded; the cast demands a LinearLayout root.
      return new AutomationPeripheralBinding((LinearLayout) rootView, iconType, imgIndicator,
          llExecutionActionContainer, llExecutionPowerCondition, llIndicatorBg, name, switchPower,
          tvSwitch);
    }
    // The failure message carries the full resource name of the missing id, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
