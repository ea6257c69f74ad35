/*
 * Wraps the automation_schedule_condition_humidity layout. inflate builds the view tree, and bind
 * resolves five child views by ID, among them two DKWheelView pickers and a SwitchCompat, into
 * final public fields. The private constructor is reached only from bind after every lookup has
 * succeeded, so no field is ever null. A missing view aborts with a NullPointerException that
 * carries its resource name.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.wheel.DKWheelView;

public final class AutomationScheduleConditionHumidityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final FrameLayout flPickerContainer;

  @NonNull
  public final DKWheelView pickerPersent;

  @NonNull
  public final DKWheelView pickerType;

  @NonNull
  public final SwitchCompat switchEnable;

  private AutomationScheduleConditionHumidityBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull FrameLayout flPickerContainer,
      @NonNull DKWheelView pickerPersent, @NonNull DKWheelView pickerType,
      @NonNull SwitchCompat switchEnable) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.flPickerContainer = flPickerContainer;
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
  public static AutomationScheduleConditionHumidityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds getRoot() to a container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleConditionHumidityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.automation_schedule_condition_humidity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleConditionHumidityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order app_bar, fl_picker_container, picker_persent, picker_type,
    // switch_enable. The first one that comes back null breaks out here with id pointing at it.
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fl_picker_container;
      FrameLayout flPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPickerContainer == null) {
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

      // Reached only after all five lookups returned non-null; a root that is not a LinearLayout
      // fails this cast with ClassCastException.
      return new AutomationScheduleConditionHumidityBinding((LinearLayout) rootView, appBar,
          flPickerContainer, pickerPersent, pickerType, switchEnable);
    }
    // getResourceName turns the int ID back into its package:type/entry name, for example one
    // ending in id/picker_type when that picker is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
