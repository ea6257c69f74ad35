/*
 * Binds the region selection bottom sheet, exposing its condition data frame, cancel image,
 * selectable recycler list and title as typed fields. The inflate overloads inflate the layout and
 * delegate to bind. bind finds all four children beneath the root and builds the binding only when
 * none is missing; otherwise it throws a NullPointerException with the missing resource name.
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

public final class BottomSheetSelectRegionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it must be a LinearLayout because bind casts the root view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flConditionData;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final SelectableRecyclerView rvSelectRecyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming that each view exists.
   */
  private BottomSheetSelectRegionBinding(@NonNull LinearLayout rootView,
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
  public static BottomSheetSelectRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent fails at addView. With attachToParent false, parent
   * only supplies layout params for the inflated root.
   */
  @NonNull
  public static BottomSheetSelectRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_select_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order fl_condition_data, img_cancel, rv_select_recycler_view, tv_title. A
   * layout missing both the first and the last reports fl_condition_data.
   */
  @NonNull
  public static BottomSheetSelectRegionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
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
      SelectableRecyclerView rvSelectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetSelectRegionBinding((LinearLayout) rootView, flConditionData, imgCancel,
          rvSelectRecyclerView, tvTitle);
    }
    // Converts the id left from the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
