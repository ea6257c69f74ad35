/*
 * Gives typed access to the eight child views of the history_item layout under its LinearLayout
 * root: three ImageViews, two LinearLayouts and three TextViews. Instances come only from bind,
 * either directly or after one of the inflate overloads. bind looks the children up one by one in
 * a fixed order and breaks out to a NullPointerException at the first ID it cannot find. The
 * public final fields then stay bound to those views for the life of the binding.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconCondition;

  @NonNull
  public final ImageView iconControl;

  @NonNull
  public final ImageView iconExecution;

  @NonNull
  public final LinearLayout llCondition;

  @NonNull
  public final LinearLayout llViewCondition;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvExecution;

  @NonNull
  public final TextView tvTimestamp;

  /**
   * Parameters follow field order. Since several share a type, passing two ImageViews or TextViews
   * in swapped order compiles but binds each field to the wrong view.
   */
  private HistoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconCondition,
      @NonNull ImageView iconControl, @NonNull ImageView iconExecution,
      @NonNull LinearLayout llCondition, @NonNull LinearLayout llViewCondition,
      @NonNull TextView tvCondition, @NonNull TextView tvExecution, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.iconCondition = iconCondition;
    this.iconControl = iconControl;
    this.iconExecution = iconExecution;
    this.llCondition = llCondition;
    this.llViewCondition = llViewCondition;
    this.tvCondition = tvCondition;
    this.tvExecution = tvExecution;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent only provides layout parameters, and it must be non-null if
    // attachToParent is true because addView is then called on it.
    View root = inflater.inflate(R.layout.history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared; with icon_control and tv_timestamp both
      // absent, the message names icon_control because it is checked first.
      id = R.id.icon_condition;
      ImageView iconCondition = ViewBindings.findChildViewById(rootView, id);
      if (iconCondition == null) {
        break missingId;
      }

      id = R.id.icon_control;
      ImageView iconControl = ViewBindings.findChildViewById(rootView, id);
      if (iconControl == null) {
        break missingId;
      }

      id = R.id.icon_execution;
      ImageView iconExecution = ViewBindings.findChildViewById(rootView, id);
      if (iconExecution == null) {
        break missingId;
      }

      id = R.id.ll_condition;
      LinearLayout llCondition = ViewBindings.findChildViewById(rootView, id);
      if (llCondition == null) {
        break missingId;
      }

      id = R.id.ll_view_condition;
      LinearLayout llViewCondition = ViewBindings.findChildViewById(rootView, id);
      if (llViewCondition == null) {
        break missingId;
      }

      id = R.id.tv_condition;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.tv_execution;
      TextView tvExecution = ViewBindings.findChildViewById(rootView, id);
      if (tvExecution == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all eight views were found.
      id = R.id.tv_timestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout; the arguments must
      // keep the constructor's order.
      return new HistoryItemBinding((LinearLayout) rootView, iconCondition, iconControl,
          iconExecution, llCondition, llViewCondition, tvCondition, tvExecution, tvTimestamp);
    }
    // id holds the last ID tried, which is the missing one; getResourceName turns it into a
    // package:type/entry name, such as one ending in id/tv_execution.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
