/*
 * Wraps the bottom_sheet_select_group layout in typed references. inflate builds the layout and
 * passes its root to bind. bind locates a FrameLayout, the cancel image, a SelectableRecyclerView
 * and the title, then constructs the binding, and getRoot returns the LinearLayout root.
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
import com.elbelio.TaiSEIA.iotcore.ui.recycler.SelectableRecyclerView;

public final class BottomSheetSelectGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flConditionData;

  @NonNull
  public final ImageView imgCancel;

  /**
   * Typed as SelectableRecyclerView, so the view with ID rv_select_recycler_view must be that
   * class or a subclass. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SelectableRecyclerView rvSelectRecyclerView;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetSelectGroupBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flConditionData, @NonNull ImageView imgCancel,
      @NonNull SelectableRecyclerView rvSelectRecyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flConditionData = flConditionData;
    this.imgCancel = imgCancel;
    this.rvSelectRecyclerView = rvSelectRecyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned View as the layout root. When a parent is given, it only
    // supplies layout params, and the actual attach happens in the next step.
    View root = inflater.inflate(R.layout.bottom_sheet_select_group, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fl_condition_data;
      FrameLayout flConditionData = ViewBindings.findChildViewById(rootView, id);
      if (flConditionData == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.rv_select_recycler_view;
      // ViewBindings.findChildViewById searches below rootView and returns null when nothing
      // carries this ID, which the null check catches.
      SelectableRecyclerView rvSelectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetSelectGroupBinding((LinearLayout) rootView, flConditionData, imgCancel,
          rvSelectRecyclerView, tvTitle);
    }
    // id is whichever lookup failed. If only rv_select_recycler_view is absent, the message names
    // it and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
