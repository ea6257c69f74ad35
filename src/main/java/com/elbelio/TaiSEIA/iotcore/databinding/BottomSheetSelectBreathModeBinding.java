/*
 * Turns the breath-mode bottom sheet layout into typed view references. Either inflate overload
 * inflates R.layout.bottom_sheet_select_breath_mode and passes the root to bind. bind looks up the
 * cancel image, the three DKSelectableBlueStorkeTextView options and the title, then builds the
 * instance. Callers reach the views through getRoot and the public final fields, which never
 * change after construction.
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
import com.elbelio.TaiSEIA.iotcore.ui.DKSelectableBlueStorkeTextView;

public final class BottomSheetSelectBreathModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvAuto;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvHeat;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvNormal;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, after all five children were
   * found non-null.
   */
  private BottomSheetSelectBreathModeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCancel, @NonNull DKSelectableBlueStorkeTextView tvAuto,
      @NonNull DKSelectableBlueStorkeTextView tvHeat,
      @NonNull DKSelectableBlueStorkeTextView tvNormal, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.tvAuto = tvAuto;
    this.tvHeat = tvHeat;
    this.tvNormal = tvNormal;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectBreathModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectBreathModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflating with true would return the parent
    // instead of the layout root that bind expects. Attaching is done by hand below, and a
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_select_breath_mode, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectBreathModeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      DKSelectableBlueStorkeTextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_heat;
      DKSelectableBlueStorkeTextView tvHeat = ViewBindings.findChildViewById(rootView, id);
      if (tvHeat == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      DKSelectableBlueStorkeTextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new BottomSheetSelectBreathModeBinding((LinearLayout) rootView, imgCancel, tvAuto,
          tvHeat, tvNormal, tvTitle);
    }
    // id still holds the ID whose lookup failed. With tv_heat absent, the break leaves id ==
    // R.id.tv_heat, so the message names tv_heat even if tv_normal is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
