/*
 * Connects the automation_schedule_execution_base_selector layout to an app bar, a LinearLayout
 * container and a SelectableRecyclerView. inflate builds the view tree and passes the root to
 * bind, which finds all three by ID. It then returns them in one object with final public fields.
 * Any missing ID makes bind throw, so a successful object always holds non-null views.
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

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.recycler.SelectableRecyclerView;

public final class AutomationScheduleExecutionBaseSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final LinearLayout llExecutionContainer;

  @NonNull
  public final SelectableRecyclerView rvAction;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private AutomationScheduleExecutionBaseSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull LinearLayout llExecutionContainer,
      @NonNull SelectableRecyclerView rvAction) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.llExecutionContainer = llExecutionContainer;
    this.rvAction = rvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationScheduleExecutionBaseSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleExecutionBaseSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is given, which
    // bind relies on.
    View root = inflater.inflate(R.layout.automation_schedule_execution_base_selector, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleExecutionBaseSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ll_execution_container;
      LinearLayout llExecutionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExecutionContainer == null) {
        break missingId;
      }

      // The view at rv_action must be a SelectableRecyclerView; its adapter and selection state
      // are not set here.
      id = R.id.rv_action;
      SelectableRecyclerView rvAction = ViewBindings.findChildViewById(rootView, id);
      if (rvAction == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new AutomationScheduleExecutionBaseSelectorBinding((LinearLayout) rootView, appBar,
          llExecutionContainer, rvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
