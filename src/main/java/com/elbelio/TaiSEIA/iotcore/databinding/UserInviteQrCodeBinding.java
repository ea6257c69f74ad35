/*
 * Inflates or wraps the user_invite_qr_code view tree and exposes its button, code image and timer
 * text as fields. Both inflate overloads end in bind, which resolves the three children in a fixed
 * order and throws naming the first missing one. A caller that already has the inflated tree can
 * call bind directly.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

/**
 * Holds the views of the user_invite_qr_code layout. Invite a family member by QR code: the code,
 * its remaining time and a button for a new one. Every field is non-null once bind has returned.
 */
public final class UserInviteQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnGetCode;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final TextView tvTimer;

  private UserInviteQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnGetCode, @NonNull ImageView ivCode, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.ivCode = ivCode;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInviteQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInviteQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets its layout params apply to the root
    // without attaching it; attaching is done below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.user_invite_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInviteQrCodeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Order of lookups is btn_get_code, iv_code, tv_timer; the first null breaks out with id still
    // set to that child's ID.
    missingId: {
      id = R.id.btn_get_code;
      AppCompatButton btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new UserInviteQrCodeBinding((LinearLayout) rootView, btnGetCode, ivCode, tvTimer);
    }
    // getResourceName turns the failed ID into its full resource name for the message, and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
