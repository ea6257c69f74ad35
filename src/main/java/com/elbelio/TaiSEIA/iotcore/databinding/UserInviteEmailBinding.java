/*
 * Inflates or wraps the user_invite_email view tree and exposes its code button, e-mail field and
 * invite text as fields. The inflate overloads build the tree, optionally attach it to a parent,
 * and pass it to bind. bind looks the three children up in a fixed order and throws naming the
 * first one it cannot find.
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

import androidx.appcompat.widget.AppCompatButton;
import com.elbelio.TaiSEIA.iotcore.ui.DKEditText;

import com.elbelio.TaiSEIA.iotcore.R;

/**
 * Holds the views of the user_invite_email layout. The page UserInviteEmailPage shows to invite a family member by e-mail. Every field is non-null once bind has
 * returned.
 */
public final class UserInviteEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnGetCode;

  @NonNull
  public final DKEditText etEmail;

  @NonNull
  public final TextView tvInvite;

  /**
   * Only bind calls this constructor, after every lookup has succeeded.
   */
  private UserInviteEmailBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnGetCode, @NonNull DKEditText etEmail, @NonNull TextView tvInvite) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.etEmail = etEmail;
    this.tvInvite = tvInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInviteEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInviteEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; with attachToParent true and a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.user_invite_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInviteEmailBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it names the child that was not found:
    // btn_get_code, then et_email, then tv_invite.
    missingId: {
      id = R.id.btn_get_code;
      AppCompatButton btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.et_email;
      // The lookup's return type is inferred from this variable, so a view with this ID that is
      // not a DKEditText throws ClassCastException here, not a missing-view error.
      DKEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new UserInviteEmailBinding((LinearLayout) rootView, btnGetCode, etEmail, tvInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
