/*
 * Binds the peripheral action bottom sheet, which has three text options: find, history and
 * setting. inflate produces the view tree and bind resolves the three children in that order,
 * constructing the binding only after all are found. Otherwise the id of the first absent child is
 * named in a thrown NullPointerException.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class BottomsheetPeripheralActionBinding implements ViewBinding {
  /**
   * Root LinearLayout returned by getRoot; it is set from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFind;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvSetting;

  private BottomsheetPeripheralActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFind, @NonNull TextView tvHistory, @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.tvFind = tvFind;
    this.tvHistory = tvHistory;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetPeripheralActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent can shape the root's layout params, then attaches
   * with addView only when asked. parent may be null only when attachToParent is false.
   */
  @NonNull
  public static BottomsheetPeripheralActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottomsheet_peripheral_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetPeripheralActionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // If tv_history and tv_setting are both missing, the exception names tv_history, because the
    // block is left at the first failure.
    missingId: {
      id = R.id.tv_find;
      TextView tvFind = ViewBindings.findChildViewById(rootView, id);
      if (tvFind == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      return new BottomsheetPeripheralActionBinding((LinearLayout) rootView, tvFind, tvHistory,
          tvSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
