/*
 * Binds the bottom_sheet_select_home_add_action layout to typed fields. inflate produces the
 * layout root, and bind resolves ten children in a fixed order: the cancel image, seven
 * LinearLayout rows, an automation label and the title. The binding is constructed only when all
 * ten are present. The fields are public and final, so after bind returns they keep pointing at
 * the same views, and getRoot returns the LinearLayout that holds them.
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

public final class BottomSheetSelectHomeAddActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  /**
   * llAutomation and tvAutomation are separate lookups with separate IDs, and both must exist in
   * the layout.
   */
  @NonNull
  public final LinearLayout llAutomation;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llEsg;

  @NonNull
  public final LinearLayout llGroup;

  /**
   * Bound to R.id.ll_memeber; the layout must keep that exact ID or bind throws.
   */
  @NonNull
  public final LinearLayout llMemeber;

  @NonNull
  public final LinearLayout llOneShot;

  @NonNull
  public final LinearLayout llRegion;

  @NonNull
  public final TextView tvAutomation;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private BottomSheetSelectHomeAddActionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCancel, @NonNull LinearLayout llAutomation,
      @NonNull LinearLayout llDevice, @NonNull LinearLayout llEsg, @NonNull LinearLayout llGroup,
      @NonNull LinearLayout llMemeber, @NonNull LinearLayout llOneShot,
      @NonNull LinearLayout llRegion, @NonNull TextView tvAutomation, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.llAutomation = llAutomation;
    this.llDevice = llDevice;
    this.llEsg = llEsg;
    this.llGroup = llGroup;
    this.llMemeber = llMemeber;
    this.llOneShot = llOneShot;
    this.llRegion = llRegion;
    this.tvAutomation = tvAutomation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectHomeAddActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params, and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectHomeAddActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is this layout's own root, which bind casts;
    // with true, inflate would return the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_select_home_add_action, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectHomeAddActionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Ten lookups run in ID order. Each break leaves id naming the failed one, so the exception
    // reports only the first absent child.
    missingId: {
      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.ll_automation;
      LinearLayout llAutomation = ViewBindings.findChildViewById(rootView, id);
      if (llAutomation == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ll_esg;
      LinearLayout llEsg = ViewBindings.findChildViewById(rootView, id);
      if (llEsg == null) {
        break missingId;
      }

      id = R.id.ll_group;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.ll_memeber;
      LinearLayout llMemeber = ViewBindings.findChildViewById(rootView, id);
      if (llMemeber == null) {
        break missingId;
      }

      id = R.id.ll_one_shot;
      LinearLayout llOneShot = ViewBindings.findChildViewById(rootView, id);
      if (llOneShot == null) {
        break missingId;
      }

      id = R.id.ll_region;
      LinearLayout llRegion = ViewBindings.findChildViewById(rootView, id);
      if (llRegion == null) {
        break missingId;
      }

      id = R.id.tv_automation;
      TextView tvAutomation = ViewBindings.findChildViewById(rootView, id);
      if (tvAutomation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown here instead of the missing-view error.
      return new BottomSheetSelectHomeAddActionBinding((LinearLayout) rootView, imgCancel,
          llAutomation, llDevice, llEsg, llGroup, llMemeber, llOneShot, llRegion, tvAutomation,
          tvTitle);
    }
    // A layout lacking ll_one_shot stops the chain after ll_memeber succeeds, so id equals
    // R.id.ll_one_shot. ll_region, tv_automation and tv_title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
