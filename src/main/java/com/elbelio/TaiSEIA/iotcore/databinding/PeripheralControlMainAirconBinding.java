/*
 * Gives typed access to the views of one inflated air-conditioner control layout, so callers never
 * look a child up by id themselves. Either inflate method builds the view tree from
 * R.layout.peripheral_control_main_aircon and hands its root to bind. bind finds each of the 46
 * required children by id, in a fixed order, and passes them with the root to the private
 * constructor. The first missing child stops the lookup, and bind throws a NullPointerException
 * that names that child's resource. A finished instance holds only final references and has no
 * other state, so it can be kept for as long as its view tree lives.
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
import com.elbelio.TaiSEIA.iotcore.ui.DKControlItemCardView;
import com.elbelio.TaiSEIA.iotcore.ui.DKControlItemView;
import com.elbelio.TaiSEIA.iotcore.ui.layout.DKControlItemLinearLayout;

import me.tankery.lib.circularseekbar.CircularSeekBar;

/**
 * Each instance is tied to exactly one inflated tree: every public field points into the tree
 * whose root is rootView, and nothing here can rebind it to another tree.
 */
public final class PeripheralControlMainAirconBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class; a root of any other view
   * class makes bind throw ClassCastException, and only after all 46 lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * The five DKControlItemLinearLayout fields are bound like the others, and a missing one fails
   * bind just as a missing card view does.
   */
  @NonNull
  public final DKControlItemLinearLayout controlContainerApparentFeel;

  @NonNull
  public final DKControlItemLinearLayout controlContainerCleanProcedure;

  @NonNull
  public final DKControlItemLinearLayout controlContainerPanel;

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

  @NonNull
  public final DKControlItemView controlitemTimer;

  @NonNull
  public final DKControlItemCardView crardviewPanelClose;

  @NonNull
  public final DKControlItemCardView crardviewPanelDark;

  @NonNull
  public final DKControlItemCardView crardviewPanelFullClose;

  @NonNull
  public final DKControlItemCardView crardviewPanelLight;

  /**
   * ImageView fields expose only what ImageView offers; any click or image handling is attached by
   * callers after binding.
   */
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
  public final DKControlItemCardView itemcardFanspeedBreeze;

  @NonNull
  public final DKControlItemCardView itemcardFanspeedSlient;

  @NonNull
  public final DKControlItemCardView itemcardFanspeedStrong;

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

  /**
   * A CircularSeekBar from the me.tankery.lib.circularseekbar library, so the layout must declare
   * that class under R.id.seekbar_temp for the lookup to succeed.
   */
  @NonNull
  public final CircularSeekBar seekbarTemp;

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
   * Private, so bind is the only way to get an instance. The arguments are positional and many
   * share the type DKControlItemCardView, so swapping two of them in the call in bind would still
   * compile but leave fields pointing at the wrong views; keep this parameter list and that call
   * in the same order.
   */
  private PeripheralControlMainAirconBinding(@NonNull LinearLayout rootView,
      @NonNull DKControlItemCardView carditemFanSpeedAuto,
      @NonNull DKControlItemCardView carditemVerticalDirectionClose,
      @NonNull DKControlItemCardView carditemVerticalDirectionOpen,
      @NonNull DKControlItemCardView cardviewHorAuto, @NonNull DKControlItemCardView cardviewHorLeft,
      @NonNull DKControlItemCardView cardviewHorMid,
      @NonNull DKControlItemCardView cardviewHorMostLeft,
      @NonNull DKControlItemCardView cardviewHorMostRight,
      @NonNull DKControlItemCardView cardviewHorRight,
      @NonNull DKControlItemLinearLayout controlContainerApparentFeel,
      @NonNull DKControlItemLinearLayout controlContainerCleanProcedure,
      @NonNull DKControlItemLinearLayout controlContainerPanel,
      @NonNull DKControlItemLinearLayout controlItemParentHorizontalDirectionWind,
      @NonNull DKControlItemLinearLayout controlItemParentVerticalDirectionWind,
      @NonNull DKControlItemView controlitemAirPurifier,
      @NonNull DKControlItemView controlitemCleanFilterNotification,
      @NonNull DKControlItemView controlitemControlTone,
      @NonNull DKControlItemView controlitemMildewProof,
      @NonNull DKControlItemView controlitemSleepMode, @NonNull DKControlItemView controlitemTimer,
      @NonNull DKControlItemCardView crardviewPanelClose,
      @NonNull DKControlItemCardView crardviewPanelDark,
      @NonNull DKControlItemCardView crardviewPanelFullClose,
      @NonNull DKControlItemCardView crardviewPanelLight, @NonNull ImageView imgBack,
      @NonNull ImageView imgPower, @NonNull ImageView imgTempAdd, @NonNull ImageView imgTempSub,
      @NonNull ImageView imgTypeIcon, @NonNull DKControlItemCardView itemcardFanspeedBreeze,
      @NonNull DKControlItemCardView itemcardFanspeedSlient,
      @NonNull DKControlItemCardView itemcardFanspeedStrong,
      @NonNull DKControlItemCardView itemcardFanspeedWeak,
      @NonNull DKControlItemCardView itemcardModeAircon,
      @NonNull DKControlItemCardView itemcardModeAuto,
      @NonNull DKControlItemCardView itemcardModeDh,
      @NonNull DKControlItemCardView itemcardModeHeat,
      @NonNull DKControlItemCardView itemcardModeVentilation, @NonNull CircularSeekBar seekbarTemp,
      @NonNull TextView tvDesc, @NonNull TextView tvMaintainer, @NonNull TextView tvMaxTemp,
      @NonNull TextView tvMinTemp, @NonNull TextView tvName, @NonNull TextView tvOther,
      @NonNull TextView tvTem) {
    // Plain assignments, one per field, with no checks; the null checks have already been done in
    // bind.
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
    this.controlContainerApparentFeel = controlContainerApparentFeel;
    this.controlContainerCleanProcedure = controlContainerCleanProcedure;
    this.controlContainerPanel = controlContainerPanel;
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
    this.imgBack = imgBack;
    this.imgPower = imgPower;
    this.imgTempAdd = imgTempAdd;
    this.imgTempSub = imgTempSub;
    this.imgTypeIcon = imgTypeIcon;
    this.itemcardFanspeedBreeze = itemcardFanspeedBreeze;
    this.itemcardFanspeedSlient = itemcardFanspeedSlient;
    this.itemcardFanspeedStrong = itemcardFanspeedStrong;
    this.itemcardFanspeedWeak = itemcardFanspeedWeak;
    this.itemcardModeAircon = itemcardModeAircon;
    this.itemcardModeAuto = itemcardModeAuto;
    this.itemcardModeDh = itemcardModeDh;
    this.itemcardModeHeat = itemcardModeHeat;
    this.itemcardModeVentilation = itemcardModeVentilation;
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
   * Fulfils ViewBinding.getRoot with the return type narrowed to LinearLayout, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeripheralControlMainAirconBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means LayoutInflater cannot resolve the layout_ attributes of the layout's
    // root element, so the root gets default layout parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeripheralControlMainAirconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when attaching. With true, LayoutInflater returns
    // the parent instead of the inflated root, and bind needs the root. The parent is still passed
    // so the root's layout parameters are built for it.
    View root = inflater.inflate(R.layout.peripheral_control_main_aircon, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the add works because findChildViewById searches below the given root, which
    // is the same tree whether or not it has a parent yet.
    return bind(root);
  }

  /**
   * Takes a view tree that was already inflated elsewhere, for example a root made by a
   * RecyclerView adapter or a fragment, and binds it without inflating again. Lookups run strictly
   * in the order shown, so when several children are missing the exception names the first one in
   * this order.
   */
  @NonNull
  public static PeripheralControlMainAirconBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and the code after the block can report it.
    int id;
    // A labeled block used as a single exit for failure: each step first stores its id in id, then
    // looks it up, and any null result breaks to the error path. If, say, every view through
    // img_type_icon is found but itemcard_fanspeed_breeze is absent, id equals
    // R.id.itemcard_fanspeed_breeze at the break and the exception names that resource.
    missingId: {
      id = R.id.carditem_fan_speed_auto;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns a generic
      // type that is cast to the declared local type. A view present under this id but of another
      // class therefore throws ClassCastException here rather than yielding null.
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

      // Resource ids may mix case, as here; the field name is still camel case built from the id.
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

      // These container lookups follow the same rule as the rest, and the fields are stored in the
      // same flat way whatever the nesting in the layout.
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

      id = R.id.controlitem_timer;
      DKControlItemView controlitemTimer = ViewBindings.findChildViewById(rootView, id);
      if (controlitemTimer == null) {
        break missingId;
      }

      // The four panel card views are required like every other child; a layout variant that drops
      // one of them cannot be bound by this class.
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

      // From here on the children are plain platform widgets, looked up in the same way as the
      // custom views above.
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

      id = R.id.itemcard_fanspeed_breeze;
      DKControlItemCardView itemcardFanspeedBreeze = ViewBindings.findChildViewById(rootView, id);
      if (itemcardFanspeedBreeze == null) {
        break missingId;
      }

      id = R.id.itemcard_fanspeed_slient;
      DKControlItemCardView itemcardFanspeedSlient = ViewBindings.findChildViewById(rootView, id);
      if (itemcardFanspeedSlient == null) {
        break missingId;
      }

      id = R.id.itemcard_fanspeed_strong;
      DKControlItemCardView itemcardFanspeedStrong = ViewBindings.findChildViewById(rootView, id);
      if (itemcardFanspeedStrong == null) {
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

      // The id has a doubled underscore while the field is itemcardModeVentilation, so searching
      // the code for the id text will not find the field name; search for either form.
      id = R.id.itemcard__mode_ventilation;
      DKControlItemCardView itemcardModeVentilation = ViewBindings.findChildViewById(rootView, id);
      if (itemcardModeVentilation == null) {
        break missingId;
      }

      // Only the CircularSeekBar type is checked here; its range and value come from the layout or
      // from callers.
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

      // Last required lookup; passing it means all 46 children were found.
      id = R.id.tv_tem;
      TextView tvTem = ViewBindings.findChildViewById(rootView, id);
      if (tvTem == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so every argument is non-null. The
      // root itself is never null-checked, only cast.
      return new PeripheralControlMainAirconBinding((LinearLayout) rootView,
          carditemFanSpeedAuto, carditemVerticalDirectionClose, carditemVerticalDirectionOpen,
          cardviewHorAuto, cardviewHorLeft, cardviewHorMid, cardviewHorMostLeft,
          cardviewHorMostRight, cardviewHorRight, controlContainerApparentFeel,
          controlContainerCleanProcedure, controlContainerPanel,
          controlItemParentHorizontalDirectionWind, controlItemParentVerticalDirectionWind,
          controlitemAirPurifier, controlitemCleanFilterNotification, controlitemControlTone,
          controlitemMildewProof, controlitemSleepMode, controlitemTimer, crardviewPanelClose,
          crardviewPanelDark, crardviewPanelFullClose, crardviewPanelLight, imgBack, imgPower,
          imgTempAdd, imgTempSub, imgTypeIcon, itemcardFanspeedBreeze, itemcardFanspeedSlient,
          itemcardFanspeedStrong, itemcardFanspeedWeak, itemcardModeAircon, itemcardModeAuto,
          itemcardModeDh, itemcardModeHeat, itemcardModeVentilation, seekbarTemp, tvDesc,
          tvMaintainer, tvMaxTemp, tvMinTemp, tvName, tvOther, tvTem);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example ending in id/tv_tem when that lookup failed. It runs only on the failure path, so a
    // successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate are not forced to catch it. A missing
    // view means the layout and this class have diverged, which retrying cannot fix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
