/*
 * Binds the condition bottom sheet layout to typed references. inflate builds
 * R.layout.bottom_sheet_select_condition and hands its root to bind. bind resolves four
 * FrameLayout containers, the cancel image and the title before constructing the object. The views
 * are exposed as public final fields set once in the constructor, and getRoot returns the
 * LinearLayout root.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class BottomSheetSelectConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flConditionData;

  @NonNull
  public final FrameLayout flEnvironmentContainer;

  @NonNull
  public final FrameLayout flLocationContainer;

  @NonNull
  public final FrameLayout flStateContainer;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetSelectConditionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flConditionData, @NonNull FrameLayout flEnvironmentContainer,
      @NonNull FrameLayout flLocationContainer, @NonNull FrameLayout flStateContainer,
      @NonNull ImageView imgCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flConditionData = flConditionData;
    this.flEnvironmentContainer = flEnvironmentContainer;
    this.flLocationContainer = flLocationContainer;
    this.flStateContainer = flStateContainer;
    this.imgCancel = imgCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a binding with no parent and no attachment; getRoot can be added to a container
    // afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params while the return value stays the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_select_condition, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectConditionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // missingId labels this block. The String declared after it uses the same name without
    // clashing, since Java keeps labels in a separate namespace.
    missingId: {
      id = R.id.fl_condition_data;
      FrameLayout flConditionData = ViewBindings.findChildViewById(rootView, id);
      if (flConditionData == null) {
        // Exits the block with id still set, skipping the remaining lookups and the constructor
        // and falling through to the throw.
        break missingId;
      }

      id = R.id.fl_environment_container;
      FrameLayout flEnvironmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flEnvironmentContainer == null) {
        break missingId;
      }

      id = R.id.fl_location_container;
      FrameLayout flLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (flLocationContainer == null) {
        break missingId;
      }

      id = R.id.fl_state_container;
      FrameLayout flStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (flStateContainer == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetSelectConditionBinding((LinearLayout) rootView, flConditionData,
          flEnvironmentContainer, flLocationContainer, flStateContainer, imgCancel, tvTitle);
    }
    // Lookups run in the order listed. If both fl_state_container and tv_title are absent, the
    // message names only fl_state_container. getResourceName returns the package:type/entry form
    // of the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
