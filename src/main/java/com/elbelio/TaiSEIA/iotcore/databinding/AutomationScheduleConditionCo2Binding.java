/*
 * Binds the automation_schedule_condition_co2 layout, a LinearLayout root with five required
 * children: a DKActionAndCancelAPPBar, a LinearLayout, two DKWheelView pickers and a SwitchCompat.
 * inflate produces the tree and passes it to bind, which checks the five children in order. bind
 * builds the binding only when all five exist. The class holds only view references; whatever the
 * pickers or the switch display is set and read by code that uses the fields.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.wheel.DKWheelView;

public final class AutomationScheduleConditionCo2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final LinearLayout llPickerContainer;

  @NonNull
  public final DKWheelView pickerPersent;

  @NonNull
  public final DKWheelView pickerType;

  @NonNull
  public final SwitchCompat switchEnable;

  /**
   * Private, so the NonNull fields are only ever filled from bind after its checks.
   */
  private AutomationScheduleConditionCo2Binding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull LinearLayout llPickerContainer,
      @NonNull DKWheelView pickerPersent, @NonNull DKWheelView pickerType,
      @NonNull SwitchCompat switchEnable) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.llPickerContainer = llPickerContainer;
    this.pickerPersent = pickerPersent;
    this.pickerType = pickerType;
    this.switchEnable = switchEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationScheduleConditionCo2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is neither attached nor given container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleConditionCo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching happens through addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.automation_schedule_condition_co2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleConditionCo2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Example: if app_bar, ll_picker_container and picker_persent are found but picker_type is
    // not, id is R.id.picker_type when the block is left, and switch_enable is not looked up.
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ll_picker_container;
      LinearLayout llPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPickerContainer == null) {
        break missingId;
      }

      id = R.id.picker_persent;
      DKWheelView pickerPersent = ViewBindings.findChildViewById(rootView, id);
      if (pickerPersent == null) {
        break missingId;
      }

      id = R.id.picker_type;
      DKWheelView pickerType = ViewBindings.findChildViewById(rootView, id);
      if (pickerType == null) {
        break missingId;
      }

      id = R.id.switch_enable;
      SwitchCompat switchEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchEnable == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; rootView must be a LinearLayout for the
      // cast.
      return new AutomationScheduleConditionCo2Binding((LinearLayout) rootView, appBar,
          llPickerContainer, pickerPersent, pickerType, switchEnable);
    }
    // The resource name is fetched only on failure, and it identifies the missing id in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
