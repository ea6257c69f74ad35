/*
 * Holds typed references to the thirteen required child views of the automation_list_item layout,
 * whose root is a LinearLayout, so callers avoid repeated id lookups. Either inflate overload
 * builds the view tree and passes it to bind. bind can also be called on its own for a tree that
 * was inflated elsewhere. bind resolves each child by id and creates the instance through the
 * private constructor only once every lookup has succeeded. The fields are final and public, so
 * one binding always refers to the same views, and getRoot returns the top view of that tree.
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

public final class AutomationListItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final ImageView imgAutoType;

  @NonNull
  public final ImageView imgExpand;

  @NonNull
  public final LinearLayout llExeItemContainer;

  @NonNull
  public final LinearLayout llExecutionActionContainer;

  @NonNull
  public final LinearLayout llExecutionPowerCondition;

  @NonNull
  public final LinearLayout llIndicatorBg;

  @NonNull
  public final SwitchCompat switchEnable;

  @NonNull
  public final TextView tvAutoName;

  @NonNull
  public final TextView tvConditionLong;

  @NonNull
  public final TextView tvConditionShort;

  @NonNull
  public final TextView tvExeName;

  @NonNull
  public final TextView tvPowerState;

  /**
   * Private so that instances come only from bind, after all lookups returned non-null; this is
   * what makes the NonNull markers on the public fields hold.
   */
  private AutomationListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconType,
      @NonNull ImageView imgAutoType, @NonNull ImageView imgExpand,
      @NonNull LinearLayout llExeItemContainer, @NonNull LinearLayout llExecutionActionContainer,
      @NonNull LinearLayout llExecutionPowerCondition, @NonNull LinearLayout llIndicatorBg,
      @NonNull SwitchCompat switchEnable, @NonNull TextView tvAutoName,
      @NonNull TextView tvConditionLong, @NonNull TextView tvConditionShort,
      @NonNull TextView tvExeName, @NonNull TextView tvPowerState) {
    this.rootView = rootView;
    this.iconType = iconType;
    this.imgAutoType = imgAutoType;
    this.imgExpand = imgExpand;
    this.llExeItemContainer = llExeItemContainer;
    this.llExecutionActionContainer = llExecutionActionContainer;
    this.llExecutionPowerCondition = llExecutionPowerCondition;
    this.llIndicatorBg = llIndicatorBg;
    this.switchEnable = switchEnable;
    this.tvAutoName = tvAutoName;
    this.tvConditionLong = tvConditionLong;
    this.tvConditionShort = tvConditionShort;
    this.tvExeName = tvExeName;
    this.tvPowerState = tvPowerState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's XML layout params are not resolved against any
   * container and the view is left unattached; the caller must add getRoot to a parent itself.
   */
  @NonNull
  public static AutomationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach; a non-null parent only lets it build matching
    // layout params for the root.
    View root = inflater.inflate(R.layout.automation_list_item, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, so parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a LinearLayout, because the constructor call casts it; any other root
   * type fails with ClassCastException even if all children are present.
   */
  @NonNull
  public static AutomationListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each null lookup leaves the labeled block with id still holding the id that failed, so
    // reaching the code after the block always means a view was missing. Example: if icon_type and
    // img_auto_type are found but img_expand is not, the block is left with id equal to
    // R.id.img_expand, and the later lookups never run.
    missingId: {
      id = R.id.icon_type;
      ImageView iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.img_auto_type;
      ImageView imgAutoType = ViewBindings.findChildViewById(rootView, id);
      if (imgAutoType == null) {
        break missingId;
      }

      id = R.id.img_expand;
      ImageView imgExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand == null) {
        break missingId;
      }

      id = R.id.ll_exe_item_container;
      LinearLayout llExeItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExeItemContainer == null) {
        break missingId;
      }

      id = R.id.ll_execution_action_container;
      LinearLayout llExecutionActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExecutionActionContainer == null) {
        break missingId;
      }

      id = R.id.ll_execution_power_condition;
      LinearLayout llExecutionPowerCondition = ViewBindings.findChildViewById(rootView, id);
      if (llExecutionPowerCondition == null) {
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

      id = R.id.tv_condition_long;
      TextView tvConditionLong = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionLong == null) {
        break missingId;
      }

      id = R.id.tv_condition_short;
      TextView tvConditionShort = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionShort == null) {
        break missingId;
      }

      id = R.id.tv_exe_name;
      TextView tvExeName = ViewBindings.findChildViewById(rootView, id);
      if (tvExeName == null) {
        break missingId;
      }

      id = R.id.tv_power_state;
      TextView tvPowerState = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerState == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found their views.
      return new AutomationListItemBinding((LinearLayout) rootView, iconType, imgAutoType,
          imgExpand, llExeItemContainer, llExecutionActionContainer, llExecutionPowerCondition,
          llIndicatorBg, switchEnable, tvAutoName, tvConditionLong, tvConditionShort, tvExeName,
          tvPowerState);
    }
    // getResourceName returns the full package:type/entry form, so the message names the exact id
    // that was missing; the lookup runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
