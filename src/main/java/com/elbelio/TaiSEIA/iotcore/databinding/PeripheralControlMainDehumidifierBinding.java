/*
 * Gives typed access to the views of the peripheral_control_main_dehumidifier layout. inflate
 * loads that layout and hands its root to bind. bind looks up forty-four child views by id in a
 * fixed order. Once every one is found, bind passes them, with the root cast to LinearLayout, to
 * the private constructor. A single absent id makes bind throw instead of returning, so an
 * instance exists only when all its public fields are non-null. Fields are final and set once, and
 * callers read the views straight from them or the root from getRoot.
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
import com.elbelio.TaiSEIA.iotcore.ui.layout.DKControlItemLinearLayout;

import me.tankery.lib.circularseekbar.CircularSeekBar;

/**
 * Each public field holds one view from the layout. Field order matches both the constructor's
 * parameters and the order in which bind looks the views up, which decides which missing id gets
 * reported first.
 */
public final class PeripheralControlMainDehumidifierBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
   * LinearLayout only after all lookups succeed, so a root of another class passes every id check
   * and then fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of three cards under the carditem_vertical_direction ids. bind checks
   * carditem_vertical_direction_auto before any other id, so a layout missing it reports that id
   * even when later ones are also absent.
   */
  @NonNull
  public final DKControlItemCardView carditemVerticalDirectionAuto;

  @NonNull
  public final DKControlItemCardView carditemVerticalDirectionFix;

  @NonNull
  public final DKControlItemCardView carditemVerticalDirectionFront;

  /**
   * The three controlContainer fields are DKControlItemLinearLayout. findChildViewById is generic
   * and its result is checked against the local variable's type, so a view of another class under
   * a control_container id throws ClassCastException inside bind, not the missing-view
   * NullPointerException.
   */
  @NonNull
  public final DKControlItemLinearLayout controlContainerCleanProcedure;

  @NonNull
  public final DKControlItemLinearLayout controlContainerDisplayBrightness;

  @NonNull
  public final DKControlItemLinearLayout controlContainerVerticalDirection;

  /**
   * The six controlitem fields share the DKControlItemView type and are looked up under ids with
   * the same words in snake case, in the order they are declared here.
   */
  @NonNull
  public final DKControlItemView controlitemCleanFilterNotification;

  @NonNull
  public final DKControlItemView controlitemControlKeyLock;

  @NonNull
  public final DKControlItemView controlitemControlTone;

  @NonNull
  public final DKControlItemView controlitemIons;

  @NonNull
  public final DKControlItemView controlitemMoldProof;

  @NonNull
  public final DKControlItemView controlitemTimer;

  /**
   * Seven DKControlItemCardView fields carry the crardview prefix. Their names mirror the ids
   * letter for letter, so bind and the layout XML must use exactly that spelling for the lookups
   * to succeed.
   */
  @NonNull
  public final DKControlItemCardView crardviewMoodLightDetection;

  @NonNull
  public final DKControlItemCardView crardviewMoodLightOperation;

  @NonNull
  public final DKControlItemCardView crardviewMoodLightPm25;

  @NonNull
  public final DKControlItemCardView crardviewPanelClose;

  @NonNull
  public final DKControlItemCardView crardviewPanelDark;

  @NonNull
  public final DKControlItemCardView crardviewPanelFullClose;

  @NonNull
  public final DKControlItemCardView crardviewPanelLight;

  /**
   * Typed as FrameLayout, so the layout must put a FrameLayout, or a subclass, under
   * fl_custom_humidity_container.
   */
  @NonNull
  public final FrameLayout flCustomHumidityContainer;

  /**
   * Declared as LinearLayout, unlike the FrameLayout field above. The view under
   * fl_humidity_wording_container must be a LinearLayout or subclass for the assignment in bind to
   * pass.
   */
  @NonNull
  public final LinearLayout flHumidityWordingContainer;

  /**
   * The five ImageView fields, imgBack through imgTypeIcon, are fetched in alphabetical order,
   * between the two fl containers and the fan-speed cards.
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

  /**
   * Four fan-speed cards. itemcardFanspeedSlient keeps the spelling of its id,
   * itemcard_fanspeed_slient.
   */
  @NonNull
  public final DKControlItemCardView itemcardFanspeedBreeze;

  @NonNull
  public final DKControlItemCardView itemcardFanspeedSlient;

  @NonNull
  public final DKControlItemCardView itemcardFanspeedStrong;

  @NonNull
  public final DKControlItemCardView itemcardFanspeedWeak;

  /**
   * Six mode cards, looked up right after the fan-speed cards and before seekbarTemp.
   */
  @NonNull
  public final DKControlItemCardView itemcardModeAirpurify;

  @NonNull
  public final DKControlItemCardView itemcardModeCustomHumidity;

  @NonNull
  public final DKControlItemCardView itemcardModeFastDry;

  @NonNull
  public final DKControlItemCardView itemcardModeLowHumidity;

  @NonNull
  public final DKControlItemCardView itemcardModeMold;

  @NonNull
  public final DKControlItemCardView itemcardModePowerSave;

  /**
   * CircularSeekBar from the me.tankery circularseekbar library, found under seekbar_temp. It is
   * the only field whose class comes from neither the Android framework nor this app's ui package.
   */
  @NonNull
  public final CircularSeekBar seekbarTemp;

  /**
   * Seven TextView fields, tvDesc to tvWording. tv_wording is the last id bind checks, so a layout
   * missing only it still performs all forty-three earlier lookups before failing.
   */
  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvMaxHumidity;

  @NonNull
  public final TextView tvMinHumidity;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTem;

  @NonNull
  public final TextView tvWording;

  /**
   * Private, so instances come only from bind. It stores each argument as given without checking
   * it, and relies on bind having rejected every null lookup first.
   */
  private PeripheralControlMainDehumidifierBinding(@NonNull LinearLayout rootView,
      @NonNull DKControlItemCardView carditemVerticalDirectionAuto,
      @NonNull DKControlItemCardView carditemVerticalDirectionFix,
      @NonNull DKControlItemCardView carditemVerticalDirectionFront,
      @NonNull DKControlItemLinearLayout controlContainerCleanProcedure,
      @NonNull DKControlItemLinearLayout controlContainerDisplayBrightness,
      @NonNull DKControlItemLinearLayout controlContainerVerticalDirection,
      @NonNull DKControlItemView controlitemCleanFilterNotification,
      @NonNull DKControlItemView controlitemControlKeyLock,
      @NonNull DKControlItemView controlitemControlTone, @NonNull DKControlItemView controlitemIons,
      @NonNull DKControlItemView controlitemMoldProof, @NonNull DKControlItemView controlitemTimer,
      @NonNull DKControlItemCardView crardviewMoodLightDetection,
      @NonNull DKControlItemCardView crardviewMoodLightOperation,
      @NonNull DKControlItemCardView crardviewMoodLightPm25,
      @NonNull DKControlItemCardView crardviewPanelClose,
      @NonNull DKControlItemCardView crardviewPanelDark,
      @NonNull DKControlItemCardView crardviewPanelFullClose,
      @NonNull DKControlItemCardView crardviewPanelLight,
      @NonNull FrameLayout flCustomHumidityContainer,
      @NonNull LinearLayout flHumidityWordingContainer, @NonNull ImageView imgBack,
      @NonNull ImageView imgPower, @NonNull ImageView imgTempAdd, @NonNull ImageView imgTempSub,
      @NonNull ImageView imgTypeIcon, @NonNull DKControlItemCardView itemcardFanspeedBreeze,
      @NonNull DKControlItemCardView itemcardFanspeedSlient,
      @NonNull DKControlItemCardView itemcardFanspeedStrong,
      @NonNull DKControlItemCardView itemcardFanspeedWeak,
      @NonNull DKControlItemCardView itemcardModeAirpurify,
      @NonNull DKControlItemCardView itemcardModeCustomHumidity,
      @NonNull DKControlItemCardView itemcardModeFastDry,
      @NonNull DKControlItemCardView itemcardModeLowHumidity,
      @NonNull DKControlItemCardView itemcardModeMold,
      @NonNull DKControlItemCardView itemcardModePowerSave,
      @NonNull CircularSeekBar seekbarTemp, @NonNull TextView tvDesc,
      @NonNull TextView tvHumidity, @NonNull TextView tvMaxHumidity,
      @NonNull TextView tvMinHumidity, @NonNull TextView tvName, @NonNull TextView tvTem,
      @NonNull TextView tvWording) {
    // The assignments do not depend on one another, so their order has no effect.
    this.rootView = rootView;
    this.carditemVerticalDirectionAuto = carditemVerticalDirectionAuto;
    this.carditemVerticalDirectionFix = carditemVerticalDirectionFix;
    this.carditemVerticalDirectionFront = carditemVerticalDirectionFront;
    this.controlContainerCleanProcedure = controlContainerCleanProcedure;
    this.controlContainerDisplayBrightness = controlContainerDisplayBrightness;
    this.controlContainerVerticalDirection = controlContainerVerticalDirection;
    this.controlitemCleanFilterNotification = controlitemCleanFilterNotification;
    this.controlitemControlKeyLock = controlitemControlKeyLock;
    this.controlitemControlTone = controlitemControlTone;
    this.controlitemIons = controlitemIons;
    this.controlitemMoldProof = controlitemMoldProof;
    this.controlitemTimer = controlitemTimer;
    this.crardviewMoodLightDetection = crardviewMoodLightDetection;
    this.crardviewMoodLightOperation = crardviewMoodLightOperation;
    this.crardviewMoodLightPm25 = crardviewMoodLightPm25;
    this.crardviewPanelClose = crardviewPanelClose;
    this.crardviewPanelDark = crardviewPanelDark;
    this.crardviewPanelFullClose = crardviewPanelFullClose;
    this.crardviewPanelLight = crardviewPanelLight;
    this.flCustomHumidityContainer = flCustomHumidityContainer;
    this.flHumidityWordingContainer = flHumidityWordingContainer;
    this.imgBack = imgBack;
    this.imgPower = imgPower;
    this.imgTempAdd = imgTempAdd;
    this.imgTempSub = imgTempSub;
    this.imgTypeIcon = imgTypeIcon;
    this.itemcardFanspeedBreeze = itemcardFanspeedBreeze;
    this.itemcardFanspeedSlient = itemcardFanspeedSlient;
    this.itemcardFanspeedStrong = itemcardFanspeedStrong;
    this.itemcardFanspeedWeak = itemcardFanspeedWeak;
    this.itemcardModeAirpurify = itemcardModeAirpurify;
    this.itemcardModeCustomHumidity = itemcardModeCustomHumidity;
    this.itemcardModeFastDry = itemcardModeFastDry;
    this.itemcardModeLowHumidity = itemcardModeLowHumidity;
    this.itemcardModeMold = itemcardModeMold;
    this.itemcardModePowerSave = itemcardModePowerSave;
    this.seekbarTemp = seekbarTemp;
    this.tvDesc = tvDesc;
    this.tvHumidity = tvHumidity;
    this.tvMaxHumidity = tvMaxHumidity;
    this.tvMinHumidity = tvMinHumidity;
    this.tvName = tvName;
    this.tvTem = tvTem;
    this.tvWording = tvWording;
  }

  /**
   * Returns the same LinearLayout that was handed to bind, which inflate supplies as the layout's
   * top view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater builds no LayoutParams
   * for the root, so the root's layout_ attributes from the XML are dropped. A container it is
   * later added to gives it default params instead.
   */
  @NonNull
  public static PeripheralControlMainDehumidifierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. parent may be null only when attachToParent is false; with
   * true and a null parent, parent.addView throws NullPointerException.
   */
  @NonNull
  public static PeripheralControlMainDehumidifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent. When parent is given, it still supplies LayoutParams built from the root's layout_
    // attributes.
    View root = inflater.inflate(R.layout.peripheral_control_main_dehumidifier, parent, false);
    if (attachToParent) {
      // Adding the view by hand, not through the inflater, keeps root as the layout's top view,
      // which bind searches and casts.
      parent.addView(root);
    }
    // bind can still throw here, after the view has already been added to parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated view, which must be the layout's top LinearLayout.
   * ViewBindings.findChildViewById searches rootView's children and their descendants, not
   * rootView itself. It returns null when rootView is not a ViewGroup, so passing a leaf view
   * fails at the first id.
   */
  @NonNull
  public static PeripheralControlMainDehumidifierBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A labeled block stands in for an early exit. A break skips the constructor call and lands on
    // the throw after the block, while full success returns from inside it.
    missingId: {
      // id is written before each lookup so that, after a break, it names the view that was not
      // found. For example, if img_power is absent, id still holds R.id.img_power when control
      // reaches the throw.
      id = R.id.carditem_vertical_direction_auto;
      // If several descendants share this id, the one found first in child order is returned and
      // the rest are ignored.
      DKControlItemCardView carditemVerticalDirectionAuto = ViewBindings.findChildViewById(rootView, id);
      if (carditemVerticalDirectionAuto == null) {
        break missingId;
      }

      id = R.id.carditem_vertical_direction_fix;
      DKControlItemCardView carditemVerticalDirectionFix = ViewBindings.findChildViewById(rootView, id);
      if (carditemVerticalDirectionFix == null) {
        break missingId;
      }

      id = R.id.carditem_vertical_direction_front;
      DKControlItemCardView carditemVerticalDirectionFront = ViewBindings.findChildViewById(rootView, id);
      if (carditemVerticalDirectionFront == null) {
        break missingId;
      }

      id = R.id.control_container_clean_procedure;
      DKControlItemLinearLayout controlContainerCleanProcedure = ViewBindings.findChildViewById(rootView, id);
      if (controlContainerCleanProcedure == null) {
        break missingId;
      }

      id = R.id.control_container_display_brightness;
      DKControlItemLinearLayout controlContainerDisplayBrightness = ViewBindings.findChildViewById(rootView, id);
      if (controlContainerDisplayBrightness == null) {
        break missingId;
      }

      id = R.id.control_container_vertical_direction;
      DKControlItemLinearLayout controlContainerVerticalDirection = ViewBindings.findChildViewById(rootView, id);
      if (controlContainerVerticalDirection == null) {
        break missingId;
      }

      id = R.id.controlitem_clean_filter_notification;
      DKControlItemView controlitemCleanFilterNotification = ViewBindings.findChildViewById(rootView, id);
      if (controlitemCleanFilterNotification == null) {
        break missingId;
      }

      id = R.id.controlitem_control_key_lock;
      DKControlItemView controlitemControlKeyLock = ViewBindings.findChildViewById(rootView, id);
      if (controlitemControlKeyLock == null) {
        break missingId;
      }

      id = R.id.controlitem_control_tone;
      DKControlItemView controlitemControlTone = ViewBindings.findChildViewById(rootView, id);
      if (controlitemControlTone == null) {
        break missingId;
      }

      id = R.id.controlitem_ions;
      DKControlItemView controlitemIons = ViewBindings.findChildViewById(rootView, id);
      if (controlitemIons == null) {
        break missingId;
      }

      id = R.id.controlitem_mold_proof;
      DKControlItemView controlitemMoldProof = ViewBindings.findChildViewById(rootView, id);
      if (controlitemMoldProof == null) {
        break missingId;
      }

      id = R.id.controlitem_timer;
      DKControlItemView controlitemTimer = ViewBindings.findChildViewById(rootView, id);
      if (controlitemTimer == null) {
        break missingId;
      }

      id = R.id.crardview_mood_light_detection;
      DKControlItemCardView crardviewMoodLightDetection = ViewBindings.findChildViewById(rootView, id);
      if (crardviewMoodLightDetection == null) {
        break missingId;
      }

      id = R.id.crardview_mood_light_operation;
      DKControlItemCardView crardviewMoodLightOperation = ViewBindings.findChildViewById(rootView, id);
      if (crardviewMoodLightOperation == null) {
        break missingId;
      }

      id = R.id.crardview_mood_light_pm25;
      DKControlItemCardView crardviewMoodLightPm25 = ViewBindings.findChildViewById(rootView, id);
      if (crardviewMoodLightPm25 == null) {
        break missingId;
      }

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

      id = R.id.fl_custom_humidity_container;
      FrameLayout flCustomHumidityContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCustomHumidityContainer == null) {
        break missingId;
      }

      id = R.id.fl_humidity_wording_container;
      LinearLayout flHumidityWordingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flHumidityWordingContainer == null) {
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

      id = R.id.itemcard_mode_airpurify;
      DKControlItemCardView itemcardModeAirpurify = ViewBindings.findChildViewById(rootView, id);
      if (itemcardModeAirpurify == null) {
        break missingId;
      }

      id = R.id.itemcard_mode_custom_humidity;
      DKControlItemCardView itemcardModeCustomHumidity = ViewBindings.findChildViewById(rootView, id);
      if (itemcardModeCustomHumidity == null) {
        break missingId;
      }

      id = R.id.itemcard_mode_fast_dry;
      DKControlItemCardView itemcardModeFastDry = ViewBindings.findChildViewById(rootView, id);
      if (itemcardModeFastDry == null) {
        break missingId;
      }

      id = R.id.itemcard_mode_low_humidity;
      DKControlItemCardView itemcardModeLowHumidity = ViewBindings.findChildViewById(rootView, id);
      if (itemcardModeLowHumidity == null) {
        break missingId;
      }

      id = R.id.itemcard_mode_mold;
      DKControlItemCardView itemcardModeMold = ViewBindings.findChildViewById(rootView, id);
      if (itemcardModeMold == null) {
        break missingId;
      }

      id = R.id.itemcard_mode_power_save;
      DKControlItemCardView itemcardModePowerSave = ViewBindings.findChildViewById(rootView, id);
      if (itemcardModePowerSave == null) {
        break missingId;
      }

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

      id = R.id.tv_humidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_max_humidity;
      TextView tvMaxHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxHumidity == null) {
        break missingId;
      }

      id = R.id.tv_min_humidity;
      TextView tvMinHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvMinHumidity == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tem;
      TextView tvTem = ViewBindings.findChildViewById(rootView, id);
      if (tvTem == null) {
        break missingId;
      }

      id = R.id.tv_wording;
      TextView tvWording = ViewBindings.findChildViewById(rootView, id);
      if (tvWording == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The arguments follow the
      // constructor's parameter order; swapping two of the same type would still compile but would
      // bind the wrong views to the fields.
      return new PeripheralControlMainDehumidifierBinding((LinearLayout) rootView,
          carditemVerticalDirectionAuto, carditemVerticalDirectionFix, carditemVerticalDirectionFront,
          controlContainerCleanProcedure, controlContainerDisplayBrightness,
          controlContainerVerticalDirection, controlitemCleanFilterNotification,
          controlitemControlKeyLock, controlitemControlTone, controlitemIons, controlitemMoldProof,
          controlitemTimer, crardviewMoodLightDetection, crardviewMoodLightOperation,
          crardviewMoodLightPm25, crardviewPanelClose, crardviewPanelDark,
          crardviewPanelFullClose, crardviewPanelLight, flCustomHumidityContainer,
          flHumidityWordingContainer, imgBack, imgPower, imgTempAdd, imgTempSub, imgTypeIcon,
          itemcardFanspeedBreeze, itemcardFanspeedSlient, itemcardFanspeedStrong,
          itemcardFanspeedWeak, itemcardModeAirpurify, itemcardModeCustomHumidity,
          itemcardModeFastDry, itemcardModeLowHumidity, itemcardModeMold, itemcardModePowerSave,
          seekbarTemp, tvDesc, tvHumidity, tvMaxHumidity, tvMinHumidity, tvName, tvTem, tvWording);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing tv_wording
    // yields a message ending in id/tv_wording rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate methods declare no throws
    // clause. Unless caught, it propagates to whoever asked for the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
