/*
 * Binds the register_account_data layout to six typed fields: a DebouncedButton, a checkbox, two
 * DKEditText inputs and two text views. inflate creates the view tree and passes its root to bind,
 * or bind can be called on a tree the caller already inflated. bind looks each id up in a fixed
 * order and either returns a fully populated binding or throws NullPointerException for the first
 * id it could not find.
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

public final class RegisterAccountDataBinding implements ViewBinding {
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

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvTerm;

  /**
   * Parameter order matches the lookup order in bind and the argument list at the final return, so
   * a new view must be added to all three places in step.
   */
  private RegisterAccountDataBinding(@NonNull LinearLayout rootView,
      @NonNull DebouncedButton btnRegister, @NonNull AppCompatCheckBox cbTerm,
      @NonNull DKEditText etName, @NonNull DKEditText etPwd, @NonNull AppCompatTextView tvHint,
      @NonNull AppCompatTextView tvTerm) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cbTerm = cbTerm;
    this.etName = etName;
    this.etPwd = etPwd;
    this.tvHint = tvHint;
    this.tvTerm = tvTerm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterAccountDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, so the root is created without parent layout
    // params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterAccountDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because with attachment it would return parent instead
    // of the layout root. The manual addView keeps attaching optional, and it requires parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.register_account_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterAccountDataBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names the view to report.
    int id;
    // The lookups run btn_register, cb_term, et_name, et_pwd, tv_hint, tv_term. If both et_pwd and
    // tv_term are absent, only et_pwd is reported.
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

      // Reached only after all six lookups succeed. The cast throws if the given view is not a
      // LinearLayout.
      return new RegisterAccountDataBinding((LinearLayout) rootView, btnRegister, cbTerm, etName,
          etPwd, tvHint, tvTerm);
    }
    // A missing cb_term, for example, yields a message ending in the resource name form
    // package:id/cb_term.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
