/*
 * Maps the bottom_sheet_select_dehumidity_mode layout onto typed fields. Both inflate overloads
 * inflate that layout and route the root through bind. bind must find twelve children (the cancel
 * image, ten DKSelectableBlueStorkeTextView options and the title) before the private constructor
 * stores them. If any child is absent, no binding is returned and a NullPointerException naming
 * the first absent ID is thrown instead. As a result, every public field is non-null on any
 * instance that exists.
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
import com.elbelio.TaiSEIA.iotcore.ui.DKSelectableBlueStorkeTextView;

public final class BottomSheetSelectDehumidityModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  /**
   * First of ten option views; bind finds each DKSelectableBlueStorkeTextView by its own ID.
   */
  @NonNull
  public final DKSelectableBlueStorkeTextView tvAirPurification;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvAntiMoldAndDust;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvCustomHumidity;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvFastDry;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvFront;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvLowHumidityDry;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvOperation;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvPowerSaving;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvShoeClothe;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvSilentDehumidify;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes all twelve children in the order bind looks them up. Adding a view to the layout means
   * adding a parameter here, a field, and a lookup in bind.
   */
  private BottomSheetSelectDehumidityModeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCancel, @NonNull DKSelectableBlueStorkeTextView tvAirPurification,
      @NonNull DKSelectableBlueStorkeTextView tvAntiMoldAndDust,
      @NonNull DKSelectableBlueStorkeTextView tvCustomHumidity,
      @NonNull DKSelectableBlueStorkeTextView tvFastDry,
      @NonNull DKSelectableBlueStorkeTextView tvFront,
      @NonNull DKSelectableBlueStorkeTextView tvLowHumidityDry,
      @NonNull DKSelectableBlueStorkeTextView tvOperation,
      @NonNull DKSelectableBlueStorkeTextView tvPowerSaving,
      @NonNull DKSelectableBlueStorkeTextView tvShoeClothe,
      @NonNull DKSelectableBlueStorkeTextView tvSilentDehumidify, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.tvAirPurification = tvAirPurification;
    this.tvAntiMoldAndDust = tvAntiMoldAndDust;
    this.tvCustomHumidity = tvCustomHumidity;
    this.tvFastDry = tvFastDry;
    this.tvFront = tvFront;
    this.tvLowHumidityDry = tvLowHumidityDry;
    this.tvOperation = tvOperation;
    this.tvPowerSaving = tvPowerSaving;
    this.tvShoeClothe = tvShoeClothe;
    this.tvSilentDehumidify = tvSilentDehumidify;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout reference that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectDehumidityModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout_* attributes have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectDehumidityModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned View is the layout root; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.bottom_sheet_select_dehumidity_mode, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectDehumidityModeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The checks run in ID order from img_cancel to tv_title, and that order decides which ID is
    // reported when several are absent.
    missingId: {
      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        // Jumps past the constructor call to the throw, leaving id at the value just tried.
        break missingId;
      }

      id = R.id.tv_air_purification;
      DKSelectableBlueStorkeTextView tvAirPurification = ViewBindings.findChildViewById(rootView, id);
      if (tvAirPurification == null) {
        break missingId;
      }

      id = R.id.tv_anti_mold_and_dust;
      DKSelectableBlueStorkeTextView tvAntiMoldAndDust = ViewBindings.findChildViewById(rootView, id);
      if (tvAntiMoldAndDust == null) {
        break missingId;
      }

      id = R.id.tv_custom_humidity;
      DKSelectableBlueStorkeTextView tvCustomHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomHumidity == null) {
        break missingId;
      }

      id = R.id.tv_fast_dry;
      DKSelectableBlueStorkeTextView tvFastDry = ViewBindings.findChildViewById(rootView, id);
      if (tvFastDry == null) {
        break missingId;
      }

      id = R.id.tv_front;
      DKSelectableBlueStorkeTextView tvFront = ViewBindings.findChildViewById(rootView, id);
      if (tvFront == null) {
        break missingId;
      }

      id = R.id.tv_low_humidity_dry;
      DKSelectableBlueStorkeTextView tvLowHumidityDry = ViewBindings.findChildViewById(rootView, id);
      if (tvLowHumidityDry == null) {
        break missingId;
      }

      id = R.id.tv_operation;
      DKSelectableBlueStorkeTextView tvOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.id.tv_power_saving;
      DKSelectableBlueStorkeTextView tvPowerSaving = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerSaving == null) {
        break missingId;
      }

      id = R.id.tv_shoe_clothe;
      DKSelectableBlueStorkeTextView tvShoeClothe = ViewBindings.findChildViewById(rootView, id);
      if (tvShoeClothe == null) {
        break missingId;
      }

      id = R.id.tv_silent_dehumidify;
      DKSelectableBlueStorkeTextView tvSilentDehumidify = ViewBindings.findChildViewById(rootView, id);
      if (tvSilentDehumidify == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only once all twelve lookups succeed. The cast requires the layout's root element
      // to be a LinearLayout and otherwise throws ClassCastException.
      return new BottomSheetSelectDehumidityModeBinding((LinearLayout) rootView, imgCancel,
          tvAirPurification, tvAntiMoldAndDust, tvCustomHumidity, tvFastDry, tvFront,
          tvLowHumidityDry, tvOperation, tvPowerSaving, tvShoeClothe, tvSilentDehumidify, tvTitle);
    }
    // With tv_front and tv_title both absent, the chain stops at tv_front, so id is R.id.tv_front
    // and only that name appears in the message. getResourceName gives it in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
