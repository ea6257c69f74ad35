/*
 * Inflates or wraps the tab_one_shot_list view tree and keeps references to its add button, its
 * list and its empty-state scroll view. The inflate overloads create the tree and pass it to bind,
 * which resolves the three children in a fixed order and throws on the first one missing. Callers
 * read the fields directly and reach the root through getRoot.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

/**
 * Holds the views of the tab_one_shot_list layout. The list of one-shot controls, with its empty
 * state and add button. Every field is non-null once bind has returned.
 */
public final class TabOneShotListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnAdd;

  @NonNull
  public final RecyclerView rvScene;

  @NonNull
  public final ScrollView svNoData;

  private TabOneShotListBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnAdd,
      @NonNull RecyclerView rvScene, @NonNull ScrollView svNoData) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.rvScene = rvScene;
    this.svNoData = svNoData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabOneShotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabOneShotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching happens below when attachToParent is
    // true, which then needs a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.tab_one_shot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabOneShotListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run btn_add, rv_scene, sv_no_data; if the button and the list are both missing,
    // only btn_add is named because the first break ends the block.
    missingId: {
      id = R.id.btn_add;
      AppCompatButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.rv_scene;
      RecyclerView rvScene = ViewBindings.findChildViewById(rootView, id);
      if (rvScene == null) {
        break missingId;
      }

      id = R.id.sv_no_data;
      ScrollView svNoData = ViewBindings.findChildViewById(rootView, id);
      if (svNoData == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new TabOneShotListBinding((FrameLayout) rootView, btnAdd, rvScene, svNoData);
    }
    // getResourceName throws Resources.NotFoundException if the ID is not known to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
