/*
 * Binds the schedule_list_item layout to eight typed views: an ImageView, a LinearLayout, a
 * SwitchCompat and five text views. Callers can inflate a new item, with or without a parent and
 * attaching, or bind an item view they already hold. bind resolves all eight ids before building
 * anything. The first absent id is reported in a NullPointerException, so a returned binding never
 * has a null field.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class ScheduleListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNext;

  /**
   * Distinct from rootView: it is the child found at ll_indicator_bg, though both fields share the
   * LinearLayout type.
   */
  @NonNull
  public final LinearLayout llIndicatorBg;

  @NonNull
  public final SwitchCompat switchEnable;

  @NonNull
  public final TextView tvAutoName;

  @NonNull
  public final TextView tvExecution;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeek;

  /**
   * Arguments arrive in bind's lookup order and are stored unchanged. Keep that order when adding
   * a view.
   */
  private ScheduleListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNext,
      @NonNull LinearLayout llIndicatorBg, @NonNull SwitchCompat switchEnable,
      @NonNull TextView tvAutoName, @NonNull TextView tvExecution, @NonNull TextView tvRepeat,
      @NonNull TextView tvTime, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.llIndicatorBg = llIndicatorBg;
    this.switchEnable = switchEnable;
    this.tvAutoName = tvAutoName;
    this.tvExecution = tvExecution;
    this.tvRepeat = tvRepeat;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params derived from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attachToParent false, the root gets layout params suited to that
    // parent but is not added to it. This is what a caller needs when a container adds the view
    // itself. attachToParent true instead calls addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.schedule_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names the view to report.
    int id;
    // Lookup order is iv_next, ll_indicator_bg, switch_enable, tv_auto_name, tv_execution,
    // tv_repeat, tv_time, tv_week. For example, a missing switch_enable stops the search there,
    // leaving id at R.id.switch_enable for the error.
    missingId: {
      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ll_indicator_bg;
      LinearLayout llIndicatorBg = ViewBindings.findChildViewById(rootView, id);
      if (llIndicatorBg == null) {
        break missingId;
      }

      id = R.id.switch_enable;
      SwitchCompat switchEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchEnable == null) {
        break missingId;
      }

      id = R.id.tv_auto_name;
      TextView tvAutoName = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoName == null) {
        break missingId;
      }

      id = R.id.tv_execution;
      TextView tvExecution = ViewBindings.findChildViewById(rootView, id);
      if (tvExecution == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // Only reachable after all eight lookups return views. The cast is the last point that can
      // fail.
      return new ScheduleListItemBinding((LinearLayout) rootView, ivNext, llIndicatorBg,
          switchEnable, tvAutoName, tvExecution, tvRepeat, tvTime, tvWeek);
    }
    // The error text uses the resource name in package:id/entry form, such as package:id/tv_week
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
