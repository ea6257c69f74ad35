/*
 * Binds the pair_peripheral_setup_wifi layout: a LinearLayout root holding an app bar, seven
 * Guidelines, a refresh image and a RecyclerView. Both inflate overloads end in bind, and so does
 * a caller who already has an inflated root. bind looks up each child by id and either builds an
 * instance or throws. Every field is final and set once by the private constructor, so an instance
 * keeps the views found when it was bound.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;

public final class PairPeripheralSetupWifiBinding implements ViewBinding {
  /**
   * Held with its concrete LinearLayout type so getRoot can return that type instead of a plain
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineSecondaryEnd;

  @NonNull
  public final Guideline guidelineSecondaryStart;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineWifiSelectOtherBottom;

  @NonNull
  public final Guideline guidelineWifiSelectOtherTop;

  @NonNull
  public final Guideline guidelineWifilistBottom;

  @NonNull
  public final AppCompatImageView refreshWifi;

  @NonNull
  public final RecyclerView wifilist;

  /**
   * Only bind calls this, and only after every lookup returned a view, so none of the public
   * fields can be null.
   */
  private PairPeripheralSetupWifiBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineSecondaryEnd, @NonNull Guideline guidelineSecondaryStart,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineWifiSelectOtherBottom,
      @NonNull Guideline guidelineWifiSelectOtherTop, @NonNull Guideline guidelineWifilistBottom,
      @NonNull AppCompatImageView refreshWifi, @NonNull RecyclerView wifilist) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.guidelineEnd = guidelineEnd;
    this.guidelineSecondaryEnd = guidelineSecondaryEnd;
    this.guidelineSecondaryStart = guidelineSecondaryStart;
    this.guidelineStart = guidelineStart;
    this.guidelineWifiSelectOtherBottom = guidelineWifiSelectOtherBottom;
    this.guidelineWifiSelectOtherTop = guidelineWifiSelectOtherTop;
    this.guidelineWifilistBottom = guidelineWifilistBottom;
    this.refreshWifi = refreshWifi;
    this.wifilist = wifilist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairPeripheralSetupWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairPeripheralSetupWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout's own root rather than
    // parent, while parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.pair_peripheral_setup_wifi, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairPeripheralSetupWifiBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view was not found.
    int id;
    // The ids are checked in this fixed order and id always holds the last one tried, so the error
    // names the first missing view; if both app_bar and wifilist are absent, only app_bar is
    // reported.
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_secondary_end;
      Guideline guidelineSecondaryEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecondaryEnd == null) {
        break missingId;
      }

      id = R.id.guideline_secondary_start;
      Guideline guidelineSecondaryStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecondaryStart == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_wifi_select_other_bottom;
      Guideline guidelineWifiSelectOtherBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineWifiSelectOtherBottom == null) {
        break missingId;
      }

      id = R.id.guideline_wifi_select_other_top;
      Guideline guidelineWifiSelectOtherTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineWifiSelectOtherTop == null) {
        break missingId;
      }

      id = R.id.guideline_wifilist_bottom;
      Guideline guidelineWifilistBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineWifilistBottom == null) {
        break missingId;
      }

      id = R.id.refresh_wifi;
      AppCompatImageView refreshWifi = ViewBindings.findChildViewById(rootView, id);
      if (refreshWifi == null) {
        break missingId;
      }

      id = R.id.wifilist;
      RecyclerView wifilist = ViewBindings.findChildViewById(rootView, id);
      if (wifilist == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even when every
      // child was found.
      return new PairPeripheralSetupWifiBinding((LinearLayout) rootView, appBar, guidelineEnd,
          guidelineSecondaryEnd, guidelineSecondaryStart, guidelineStart,
          guidelineWifiSelectOtherBottom, guidelineWifiSelectOtherTop, guidelineWifilistBottom,
          refreshWifi, wifilist);
    }
    // Turns the failing id into its resource name, so the exception names the view instead of
    // giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
