/*
 * Gives typed access to the views of the setting_peripheral_manager_group_item layout: an
 * AppCompatImageView, a nested LinearLayout and an AppCompatTextView. inflate creates the layout
 * and passes its root to bind, which resolves iv_more, ll_peripheral and tv_name in that order and
 * builds the binding only when all three exist. A failed lookup ends in a NullPointerException
 * naming that id.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class SettingPeripheralManagerGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final LinearLayout llPeripheral;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private, reached only from bind once all three views are known to be non-null.
   */
  private SettingPeripheralManagerGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivMore, @NonNull LinearLayout llPeripheral,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.llPeripheral = llPeripheral;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPeripheralManagerGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root carries no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPeripheralManagerGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the call returns the item root itself, while a given
    // parent still lets that root get layout params suited to it.
    View root = inflater.inflate(R.layout.setting_peripheral_manager_group_item, parent, false);
    // Attachment, when requested, happens here via addView and so needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPeripheralManagerGroupItemBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_peripheral;
      LinearLayout llPeripheral = ViewBindings.findChildViewById(rootView, id);
      if (llPeripheral == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, else ClassCastException follows even though
      // all three lookups succeeded.
      return new SettingPeripheralManagerGroupItemBinding((LinearLayout) rootView, ivMore,
          llPeripheral, tvName);
    }
    // For example, if only tv_name is absent, iv_more and ll_peripheral resolve first and the
    // message ends in ":id/tv_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
