/*
 * Binds the pair_scan_wifi_recyclerview_widget layout: a ConstraintLayout root with two
 * Guidelines, two image views and an SSID text view. Both inflate overloads end in bind, which
 * looks up the five children in a fixed order and either builds an instance or throws for the
 * first one absent.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class PairScanWifiRecyclerviewWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineImageEnd;

  @NonNull
  public final Guideline guidelineSsidEnd;

  @NonNull
  public final AppCompatImageView lockImage;

  @NonNull
  public final AppCompatImageView strongImage;

  @NonNull
  public final AppCompatTextView tvSSID;

  /**
   * Private, so an instance exists only after bind has found all five views.
   */
  private PairScanWifiRecyclerviewWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineImageEnd, @NonNull Guideline guidelineSsidEnd,
      @NonNull AppCompatImageView lockImage, @NonNull AppCompatImageView strongImage,
      @NonNull AppCompatTextView tvSSID) {
    this.rootView = rootView;
    this.guidelineImageEnd = guidelineImageEnd;
    this.guidelineSsidEnd = guidelineSsidEnd;
    this.lockImage = lockImage;
    this.strongImage = strongImage;
    this.tvSSID = tvSSID;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairScanWifiRecyclerviewWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairScanWifiRecyclerviewWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false makes inflate return this layout's root with
    // layout params taken from parent. The attach step is done separately, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.pair_scan_wifi_recyclerview_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairScanWifiRecyclerviewWidgetBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view was not found.
    int id;
    // Checks run guideline_image_end, guideline_ssid_end, lockImage, strongImage, tvSSID. If
    // lockImage and tvSSID are both missing, the loop stops at lockImage and only that name
    // appears in the error.
    missingId: {
      id = R.id.guideline_image_end;
      Guideline guidelineImageEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineImageEnd == null) {
        break missingId;
      }

      id = R.id.guideline_ssid_end;
      Guideline guidelineSsidEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSsidEnd == null) {
        break missingId;
      }

      id = R.id.lockImage;
      AppCompatImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.strongImage;
      AppCompatImageView strongImage = ViewBindings.findChildViewById(rootView, id);
      if (strongImage == null) {
        break missingId;
      }

      id = R.id.tvSSID;
      AppCompatTextView tvSSID = ViewBindings.findChildViewById(rootView, id);
      if (tvSSID == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all five lookups have passed.
      return new PairScanWifiRecyclerviewWidgetBinding((ConstraintLayout) rootView,
          guidelineImageEnd, guidelineSsidEnd, lockImage, strongImage, tvSSID);
    }
    // id still holds the id whose lookup returned null, so the message names that view's resource
    // rather than the last id in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
