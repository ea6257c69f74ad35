/*
 * Gives typed access to the four children of an inflated page: an app bar, an image, a list and a
 * type tab. Both inflate overloads pass the inflated root to bind. bind searches below the root
 * for each child by id in a fixed order and constructs the binding, or throws naming the first
 * child not found. Only view references are kept.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.tab.PairPeripheralFilterTab;

import com.elbelio.TaiSEIA.iotcore.R;

/**
 * Holds the views of the pair_peripheral_guide layout. The pairing guide PairPeripheralGuidePage shows: device types, picture and steps. Every field is non-null once bind has
 * returned.
 */
public final class PairPeripheralGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final ImageView ivPair;

  @NonNull
  public final RecyclerView rvGuide;

  /**
   * Typed as PairPeripheralFilterTab; the cast in bind fails for a view of any other class under
   * tab_type.
   */
  @NonNull
  public final PairPeripheralFilterTab tabType;

  private PairPeripheralGuideBinding(@NonNull LinearLayout rootView, @NonNull DKActionAndCancelAPPBar appBar, @NonNull ImageView ivPair, @NonNull RecyclerView rvGuide, @NonNull PairPeripheralFilterTab tabType) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivPair = ivPair;
    this.rvGuide = rvGuide;
    this.tabType = tabType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairPeripheralGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairPeripheralGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated page because attachToRoot is false, and parent only sets
    // its layout params. Attaching happens below when asked for, and then parent must be non-null.
    View root = inflater.inflate(R.layout.pair_peripheral_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairPeripheralGuideBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each null breaks to the throw with id set to that lookup. With iv_pair and rv_guide both
    // missing, the error names iv_pair.
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.iv_pair;
      ImageView ivPair = ViewBindings.findChildViewById(rootView, id);
      if (ivPair == null) {
        break missingId;
      }

      id = R.id.rv_guide;
      RecyclerView rvGuide = ViewBindings.findChildViewById(rootView, id);
      if (rvGuide == null) {
        break missingId;
      }

      id = R.id.tab_type;
      PairPeripheralFilterTab tabType = ViewBindings.findChildViewById(rootView, id);
      if (tabType == null) {
        break missingId;
      }

      // Arguments follow the constructor's order: root, app bar, image, list, tab. The root cast
      // throws ClassCastException if the root is not a LinearLayout.
      return new PairPeripheralGuideBinding((LinearLayout) rootView, appBar, ivPair, rvGuide, tabType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
