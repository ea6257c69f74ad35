/*
 * Binds the automation_schedule_condition_peripheral_list layout, whose LinearLayout root holds an
 * app bar, a RecyclerView and an AutomationPeripheralFilterTab. inflate creates the tree and hands
 * its root to bind. bind resolves the three children by ID and either returns an instance with all
 * of them set or throws, naming the first one missing.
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

public final class AutomationScheduleConditionPeripheralListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final RecyclerView rvPeripheral;

  @NonNull
  public final AutomationPeripheralFilterTab tabFilter;

  private AutomationScheduleConditionPeripheralListBinding(@NonNull LinearLayout rootView,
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
  public static AutomationScheduleConditionPeripheralListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so its layout_
    // attributes are not applied until a container assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleConditionPeripheralListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.automation_schedule_condition_peripheral_list, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleConditionPeripheralListBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out here with id naming that view. For example, a missing
    // tab_filter skips only the constructor, since app_bar and rv_peripheral were already found.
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

      id = R.id.tab_filter;
      AutomationPeripheralFilterTab tabFilter = ViewBindings.findChildViewById(rootView, id);
      if (tabFilter == null) {
        break missingId;
      }

      return new AutomationScheduleConditionPeripheralListBinding((LinearLayout) rootView, appBar,
          rvPeripheral, tabFilter);
    }
    // Runs only after a break. The message reads Missing required view with ID: followed by a name
    // ending in id/rv_peripheral when that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
