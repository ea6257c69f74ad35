/*
 * Exposes nine children of an inflated form as typed fields: an app bar, a confirm button, a
 * DKEditText input, an image and five text views. Both inflate overloads end in bind. bind walks
 * the ids in a fixed order and either builds the instance or throws naming the first child it
 * cannot find. A caller holding an already inflated view can call bind directly, and no state
 * beyond the view references is kept.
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

import androidx.appcompat.widget.AppCompatButton;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.DKEditText;

import com.elbelio.TaiSEIA.iotcore.R;

/**
 * Holds the views of the pair_peripheral_info layout. The page PairPeripheralInfoPage shows after pairing: name, location and space of the new device. Every field is non-null once bind has
 * returned.
 */
public final class PairPeripheralInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final AppCompatButton btnConfirm;

  /**
   * An editable DKEditText found under et_device_name, separate from the tvDeviceName text view
   * found under tv_device_name.
   */
  @NonNull
  public final DKEditText etDeviceName;

  @NonNull
  public final ImageView ivDevice;

  /**
   * tvAddGroup, tvAddRegion, tvSelectedGroup and tvSelectedRegion are all plain TextViews, told
   * apart only by the ids bind looks them up under.
   */
  @NonNull
  public final TextView tvAddGroup;

  @NonNull
  public final TextView tvAddRegion;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvSelectedGroup;

  @NonNull
  public final TextView tvSelectedRegion;

  /**
   * Private and reached only from bind, once all nine lookups have returned non-null. The argument
   * order must match the order in which bind passes them.
   */
  private PairPeripheralInfoBinding(@NonNull LinearLayout rootView, @NonNull DKActionAndCancelAPPBar appBar, @NonNull AppCompatButton btnConfirm, @NonNull DKEditText etDeviceName, @NonNull ImageView ivDevice, @NonNull TextView tvAddGroup, @NonNull TextView tvAddRegion, @NonNull TextView tvDeviceName, @NonNull TextView tvSelectedGroup, @NonNull TextView tvSelectedRegion) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnConfirm = btnConfirm;
    this.etDeviceName = etDeviceName;
    this.ivDevice = ivDevice;
    this.tvAddGroup = tvAddGroup;
    this.tvAddRegion = tvAddRegion;
    this.tvDeviceName = tvDeviceName;
    this.tvSelectedGroup = tvSelectedGroup;
    this.tvSelectedRegion = tvSelectedRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairPeripheralInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the form is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairPeripheralInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the form's root. addView then attaches it only on
    // request, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.pair_peripheral_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairPeripheralInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The nine lookups run from app_bar through tv_selected_region. The first null leaves id at
    // that lookup and skips the constructor.
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      id = R.id.tv_add_group;
      TextView tvAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGroup == null) {
        break missingId;
      }

      id = R.id.tv_add_region;
      TextView tvAddRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRegion == null) {
        break missingId;
      }

      // If the form lacks tv_device_name but has the seven views checked before it, the error
      // names tv_device_name.
      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_selected_group;
      TextView tvSelectedGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedGroup == null) {
        break missingId;
      }

      id = R.id.tv_selected_region;
      TextView tvSelectedRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedRegion == null) {
        break missingId;
      }

      // The root cast runs last; a root that is not a LinearLayout throws ClassCastException
      // despite all nine children being present.
      return new PairPeripheralInfoBinding((LinearLayout) rootView, appBar, btnConfirm, etDeviceName, ivDevice, tvAddGroup, tvAddRegion, tvDeviceName, tvSelectedGroup, tvSelectedRegion);
    }
    // The message carries the resource name, not the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
