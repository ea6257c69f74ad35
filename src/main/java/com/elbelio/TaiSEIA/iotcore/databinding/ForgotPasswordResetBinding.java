/*
 * Gives typed access to the views of the forgot_password_reset layout: a LinearLayout root, the
 * DebouncedButton btnLogin, the DKEditText etPwd and the text view tvHint. The tree can come from
 * one of the inflate methods or be passed in. Either way, bind resolves the three children by ID
 * in that order and builds the instance only when all are found; otherwise it throws. getRoot
 * returns the root that was bound, which is the view to place in a window or container.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKEditText;
import com.elbelio.TaiSEIA.iotcore.ui.DebouncedButton;

public final class ForgotPasswordResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DebouncedButton btnLogin;

  @NonNull
  public final DKEditText etPwd;

  @NonNull
  public final AppCompatTextView tvHint;

  private ForgotPasswordResetBinding(@NonNull LinearLayout rootView,
      @NonNull DebouncedButton btnLogin, @NonNull DKEditText etPwd,
      @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etPwd = etPwd;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout parameters from parent, while attachment
    // is left to the check below.
    View root = inflater.inflate(R.layout.forgot_password_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordResetBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checked first, so if both btn_login and tv_hint are absent the exception names btn_login.
      id = R.id.btn_login;
      DebouncedButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      DKEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new ForgotPasswordResetBinding((LinearLayout) rootView, btnLogin, etPwd, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
