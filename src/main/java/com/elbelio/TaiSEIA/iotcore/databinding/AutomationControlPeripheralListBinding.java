/*
 * Gives typed access to the app bar, list and filter tab of one inflated page layout. Both inflate
 * overloads hand the inflated root to bind. bind looks up the three children in order and either
 * builds the instance through the private constructor or throws for the first child it cannot
 * find. The binding keeps only these view references and the root.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.tab.AutomationPeripheralFilterTab;

import com.elbelio.TaiSEIA.iotcore.R;

/**
 * Holds the views of the automation_control_peripheral_list layout. The device list AutomationControlPeripheralListPage shows for a one-touch control. Every field is non-null once bind has
 * returned.
 */
public final class AutomationControlPeripheralListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final RecyclerView rvPeripheral;

  /**
   * Typed as AutomationPeripheralFilterTab; bind's generic lookup casts to it, so a view of
   * another class under tab_filter fails with ClassCastException.
   */
  @NonNull
  public final AutomationPeripheralFilterTab tabFilter;

  private AutomationControlPeripheralListBinding(@NonNull LinearLayout rootView, @NonNull DKActionAndCancelAPPBar appBar, @NonNull RecyclerView rvPeripheral, @NonNull AutomationPeripheralFilterTab tabFilter) {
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
  public static AutomationControlPeripheralListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is neither attached nor given
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationControlPeripheralListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.automation_control_peripheral_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationControlPeripheralListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Any null lookup skips the constructor call, and id still holds the failed id. For example,
    // id is R.id.rv_peripheral when the app bar was found but the list was not.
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

      return new AutomationControlPeripheralListBinding((LinearLayout) rootView, appBar, rvPeripheral, tabFilter);
    }
    // Turns the failed int id into its resource name, so the error names the view instead of
    // showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
