/*
 * Connects the views of the heat-exchange control layout to typed, final fields so callers can
 * reach each control without repeated lookups. Callers get an instance from one of the two inflate
 * methods, which create the view tree from R.layout.peripheral_control_main_heatexchange, or from
 * bind, when the tree already exists. Both paths end in bind. It resolves every required child by
 * ID, in a fixed order, and only then calls the private constructor. The resulting object holds no
 * state beyond these references, so it stays valid for as long as the view tree it was bound to.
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

import me.tankery.lib.circularseekbar.CircularSeekBar;

/**
 * The type Peripheral control main heatexchange binding.
 */
public final class PeripheralControlMainHeatexchangeBinding implements ViewBinding {
  /**
   * Outermost view of the layout, stored as a LinearLayout because bind casts the view it receives
   * to that type. It is the only view kept here that is not found by ID, and getRoot hands it back
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Cardview air exchange auto.
   */
  @NonNull
  public final DKControlItemCardView cardviewAirExchangeAuto;

  /**
   * The Cardview air exchange full heat.
   */
  @NonNull
  public final DKControlItemCardView cardviewAirExchangeFullHeat;

  /**
   * The Cardview air exchange normal.
   */
  @NonNull
  public final DKControlItemCardView cardviewAirExchangeNormal;

  /**
   * The Cardview clean filter.
   */
  @NonNull
  public final DKControlItemView cardviewCleanFilter;

  /**
   * The Cardview front filter.
   */
  @NonNull
  public final DKControlItemView cardviewFrontFilter;

  /**
   * The Cardview pm 25 filter.
   */
  @NonNull
  public final DKControlItemView cardviewPm25Filter;

  /**
   * The Controlitem timer.
   */
  @NonNull
  public final DKControlItemView controlitemTimer;

  /**
   * The Img back.
   */
  @NonNull
  public final ImageView imgBack;

  /**
   * The Img power.
   */
  @NonNull
  public final ImageView imgPower;

  /**
   * The Img temp add.
   */
  @NonNull
  public final ImageView imgTempAdd;

  /**
   * The Img temp sub.
   */
  @NonNull
  public final ImageView imgTempSub;

  /**
   * The Img type icon.
   */
  @NonNull
  public final ImageView imgTypeIcon;

  /**
   * The Itemcard fanspeed strong.
   */
  @NonNull
  public final DKControlItemCardView itemcardFanspeedStrong;

  /**
   * The Itemcard fanspeed very strong.
   */
  @NonNull
  public final DKControlItemCardView itemcardFanspeedVeryStrong;

  /**
   * The Itemcard fanspeed weak.
   */
  @NonNull
  public final DKControlItemCardView itemcardFanspeedWeak;

  /**
   * The Itemcard mode aircon.
   */
  @NonNull
  public final DKControlItemCardView itemcardModeAircon;

  /**
   * The Itemcard mode auto.
   */
  @NonNull
  public final DKControlItemCardView itemcardModeAuto;

  /**
   * The Itemcard mode dh.
   */
  @NonNull
  public final DKControlItemCardView itemcardModeDh;

  /**
   * The Itemcard mode heat.
   */
  @NonNull
  public final DKControlItemCardView itemcardModeHeat;

  /**
   * The Itemcard mode ventilation.
   */
  @NonNull
  public final DKControlItemCardView itemcardModeVentilation;

  /**
   * The Ll h type container.
   */
  @NonNull
  public final LinearLayout llHTypeContainer;

  /**
   * The Ll mode container.
   */
  @NonNull
  public final LinearLayout llModeContainer;

  /**
   * The Seekbar temp.
   */
  @NonNull
  public final CircularSeekBar seekbarTemp;

  /**
   * The Tv co 2.
   */
  @NonNull
  public final TextView tvCo2;

  /**
   * The Tv desc.
   */
  @NonNull
  public final TextView tvDesc;

