/*
 * Binds the schedule_edit layout to fifteen typed views. These are an app bar, a delete button, a
 * ScrollView, a TimePicker, a detail text view and ten DKSelectableTextView fields, seven of them
 * named for weekdays and three named only_one, switch_on and switch_off. Callers inflate through
 * either overload or pass an existing root to bind. bind resolves every id in a fixed order and
 * constructs the binding only when all fifteen are present; the first missing id produces a
 * NullPointerException naming it. All state lives in final fields set once by the private
 * constructor.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.DKSelectableTextView;

public final class ScheduleEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final ScrollView svNew;

  /**
   * Stored as the plain TimePicker type found at timePicker_start, the one id here written in
   * mixed case.
   */
  @NonNull
  public final TimePicker timePickerStart;

  @NonNull
  public final TextView tvDetail;

  /**
   * These DKSelectableTextView fields are declared in alphabetical order of their names, not in
   * weekday order, matching the lookup order in bind.
   */
  @NonNull
  public final DKSelectableTextView tvFri;

  @NonNull
  public final DKSelectableTextView tvMon;

  @NonNull
  public final DKSelectableTextView tvOnlyOne;

  @NonNull
  public final DKSelectableTextView tvSat;

  @NonNull
  public final DKSelectableTextView tvSun;

  @NonNull
  public final DKSelectableTextView tvSwitchOff;

  @NonNull
  public final DKSelectableTextView tvSwitchOn;

  @NonNull
  public final DKSelectableTextView tvThur;

  @NonNull
  public final DKSelectableTextView tvTue;

  @NonNull
  public final DKSelectableTextView tvWed;

  /**
   * Sixteen parameters, the root plus one per view, listed in the same order as the lookups and as
   * the argument list at the end of bind. Adding or removing a view means editing the field list,
   * this signature, the assignments, the lookup and the final call together.
   */
  private ScheduleEditBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull AppCompatButton btnDelete,
      @NonNull ScrollView svNew, @NonNull TimePicker timePickerStart, @NonNull TextView tvDetail,
      @NonNull DKSelectableTextView tvFri, @NonNull DKSelectableTextView tvMon,
      @NonNull DKSelectableTextView tvOnlyOne, @NonNull DKSelectableTextView tvSat,
      @NonNull DKSelectableTextView tvSun, @NonNull DKSelectableTextView tvSwitchOff,
      @NonNull DKSelectableTextView tvSwitchOn, @NonNull DKSelectableTextView tvThur,
      @NonNull DKSelectableTextView tvTue, @NonNull DKSelectableTextView tvWed) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDelete = btnDelete;
    this.svNew = svNew;
    this.timePickerStart = timePickerStart;
    this.tvDetail = tvDetail;
    this.tvFri = tvFri;
    this.tvMon = tvMon;
    this.tvOnlyOne = tvOnlyOne;
    this.tvSat = tvSat;
    this.tvSun = tvSun;
    this.tvSwitchOff = tvSwitchOff;
    this.tvSwitchOn = tvSwitchOn;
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
  public static ScheduleEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching, so the root carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, which bind
    // must receive. parent is still passed so the root's layout params suit it. attachToParent
    // true calls addView on parent, so parent must not be null then.
    View root = inflater.inflate(R.layout.schedule_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names the view to report.
    int id;
    // Ids are checked in this order: app_bar, btn_delete, sv_new, timePicker_start, tv_detail,
    // tv_fri, tv_mon, tv_only_one, tv_sat, tv_sun, tv_switch_off, tv_switch_on, tv_thur, tv_tue,
    // tv_wed. If, say, tv_mon and tv_wed are both absent, the error names tv_mon and the later ids
    // are not searched.
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.sv_new;
      ScrollView svNew = ViewBindings.findChildViewById(rootView, id);
      if (svNew == null) {
        break missingId;
      }

      id = R.id.timePicker_start;
      TimePicker timePickerStart = ViewBindings.findChildViewById(rootView, id);
      if (timePickerStart == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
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

      id = R.id.tv_only_one;
      DKSelectableTextView tvOnlyOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyOne == null) {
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

      id = R.id.tv_switch_off;
      DKSelectableTextView tvSwitchOff = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchOff == null) {
        break missingId;
      }

      id = R.id.tv_switch_on;
      DKSelectableTextView tvSwitchOn = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchOn == null) {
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

      // Reached only when none of the fifteen lookups broke out. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ScheduleEditBinding((LinearLayout) rootView, appBar, btnDelete, svNew,
          timePickerStart, tvDetail, tvFri, tvMon, tvOnlyOne, tvSat, tvSun, tvSwitchOff, tvSwitchOn,
          tvThur, tvTue, tvWed);
    }
    // getResourceName gives package:type/entry text, so a missing timePicker_start is reported as
    // package:id/timePicker_start.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
