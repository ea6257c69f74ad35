/*
 * Connects the automation_schedule_create layout to nineteen typed child views plus its root.
 * inflate builds the view tree and calls bind. bind searches the root's descendants for each
 * required ID in a fixed order and stops at the first one it can't find. On success, every view is
 * held in a final public field, so callers read them directly and never call findViewById. The
 * object keeps strong references to all these views for as long as it is held. A layout edit that
 * renames or removes any of these IDs makes bind throw. An edit that adds IDs does nothing until a
 * field and a lookup step are added here as well.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.DKEditText;

/**
 * Each field matches one lookup in bind and one constructor parameter in the same order, so a new
 * view needs all three changes.
 */
public final class AutomationScheduleCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final AppCompatButton btnDelete;

  /**
   * Held as DKEditText, so the view at et_automation_name must be that type or a subclass.
   */
  @NonNull
  public final DKEditText etAutomationName;

  @NonNull
  public final FrameLayout flAddExecution;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final LinearLayout llExeItemContainer;

  @NonNull
  public final LinearLayout llExecutionContainer;

  @NonNull
  public final LinearLayout llExecutionPowerCondition;

  /**
   * The three ll_select_condition_* rows and the four tv_select_condition* texts are looked up
   * separately, so the layout must supply all seven IDs even if some are hidden.
   */
  @NonNull
  public final LinearLayout llSelectConditionPeriod;

  @NonNull
  public final LinearLayout llSelectConditionPeripheral;

  @NonNull
  public final LinearLayout llSelectConditionWording;

  /**
   * A TextView under R.id.name, apart from etAutomationName; bind requires it too.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final SwitchCompat switchPower;

  @NonNull
  public final TextView tvPowerState;

  @NonNull
  public final TextView tvSelectCondition;

  @NonNull
  public final TextView tvSelectConditionPeriod;

  @NonNull
  public final TextView tvSelectConditionPeripheral;

  @NonNull
  public final TextView tvSelectConditionWording;

  @NonNull
  public final TextView tvSettingExecution;

  /**
   * Private; the only caller is bind, after all nineteen lookups have returned non-null views.
   */
  private AutomationScheduleCreateBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull AppCompatButton btnDelete,
      @NonNull DKEditText etAutomationName, @NonNull FrameLayout flAddExecution,
      @NonNull ImageView iconType, @NonNull LinearLayout llExeItemContainer,
      @NonNull LinearLayout llExecutionContainer,
      @NonNull LinearLayout llExecutionPowerCondition,
      @NonNull LinearLayout llSelectConditionPeriod,
      @NonNull LinearLayout llSelectConditionPeripheral,
      @NonNull LinearLayout llSelectConditionWording, @NonNull TextView name,
      @NonNull SwitchCompat switchPower, @NonNull TextView tvPowerState,
      @NonNull TextView tvSelectCondition, @NonNull TextView tvSelectConditionPeriod,
      @NonNull TextView tvSelectConditionPeripheral,
      @NonNull TextView tvSelectConditionWording, @NonNull TextView tvSettingExecution) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDelete = btnDelete;
    this.etAutomationName = etAutomationName;
    this.flAddExecution = flAddExecution;
    this.iconType = iconType;
    this.llExeItemContainer = llExeItemContainer;
    this.llExecutionContainer = llExecutionContainer;
    this.llExecutionPowerCondition = llExecutionPowerCondition;
    this.llSelectConditionPeriod = llSelectConditionPeriod;
    this.llSelectConditionPeripheral = llSelectConditionPeripheral;
    this.llSelectConditionWording = llSelectConditionWording;
    this.name = name;
    this.switchPower = switchPower;
    this.tvPowerState = tvPowerState;
    this.tvSelectCondition = tvSelectCondition;
    this.tvSelectConditionPeriod = tvSelectConditionPeriod;
    this.tvSelectConditionPeripheral = tvSelectConditionPeripheral;
    this.tvSelectConditionWording = tvSelectConditionWording;
    this.tvSettingExecution = tvSettingExecution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationScheduleCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationScheduleCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so the inflater returns the layout root rather than the
    // parent, and bind searches the right tree.
    View root = inflater.inflate(R.layout.automation_schedule_create, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this throws NullPointerException before any view
      // is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationScheduleCreateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // IDs are checked in the order of the fields. If both btn_delete and name are missing, the
      // exception names btn_delete because it is checked second.
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Typed as AppCompatButton; a plain view with this ID would fail the assignment's generic
      // type at runtime with ClassCastException, not a null result.
      id = R.id.btn_delete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.et_automation_name;
      DKEditText etAutomationName = ViewBindings.findChildViewById(rootView, id);
      if (etAutomationName == null) {
        break missingId;
      }

      id = R.id.fl_add_execution;
      FrameLayout flAddExecution = ViewBindings.findChildViewById(rootView, id);
      if (flAddExecution == null) {
        break missingId;
      }

      id = R.id.icon_type;
      ImageView iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.ll_exe_item_container;
      LinearLayout llExeItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExeItemContainer == null) {
        break missingId;
      }

      id = R.id.ll_execution_container;
      LinearLayout llExecutionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExecutionContainer == null) {
        break missingId;
      }

      id = R.id.ll_execution_power_condition;
      LinearLayout llExecutionPowerCondition = ViewBindings.findChildViewById(rootView, id);
      if (llExecutionPowerCondition == null) {
        break missingId;
      }

      id = R.id.ll_select_condition_period;
      LinearLayout llSelectConditionPeriod = ViewBindings.findChildViewById(rootView, id);
      if (llSelectConditionPeriod == null) {
        break missingId;
      }

      id = R.id.ll_select_condition_peripheral;
      LinearLayout llSelectConditionPeripheral = ViewBindings.findChildViewById(rootView, id);
      if (llSelectConditionPeripheral == null) {
        break missingId;
      }

      id = R.id.ll_select_condition_wording;
      LinearLayout llSelectConditionWording = ViewBindings.findChildViewById(rootView, id);
      if (llSelectConditionWording == null) {
        break missingId;
      }

      // A match under R.id.name only counts if it is a descendant of rootView; the root itself is
      // not searched.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.switch_power;
      SwitchCompat switchPower = ViewBindings.findChildViewById(rootView, id);
      if (switchPower == null) {
        break missingId;
      }

      id = R.id.tv_power_state;
      TextView tvPowerState = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerState == null) {
        break missingId;
      }

      id = R.id.tv_select_condition;
      TextView tvSelectCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCondition == null) {
        break missingId;
      }

      id = R.id.tv_select_condition_period;
      TextView tvSelectConditionPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectConditionPeriod == null) {
        break missingId;
      }

      id = R.id.tv_select_condition_peripheral;
      TextView tvSelectConditionPeripheral = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectConditionPeripheral == null) {
        break missingId;
      }

      id = R.id.tv_select_condition_wording;
      TextView tvSelectConditionWording = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectConditionWording == null) {
        break missingId;
      }

      id = R.id.tv_setting_execution;
      TextView tvSettingExecution = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingExecution == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout needs the layout's top element to be a LinearLayout, or
      // this throws ClassCastException after every lookup has succeeded.
      return new AutomationScheduleCreateBinding((LinearLayout) rootView, appBar, btnDelete,
          etAutomationName, flAddExecution, iconType, llExeItemContainer, llExecutionContainer,
          llExecutionPowerCondition, llSelectConditionPeriod, llSelectConditionPeripheral,
          llSelectConditionWording, name, switchPower, tvPowerState, tvSelectCondition,
          tvSelectConditionPeriod, tvSelectConditionPeripheral, tvSelectConditionWording,
          tvSettingExecution);
    }
    // The message carries the full resource name of the first missing ID, for example one ending
    // in tv_power_state, and not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
