/*
 * Gives typed access to the views of the setting_password_reset layout: an app bar, three
 * DKEditText entry fields, a hint text and a confirm button. An instance comes either from
 * inflate, which creates the layout and passes its root to bind, or from calling bind directly on
 * a tree the caller already inflated. bind resolves each id in a fixed order and builds the object
 * only when all six views are present; otherwise it throws with the name of the first id it could
 * not resolve. The fields are final, so a binding keeps pointing at the same views for its whole
 * life.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.DKEditText;

public final class SettingPasswordResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final DKEditText etPwd;

  @NonNull
  public final DKEditText etPwdConfirm;

  @NonNull
  public final DKEditText etPwdNew;

  @NonNull
  public final AppCompatTextView tvHint;

  /**
   * Private so that every instance passes through bind, which has already checked that none of
   * these arguments is null.
   */
  private SettingPasswordResetBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull AppCompatButton btnConfirm,
      @NonNull DKEditText etPwd, @NonNull DKEditText etPwdConfirm, @NonNull DKEditText etPwdNew,
      @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnConfirm = btnConfirm;
    this.etPwd = etPwd;
    this.etPwdConfirm = etPwdConfirm;
    this.etPwdNew = etPwdNew;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can build layout params that fit it, while false makes
    // inflate return the layout's own root rather than the parent; attaching is done separately
    // just below.
    View root = inflater.inflate(R.layout.setting_password_reset, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPasswordResetBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      DKEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd_confirm;
      DKEditText etPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPwdConfirm == null) {
        break missingId;
      }

      id = R.id.et_pwd_new;
      DKEditText etPwdNew = ViewBindings.findChildViewById(rootView, id);
      if (etPwdNew == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here even when all six views were found.
      return new SettingPasswordResetBinding((LinearLayout) rootView, appBar, btnConfirm, etPwd,
          etPwdConfirm, etPwdNew, tvHint);
    }
    // Reached only through a break, with id holding the id that failed; for example, if et_pwd_new
    // alone is absent, app_bar through et_pwd_confirm resolve, tv_hint is never looked up, and the
    // message ends in ":id/et_pwd_new".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
