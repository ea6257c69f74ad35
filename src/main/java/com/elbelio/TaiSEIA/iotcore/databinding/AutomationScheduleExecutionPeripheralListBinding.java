/*
 * Connects the automation_schedule_execution_peripheral_list layout to an app bar, a RecyclerView
 * and an AutomationPeripheralFilterTab. inflate builds the view tree and hands its root to bind.
 * bind looks up the three IDs in field order and wraps them in an object with final fields. The
 * first missing ID causes an exception naming that ID.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.tab.AutomationPeripheralFilterTab;

public final class AutomationScheduleExecutionPeripheralListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  /**
   * A plain RecyclerView; no adapter or layout manager is set here, so the list stays empty until
   * the caller sets both.
   */
  @NonNull
  public final RecyclerView rvPeripheral;

  @NonNull
  public final AutomationPeripheralFilterTab tabFilter;

  /**
   * Private, reached only from bind once every view is known to be non-null.
   */
  private AutomationScheduleExecutionPeripheralListBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull RecyclerView rvPeripheral,
      @NonNull AutomationPeripheralFilterTab tabFilter) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.rvPeripheral = rvPeripheral;
    this.tabFilter = tabFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationScheduleExecutionPeripheralListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleExecutionPeripheralListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, so bind gets the right tree even
    // with a parent given.
    View root = inflater.inflate(R.layout.automation_schedule_execution_peripheral_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleExecutionPeripheralListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.rv_peripheral;
      RecyclerView rvPeripheral = ViewBindings.findChildViewById(rootView, id);
      if (rvPeripheral == null) {
        break missingId;
      }

      // The view at tab_filter must be an AutomationPeripheralFilterTab or a subclass of it.
      id = R.id.tab_filter;
      AutomationPeripheralFilterTab tabFilter = ViewBindings.findChildViewById(rootView, id);
      if (tabFilter == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new AutomationScheduleExecutionPeripheralListBinding((LinearLayout) rootView, appBar,
          rvPeripheral, tabFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
