/*
 * Wraps the views of one inflated layout so callers reach them through typed final fields instead
 * of repeated findViewById calls. Both inflate overloads end in bind. bind looks up all eight
 * children in a fixed order, then either builds the instance through the private constructor or
 * throws on the first child it cannot find. The instance holds no other state; its fields point at
 * the views of the tree passed to bind.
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.DKEditText;

import com.elbelio.TaiSEIA.iotcore.R;

/**
 * Holds the views of the automation_control_create layout. The one-touch control editor AutomationControlCreatePage shows. Every field is non-null once bind has
 * returned.
 */
public final class AutomationControlCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final DKEditText etName;

  @NonNull
  public final FrameLayout flIconSelect;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final RecyclerView rvPeripheralList;

  @NonNull
  public final TextView tvAddDeviceAction;

  @NonNull
  public final TextView tvSetting;

  private AutomationControlCreateBinding(@NonNull LinearLayout rootView, @NonNull DKActionAndCancelAPPBar appBar, @NonNull AppCompatButton btnDelete, @NonNull DKEditText etName, @NonNull FrameLayout flIconSelect, @NonNull ImageView imgIcon, @NonNull RecyclerView rvPeripheralList, @NonNull TextView tvAddDeviceAction, @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDelete = btnDelete;
    this.etName = etName;
    this.flIconSelect = flIconSelect;
    this.imgIcon = imgIcon;
    this.rvPeripheralList = rvPeripheralList;
    this.tvAddDeviceAction = tvAddDeviceAction;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached; the caller adds it to a view tree itself.
   */
  @NonNull
  public static AutomationControlCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationControlCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, which bind needs; parent still supplies the layout params. When attachToParent
    // is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.automation_control_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationControlCreateBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block runs each lookup in turn. Any null breaks out past the return to the throw
    // below, with id still holding the id that failed. If et_name and tv_setting are both absent,
    // the lookups stop at et_name, so only et_name is named.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // on assignment, so a view of another class under this id throws ClassCastException here
      // rather than returning null.
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.et_name;
      DKEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.fl_icon_select;
      FrameLayout flIconSelect = ViewBindings.findChildViewById(rootView, id);
      if (flIconSelect == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.rv_peripheral_list;
      RecyclerView rvPeripheralList = ViewBindings.findChildViewById(rootView, id);
      if (rvPeripheralList == null) {
        break missingId;
      }

      id = R.id.tv_add_device_action;
      TextView tvAddDeviceAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDeviceAction == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // The root cast runs only after every child was found; a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view message.
      return new AutomationControlCreateBinding((LinearLayout) rootView, appBar, btnDelete, etName, flIconSelect, imgIcon, rvPeripheralList, tvAddDeviceAction, tvSetting);
    }
    // getResourceName gives the full resource name, for example one ending in id/btn_delete, which
    // the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
