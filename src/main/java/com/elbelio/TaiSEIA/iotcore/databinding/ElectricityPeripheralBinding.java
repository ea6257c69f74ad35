/*
 * Binds a layout holding two images, two nested LinearLayouts and a name TextView to typed fields.
 * Either inflate overload ends in bind, which resolves the five children in a fixed order. It then
 * either builds the object or throws on the first absent id.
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

public final class ElectricityPeripheralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final ImageView imgIndicator;

  @NonNull
  public final LinearLayout llExecutionPowerCondition;

  /**
   * These two LinearLayout fields sit beside the root, which is also a LinearLayout; only the root
   * is private and returned by getRoot.
   */
  @NonNull
  public final LinearLayout llIndicatorBg;

  /**
   * The field called name holds a TextView reference, not a string.
   */
  @NonNull
  public final TextView name;

  private ElectricityPeripheralBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconType,
      @NonNull ImageView imgIndicator, @NonNull LinearLayout llExecutionPowerCondition,
      @NonNull LinearLayout llIndicatorBg, @NonNull TextView name) {
    this.rootView = rootView;
    this.iconType = iconType;
    this.imgIndicator = imgIndicator;
    this.llExecutionPowerCondition = llExecutionPowerCondition;
    this.llIndicatorBg = llIndicatorBg;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectricityPeripheralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectricityPeripheralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind receives this layout's root; the parent, when
    // given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.electricity_peripheral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectricityPeripheralBinding bind(@NonNull View rootView) {
    // id starts unset and takes each lookup's id just before that lookup. On failure it names the
    // first missing view among icon_type, img_indicator, ll_execution_power_condition,
    // ll_indicator_bg and name.
    int id;
    missingId: {
      id = R.id.icon_type;
      ImageView iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.img_indicator;
      ImageView imgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator == null) {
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ElectricityPeripheralBinding((LinearLayout) rootView, iconType, imgIndicator,
          llExecutionPowerCondition, llIndicatorBg, name);
    }
    // For a layout without img_indicator, the icon_type lookup passes and the second lookup
    // breaks, so this line resolves img_indicator's id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
