/*
 * Gives typed access to the fifteen views of the setting_peripheral_edit layout, including an app
 * bar, a delete button, a DKEditText for the device name, an image view, an ethernet LinearLayout
 * and a set of text views. inflate creates the layout and feeds its root to bind; bind can also be
 * called on a tree inflated elsewhere. bind resolves the ids one after another in a fixed order
 * and constructs the binding only after all fifteen are found, so a partly filled binding cannot
 * exist. If any lookup fails, it throws a NullPointerException naming the first id that failed.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.DKEditText;

public final class SettingPeripheralEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final DKEditText etDeviceName;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final LinearLayout llEthernet;

  /**
   * Typed as a FrameLayout rather than a text view, so only ViewGroup and View methods are
   * available on it without a cast.
   */
  @NonNull
  public final FrameLayout tvAddGroup;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final AppCompatTextView tvChangeEthernet;

  @NonNull
  public final AppCompatTextView tvChangeWifi;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvEthernet;

  @NonNull
  public final TextView tvFirmware;

  @NonNull
  public final AppCompatTextView tvModel;

  @NonNull
  public final TextView tvSelectedGroup;

  @NonNull
  public final AppCompatTextView tvWifi;

  /**
   * Private; only bind calls it, after every one of the fifteen lookups has returned a non-null
   * view, so the public fields are never null.
   */
  private SettingPeripheralEditBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull AppCompatButton btnDelete,
      @NonNull DKEditText etDeviceName, @NonNull ImageView ivDevice,
      @NonNull LinearLayout llEthernet, @NonNull FrameLayout tvAddGroup, @NonNull TextView tvCard,
      @NonNull AppCompatTextView tvChangeEthernet, @NonNull AppCompatTextView tvChangeWifi,
      @NonNull TextView tvDeviceName, @NonNull AppCompatTextView tvEthernet,
      @NonNull TextView tvFirmware, @NonNull AppCompatTextView tvModel,
      @NonNull TextView tvSelectedGroup, @NonNull AppCompatTextView tvWifi) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDelete = btnDelete;
    this.etDeviceName = etDeviceName;
    this.ivDevice = ivDevice;
    this.llEthernet = llEthernet;
    this.tvAddGroup = tvAddGroup;
    this.tvCard = tvCard;
    this.tvChangeEthernet = tvChangeEthernet;
    this.tvChangeWifi = tvChangeWifi;
    this.tvDeviceName = tvDeviceName;
    this.tvEthernet = tvEthernet;
    this.tvFirmware = tvFirmware;
    this.tvModel = tvModel;
    this.tvSelectedGroup = tvSelectedGroup;
    this.tvWifi = tvWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPeripheralEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPeripheralEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for that
    // parent while still returning the inflated root, which bind needs as its search root.
    View root = inflater.inflate(R.layout.setting_peripheral_edit, parent, false);
    // A true flag requires a non-null parent, since the root is then added to it with addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPeripheralEditBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.et_device_name;
      DKEditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      // Every id is mandatory: a layout without ll_ethernet makes bind throw, no matter which
      // fields the caller later uses.
      id = R.id.ll_ethernet;
      LinearLayout llEthernet = ViewBindings.findChildViewById(rootView, id);
      if (llEthernet == null) {
        break missingId;
      }

      id = R.id.tv_add_group;
      FrameLayout tvAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGroup == null) {
        break missingId;
      }

      id = R.id.tv_card;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tv_change_ethernet;
      AppCompatTextView tvChangeEthernet = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeEthernet == null) {
        break missingId;
      }

      id = R.id.tv_change_wifi;
      AppCompatTextView tvChangeWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeWifi == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_ethernet;
      AppCompatTextView tvEthernet = ViewBindings.findChildViewById(rootView, id);
      if (tvEthernet == null) {
        break missingId;
      }

      id = R.id.tv_firmware;
      TextView tvFirmware = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmware == null) {
        break missingId;
      }

      id = R.id.tv_model;
      AppCompatTextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_selected_group;
      TextView tvSelectedGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedGroup == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      AppCompatTextView tvWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast then requires the root to be a
      // LinearLayout, otherwise ClassCastException is thrown instead of the missing-view error.
      return new SettingPeripheralEditBinding((LinearLayout) rootView, appBar, btnDelete,
          etDeviceName, ivDevice, llEthernet, tvAddGroup, tvCard, tvChangeEthernet, tvChangeWifi,
          tvDeviceName, tvEthernet, tvFirmware, tvModel, tvSelectedGroup, tvWifi);
    }
    // id holds the last id tried; for example, if tv_firmware alone is absent, the eleven ids
    // before it resolve and are discarded, tv_model, tv_selected_group and tv_wifi are never
    // looked up, and the message ends in ":id/tv_firmware".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
