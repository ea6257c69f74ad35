/*
 * Gives typed access to six views of the setting_user_manager_item layout: two
 * AppCompatImageViews, a nested LinearLayout and three AppCompatTextViews. inflate builds the
 * layout and forwards its root to bind, or bind can be called on a root inflated elsewhere. bind
 * resolves iv_more, iv_type, ll_peripheral, tv_mail, tv_name and tv_type in that order and returns
 * a binding only when all six are found; the first absent id stops the search and is named in the
 * thrown NullPointerException.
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

public final class SettingUserManagerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivType;

  @NonNull
  public final LinearLayout llPeripheral;

  @NonNull
  public final AppCompatTextView tvMail;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Private; bind is the only caller and passes six views it has already checked for null.
   */
  private SettingUserManagerItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivType,
      @NonNull LinearLayout llPeripheral, @NonNull AppCompatTextView tvMail,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.ivType = ivType;
    this.llPeripheral = llPeripheral;
    this.tvMail = tvMail;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingUserManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() to a container and the root gets no
    // container layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingUserManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build matching layout params, while false makes the call return
    // the item root that bind searches.
    View root = inflater.inflate(R.layout.setting_user_manager_item, parent, false);
    // A true flag requires a non-null parent, because the root is then added to it with addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingUserManagerItemBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_type;
      AppCompatImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.ll_peripheral;
      LinearLayout llPeripheral = ViewBindings.findChildViewById(rootView, id);
      if (llPeripheral == null) {
        break missingId;
      }

      id = R.id.tv_mail;
      AppCompatTextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast then requires a LinearLayout root,
      // or ClassCastException is thrown.
      return new SettingUserManagerItemBinding((LinearLayout) rootView, ivMore, ivType,
          llPeripheral, tvMail, tvName, tvType);
    }
    // For example, if tv_mail is absent, iv_more, iv_type and ll_peripheral resolve, tv_name and
    // tv_type are never looked up, and the message ends in ":id/tv_mail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
