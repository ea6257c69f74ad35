/*
 * Connects the automation_schedule_execution_dehumidity_mode layout to an app bar, a humidity
 * NumberPicker, its enclosing RelativeLayout and a SelectableRecyclerView. inflate builds the
 * views and calls bind. bind checks the four IDs in field order, then wraps the found views and
 * the root in an object with final fields. The first ID it can't find ends bind with an exception
 * that names that ID.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.recycler.SelectableRecyclerView;

public final class AutomationScheduleExecutionDehumidityModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  /**
   * A standard NumberPicker; nothing here sets its minimum, maximum or displayed values, so
   * callers must do that before use.
   */
  @NonNull
  public final NumberPicker pkHumidity;

  @NonNull
  public final RelativeLayout rlHumidity;

  @NonNull
  public final SelectableRecyclerView rvAction;

  /**
   * Private; bind calls it only after all four lookups succeed.
   */
  private AutomationScheduleExecutionDehumidityModeBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull NumberPicker pkHumidity,
      @NonNull RelativeLayout rlHumidity, @NonNull SelectableRecyclerView rvAction) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.pkHumidity = pkHumidity;
    this.rlHumidity = rlHumidity;
    this.rvAction = rvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationScheduleExecutionDehumidityModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleExecutionDehumidityModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the return value is the layout root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.automation_schedule_execution_dehumidity_mode, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleExecutionDehumidityModeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.pk_humidity;
      NumberPicker pkHumidity = ViewBindings.findChildViewById(rootView, id);
      if (pkHumidity == null) {
        break missingId;
      }

      // rl_humidity and pk_humidity are looked up on their own. If one is nested in the other,
      // both still have to be present.
      id = R.id.rl_humidity;
      RelativeLayout rlHumidity = ViewBindings.findChildViewById(rootView, id);
      if (rlHumidity == null) {
        break missingId;
      }

      id = R.id.rv_action;
      SelectableRecyclerView rvAction = ViewBindings.findChildViewById(rootView, id);
      if (rvAction == null) {
        break missingId;
      }

      // Needs a LinearLayout as the layout's top element, or this throws ClassCastException.
      return new AutomationScheduleExecutionDehumidityModeBinding((LinearLayout) rootView, appBar,
          pkHumidity, rlHumidity, rvAction);
    }
    // Uses the resource name rather than the integer, so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
