/*
 * Binds the automation_schedule_execution_schedule layout to typed references: inflate builds the
 * view tree from the layout resource, and bind then finds the app bar and the TimePicker inside
 * it. The resulting object holds the root plus both children. Callers either inflate through this
 * class or pass an already inflated root to bind; either way, bind checks that each required child
 * exists and throws if one is absent.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;

public final class AutomationScheduleExecutionScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final TimePicker timePicker;

  /**
   * Private, so instances come only from bind, which has already confirmed that both children were
   * found.
   */
  private AutomationScheduleExecutionScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationScheduleExecutionScheduleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to build layout params from, so the root
    // keeps only what its own layout attributes give it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleExecutionScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so that it uses parent only for layout params. Attaching is done
    // by hand below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.automation_schedule_execution_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleExecutionScheduleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in order, and the first missing view breaks out with id still set to it. For
    // example, if app_bar is found but timePicker is not, the exception names timePicker.
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AutomationScheduleExecutionScheduleBinding((LinearLayout) rootView, appBar,
          timePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
