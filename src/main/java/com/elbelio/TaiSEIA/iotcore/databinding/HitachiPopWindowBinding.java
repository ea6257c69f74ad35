/*
 * Gives typed access to a popup layout whose FrameLayout root holds the menu container
 * llMenuContainer and two text views, tvSortingByGroup and tvSortingByType. Both inflate overloads
 * inflate the layout and pass the tree to bind. bind checks ll_menu_container, tv_sorting_by_group
 * and tv_sorting_by_type in that order and throws NullPointerException naming the first one
 * missing. getRoot returns the FrameLayout rather than the inner LinearLayout, so callers get the
 * whole frame with llMenuContainer inside it.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class HitachiPopWindowBinding implements ViewBinding {
  /**
   * The FrameLayout root, reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llMenuContainer;

  @NonNull
  public final TextView tvSortingByGroup;

  @NonNull
  public final TextView tvSortingByType;

  private HitachiPopWindowBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llMenuContainer, @NonNull TextView tvSortingByGroup,
      @NonNull TextView tvSortingByType) {
    this.rootView = rootView;
    this.llMenuContainer = llMenuContainer;
    this.tvSortingByGroup = tvSortingByGroup;
    this.tvSortingByType = tvSortingByType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HitachiPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HitachiPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only lends layout parameters; addView below attaches the root
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.hitachi_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HitachiPopWindowBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ll_menu_container;
      LinearLayout llMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMenuContainer == null) {
        break missingId;
      }

      // Checked after the menu container; if both sorting views are missing, tv_sorting_by_group
      // is the one reported.
      id = R.id.tv_sorting_by_group;
      TextView tvSortingByGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSortingByGroup == null) {
        break missingId;
      }

      id = R.id.tv_sorting_by_type;
      TextView tvSortingByType = ViewBindings.findChildViewById(rootView, id);
      if (tvSortingByType == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other type throws ClassCastException.
      return new HitachiPopWindowBinding((FrameLayout) rootView, llMenuContainer, tvSortingByGroup,
          tvSortingByType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
