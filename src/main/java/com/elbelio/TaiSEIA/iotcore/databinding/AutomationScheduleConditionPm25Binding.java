/*
 * Binds the automation_schedule_condition_pm25 layout, exposing an app bar, a LinearLayout picker
 * container, two DKWheelView pickers and a SwitchCompat alongside the LinearLayout root. inflate
 * builds the tree, then bind looks up the five children in order and calls the private constructor
 * only when every one is found. A missing child ends bind with a NullPointerException naming its
 * ID, rather than yielding a binding with a null field.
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

public final class AutomationScheduleConditionPm25Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  /**
   * This container is a LinearLayout, whereas the humidity and temperature bindings hold a
   * FrameLayout under flPickerContainer.
   */
  @NonNull
  public final LinearLayout llPickerContainer;

  @NonNull
  public final DKWheelView pickerPersent;

  @NonNull
  public final DKWheelView pickerType;

  @NonNull
  public final SwitchCompat switchEnable;

  private AutomationScheduleConditionPm25Binding(@NonNull LinearLayout rootView,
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
  public static AutomationScheduleConditionPm25Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleConditionPm25Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted only for layout params; addView does the attaching after inflation, so
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.automation_schedule_condition_pm25, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleConditionPm25Binding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so at a break it holds exactly the ID that came back
    // null, and nothing later is searched.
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

      return new AutomationScheduleConditionPm25Binding((LinearLayout) rootView, appBar,
          llPickerContainer, pickerPersent, pickerType, switchEnable);
    }
    // Example: a layout without switch_enable passes the first four checks, breaks on the fifth,
    // and reports a name ending in id/switch_enable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
