/*
 * Gives typed access to the four children of one inflated row layout: an icon, two labels and a
 * switch. Callers inflate through either overload or call bind on an existing view. bind checks
 * the four children in order and builds the binding through the private constructor, or throws
 * naming the first one missing. Nothing is kept beyond the view references.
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

/**
 * Holds the views of the automation_control_peripheral layout. One device row of a one-shot
 * control, as DKAutomationControlCreatePeripheralView inflates it. Every field is non-null once
 * bind has returned.
 */
public final class AutomationControlPeripheralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final TextView name;

  /**
   * bind's generic lookup casts to SwitchCompat, so the layout must declare a SwitchCompat or a
   * subclass of it under switch_power.
   */
  @NonNull
  public final SwitchCompat switchPower;

  @NonNull
  public final TextView tvPowerWording;

  private AutomationControlPeripheralBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconType, @NonNull TextView name, @NonNull SwitchCompat switchPower,
      @NonNull TextView tvPowerWording) {
    this.rootView = rootView;
    this.iconType = iconType;
    this.name = name;
    this.switchPower = switchPower;
    this.tvPowerWording = tvPowerWording;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationControlPeripheralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationControlPeripheralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated row, not parent; parent only shapes the
    // row's layout params. A true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.automation_control_peripheral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationControlPeripheralBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each null lookup breaks to the throw with id left at that lookup. If name and switch_power
    // are both missing, only name is reported, because it is checked first.
    missingId: {
      id = R.id.icon_type;
      ImageView iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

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

      id = R.id.tv_power_wording;
      TextView tvPowerWording = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerWording == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last and throws ClassCastException if the row root is
      // another class.
      return new AutomationControlPeripheralBinding((LinearLayout) rootView, iconType, name,
          switchPower, tvPowerWording);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
