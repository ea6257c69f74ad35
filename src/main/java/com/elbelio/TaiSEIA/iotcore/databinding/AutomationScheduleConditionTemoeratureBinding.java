/*
 * Binds the automation_schedule_condition_temoerature layout: a LinearLayout root with an app bar,
 * a FrameLayout picker container, two DKWheelView pickers and a SwitchCompat. inflate creates the
 * views and always returns through bind, which resolves the five children by ID and builds the
 * instance only when none is null. The structure matches the humidity binding, except that the
 * first picker is found under picker_degree instead of picker_persent.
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

public final class AutomationScheduleConditionTemoeratureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final FrameLayout flPickerContainer;

  @NonNull
  public final DKWheelView pickerDegree;

  @NonNull
  public final DKWheelView pickerType;

  @NonNull
  public final SwitchCompat switchEnable;

  private AutomationScheduleConditionTemoeratureBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull FrameLayout flPickerContainer,
      @NonNull DKWheelView pickerDegree, @NonNull DKWheelView pickerType,
      @NonNull SwitchCompat switchEnable) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.flPickerContainer = flPickerContainer;
    this.pickerDegree = pickerDegree;
    this.pickerType = pickerType;
    this.switchEnable = switchEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationScheduleConditionTemoeratureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached; no container is given, so the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleConditionTemoeratureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's root. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.automation_schedule_condition_temoerature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleConditionTemoeratureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order app_bar, fl_picker_container, picker_degree, picker_type,
    // switch_enable. The first null jumps past the return with id left on that ID.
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

      id = R.id.picker_degree;
      DKWheelView pickerDegree = ViewBindings.findChildViewById(rootView, id);
      if (pickerDegree == null) {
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

      // The cast requires a LinearLayout root; any other type throws ClassCastException instead of
      // binding.
      return new AutomationScheduleConditionTemoeratureBinding((LinearLayout) rootView, appBar,
          flPickerContainer, pickerDegree, pickerType, switchEnable);
    }
    // Resolves the int ID to its full resource name, for example one ending in id/picker_degree,
    // so the exception identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
