/*
 * Inflates the automation_schedule_condition_gps layout, or wraps a view already inflated from it,
 * and keeps typed references to six child views and the LinearLayout root. Both inflate overloads
 * end in bind, which is the only caller of the private constructor. An instance therefore exists
 * only when all six views were found; otherwise bind throws and names the first missing ID.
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
import com.elbelio.TaiSEIA.iotcore.ui.recycler.SelectableRecyclerView;

public final class AutomationScheduleConditionGpsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming root to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final LinearLayout llPeriod;

  @NonNull
  public final SelectableRecyclerView rvAction;

  @NonNull
  public final SelectableRecyclerView rvSelectRecyclerView;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvSelectPeriod;

  private AutomationScheduleConditionGpsBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull LinearLayout llPeriod,
      @NonNull SelectableRecyclerView rvAction,
      @NonNull SelectableRecyclerView rvSelectRecyclerView, @NonNull TextView tvRegion,
      @NonNull TextView tvSelectPeriod) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.llPeriod = llPeriod;
    this.rvAction = rvAction;
    this.rvSelectRecyclerView = rvSelectRecyclerView;
    this.tvRegion = tvRegion;
    this.tvSelectPeriod = tvSelectPeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationScheduleConditionGpsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleConditionGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent. Here
    // parent only supplies layout params, and because of the addView below, a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.automation_schedule_condition_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleConditionGpsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view's
    // ID. That skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ll_period;
      LinearLayout llPeriod = ViewBindings.findChildViewById(rootView, id);
      if (llPeriod == null) {
        break missingId;
      }

      id = R.id.rv_action;
      SelectableRecyclerView rvAction = ViewBindings.findChildViewById(rootView, id);
      if (rvAction == null) {
        break missingId;
      }

      id = R.id.rv_select_recycler_view;
      SelectableRecyclerView rvSelectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_select_period;
      TextView tvSelectPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPeriod == null) {
        break missingId;
      }

      return new AutomationScheduleConditionGpsBinding((LinearLayout) rootView, appBar, llPeriod,
          rvAction, rvSelectRecyclerView, tvRegion, tvSelectPeriod);
    }
    // Example: if rv_action is absent, id holds R.id.rv_action, the lookups after it never run,
    // and the message ends with id/rv_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
