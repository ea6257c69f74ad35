/*
 * Binds the setup_hub_lan_ip_info layout: a LinearLayout root holding an app bar, two buttons, an
 * image, a LinearLayout, four RelativeLayouts and six TextViews, each kept in a public final
 * field. inflate creates the view tree and hands it to bind. Only bind calls the private
 * constructor, and only after finding all fifteen children, so a constructed binding never holds a
 * null view. The first id that can't be found is turned into its resource name and thrown inside a
 * NullPointerException. getRoot returns the same LinearLayout that bind received.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;

public final class SetupHubLanIpInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as DKActionAndCancelAPPBar; the view found under app_bar must be of that class or bind
   * throws ClassCastException at the assignment.
   */
  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final AppCompatButton btnSetWifi;

  @NonNull
  public final AppCompatButton btnSkip;

  @NonNull
  public final ImageView ivBand;

  @NonNull
  public final LinearLayout llPairFlow;

  @NonNull
  public final RelativeLayout rlBand;

  @NonNull
  public final RelativeLayout rlIp;

  @NonNull
  public final RelativeLayout rlMask;

  @NonNull
  public final RelativeLayout rlRouter;

  @NonNull
  public final TextView tvBand;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvMask;

  @NonNull
  public final TextView tvNoIpWording;

  @NonNull
  public final TextView tvRouter;

  @NonNull
  public final TextView tvTitle;

  private SetupHubLanIpInfoBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull AppCompatButton btnSetWifi,
      @NonNull AppCompatButton btnSkip, @NonNull ImageView ivBand,
      @NonNull LinearLayout llPairFlow, @NonNull RelativeLayout rlBand,
      @NonNull RelativeLayout rlIp, @NonNull RelativeLayout rlMask,
      @NonNull RelativeLayout rlRouter, @NonNull TextView tvBand, @NonNull TextView tvIp,
      @NonNull TextView tvMask, @NonNull TextView tvNoIpWording, @NonNull TextView tvRouter,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnSetWifi = btnSetWifi;
    this.btnSkip = btnSkip;
    this.ivBand = ivBand;
    this.llPairFlow = llPairFlow;
    this.rlBand = rlBand;
    this.rlIp = rlIp;
    this.rlMask = rlMask;
    this.rlRouter = rlRouter;
    this.tvBand = tvBand;
    this.tvIp = tvIp;
    this.tvMask = tvMask;
    this.tvNoIpWording = tvNoIpWording;
    this.tvRouter = tvRouter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupHubLanIpInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupHubLanIpInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the layout's own root rather than
    // parent, which is what bind needs. A given parent still supplies layout params, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.setup_hub_lan_ip_info, parent, false);
    // attachToParent true needs a non-null parent; with null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupHubLanIpInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if both tv_band and tv_ip are missing only tv_band is
      // reported; reordering them changes which name appears in the error.
      id = R.id.app_bar;
      // findChildViewById searches below rootView for the id. The result is cast to the declared
      // type on assignment, so a view of another class there throws ClassCastException instead of
      // taking the missing-id path.
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_set_wifi;
      AppCompatButton btnSetWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnSetWifi == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      AppCompatButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.iv_band;
      ImageView ivBand = ViewBindings.findChildViewById(rootView, id);
      if (ivBand == null) {
        break missingId;
      }

      id = R.id.ll_pair_flow;
      LinearLayout llPairFlow = ViewBindings.findChildViewById(rootView, id);
      if (llPairFlow == null) {
        break missingId;
      }

      id = R.id.rl_band;
      RelativeLayout rlBand = ViewBindings.findChildViewById(rootView, id);
      if (rlBand == null) {
        break missingId;
      }

      id = R.id.rl_ip;
      RelativeLayout rlIp = ViewBindings.findChildViewById(rootView, id);
      if (rlIp == null) {
        break missingId;
      }

      id = R.id.rl_mask;
      RelativeLayout rlMask = ViewBindings.findChildViewById(rootView, id);
      if (rlMask == null) {
        break missingId;
      }

      id = R.id.rl_router;
      RelativeLayout rlRouter = ViewBindings.findChildViewById(rootView, id);
      if (rlRouter == null) {
        break missingId;
      }

      id = R.id.tv_band;
      TextView tvBand = ViewBindings.findChildViewById(rootView, id);
      if (tvBand == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_mask;
      TextView tvMask = ViewBindings.findChildViewById(rootView, id);
      if (tvMask == null) {
        break missingId;
      }

      id = R.id.tv_no_ip_wording;
      TextView tvNoIpWording = ViewBindings.findChildViewById(rootView, id);
      if (tvNoIpWording == null) {
        break missingId;
      }

      id = R.id.tv_router;
      TextView tvRouter = ViewBindings.findChildViewById(rootView, id);
      if (tvRouter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast needs the root itself to be a
      // LinearLayout, matching getRoot's return type.
      return new SetupHubLanIpInfoBinding((LinearLayout) rootView, appBar, btnSetWifi, btnSkip,
          ivBand, llPairFlow, rlBand, rlIp, rlMask, rlRouter, tvBand, tvIp, tvMask, tvNoIpWording,
          tvRouter, tvTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry string, for example one
    // ending in id/tv_title when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
