/*
 * Binds the bottom_sheet_filter_type layout, exposing two DKSelectableBlueStorkeTextView children
 * of a LinearLayout root. inflate creates the view and calls bind, which looks up tv_group and
 * then tv_type by id. bind returns a binding only when both are found; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKSelectableBlueStorkeTextView;

public final class BottomSheetFilterTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvGroup;

  @NonNull
  public final DKSelectableBlueStorkeTextView tvType;

  /**
   * Private, so both text views are guaranteed non-null by the time a binding exists.
   */
  private BottomSheetFilterTypeBinding(@NonNull LinearLayout rootView,
      @NonNull DKSelectableBlueStorkeTextView tvGroup,
      @NonNull DKSelectableBlueStorkeTextView tvType) {
    this.rootView = rootView;
    this.tvGroup = tvGroup;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFilterTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFilterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params because the inflater is told not to attach;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.bottom_sheet_filter_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFilterTypeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // tv_group is checked before tv_type. If tv_group is missing, the break happens at once with
    // id set to it, and tv_type is never looked up.
    missingId: {
      id = R.id.tv_group;
      DKSelectableBlueStorkeTextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_type;
      DKSelectableBlueStorkeTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new BottomSheetFilterTypeBinding((LinearLayout) rootView, tvGroup, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
