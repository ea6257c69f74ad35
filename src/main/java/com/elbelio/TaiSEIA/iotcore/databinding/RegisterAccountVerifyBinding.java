/*
 * Binds the register_account_verify layout to four typed fields: a DKLoginAPPBar, a PinView and
 * two text views. The inflate overloads create the tree and defer to bind. bind checks each id in
 * turn and either returns a complete binding or throws naming the first missing view.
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

import com.chaos.view.PinView;
import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKLoginAPPBar;

public final class RegisterAccountVerifyBinding implements ViewBinding {
  /**
   * Returned from getRoot. bind's cast requires the layout's top view to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKLoginAPPBar appBar;

  @NonNull
  public final PinView pinview;

  @NonNull
  public final TextView tvAuthHelp;

  @NonNull
  public final TextView tvCountDown;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private RegisterAccountVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull DKLoginAPPBar appBar, @NonNull PinView pinview, @NonNull TextView tvAuthHelp,
      @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.pinview = pinview;
    this.tvAuthHelp = tvAuthHelp;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterAccountVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterAccountVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root passed to bind.
    // attachToParent true then adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.register_account_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterAccountVerifyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names the view to report.
    int id;
    // Lookup order is app_bar, pinview, tv_auth_help, tv_count_down. A break on any of them skips
    // the return and falls to the throw below.
    missingId: {
      id = R.id.app_bar;
      DKLoginAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.pinview;
      PinView pinview = ViewBindings.findChildViewById(rootView, id);
      if (pinview == null) {
        break missingId;
      }

      id = R.id.tv_auth_help;
      TextView tvAuthHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthHelp == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      return new RegisterAccountVerifyBinding((LinearLayout) rootView, appBar, pinview, tvAuthHelp,
          tvCountDown);
    }
    // For a missing tv_count_down the message ends with the resource name
    // package:id/tv_count_down.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