  /**
   * The Tv max temp.
   */
  @NonNull
  public final TextView tvMaxTemp;

  /**
   * The Tv min temp.
   */
  @NonNull
  public final TextView tvMinTemp;

  /**
   * The Tv name.
   */
  @NonNull
  public final TextView tvName;

  /**
   * The Tv pm 25.
   */
  @NonNull
  public final TextView tvPm25;

  /**
   * The Tv tem.
   */
  @NonNull
  public final TextView tvTem;

  /**
   * The Tv tvoc.
   */
  @NonNull
  public final TextView tvTvoc;

  private PeripheralControlMainHeatexchangeBinding(@NonNull LinearLayout rootView,
      @NonNull DKControlItemCardView cardviewAirExchangeAuto,
      @NonNull DKControlItemCardView cardviewAirExchangeFullHeat,
      @NonNull DKControlItemCardView cardviewAirExchangeNormal,
      @NonNull DKControlItemView cardviewCleanFilter, @NonNull DKControlItemView cardviewFrontFilter,
      @NonNull DKControlItemView cardviewPm25Filter, @NonNull DKControlItemView controlitemTimer,
      @NonNull ImageView imgBack, @NonNull ImageView imgPower, @NonNull ImageView imgTempAdd,
      @NonNull ImageView imgTempSub, @NonNull ImageView imgTypeIcon,
      @NonNull DKControlItemCardView itemcardFanspeedStrong,
      @NonNull DKControlItemCardView itemcardFanspeedVeryStrong,
      @NonNull DKControlItemCardView itemcardFanspeedWeak,
      @NonNull DKControlItemCardView itemcardModeAircon,
      @NonNull DKControlItemCardView itemcardModeAuto,
      @NonNull DKControlItemCardView itemcardModeDh,
      @NonNull DKControlItemCardView itemcardModeHeat,
      @NonNull DKControlItemCardView itemcardModeVentilation,
      @NonNull LinearLayout llHTypeContainer, @NonNull LinearLayout llModeContainer,
      @NonNull CircularSeekBar seekbarTemp, @NonNull TextView tvCo2, @NonNull TextView tvDesc,
      @NonNull TextView tvMaxTemp, @NonNull TextView tvMinTemp, @NonNull TextView tvName,
      @NonNull TextView tvPm25, @NonNull TextView tvTem, @NonNull TextView tvTvoc) {
    // Each parameter is copied into the field of the same name. Every field is final and assigned
    // exactly once here, so the references cannot be swapped later. To change a view, change its
    // properties, not the field.
    this.rootView = rootView;
    this.cardviewAirExchangeAuto = cardviewAirExchangeAuto;
    this.cardviewAirExchangeFullHeat = cardviewAirExchangeFullHeat;
    this.cardviewAirExchangeNormal = cardviewAirExchangeNormal;
    this.cardviewCleanFilter = cardviewCleanFilter;
    this.cardviewFrontFilter = cardviewFrontFilter;
    this.cardviewPm25Filter = cardviewPm25Filter;
    this.controlitemTimer = controlitemTimer;
    this.imgBack = imgBack;
    this.imgPower = imgPower;
    this.imgTempAdd = imgTempAdd;
    this.imgTempSub = imgTempSub;
    this.imgTypeIcon = imgTypeIcon;
    this.itemcardFanspeedStrong = itemcardFanspeedStrong;
    this.itemcardFanspeedVeryStrong = itemcardFanspeedVeryStrong;
    this.itemcardFanspeedWeak = itemcardFanspeedWeak;
    this.itemcardModeAircon = itemcardModeAircon;
    this.itemcardModeAuto = itemcardModeAuto;
    this.itemcardModeDh = itemcardModeDh;
    this.itemcardModeHeat = itemcardModeHeat;
    this.itemcardModeVentilation = itemcardModeVentilation;
    this.llHTypeContainer = llHTypeContainer;
    this.llModeContainer = llModeContainer;
    this.seekbarTemp = seekbarTemp;
    this.tvCo2 = tvCo2;
    this.tvDesc = tvDesc;
    this.tvMaxTemp = tvMaxTemp;
    this.tvMinTemp = tvMinTemp;
    this.tvName = tvName;
    this.tvPm25 = tvPm25;
    this.tvTem = tvTem;
    this.tvTvoc = tvTvoc;
  }

