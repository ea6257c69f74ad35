/*
 * Binds the automation_schedule_condition_date layout, a LinearLayout root with twelve required
 * children. They are a DKActionAndCancelAPPBar, the LinearLayout llDetail, the SwitchCompat
 * switchAnyTime, two TimePickers, and seven DKSelectableTextView views, tvMon through tvSun.
 * inflate builds the tree, and bind resolves all twelve children before the private constructor
 * runs, so no field is ever null. The binding only exposes views; reading the picker times or the
 * state of the seven text views is left to callers.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.DKSelectableTextView;

public final class AutomationScheduleConditionDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final SwitchCompat switchAnyTime;

  /**
   * End is declared before start here, and the constructor parameters follow the same order; both
   * are TimePicker, so swapping them at a call site would still compile.
   */
  @NonNull
  public final TimePicker timePickerEnd;

  @NonNull
  public final TimePicker timePickerStart;

  /**
   * The seven day views are declared in alphabetical order of their names (Fri, Mon, Sat, Sun,
   * Thur, Tue, Wed), and the constructor takes them in that order.
   */
  @NonNull
  public final DKSelectableTextView tvFri;

  @NonNull
  public final DKSelectableTextView tvMon;

  @NonNull
  public final DKSelectableTextView tvSat;

  @NonNull
  public final DKSelectableTextView tvSun;

  @NonNull
  public final DKSelectableTextView tvThur;

  @NonNull
  public final DKSelectableTextView tvTue;

  @NonNull
  public final DKSelectableTextView tvWed;

  private AutomationScheduleConditionDateBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull LinearLayout llDetail,
      @NonNull SwitchCompat switchAnyTime, @NonNull TimePicker timePickerEnd,
      @NonNull TimePicker timePickerStart, @NonNull DKSelectableTextView tvFri,
      @NonNull DKSelectableTextView tvMon, @NonNull DKSelectableTextView tvSat,
      @NonNull DKSelectableTextView tvSun, @NonNull DKSelectableTextView tvThur,
      @NonNull DKSelectableTextView tvTue, @NonNull DKSelectableTextView tvWed) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.llDetail = llDetail;
    this.switchAnyTime = switchAnyTime;
    this.timePickerEnd = timePickerEnd;
    this.timePickerStart = timePickerStart;
    this.tvFri = tvFri;
    this.tvMon = tvMon;
    this.tvSat = tvSat;
    this.tvSun = tvSun;
    this.tvThur = tvThur;
    this.tvTue = tvTue;
    this.tvWed = tvWed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationScheduleConditionDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleConditionDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater never attaches here; the addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.automation_schedule_condition_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleConditionDateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Example: if every view up to tv_mon is found but tv_sat is missing, the block is left with
    // id equal to R.id.tv_sat, and tv_sun, tv_thur, tv_tue and tv_wed are not looked up.
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.switch_any_time;
      SwitchCompat switchAnyTime = ViewBindings.findChildViewById(rootView, id);
      if (switchAnyTime == null) {
        break missingId;
      }

      // These ids mix naming styles (timePicker_end versus tv_fri); each R.id reference must match
      // the layout's id exactly as written.
      id = R.id.timePicker_end;
      TimePicker timePickerEnd = ViewBindings.findChildViewById(rootView, id);
      if (timePickerEnd == null) {
        break missingId;
      }

      id = R.id.timePicker_start;
      TimePicker timePickerStart = ViewBindings.findChildViewById(rootView, id);
      if (timePickerStart == null) {
        break missingId;
      }

      id = R.id.tv_fri;
      DKSelectableTextView tvFri = ViewBindings.findChildViewById(rootView, id);
      if (tvFri == null) {
        break missingId;
      }

      id = R.id.tv_mon;
      DKSelectableTextView tvMon = ViewBindings.findChildViewById(rootView, id);
      if (tvMon == null) {
        break missingId;
      }

      id = R.id.tv_sat;
      DKSelectableTextView tvSat = ViewBindings.findChildViewById(rootView, id);
      if (tvSat == null) {
        break missingId;
      }

      id = R.id.tv_sun;
      DKSelectableTextView tvSun = ViewBindings.findChildViewById(rootView, id);
      if (tvSun == null) {
        break missingId;
      }

      id = R.id.tv_thur;
      DKSelectableTextView tvThur = ViewBindings.findChildViewById(rootView, id);
      if (tvThur == null) {
        break missingId;
      }

      id = R.id.tv_tue;
      DKSelectableTextView tvTue = ViewBindings.findChildViewById(rootView, id);
      if (tvTue == null) {
        break missingId;
      }

      id = R.id.tv_wed;
      DKSelectableTextView tvWed = ViewBindings.findChildViewById(rootView, id);
      if (tvWed == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, so a reordered argument would still
      // compile but wire the wrong view into a field.
      return new AutomationScheduleConditionDateBinding((LinearLayout) rootView, appBar, llDetail,
          switchAnyTime, timePickerEnd, timePickerStart, tvFri, tvMon, tvSat, tvSun, tvThur, tvTue,
          tvWed);
    }
    // The exception message names the first missing id in full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
