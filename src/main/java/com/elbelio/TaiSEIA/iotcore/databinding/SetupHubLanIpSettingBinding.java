/*
 * Binds the setup_hub_lan_ip_setting layout, a LinearLayout root with an app bar, three EditTexts,
 * two ImageViews, a LinearLayout container, two RelativeLayouts and two TextViews, all held as
 * public final fields. inflate builds the tree and passes its root to bind. bind resolves the
 * eleven children by id in declaration order before calling the private constructor, so every
 * field is set and non-null once a binding exists. When a child is absent, bind reports the first
 * missing one by resource name in a NullPointerException, and nothing is built.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;

public final class SetupHubLanIpSettingBinding implements ViewBinding {
  /**
   * Same object that bind was given; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final EditText etIpAddress;

  @NonNull
  public final EditText etRouter;

  @NonNull
  public final EditText etSubMask;

  @NonNull
  public final ImageView ivAuto;

  @NonNull
  public final ImageView ivCustom;

  @NonNull
  public final LinearLayout llCardViewIpConfigContainer;

  @NonNull
  public final RelativeLayout rlAuto;

  @NonNull
  public final RelativeLayout rlCustom;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvCustom;

  private SetupHubLanIpSettingBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull EditText etIpAddress,
      @NonNull EditText etRouter, @NonNull EditText etSubMask, @NonNull ImageView ivAuto,
      @NonNull ImageView ivCustom, @NonNull LinearLayout llCardViewIpConfigContainer,
      @NonNull RelativeLayout rlAuto, @NonNull RelativeLayout rlCustom, @NonNull TextView tvAuto,
      @NonNull TextView tvCustom) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.etIpAddress = etIpAddress;
    this.etRouter = etRouter;
    this.etSubMask = etSubMask;
    this.ivAuto = ivAuto;
    this.ivCustom = ivCustom;
    this.llCardViewIpConfigContainer = llCardViewIpConfigContainer;
    this.rlAuto = rlAuto;
    this.rlCustom = rlCustom;
    this.tvAuto = tvAuto;
    this.tvCustom = tvCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupHubLanIpSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupHubLanIpSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // bind needs; parent only contributes layout params.
    View root = inflater.inflate(R.layout.setup_hub_lan_ip_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupHubLanIpSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is written before its lookup so that a break leaves the failing one in id. For
      // example, if et_router is absent, id equals R.id.et_router when the block exits.
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.et_ip_address;
      // A view under et_ip_address that isn't an EditText throws ClassCastException here, not the
      // missing-view NullPointerException below.
      EditText etIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (etIpAddress == null) {
        break missingId;
      }

      id = R.id.et_router;
      EditText etRouter = ViewBindings.findChildViewById(rootView, id);
      if (etRouter == null) {
        break missingId;
      }

      id = R.id.et_sub_mask;
      EditText etSubMask = ViewBindings.findChildViewById(rootView, id);
      if (etSubMask == null) {
        break missingId;
      }

      id = R.id.iv_auto;
      ImageView ivAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivAuto == null) {
        break missingId;
      }

      id = R.id.iv_custom;
      ImageView ivCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivCustom == null) {
        break missingId;
      }

      id = R.id.ll_card_view_ip_config_container;
      LinearLayout llCardViewIpConfigContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCardViewIpConfigContainer == null) {
        break missingId;
      }

      id = R.id.rl_auto;
      RelativeLayout rlAuto = ViewBindings.findChildViewById(rootView, id);
      if (rlAuto == null) {
        break missingId;
      }

      id = R.id.rl_custom;
      RelativeLayout rlCustom = ViewBindings.findChildViewById(rootView, id);
      if (rlCustom == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      // Runs only after all eleven lookups return non-null; a root that isn't a LinearLayout fails
      // this cast.
      return new SetupHubLanIpSettingBinding((LinearLayout) rootView, appBar, etIpAddress, etRouter,
          etSubMask, ivAuto, ivCustom, llCardViewIpConfigContainer, rlAuto, rlCustom, tvAuto,
          tvCustom);
    }
    // The message carries the full resource name, for example one ending in id/tv_custom, which is
    // easier to match to the layout than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
