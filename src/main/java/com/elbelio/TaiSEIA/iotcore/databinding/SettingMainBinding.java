/*
 * Holds direct references to the 21 views of the setting_main layout: two image views, fourteen
 * LinearLayout rows, one RelativeLayout and four text views. The inflate overloads build the tree
 * and pass its root to bind. bind checks each id in declaration order and returns a holder only
 * when all are present. Otherwise it throws with the resource name of the first missing id. The
 * private constructor keeps bind as the only entry point, so every field of an instance is
 * non-null and fixed for its lifetime.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

@SuppressWarnings("UnusedDeclaration")
public final class SettingMainBinding implements ViewBinding {
  /**
   * The view handed to bind, returned unchanged by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain ImageView, unlike ivNameBg; the lookup below assigns to this type, so the
   * layout may use any ImageView subclass for this id.
   */
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final AppCompatImageView ivNameBg;

  @NonNull
  public final LinearLayout llAddRegion;

  @NonNull
  public final LinearLayout llContactUs;

  @NonNull
  public final LinearLayout llFamily;

  @NonNull
  public final LinearLayout llFaq;

  @NonNull
  public final LinearLayout llNofitication;

  @NonNull
  public final LinearLayout llPeripheralManager;

  @NonNull
  public final LinearLayout llRegion;

  @NonNull
  public final LinearLayout llRepairService;

  @NonNull
  public final LinearLayout llServiceLocations;

  @NonNull
  public final LinearLayout llServiceProgress;

  @NonNull
  public final LinearLayout llTermsUse;

  @NonNull
  public final LinearLayout llUserGuide;

  @NonNull
  public final LinearLayout llVoiceControl;

  @NonNull
  public final LinearLayout llWarrantyManager;

  /**
   * The only RelativeLayout here; a view under rl_account of another layout class fails the cast
   * in bind rather than reporting a missing id.
   */
  @NonNull
  public final RelativeLayout rlAccount;

  @NonNull
  public final AppCompatTextView tvAppVersion;

  @NonNull
  public final AppCompatTextView tvLastName;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRegionName;

  /**
   * All 22 references arrive already checked by bind; the constructor only stores them.
   */
  private SettingMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBg,
      @NonNull AppCompatImageView ivNameBg, @NonNull LinearLayout llAddRegion,
      @NonNull LinearLayout llContactUs, @NonNull LinearLayout llFamily,
      @NonNull LinearLayout llFaq, @NonNull LinearLayout llNofitication,
      @NonNull LinearLayout llPeripheralManager, @NonNull LinearLayout llRegion,
      @NonNull LinearLayout llRepairService, @NonNull LinearLayout llServiceLocations,
      @NonNull LinearLayout llServiceProgress, @NonNull LinearLayout llTermsUse,
      @NonNull LinearLayout llUserGuide, @NonNull LinearLayout llVoiceControl,
      @NonNull LinearLayout llWarrantyManager, @NonNull RelativeLayout rlAccount,
      @NonNull AppCompatTextView tvAppVersion, @NonNull AppCompatTextView tvLastName,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvRegionName) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivNameBg = ivNameBg;
    this.llAddRegion = llAddRegion;
    this.llContactUs = llContactUs;
    this.llFamily = llFamily;
    this.llFaq = llFaq;
    this.llNofitication = llNofitication;
    this.llPeripheralManager = llPeripheralManager;
    this.llRegion = llRegion;
    this.llRepairService = llRepairService;
    this.llServiceLocations = llServiceLocations;
    this.llServiceProgress = llServiceProgress;
    this.llTermsUse = llTermsUse;
    this.llUserGuide = llUserGuide;
    this.llVoiceControl = llVoiceControl;
    this.llWarrantyManager = llWarrantyManager;
    this.rlAccount = rlAccount;
    this.tvAppVersion = tvAppVersion;
    this.tvLastName = tvLastName;
    this.tvName = tvName;
    this.tvRegionName = tvRegionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's own layout attributes are not turned into layout params, so the
    // caller must add the root where its size is set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params, because attachToRoot
    // is false.
    View root = inflater.inflate(R.layout.setting_main, parent, false);
    // Attaching is done by hand after inflation and so needs a non-null parent; without attaching,
    // the caller owns placing the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any break inside this block lands on the throw below with id set to the lookup that failed.
    missingId: {
      // Example: if ll_faq were missing, iv_bg, iv_name_bg, ll_add_region, ll_contact_us and
      // ll_family would be found, and the sixth lookup would break with id equal to ll_faq's id.
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_name_bg;
      AppCompatImageView ivNameBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNameBg == null) {
        break missingId;
      }

      id = R.id.ll_add_region;
      LinearLayout llAddRegion = ViewBindings.findChildViewById(rootView, id);
      if (llAddRegion == null) {
        break missingId;
      }

      id = R.id.ll_contact_us;
      LinearLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
      if (llContactUs == null) {
        break missingId;
      }

      id = R.id.ll_family;
      LinearLayout llFamily = ViewBindings.findChildViewById(rootView, id);
      if (llFamily == null) {
        break missingId;
      }

      id = R.id.ll_faq;
      LinearLayout llFaq = ViewBindings.findChildViewById(rootView, id);
      if (llFaq == null) {
        break missingId;
      }

      // The lookup uses the id exactly as spelled here; renaming it in the layout alone makes bind
      // fail at this step.
      id = R.id.ll_nofitication;
      LinearLayout llNofitication = ViewBindings.findChildViewById(rootView, id);
      if (llNofitication == null) {
        break missingId;
      }

      id = R.id.ll_peripheral_manager;
      LinearLayout llPeripheralManager = ViewBindings.findChildViewById(rootView, id);
      if (llPeripheralManager == null) {
        break missingId;
      }

      id = R.id.ll_region;
      LinearLayout llRegion = ViewBindings.findChildViewById(rootView, id);
      if (llRegion == null) {
        break missingId;
      }

      id = R.id.ll_repair_service;
      LinearLayout llRepairService = ViewBindings.findChildViewById(rootView, id);
      if (llRepairService == null) {
        break missingId;
      }

      id = R.id.ll_service_locations;
      LinearLayout llServiceLocations = ViewBindings.findChildViewById(rootView, id);
      if (llServiceLocations == null) {
        break missingId;
      }

      id = R.id.ll_service_progress;
      LinearLayout llServiceProgress = ViewBindings.findChildViewById(rootView, id);
      if (llServiceProgress == null) {
        break missingId;
      }

      id = R.id.ll_terms_use;
      LinearLayout llTermsUse = ViewBindings.findChildViewById(rootView, id);
      if (llTermsUse == null) {
        break missingId;
      }

      id = R.id.ll_user_guide;
      LinearLayout llUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (llUserGuide == null) {
        break missingId;
      }

      id = R.id.ll_voice_control;
      LinearLayout llVoiceControl = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceControl == null) {
        break missingId;
      }

      id = R.id.ll_warranty_manager;
      LinearLayout llWarrantyManager = ViewBindings.findChildViewById(rootView, id);
      if (llWarrantyManager == null) {
        break missingId;
      }

      id = R.id.rl_account;
      RelativeLayout rlAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAccount == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      AppCompatTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_last_name;
      AppCompatTextView tvLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvLastName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_region_name;
      AppCompatTextView tvRegionName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionName == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeed; the cast then requires bind's argument to be a
      // LinearLayout.
      return new SettingMainBinding((LinearLayout) rootView, ivBg, ivNameBg, llAddRegion,
          llContactUs, llFamily, llFaq, llNofitication, llPeripheralManager, llRegion,
          llRepairService, llServiceLocations, llServiceProgress, llTermsUse, llUserGuide,
          llVoiceControl, llWarrantyManager, rlAccount, tvAppVersion, tvLastName, tvName,
          tvRegionName);
    }
    // getResourceName converts the failed numeric id into its full resource name, so the message
    // shows the missing view's id entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
