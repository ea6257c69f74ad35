/*
 * Binds the register_account_main layout, which carries the same six views as the account-data
 * form plus an et_register_email DKEditText. Callers either inflate the layout through one of the
 * two inflate overloads or hand an existing root to bind. bind resolves all seven ids before
 * constructing anything, so a returned binding never holds a null field. A layout lacking any id
 * causes a NullPointerException that names it.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKEditText;
import com.elbelio.TaiSEIA.iotcore.ui.DebouncedButton;

public final class RegisterAccountMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DebouncedButton btnRegister;

  @NonNull
  public final AppCompatCheckBox cbTerm;

  @NonNull
  public final DKEditText etName;

  @NonNull
  public final DKEditText etPwd;

  /**
   * The only field not shared with the account-data binding. Its lookup sits between et_pwd and
   * tv_hint in bind.
   */
  @NonNull
  public final DKEditText etRegisterEmail;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvTerm;

  /**
   * Each argument is stored unchanged. Argument order must match the call at the end of bind.
   */
  private RegisterAccountMainBinding(@NonNull LinearLayout rootView,
      @NonNull DebouncedButton btnRegister, @NonNull AppCompatCheckBox cbTerm,
      @NonNull DKEditText etName, @NonNull DKEditText etPwd,
      @NonNull DKEditText etRegisterEmail, @NonNull AppCompatTextView tvHint,
      @NonNull AppCompatTextView tvTerm) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cbTerm = cbTerm;
    this.etName = etName;
    this.etPwd = etPwd;
    this.etRegisterEmail = etRegisterEmail;
    this.tvHint = tvHint;
    this.tvTerm = tvTerm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterAccountMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, the form for a root that the caller places
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterAccountMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. Attaching afterwards with
    // addView gives the same end result while still letting bind receive the root. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.register_account_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterAccountMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names the view to report.
    int id;
    // id is rewritten before each lookup, so at any break it holds the id that just failed. For
    // example, if et_register_email is missing, id is R.id.et_register_email and tv_hint and
    // tv_term are never searched.
    missingId: {
      id = R.id.btn_register;
      DebouncedButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cb_term;
      AppCompatCheckBox cbTerm = ViewBindings.findChildViewById(rootView, id);
      if (cbTerm == null) {
        break missingId;
      }

      id = R.id.et_name;
      DKEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      DKEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_register_email;
      DKEditText etRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterEmail == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_term;
      AppCompatTextView tvTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned views. The root must be a LinearLayout for
      // the cast to succeed.
      return new RegisterAccountMainBinding((LinearLayout) rootView, btnRegister, cbTerm, etName,
          etPwd, etRegisterEmail, tvHint, tvTerm);
    }
    // The resource name is package:type/entry text, which gives the error a readable id instead of
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
