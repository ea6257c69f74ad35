/*
 * Binds the views of the inflated layout peripheral_control_main_modbus_aircon to typed final
 * fields, so callers can reach each control without their own findViewById calls. Either inflate
 * overload inflates the layout without attaching it, optionally adds it to a parent, and hands the
 * root to bind. bind looks up every required child by resource id in a fixed order and stops at
 * the first one it cannot find, throwing with that id's resource name. Only when all are found
 * does it call the private constructor, which copies each view into its field. The resulting
 * object holds no state beyond these view references and the root returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKControlItemCardView;
import com.elbelio.TaiSEIA.iotcore.ui.DKControlItemView;
import com.elbelio.TaiSEIA.iotcore.ui.DKNextItemView;
import com.elbelio.TaiSEIA.iotcore.ui.layout.DKControlItemLinearLayout;

import me.tankery.lib.circularseekbar.CircularSeekBar;

/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private. Every public field is final and assigned once there, so a holder never changes which
 * views it points to, though the views themselves stay mutable and belong to the layout tree.
 */
public final class PeripheralControlMainModbusAirconBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. It is typed LinearLayout because bind casts the
   * inflated root to that class, so the layout's top-level element has to be a LinearLayout or
   * binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is annotated non-null because bind builds no holder when any lookup returns
   * null. Making one of these views optional in the layout would mean changing that check in bind
   * as well as this annotation.
   */
  @NonNull
  public final DKControlItemCardView carditemFanSpeedAuto;

  @NonNull
  public final DKControlItemCardView carditemVerticalDirectionClose;

  @NonNull
  public final DKControlItemCardView carditemVerticalDirectionOpen;

  @NonNull
  public final DKControlItemCardView cardviewHorAuto;

  @NonNull
  public final DKControlItemCardView cardviewHorLeft;

  @NonNull
  public final DKControlItemCardView cardviewHorMid;

  @NonNull
  public final DKControlItemCardView cardviewHorMostLeft;

  @NonNull
  public final DKControlItemCardView cardviewHorMostRight;

  @NonNull
  public final DKControlItemCardView cardviewHorRight;

  /**
   * The auto card and the seven numbered level cards that follow are separate fields, not an
   * array, so code that treats them as a range has to list them by name.
   */
  @NonNull
  public final DKControlItemCardView cardviewWindDirectionAuto;

  @NonNull
  public final DKControlItemCardView cardviewWindDirectionLevel1;

  @NonNull
  public final DKControlItemCardView cardviewWindDirectionLevel2;

  @NonNull
  public final DKControlItemCardView cardviewWindDirectionLevel3;

  @NonNull
  public final DKControlItemCardView cardviewWindDirectionLevel4;

  @NonNull
  public final DKControlItemCardView cardviewWindDirectionLevel5;

  @NonNull
  public final DKControlItemCardView cardviewWindDirectionLevel6;

  @NonNull
  public final DKControlItemCardView cardviewWindDirectionLevel7;

  /**
   * The container fields below are typed DKControlItemLinearLayout from the ui.layout package
   * rather than a plain LinearLayout, so callers can use that class's own methods on them without
   * casting.
   */
  @NonNull
  public final DKControlItemLinearLayout controlContainerApparentFeel;

  @NonNull
  public final DKControlItemLinearLayout controlContainerCleanProcedure;

  @NonNull
  public final DKControlItemLinearLayout controlContainerPanel;

  @NonNull
  public final DKControlItemLinearLayout controlItemParentDirectionWind;

  @NonNull
  public final DKControlItemLinearLayout controlItemParentHorizontalDirectionWind;

  @NonNull
  public final DKControlItemLinearLayout controlItemParentVerticalDirectionWind;

  @NonNull
  public final DKControlItemView controlitemAirPurifier;

  @NonNull
  public final DKControlItemView controlitemCleanFilterNotification;

  @NonNull
  public final DKControlItemView controlitemControlTone;

  @NonNull
  public final DKControlItemView controlitemMildewProof;

  @NonNull
  public final DKControlItemView controlitemSleepMode;

  /**
   * Unlike its neighbours this field is a DKNextItemView, not a DKControlItemView. The type here
   * must match the element declared in the layout, or bind throws a ClassCastException when
   * assigning it.
   */
  @NonNull
  public final DKNextItemView controlitemTimer;

  @NonNull
  public final DKControlItemCardView crardviewPanelClose;

  @NonNull
  public final DKControlItemCardView crardviewPanelDark;

  @NonNull
  public final DKControlItemCardView crardviewPanelFullClose;

  @NonNull
  public final DKControlItemCardView crardviewPanelLight;

  /**
   * Field types differ within this group: flMode is a LinearLayout, flOperator is a
   * DKControlItemLinearLayout and the next three are FrameLayout, each matching the variable type
   * bind uses for that id.
   */
  @NonNull
  public final LinearLayout flMode;

  @NonNull
  public final DKControlItemLinearLayout flOperator;

  @NonNull
  public final FrameLayout flPower;

  @NonNull
  public final FrameLayout flTargetTemperature;

  @NonNull
  public final FrameLayout flVerticalWind;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgPower;

  @NonNull
  public final ImageView imgTempAdd;

  @NonNull
  public final ImageView imgTempSub;

  @NonNull
  public final ImageView imgTypeIcon;

  @NonNull
  public final DKControlItemCardView itemcardFanspeedMiddle;

  @NonNull
  public final DKControlItemCardView itemcardFanspeedRapid;

  @NonNull
  public final DKControlItemCardView itemcardFanspeedWeak;

  @NonNull
  public final DKControlItemCardView itemcardModeAircon;

  @NonNull
  public final DKControlItemCardView itemcardModeAuto;

  @NonNull
  public final DKControlItemCardView itemcardModeDh;

  @NonNull
  public final DKControlItemCardView itemcardModeHeat;

  @NonNull
  public final DKControlItemCardView itemcardModeVentilation;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Comes from the external circularseekbar library rather than the app's ui package. The holder
   * only stores the reference; reading or setting its value is left to callers.
   */
  @NonNull
  public final CircularSeekBar seekbarTemp;

  /**
   * The text views at the end are the last lookups bind performs, so an error about any of them
   * means every view earlier in bind's order was found.
   */
  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMaintainer;

  @NonNull
  public final TextView tvMaxTemp;

  @NonNull
  public final TextView tvMinTemp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvTem;

  /**
   * Only bind calls this, passing arguments in exactly this order. Because most parameters share a
   * type, swapping two of them would still compile yet leave fields pointing at the wrong views,
   * so any change to this list must be mirrored in the call at the end of bind.
   */
  private PeripheralControlMainModbusAirconBinding(@NonNull LinearLayout rootView,
      @NonNull DKControlItemCardView carditemFanSpeedAuto,
      @NonNull DKControlItemCardView carditemVerticalDirectionClose,
      @NonNull DKControlItemCardView carditemVerticalDirectionOpen,
      @NonNull DKControlItemCardView cardviewHorAuto, @NonNull DKControlItemCardView cardviewHorLeft,
      @NonNull DKControlItemCardView cardviewHorMid,
      @NonNull DKControlItemCardView cardviewHorMostLeft,
      @NonNull DKControlItemCardView cardviewHorMostRight,
      @NonNull DKControlItemCardView cardviewHorRight,
      @NonNull DKControlItemCardView cardviewWindDirectionAuto,
      @NonNull DKControlItemCardView cardviewWindDirectionLevel1,
      @NonNull DKControlItemCardView cardviewWindDirectionLevel2,
      @NonNull DKControlItemCardView cardviewWindDirectionLevel3,
      @NonNull DKControlItemCardView cardviewWindDirectionLevel4,
      @NonNull DKControlItemCardView cardviewWindDirectionLevel5,
      @NonNull DKControlItemCardView cardviewWindDirectionLevel6,
      @NonNull DKControlItemCardView cardviewWindDirectionLevel7,
      @NonNull DKControlItemLinearLayout controlContainerApparentFeel,
      @NonNull DKControlItemLinearLayout controlContainerCleanProcedure,
      @NonNull DKControlItemLinearLayout controlContainerPanel,
      @NonNull DKControlItemLinearLayout controlItemParentDirectionWind,
      @NonNull DKControlItemLinearLayout controlItemParentHorizontalDirectionWind,
      @NonNull DKControlItemLinearLayout controlItemParentVerticalDirectionWind,
      @NonNull DKControlItemView controlitemAirPurifier,
      @NonNull DKControlItemView controlitemCleanFilterNotification,
      @NonNull DKControlItemView controlitemControlTone,
      @NonNull DKControlItemView controlitemMildewProof,
      @NonNull DKControlItemView controlitemSleepMode, @NonNull DKNextItemView controlitemTimer,
      @NonNull DKControlItemCardView crardviewPanelClose,
      @NonNull DKControlItemCardView crardviewPanelDark,
      @NonNull DKControlItemCardView crardviewPanelFullClose,
      @NonNull DKControlItemCardView crardviewPanelLight, @NonNull LinearLayout flMode,
      @NonNull DKControlItemLinearLayout flOperator, @NonNull FrameLayout flPower,
      @NonNull FrameLayout flTargetTemperature, @NonNull FrameLayout flVerticalWind,
      @NonNull ImageView imgBack, @NonNull ImageView imgPower, @NonNull ImageView imgTempAdd,
      @NonNull ImageView imgTempSub, @NonNull ImageView imgTypeIcon,
      @NonNull DKControlItemCardView itemcardFanspeedMiddle,
      @NonNull DKControlItemCardView itemcardFanspeedRapid,
      @NonNull DKControlItemCardView itemcardFanspeedWeak,
      @NonNull DKControlItemCardView itemcardModeAircon,
      @NonNull DKControlItemCardView itemcardModeAuto, @NonNull DKControlItemCardView itemcardModeDh,
      @NonNull DKControlItemCardView itemcardModeHeat,
      @NonNull DKControlItemCardView itemcardModeVentilation, @NonNull ImageView ivBackground,
      @NonNull CircularSeekBar seekbarTemp, @NonNull TextView tvDesc,
      @NonNull TextView tvMaintainer, @NonNull TextView tvMaxTemp, @NonNull TextView tvMinTemp,
      @NonNull TextView tvName, @NonNull TextView tvOther, @NonNull TextView tvTem) {
    // Plain reference copies with no checks; non-null is guaranteed by bind, not enforced here.
    this.rootView = rootView;
    this.carditemFanSpeedAuto = carditemFanSpeedAuto;
    this.carditemVerticalDirectionClose = carditemVerticalDirectionClose;
    this.carditemVerticalDirectionOpen = carditemVerticalDirectionOpen;
    this.cardviewHorAuto = cardviewHorAuto;
    this.cardviewHorLeft = cardviewHorLeft;
    this.cardviewHorMid = cardviewHorMid;
    this.cardviewHorMostLeft = cardviewHorMostLeft;
    this.cardviewHorMostRight = cardviewHorMostRight;
    this.cardviewHorRight = cardviewHorRight;
    this.cardviewWindDirectionAuto = cardviewWindDirectionAuto;
    this.cardviewWindDirectionLevel1 = cardviewWindDirectionLevel1;
    this.cardviewWindDirectionLevel2 = cardviewWindDirectionLevel2;
    this.cardviewWindDirectionLevel3 = cardviewWindDirectionLevel3;
    this.cardviewWindDirectionLevel4 = cardviewWindDirectionLevel4;
    this.cardviewWindDirectionLevel5 = cardviewWindDirectionLevel5;
    this.cardviewWindDirectionLevel6 = cardviewWindDirectionLevel6;
    this.cardviewWindDirectionLevel7 = cardviewWindDirectionLevel7;
    this.controlContainerApparentFeel = controlContainerApparentFeel;
    this.controlContainerCleanProcedure = controlContainerCleanProcedure;
    this.controlContainerPanel = controlContainerPanel;
    this.controlItemParentDirectionWind = controlItemParentDirectionWind;
    this.controlItemParentHorizontalDirectionWind = controlItemParentHorizontalDirectionWind;
    this.controlItemParentVerticalDirectionWind = controlItemParentVerticalDirectionWind;
    this.controlitemAirPurifier = controlitemAirPurifier;
    this.controlitemCleanFilterNotification = controlitemCleanFilterNotification;
    this.controlitemControlTone = controlitemControlTone;
    this.controlitemMildewProof = controlitemMildewProof;
    this.controlitemSleepMode = controlitemSleepMode;
    this.controlitemTimer = controlitemTimer;
    this.crardviewPanelClose = crardviewPanelClose;
    this.crardviewPanelDark = crardviewPanelDark;
    this.crardviewPanelFullClose = crardviewPanelFullClose;
    this.crardviewPanelLight = crardviewPanelLight;
    this.flMode = flMode;
    this.flOperator = flOperator;
    this.flPower = flPower;
    this.flTargetTemperature = flTargetTemperature;
    this.flVerticalWind = flVerticalWind;
    this.imgBack = imgBack;
    this.imgPower = imgPower;
    this.imgTempAdd = imgTempAdd;
    this.imgTempSub = imgTempSub;
    this.imgTypeIcon = imgTypeIcon;
    this.itemcardFanspeedMiddle = itemcardFanspeedMiddle;
    this.itemcardFanspeedRapid = itemcardFanspeedRapid;
    this.itemcardFanspeedWeak = itemcardFanspeedWeak;
    this.itemcardModeAircon = itemcardModeAircon;
    this.itemcardModeAuto = itemcardModeAuto;
    this.itemcardModeDh = itemcardModeDh;
    this.itemcardModeHeat = itemcardModeHeat;
    this.itemcardModeVentilation = itemcardModeVentilation;
    this.ivBackground = ivBackground;
    this.seekbarTemp = seekbarTemp;
    this.tvDesc = tvDesc;
    this.tvMaintainer = tvMaintainer;
    this.tvMaxTemp = tvMaxTemp;
    this.tvMinTemp = tvMinTemp;
    this.tvName = tvName;
    this.tvOther = tvOther;
    this.tvTem = tvTem;
  }

  /**
   * Returns the same object bind received as its root, not a copy, so adding it to a parent or
   * changing it affects the bound tree directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. With a null parent the inflater has
   * no container to build LayoutParams from, so layout_ attributes on the root element are not
   * applied until the view is added somewhere.
   */
  @NonNull
  public static PeripheralControlMainModbusAirconBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since addView is called on
   * it directly. Passing a parent with attachToParent false still lets the inflater build the
   * root's LayoutParams from that parent without adding it.
   */
  @NonNull
  public static PeripheralControlMainModbusAirconBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach. With attach set to true, LayoutInflater returns
    // the parent instead of the layout root, and bind would then search and cast the wrong view.
    // Attaching is done by hand on the next lines instead.
    View root = inflater.inflate(R.layout.peripheral_control_main_modbus_aircon, parent, false);
    if (attachToParent) {
      // addView runs before bind, so the parent already holds the new view by the time the lookups
      // run, whichever way they end.
      parent.addView(root);
    }
    // bind does all the lookups; the returned holder's getRoot is the inflated layout root whether
    // or not it was attached.
    return bind(root);
  }

  /**
   * Can also be called on a view inflated elsewhere, as long as that view's tree holds every
   * required id and rootView itself is a LinearLayout.
   */
  @NonNull
  public static PeripheralControlMainModbusAirconBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labeled block so that,
    // after a break, the code after the block can still report which id was missing.
    int id;
    // Labeled block used as a single failure exit: every null check breaks out of it, and the only
    // other way to leave it is the return of a fully built holder, so reaching the code after the
    // block always means a lookup failed.
    missingId: {
      id = R.id.carditem_fan_speed_auto;
      // ViewBindings.findChildViewById searches beneath rootView for the id and returns null when
      // no view has it. The result type is inferred from the variable, so if a view with this id
      // exists but is of another class, the implicit cast throws ClassCastException here instead
      // of the missing-id error.
      DKControlItemCardView carditemFanSpeedAuto = ViewBindings.findChildViewById(rootView, id);
      if (carditemFanSpeedAuto == null) {
        break missingId;
      }

      id = R.id.carditem_vertical_direction_close;
      DKControlItemCardView carditemVerticalDirectionClose = ViewBindings.findChildViewById(rootView, id);
      if (carditemVerticalDirectionClose == null) {
        break missingId;
      }

      id = R.id.carditem_vertical_direction_open;
      DKControlItemCardView carditemVerticalDirectionOpen = ViewBindings.findChildViewById(rootView, id);
      if (carditemVerticalDirectionOpen == null) {
        break missingId;
      }

      // The horizontal cards are checked in field order (auto, left, mid, most left, most right,
      // right), which is alphabetical, so the first one in that sequence that is missing is the
      // one reported.
      id = R.id.cardview_hor_auto;
      DKControlItemCardView cardviewHorAuto = ViewBindings.findChildViewById(rootView, id);
      if (cardviewHorAuto == null) {
        break missingId;
      }

      id = R.id.cardview_hor_left;
      DKControlItemCardView cardviewHorLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardviewHorLeft == null) {
        break missingId;
      }

      id = R.id.cardview_hor_mid;
      DKControlItemCardView cardviewHorMid = ViewBindings.findChildViewById(rootView, id);
      if (cardviewHorMid == null) {
        break missingId;
      }

      id = R.id.cardview_hor_most_left;
      DKControlItemCardView cardviewHorMostLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardviewHorMostLeft == null) {
        break missingId;
      }

      id = R.id.cardview_hor_most_right;
      DKControlItemCardView cardviewHorMostRight = ViewBindings.findChildViewById(rootView, id);
      if (cardviewHorMostRight == null) {
        break missingId;
      }

      id = R.id.cardview_hor_right;
      DKControlItemCardView cardviewHorRight = ViewBindings.findChildViewById(rootView, id);
      if (cardviewHorRight == null) {
        break missingId;
      }

      id = R.id.cardview_wind_direction_auto;
      DKControlItemCardView cardviewWindDirectionAuto = ViewBindings.findChildViewById(rootView, id);
      if (cardviewWindDirectionAuto == null) {
        break missingId;
      }

      // The seven level cards are looked up one by one in ascending order, so a failure names the
      // lowest-numbered level the layout lacks.
      id = R.id.cardview_wind_direction_level_1;
      DKControlItemCardView cardviewWindDirectionLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (cardviewWindDirectionLevel1 == null) {
        break missingId;
      }

      id = R.id.cardview_wind_direction_level_2;
      DKControlItemCardView cardviewWindDirectionLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (cardviewWindDirectionLevel2 == null) {
        break missingId;
      }

      id = R.id.cardview_wind_direction_level_3;
      DKControlItemCardView cardviewWindDirectionLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (cardviewWindDirectionLevel3 == null) {
        break missingId;
      }

      id = R.id.cardview_wind_direction_level_4;
      DKControlItemCardView cardviewWindDirectionLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (cardviewWindDirectionLevel4 == null) {
        break missingId;
      }

      id = R.id.cardview_wind_direction_level_5;
      DKControlItemCardView cardviewWindDirectionLevel5 = ViewBindings.findChildViewById(rootView, id);
      if (cardviewWindDirectionLevel5 == null) {
        break missingId;
      }

      id = R.id.cardview_wind_direction_level_6;
      DKControlItemCardView cardviewWindDirectionLevel6 = ViewBindings.findChildViewById(rootView, id);
      if (cardviewWindDirectionLevel6 == null) {
        break missingId;
      }

      id = R.id.cardview_wind_direction_level_7;
      DKControlItemCardView cardviewWindDirectionLevel7 = ViewBindings.findChildViewById(rootView, id);
      if (cardviewWindDirectionLevel7 == null) {
        break missingId;
      }

      // From here the lookups move from cards to container layouts. The order in this method
      // follows the field order, and matters only for which id an error reports.
      id = R.id.control_container_apparentFeel;
      DKControlItemLinearLayout controlContainerApparentFeel = ViewBindings.findChildViewById(rootView, id);
      if (controlContainerApparentFeel == null) {
        break missingId;
      }

      id = R.id.control_container_clean_procedure;
      DKControlItemLinearLayout controlContainerCleanProcedure = ViewBindings.findChildViewById(rootView, id);
      if (controlContainerCleanProcedure == null) {
        break missingId;
      }

      id = R.id.control_container_panel;
      DKControlItemLinearLayout controlContainerPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlContainerPanel == null) {
        break missingId;
      }

      id = R.id.control_item_parent_direction_wind;
      DKControlItemLinearLayout controlItemParentDirectionWind = ViewBindings.findChildViewById(rootView, id);
      if (controlItemParentDirectionWind == null) {
        break missingId;
      }

      id = R.id.control_item_parent_horizontal_direction_wind;
      DKControlItemLinearLayout controlItemParentHorizontalDirectionWind = ViewBindings.findChildViewById(rootView, id);
      if (controlItemParentHorizontalDirectionWind == null) {
        break missingId;
      }

      id = R.id.control_item_parent_vertical_direction_wind;
      DKControlItemLinearLayout controlItemParentVerticalDirectionWind = ViewBindings.findChildViewById(rootView, id);
      if (controlItemParentVerticalDirectionWind == null) {
        break missingId;
      }

      id = R.id.controlitem_airPurifier;
      DKControlItemView controlitemAirPurifier = ViewBindings.findChildViewById(rootView, id);
      if (controlitemAirPurifier == null) {
        break missingId;
      }

      id = R.id.controlitem_clean_filter_notification;
      DKControlItemView controlitemCleanFilterNotification = ViewBindings.findChildViewById(rootView, id);
      if (controlitemCleanFilterNotification == null) {
        break missingId;
      }

      id = R.id.controlitem_control_tone;
      DKControlItemView controlitemControlTone = ViewBindings.findChildViewById(rootView, id);
      if (controlitemControlTone == null) {
        break missingId;
      }

      id = R.id.controlitem_mildew_proof;
      DKControlItemView controlitemMildewProof = ViewBindings.findChildViewById(rootView, id);
      if (controlitemMildewProof == null) {
        break missingId;
      }

      id = R.id.controlitem_sleep_mode;
      DKControlItemView controlitemSleepMode = ViewBindings.findChildViewById(rootView, id);
      if (controlitemSleepMode == null) {
        break missingId;
      }

      // Looked up as DKNextItemView; if the layout element with this id were a DKControlItemView
      // instead, this assignment would throw a ClassCastException.
      id = R.id.controlitem_timer;
      DKNextItemView controlitemTimer = ViewBindings.findChildViewById(rootView, id);
      if (controlitemTimer == null) {
        break missingId;
      }

      // Panel cards are looked up in the order close, dark, full close, light, matching their
      // field declarations.
      id = R.id.crardview_panel_close;
      DKControlItemCardView crardviewPanelClose = ViewBindings.findChildViewById(rootView, id);
      if (crardviewPanelClose == null) {
        break missingId;
      }

      id = R.id.crardview_panel_dark;
      DKControlItemCardView crardviewPanelDark = ViewBindings.findChildViewById(rootView, id);
      if (crardviewPanelDark == null) {
        break missingId;
      }

      id = R.id.crardview_panel_full_close;
      DKControlItemCardView crardviewPanelFullClose = ViewBindings.findChildViewById(rootView, id);
      if (crardviewPanelFullClose == null) {
        break missingId;
      }

      id = R.id.crardview_panel_light;
      DKControlItemCardView crardviewPanelLight = ViewBindings.findChildViewById(rootView, id);
      if (crardviewPanelLight == null) {
        break missingId;
      }

      // Declared as a plain LinearLayout even though neighbouring ids resolve to FrameLayout or
      // DKControlItemLinearLayout. Each variable type must be the layout element's class or a
      // superclass of it.
      id = R.id.fl_mode;
      LinearLayout flMode = ViewBindings.findChildViewById(rootView, id);
      if (flMode == null) {
        break missingId;
      }

      id = R.id.fl_operator;
      DKControlItemLinearLayout flOperator = ViewBindings.findChildViewById(rootView, id);
      if (flOperator == null) {
        break missingId;
      }

      id = R.id.fl_power;
      FrameLayout flPower = ViewBindings.findChildViewById(rootView, id);
      if (flPower == null) {
        break missingId;
      }

      id = R.id.fl_target_temperature;
      FrameLayout flTargetTemperature = ViewBindings.findChildViewById(rootView, id);
      if (flTargetTemperature == null) {
        break missingId;
      }

      id = R.id.fl_vertical_wind;
      FrameLayout flVerticalWind = ViewBindings.findChildViewById(rootView, id);
      if (flVerticalWind == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_power;
      ImageView imgPower = ViewBindings.findChildViewById(rootView, id);
      if (imgPower == null) {
        break missingId;
      }

      id = R.id.img_temp_add;
      ImageView imgTempAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgTempAdd == null) {
        break missingId;
      }

      id = R.id.img_temp_sub;
      ImageView imgTempSub = ViewBindings.findChildViewById(rootView, id);
      if (imgTempSub == null) {
        break missingId;
      }

      id = R.id.img_type_icon;
      ImageView imgTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgTypeIcon == null) {
        break missingId;
      }

      // Fan-speed cards middle, rapid and weak are looked up here; the auto fan-speed card was
      // already looked up separately at the very start.
      id = R.id.itemcard_fanspeed_middle;
      DKControlItemCardView itemcardFanspeedMiddle = ViewBindings.findChildViewById(rootView, id);
      if (itemcardFanspeedMiddle == null) {
        break missingId;
      }

      id = R.id.itemcard_fanspeed_rapid;
      DKControlItemCardView itemcardFanspeedRapid = ViewBindings.findChildViewById(rootView, id);
      if (itemcardFanspeedRapid == null) {
        break missingId;
      }

      id = R.id.itemcard_fanspeed_weak;
      DKControlItemCardView itemcardFanspeedWeak = ViewBindings.findChildViewById(rootView, id);
      if (itemcardFanspeedWeak == null) {
        break missingId;
      }

      id = R.id.itemcard_mode_aircon;
      DKControlItemCardView itemcardModeAircon = ViewBindings.findChildViewById(rootView, id);
      if (itemcardModeAircon == null) {
        break missingId;
      }

      id = R.id.itemcard_mode_auto;
      DKControlItemCardView itemcardModeAuto = ViewBindings.findChildViewById(rootView, id);
      if (itemcardModeAuto == null) {
        break missingId;
      }

      id = R.id.itemcard_mode_dh;
      DKControlItemCardView itemcardModeDh = ViewBindings.findChildViewById(rootView, id);
      if (itemcardModeDh == null) {
        break missingId;
      }

      id = R.id.itemcard_mode_heat;
      DKControlItemCardView itemcardModeHeat = ViewBindings.findChildViewById(rootView, id);
      if (itemcardModeHeat == null) {
        break missingId;
      }

      id = R.id.itemcard__mode_ventilation;
      DKControlItemCardView itemcardModeVentilation = ViewBindings.findChildViewById(rootView, id);
      if (itemcardModeVentilation == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // The seek bar is found by id like any other view. No range or value is read here, so its
      // minimum and maximum come from the layout or from callers.
      id = R.id.seekbar_temp;
      CircularSeekBar seekbarTemp = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTemp == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_maintainer;
      TextView tvMaintainer = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintainer == null) {
        break missingId;
      }

      id = R.id.tv_max_temp;
      TextView tvMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTemp == null) {
        break missingId;
      }

      id = R.id.tv_min_temp;
      TextView tvMinTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTemp == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      // Last lookup: passing this check means every required view exists, and control reaches the
      // return below.
      id = R.id.tv_tem;
      TextView tvTem = ViewBindings.findChildViewById(rootView, id);
      if (tvTem == null) {
        break missingId;
      }

      // The cast of rootView happens only after all children were found, so a root that is not a
      // LinearLayout surfaces as a ClassCastException here rather than as a missing-view error.
      // Arguments follow the constructor's parameter order exactly.
      return new PeripheralControlMainModbusAirconBinding((LinearLayout) rootView,
          carditemFanSpeedAuto, carditemVerticalDirectionClose, carditemVerticalDirectionOpen,
          cardviewHorAuto, cardviewHorLeft, cardviewHorMid, cardviewHorMostLeft,
          cardviewHorMostRight, cardviewHorRight, cardviewWindDirectionAuto,
          cardviewWindDirectionLevel1, cardviewWindDirectionLevel2, cardviewWindDirectionLevel3,
          cardviewWindDirectionLevel4, cardviewWindDirectionLevel5, cardviewWindDirectionLevel6,
          cardviewWindDirectionLevel7, controlContainerApparentFeel, controlContainerCleanProcedure,
          controlContainerPanel, controlItemParentDirectionWind,
          controlItemParentHorizontalDirectionWind, controlItemParentVerticalDirectionWind,
          controlitemAirPurifier, controlitemCleanFilterNotification, controlitemControlTone,
          controlitemMildewProof, controlitemSleepMode, controlitemTimer, crardviewPanelClose,
          crardviewPanelDark, crardviewPanelFullClose, crardviewPanelLight, flMode, flOperator,
          flPower, flTargetTemperature, flVerticalWind, imgBack, imgPower, imgTempAdd, imgTempSub,
          imgTypeIcon, itemcardFanspeedMiddle, itemcardFanspeedRapid, itemcardFanspeedWeak,
          itemcardModeAircon, itemcardModeAuto, itemcardModeDh, itemcardModeHeat,
          itemcardModeVentilation, ivBackground, seekbarTemp, tvDesc, tvMaintainer, tvMaxTemp,
          tvMinTemp, tvName, tvOther, tvTem);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its
    // package:type/entry name, so the message names the view readably instead of as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the layout lacked tv_desc, every lookup before it succeeds, id holds
    // R.id.tv_desc when the break fires, and the message ends with the resolved name ending in
    // id/tv_desc. Callers receive an exception, never a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
