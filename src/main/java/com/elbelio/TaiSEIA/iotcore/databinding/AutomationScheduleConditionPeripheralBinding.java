/*
 * Builds and holds the view references for the automation_schedule_condition_peripheral layout:
 * the root LinearLayout, an app bar, three nested LinearLayouts and two TextViews. Callers either
 * use inflate, which creates the tree and then binds it, or call bind directly on a view already
 * inflated from this layout. bind checks the six IDs one at a time and either returns a fully
 * populated instance or throws, so the public fields can be used without null checks.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;

public final class AutomationScheduleConditionPeripheralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final LinearLayout llConditionContainer;

  @NonNull
  public final LinearLayout llConditionContainerParent;

  @NonNull
  public final LinearLayout llPeriod;

  @NonNull
  public final TextView tvSelectPeriod;

  @NonNull
  public final TextView tvSelectPeripheral;

  private AutomationScheduleConditionPeripheralBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull LinearLayout llConditionContainer,
      @NonNull LinearLayout llConditionContainerParent, @NonNull LinearLayout llPeriod,
      @NonNull TextView tvSelectPeriod, @NonNull TextView tvSelectPeripheral) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.llConditionContainer = llConditionContainer;
    this.llConditionContainerParent = llConditionContainerParent;
    this.llPeriod = llPeriod;
    this.tvSelectPeriod = tvSelectPeriod;
    this.tvSelectPeripheral = tvSelectPeripheral;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationScheduleConditionPeripheralBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so parent.addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleConditionPeripheralBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.automation_schedule_condition_peripheral, parent, false);
    // Attaching happens only after inflation, so bind below still gets the layout root. With
    // attachToParent true, parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleConditionPeripheralBinding bind(@NonNull View rootView) {
    int id;
    // Exit point for any lookup that returns null. id is assigned just before each lookup, so when
    // the break happens it names the view that was being searched for.
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ll_condition_container;
      LinearLayout llConditionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llConditionContainer == null) {
        break missingId;
      }

      // ll_condition_container_parent is checked after ll_condition_container; if both were
      // absent, the error would name only the first, ll_condition_container.
      id = R.id.ll_condition_container_parent;
      LinearLayout llConditionContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (llConditionContainerParent == null) {
        break missingId;
      }

      id = R.id.ll_period;
      LinearLayout llPeriod = ViewBindings.findChildViewById(rootView, id);
      if (llPeriod == null) {
        break missingId;
      }

      id = R.id.tv_select_period;
      TextView tvSelectPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPeriod == null) {
        break missingId;
      }

      id = R.id.tv_select_peripheral;
      TextView tvSelectPeripheral = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPeripheral == null) {
        break missingId;
      }

      // All six views were found; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new AutomationScheduleConditionPeripheralBinding((LinearLayout) rootView, appBar,
          llConditionContainer, llConditionContainerParent, llPeriod, tvSelectPeriod,
          tvSelectPeripheral);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
