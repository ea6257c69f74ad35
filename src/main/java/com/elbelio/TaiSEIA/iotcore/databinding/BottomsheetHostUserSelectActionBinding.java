/*
 * Binds the host user action bottom sheet, whose only required child is a delete text view. bind
 * looks it up directly, with no labeled block because there is a single id. It either wraps the
 * view with the LinearLayout root or throws a NullPointerException carrying the resource name.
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

public final class BottomsheetHostUserSelectActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDelete;

  /**
   * Private; reached only from bind once tvDelete is known to be non-null.
   */
  private BottomsheetHostUserSelectActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetHostUserSelectActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static BottomsheetHostUserSelectActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottomsheet_host_user_select_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetHostUserSelectActionBinding bind(@NonNull View rootView) {
    int id = R.id.tv_delete;
    TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
    if (tvDelete == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires the inflated root to be a LinearLayout.
    return new BottomsheetHostUserSelectActionBinding((LinearLayout) rootView, tvDelete);
  }
}
