/*
 * Exposes the seven children of an inflated sign-in form as typed final fields: two DKEditText
 * inputs, a DebouncedButton and four text views. Inflation goes through the two inflate overloads,
 * both ending in bind. bind looks each child up by id in a fixed order and constructs the
 * instance, or throws naming the first child missing. A caller that already holds the inflated
 * tree can call bind directly.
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

import com.elbelio.TaiSEIA.iotcore.ui.DKEditText;
import com.elbelio.TaiSEIA.iotcore.ui.DebouncedButton;

import com.elbelio.TaiSEIA.iotcore.R;

/**
 * Holds the views of the login_main layout. The sign-in page LoginMainPage shows: e-mail, password, sign-in and the links under it. Every field is non-null once bind has
 * returned.
 */
public final class LoginMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as DebouncedButton; a view of another class under btn_login fails the cast in bind with
   * ClassCastException.
   */
  @NonNull
  public final DebouncedButton btnLogin;

  /**
   * etEmail and etPassword share the DKEditText class and are found under et_email and et_password
   * respectively.
   */
  @NonNull
  public final DKEditText etEmail;

  @NonNull
  public final DKEditText etPassword;

  @NonNull
  public final TextView tvBiometric;

  @NonNull
  public final TextView tvDemo;

  @NonNull
  public final TextView tvForgotPwd;

  @NonNull
  public final TextView tvRegisAccount;

  private LoginMainBinding(@NonNull LinearLayout rootView, @NonNull DebouncedButton btnLogin, @NonNull DKEditText etEmail, @NonNull DKEditText etPassword, @NonNull TextView tvBiometric, @NonNull TextView tvDemo, @NonNull TextView tvForgotPwd, @NonNull TextView tvRegisAccount) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.tvBiometric = tvBiometric;
    this.tvDemo = tvDemo;
    this.tvForgotPwd = tvForgotPwd;
    this.tvRegisAccount = tvRegisAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the form's own root as the return value passed to bind. If
    // attachToParent is true, the root is added afterwards, which fails with NullPointerException
    // on a null parent.
    View root = inflater.inflate(R.layout.login_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginMainBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The seven lookups run in the order the fields are declared, and a null at any one jumps past
    // the constructor call. If tv_demo is the only missing child, the first four lookups succeed
    // and the error names tv_demo.
    missingId: {
      id = R.id.btn_login;
      DebouncedButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_email;
      DKEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      DKEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tv_biometric;
      TextView tvBiometric = ViewBindings.findChildViewById(rootView, id);
      if (tvBiometric == null) {
        break missingId;
      }

      id = R.id.tv_demo;
      TextView tvDemo = ViewBindings.findChildViewById(rootView, id);
      if (tvDemo == null) {
        break missingId;
      }

      id = R.id.tv_forgot_pwd;
      TextView tvForgotPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPwd == null) {
        break missingId;
      }

      id = R.id.tv_regis_account;
      TextView tvRegisAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisAccount == null) {
        break missingId;
      }

      // The root cast happens after every child was found, so a wrong root class shows up as
      // ClassCastException rather than the missing-view message.
      return new LoginMainBinding((LinearLayout) rootView, btnLogin, etEmail, etPassword, tvBiometric, tvDemo, tvForgotPwd, tvRegisAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
