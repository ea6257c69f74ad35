/*
 * Binds the pair_setup_wifi_dialog_password layout: a ConstraintLayout root with a password edit
 * field and a title text view. Both inflate overloads call bind, which finds each child by id
 * before building the instance and throws when one is absent.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class PairSetupWifiDialogPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editPassword;

  @NonNull
  public final AppCompatTextView title;

  private PairSetupWifiDialogPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editPassword, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.editPassword = editPassword;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairSetupWifiDialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairSetupWifiDialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pair_setup_wifi_dialog_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairSetupWifiDialogPasswordBinding bind(@NonNull View rootView) {
    // id is declared outside the block so the code after it can report which lookup failed.
    int id;
    // A break here skips the return, so falling out of the block always means edit_password or
    // title was not found.
    missingId: {
      id = R.id.edit_password;
      AppCompatEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout, or it throws ClassCastException.
      return new PairSetupWifiDialogPasswordBinding((ConstraintLayout) rootView, editPassword,
          title);
    }
    // If edit_password is missing, the title lookup is never tried and the message names
    // edit_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
