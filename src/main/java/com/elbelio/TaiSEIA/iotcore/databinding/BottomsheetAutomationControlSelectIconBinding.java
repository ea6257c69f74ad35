/*
 * Binds the automation control icon picker sheet to typed fields for its cancel image, icon
 * RecyclerView and title. Inflation goes through inflate into bind, which looks up the three
 * children in order. bind either returns a fully populated binding or throws a
 * NullPointerException naming the first id not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class BottomsheetAutomationControlSelectIconBinding implements ViewBinding {
  /**
   * Outermost LinearLayout of the sheet, handed back unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final RecyclerView rvIcon;

  @NonNull
  public final TextView tvTitle;

  private BottomsheetAutomationControlSelectIconBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCancel, @NonNull RecyclerView rvIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.rvIcon = rvIcon;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetAutomationControlSelectIconBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false even when a parent is given, so addView is the
   * single place where the root joins the parent. A null parent with attachToParent true throws
   * there.
   */
  @NonNull
  public static BottomsheetAutomationControlSelectIconBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottomsheet_automation_control_select_icon, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The explicit type arguments on findChildViewById fix the view type each lookup returns. A
   * child whose id matches but whose class differs fails with ClassCastException at that
   * assignment.
   */
  @NonNull
  public static BottomsheetAutomationControlSelectIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.rv_icon;
      RecyclerView rvIcon = ViewBindings.<RecyclerView>findChildViewById(rootView, id);
      if (rvIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomsheetAutomationControlSelectIconBinding((LinearLayout) rootView, imgCancel,
          rvIcon, tvTitle);
    }
    // Reached only through break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
