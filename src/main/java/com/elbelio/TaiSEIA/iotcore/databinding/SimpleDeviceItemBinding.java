/*
 * Binds the simple_device_item layout, whose root is a FrameLayout, exposing a CardView, three
 * ImageViews, one LinearLayout, two RelativeLayouts and three TextViews as public final fields.
 * inflate passes false to the inflater, attaches separately, then hands the root to bind. bind
 * finds all ten children by id in a fixed order and only then calls the private constructor. A
 * missing child ends binding with a NullPointerException naming the first absent id, so partly
 * bound instances are never created.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class SimpleDeviceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvPeripheral;

  @NonNull
  public final ImageView imgMode;

  @NonNull
  public final ImageView imgPower;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final LinearLayout llAqi;

  /**
   * Holds a RelativeLayout found under the ll_group id; the field's type follows the view class,
   * so callers get RelativeLayout methods here.
   */
  @NonNull
  public final RelativeLayout llGroup;

  @NonNull
  public final RelativeLayout rlBackground;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvTemperature;

  private SimpleDeviceItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cvPeripheral,
      @NonNull ImageView imgMode, @NonNull ImageView imgPower, @NonNull ImageView imgType,
      @NonNull LinearLayout llAqi, @NonNull RelativeLayout llGroup,
      @NonNull RelativeLayout rlBackground, @NonNull TextView tvDeviceName,
      @NonNull TextView tvHumidity, @NonNull TextView tvTemperature) {
    this.rootView = rootView;
    this.cvPeripheral = cvPeripheral;
    this.imgMode = imgMode;
    this.imgPower = imgPower;
    this.imgType = imgType;
    this.llAqi = llAqi;
    this.llGroup = llGroup;
    this.rlBackground = rlBackground;
    this.tvDeviceName = tvDeviceName;
    this.tvHumidity = tvHumidity;
    this.tvTemperature = tvTemperature;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root rather than parent depends on this false; a given parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.simple_device_item, parent, false);
    // Requires a non-null parent; true with a null parent throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleDeviceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for error reporting: with both img_mode and tv_humidity missing, the
      // exception names img_mode.
      id = R.id.cv_peripheral;
      CardView cvPeripheral = ViewBindings.findChildViewById(rootView, id);
      if (cvPeripheral == null) {
        break missingId;
      }

      id = R.id.img_mode;
      ImageView imgMode = ViewBindings.findChildViewById(rootView, id);
      if (imgMode == null) {
        break missingId;
      }

      id = R.id.img_power;
      ImageView imgPower = ViewBindings.findChildViewById(rootView, id);
      if (imgPower == null) {
        break missingId;
      }

      id = R.id.img_type;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.ll_aqi;
      LinearLayout llAqi = ViewBindings.findChildViewById(rootView, id);
      if (llAqi == null) {
        break missingId;
      }

      id = R.id.ll_group;
      // The found view is cast to RelativeLayout on assignment; another view class under ll_group
      // throws ClassCastException.
      RelativeLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.rl_background;
      RelativeLayout rlBackground = ViewBindings.findChildViewById(rootView, id);
      if (rlBackground == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      // Only reached with all ten views found; the root must be a FrameLayout or this cast throws.
      return new SimpleDeviceItemBinding((FrameLayout) rootView, cvPeripheral, imgMode, imgPower,
          imgType, llAqi, llGroup, rlBackground, tvDeviceName, tvHumidity, tvTemperature);
    }
    // getResourceName maps the int kept in id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
