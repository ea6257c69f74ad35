/*
 * Holds typed references to the views of the schedule_main layout, so callers need no findViewById
 * calls of their own. Both inflate overloads inflate R.layout.schedule_main and pass the result to
 * bind, and bind can also wrap a view tree inflated elsewhere. bind looks up eighteen child views
 * by id in a fixed order. Only if every one is found does it pass them, with the root, to the
 * private constructor; otherwise it throws, naming the first missing id. The resulting object
 * never changes, and getRoot hands back the same root view it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alanvan.segmented_control.SegmentedControlButton;
import com.alanvan.segmented_control.SegmentedControlGroup;
import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.DKSelectableTextView;

public final class ScheduleMainBinding implements ViewBinding {
  /**
   * The root given to bind, exposed through getRoot. bind casts it to LinearLayout, so a root of
   * any other class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public child reference is non-null once bind returns, because bind throws rather than
   * construct with a lookup that came back null.
   */
  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final SegmentedControlButton buttonEdit;

  @NonNull
  public final SegmentedControlButton buttonNew;

  @NonNull
  public final RecyclerView rvSchedule;

  @NonNull
  public final SegmentedControlGroup segmentedControlGroup;

  @NonNull
  public final ScrollView svNew;

  @NonNull
  public final TimePicker timePickerStart;

  @NonNull
  public final TextView tvDetail;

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
   * Private, so the only way to build one is through bind, which has already checked every
   * argument for null; the references are stored without further checks.
   */
  private ScheduleMainBinding(@NonNull LinearLayout rootView, @NonNull DKActionAndCancelAPPBar appBar,
      @NonNull SegmentedControlButton buttonEdit, @NonNull SegmentedControlButton buttonNew,
      @NonNull RecyclerView rvSchedule, @NonNull SegmentedControlGroup segmentedControlGroup,
      @NonNull ScrollView svNew, @NonNull TimePicker timePickerStart, @NonNull TextView tvDetail,
      @NonNull DKSelectableTextView tvFri, @NonNull DKSelectableTextView tvMon,
      @NonNull DKSelectableTextView tvOnlyOne, @NonNull DKSelectableTextView tvSat,
      @NonNull DKSelectableTextView tvSun, @NonNull DKSelectableTextView tvSwitchOff,
      @NonNull DKSelectableTextView tvSwitchOn, @NonNull DKSelectableTextView tvThur,
      @NonNull DKSelectableTextView tvTue, @NonNull DKSelectableTextView tvWed) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonEdit = buttonEdit;
    this.buttonNew = buttonNew;
    this.rvSchedule = rvSchedule;
    this.segmentedControlGroup = segmentedControlGroup;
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

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ScheduleMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static ScheduleMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach, so it returns the layout's own root, which is
    // what bind needs, rather than the parent. Any attachment happens once, just below.
    View root = inflater.inflate(R.layout.schedule_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so a missing child throws while the root may already sit inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ScheduleMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // This labeled block never completes normally: it either returns the binding or breaks out to
    // the throw.
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if both button_new and
      // tv_wed are absent, the exception names button_new only.
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_edit;
      SegmentedControlButton buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.button_new;
      SegmentedControlButton buttonNew = ViewBindings.findChildViewById(rootView, id);
      if (buttonNew == null) {
        break missingId;
      }

      id = R.id.rv_schedule;
      RecyclerView rvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rvSchedule == null) {
        break missingId;
      }

      id = R.id.segmented_control_group;
      SegmentedControlGroup segmentedControlGroup = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControlGroup == null) {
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

      // Reached only after all eighteen lookups succeed. The cast comes last, so a missing child
      // is reported before a wrong root type would be.
      return new ScheduleMainBinding((LinearLayout) rootView, appBar, buttonEdit, buttonNew,
          rvSchedule, segmentedControlGroup, svNew, timePickerStart, tvDetail, tvFri, tvMon,
          tvOnlyOne, tvSat, tvSun, tvSwitchOff, tvSwitchOn, tvThur, tvTue, tvWed);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in something like :id/tv_wed rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
