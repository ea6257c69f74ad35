/*
 * Binds the automation_schedule_execution_temoerature layout: an app bar, a FrameLayout container,
 * a DKWheelView and a fourth child typed only as View. inflate creates the tree and then calls
 * bind, which finds the four children by id in a fixed order. bind stops at the first one missing
 * and throws, naming that id. Code that already holds an inflated root can call bind directly and
 * gets the same checks.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.wheel.DKWheelView;

public final class AutomationScheduleExecutionTemoeratureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final FrameLayout flPickerContainer;

  @NonNull
  public final DKWheelView pickerDegree;

  /**
   * Typed as plain View, so callers need a cast to use anything beyond View methods.
   */
  @NonNull
  public final View pickerTemp;

  /**
   * Private, so every instance comes from bind after all four lookups have succeeded.
   */
  private AutomationScheduleExecutionTemoeratureBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull FrameLayout flPickerContainer,
      @NonNull DKWheelView pickerDegree, @NonNull View pickerTemp) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.flPickerContainer = flPickerContainer;
    this.pickerDegree = pickerDegree;
    this.pickerTemp = pickerTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationScheduleExecutionTemoeratureBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleExecutionTemoeratureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself; parent serves only to size
    // layout params, and the manual addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.automation_schedule_execution_temoerature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleExecutionTemoeratureBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Order of checks is app_bar, fl_picker_container, picker_degree, picker_temp. If the first
    // two are found and picker_degree is not, id equals R.id.picker_degree when the break happens,
    // so the message names it and picker_temp is never searched.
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

      id = R.id.picker_temp;
      View pickerTemp = ViewBindings.findChildViewById(rootView, id);
      if (pickerTemp == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top element is
      // another type.
      return new AutomationScheduleExecutionTemoeratureBinding((LinearLayout) rootView, appBar,
          flPickerContainer, pickerDegree, pickerTemp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
