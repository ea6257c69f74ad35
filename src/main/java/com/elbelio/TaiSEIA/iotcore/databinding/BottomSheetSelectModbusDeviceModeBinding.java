/*
 * Holds typed references to the views of the Modbus device mode bottom sheet: a cancel image, a
 * title and five selectable mode options. Either inflate overload inflates the layout and passes
 * its root to bind. bind resolves every child before calling the private constructor, so a
 * returned binding never holds a null view, and a missing child ends in a NullPointerException
 * that names its resource.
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

public final class BottomSheetSelectModbusDeviceModeBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot. bind fills it by casting the given view to LinearLayout,
   * so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvAircon;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvAuto;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvDehumidify;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvHeating;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvVentilation;

  /**
   * Private, so bind is the only caller and every argument has already been checked for null.
   */
  private BottomSheetSelectModbusDeviceModeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCancel, @NonNull DKSelectableBlueStorkeTextView tvAircon,
      @NonNull DKSelectableBlueStorkeTextView tvAuto,
      @NonNull DKSelectableBlueStorkeTextView tvDehumidify,
      @NonNull DKSelectableBlueStorkeTextView tvHeating, @NonNull TextView tvTitle,
      @NonNull DKSelectableBlueStorkeTextView tvVentilation) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.tvAircon = tvAircon;
    this.tvAuto = tvAuto;
    this.tvDehumidify = tvDehumidify;
    this.tvHeating = tvHeating;
    this.tvTitle = tvTitle;
    this.tvVentilation = tvVentilation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no container layout params and stays unattached until the
   * caller adds it.
   */
  @NonNull
  public static BottomSheetSelectModbusDeviceModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used only to build the root's layout params, because the inflater is told
   * not to attach. Attaching happens afterwards through addView, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static BottomSheetSelectModbusDeviceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_select_modbus_device_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and the first miss decides the message. If tv_auto and tv_title
   * are both absent, the message names tv_auto because it is checked earlier.
   */
  @NonNull
  public static BottomSheetSelectModbusDeviceModeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.tv_aircon;
      DKSelectableBlueStorkeTextView tvAircon = ViewBindings.findChildViewById(rootView, id);
      if (tvAircon == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      DKSelectableBlueStorkeTextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_dehumidify;
      DKSelectableBlueStorkeTextView tvDehumidify = ViewBindings.findChildViewById(rootView, id);
      if (tvDehumidify == null) {
        break missingId;
      }

      id = R.id.tv_heating;
      DKSelectableBlueStorkeTextView tvHeating = ViewBindings.findChildViewById(rootView, id);
      if (tvHeating == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_ventilation;
      DKSelectableBlueStorkeTextView tvVentilation = ViewBindings.findChildViewById(rootView, id);
      if (tvVentilation == null) {
        break missingId;
      }

      return new BottomSheetSelectModbusDeviceModeBinding((LinearLayout) rootView, imgCancel,
          tvAircon, tvAuto, tvDehumidify, tvHeating, tvTitle, tvVentilation);
    }
    // id still holds the id that failed; getResourceName turns it into a package:type/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