  /**
   * Implements ViewBinding, letting generic code such as a fragment or activity helper get the
   * content view without knowing this concrete type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that bind received. A caller that passes this to setContentView or
    // adds it to a container shows the whole layout, with all bound children inside it.
    return rootView;
  }

  /**
   * Inflate peripheral control main heatexchange binding.
   *
   * @param inflater the inflater
   * @return the peripheral control main heatexchange binding
   */
  @NonNull
  public static PeripheralControlMainHeatexchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated tree is detached. Without a parent,
    // LayoutInflater cannot build LayoutParams for the root, so the root's own layout_ attributes
    // are ignored until some container adds it with params of its own.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate peripheral control main heatexchange binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the peripheral control main heatexchange binding
   */
  @NonNull
  public static PeripheralControlMainHeatexchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. With true,
    // LayoutInflater returns the parent rather than the new layout root, and bind would then
    // search the wrong view and cast the parent to LinearLayout. Passing parent still lets the
    // inflater build LayoutParams that match the parent's type.
    View root = inflater.inflate(R.layout.peripheral_control_main_heatexchange, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the layout's own top view.
      // addView with no index appends it after any children the parent already has.
      parent.addView(root);
    }
    // Both inflate paths finish here, so a missing view surfaces as an exception during inflation
    // instead of later as a null field.
    return bind(root);
  }

  /**
   * Bind peripheral control main heatexchange binding.
   *
   * @param rootView the root view
   * @return the peripheral control main heatexchange binding
   */
  @NonNull
  public static PeripheralControlMainHeatexchangeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and overwritten before each lookup. After a break, it
    // still holds the ID of the lookup that just failed, which the error message below needs.
    int id;
    // Labeled block used as a single exit for failure. Each lookup either continues or breaks out
    // to the throw at the end. The success path never leaves normally, because it returns from
    // inside the block. Lookups run in alphabetical order of field name, and the first missing
    // view stops the search.
    missingId: {
      id = R.id.cardview_air_exchange_auto;
      // findChildViewById searches the descendants of rootView for the ID, and its generic result
      // is cast to the declared type on assignment. If the layout puts a different view class
      // under this ID, a ClassCastException is raised here, not the missing-view exception.
      DKControlItemCardView cardviewAirExchangeAuto = ViewBindings.findChildViewById(rootView, id);
      if (cardviewAirExchangeAuto == null) {
        break missingId;
      }

      id = R.id.cardview_air_exchange_full_heat;
      DKControlItemCardView cardviewAirExchangeFullHeat = ViewBindings.findChildViewById(rootView, id);
      if (cardviewAirExchangeFullHeat == null) {
        break missingId;
      }

      id = R.id.cardview_air_exchange_normal;
      DKControlItemCardView cardviewAirExchangeNormal = ViewBindings.findChildViewById(rootView, id);
      if (cardviewAirExchangeNormal == null) {
        break missingId;
      }

      id = R.id.cardview_clean_filter;
      DKControlItemView cardviewCleanFilter = ViewBindings.findChildViewById(rootView, id);
      if (cardviewCleanFilter == null) {
        break missingId;
      }

      id = R.id.cardview_front_filter;
      DKControlItemView cardviewFrontFilter = ViewBindings.findChildViewById(rootView, id);
      if (cardviewFrontFilter == null) {
        break missingId;
      }

      id = R.id.cardview_pm25_filter;
      DKControlItemView cardviewPm25Filter = ViewBindings.findChildViewById(rootView, id);
      if (cardviewPm25Filter == null) {
        break missingId;
      }

      // The timer is declared as DKControlItemView, while the mode and fan-speed items use
      // DKControlItemCardView. The layout must use matching classes for these IDs, or the cast on
      // assignment fails.
      id = R.id.controlitem_timer;
      DKControlItemView controlitemTimer = ViewBindings.findChildViewById(rootView, id);
      if (controlitemTimer == null) {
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

      // Fan-speed cards are looked up as strong, very strong, then weak, which is alphabetical by
      // field name, not by speed. If two of them are missing, the error names the earlier one in
      // this order.
      id = R.id.itemcard_fanspeed_strong;
      DKControlItemCardView itemcardFanspeedStrong = ViewBindings.findChildViewById(rootView, id);
      if (itemcardFanspeedStrong == null) {
        break missingId;
      }

      id = R.id.itemcard_fanspeed_very_strong;
      DKControlItemCardView itemcardFanspeedVeryStrong = ViewBindings.findChildViewById(rootView, id);
      if (itemcardFanspeedVeryStrong == null) {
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

      // The resource entry is itemcard__mode_ventilation, with two underscores, while the field is
      // itemcardModeVentilation. Renaming the ID in the layout means changing this reference too,
      // or the build fails.
      id = R.id.itemcard__mode_ventilation;
      DKControlItemCardView itemcardModeVentilation = ViewBindings.findChildViewById(rootView, id);
      if (itemcardModeVentilation == null) {
        break missingId;
      }

      id = R.id.ll_h_type_container;
      LinearLayout llHTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHTypeContainer == null) {
        break missingId;
      }

      id = R.id.ll_mode_container;
      LinearLayout llModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llModeContainer == null) {
        break missingId;
      }

      // Whatever bounds and progress handling the temperature control uses come from
      // CircularSeekBar in the circularseekbar library. Here it is only located and typed.
      id = R.id.seekbar_temp;
      CircularSeekBar seekbarTemp = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTemp == null) {
        break missingId;
      }

      id = R.id.tv_co2;
      TextView tvCo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCo2 == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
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

      id = R.id.tv_pm25;
      TextView tvPm25 = ViewBindings.findChildViewById(rootView, id);
      if (tvPm25 == null) {
        break missingId;
      }

      id = R.id.tv_tem;
      TextView tvTem = ViewBindings.findChildViewById(rootView, id);
      if (tvTem == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all thirty-one IDs resolved. Example: if
      // tv_pm25 were absent, id would equal R.id.tv_pm25 at the break, and tv_tem and tv_tvoc
      // would not be searched.
      id = R.id.tv_tvoc;
      TextView tvTvoc = ViewBindings.findChildViewById(rootView, id);
      if (tvTvoc == null) {
        break missingId;
      }

      // The root is cast only after every child was found. A root that is not a LinearLayout
      // therefore fails with ClassCastException, even when all children are present.
      return new PeripheralControlMainHeatexchangeBinding((LinearLayout) rootView,
          cardviewAirExchangeAuto, cardviewAirExchangeFullHeat, cardviewAirExchangeNormal,
          cardviewCleanFilter, cardviewFrontFilter, cardviewPm25Filter, controlitemTimer, imgBack,
          imgPower, imgTempAdd, imgTempSub, imgTypeIcon, itemcardFanspeedStrong,
          itemcardFanspeedVeryStrong, itemcardFanspeedWeak, itemcardModeAircon, itemcardModeAuto,
          itemcardModeDh, itemcardModeHeat, itemcardModeVentilation, llHTypeContainer,
          llModeContainer, seekbarTemp, tvCo2, tvDesc, tvMaxTemp, tvMinTemp, tvName, tvPm25, tvTem,
          tvTvoc);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full
    // package:type/entry name, so the message shows which view is missing instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals that a required view was not found in the bound tree. Callers
    // that bind variant layouts must make sure every ID above exists in each variant.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
