/*
 * Connects the automation_schedule_condition_tvoc layout to typed view references. inflate builds
 * the view tree and passes its root to bind, which looks up five required children by ID. bind
 * then wraps those children and the root in one object whose public fields are final. A layout
 * that lacks any of these IDs fails inside bind, not later when a field is first used.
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

public final class AutomationScheduleConditionTvocBinding implements ViewBinding {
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
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private AutomationScheduleConditionTvocBinding(@NonNull LinearLayout rootView,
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
  public static AutomationScheduleConditionTvocBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleConditionTvocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. With true it would return the parent instead of the layout
    // root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.automation_schedule_condition_tvoc, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleConditionTvocBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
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

      // Assumes the layout's top-level view is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AutomationScheduleConditionTvocBinding((LinearLayout) rootView, appBar,
          llPickerContainer, pickerPersent, pickerType, switchEnable);
    }
    // Turns the numeric ID into its full resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
