/*
 * Maps one inflated bar layout onto three typed fields: a back image, a title and a subtitle.
 * Either inflate overload creates the view tree and passes it to bind. bind searches below the
 * root for each child by id in a fixed order, then constructs the binding or throws naming the
 * first child it failed to find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

/**
 * Holds the views of the login_app_bar layout. The app bar of the login pages, as DKLoginAPPBar
 * inflates it: back, title and subtitle. Every field is non-null once bind has returned.
 */
public final class LoginAppBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind's generic lookup casts the view under img_back to ImageView; a view of another class
   * throws ClassCastException there.
   */
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private LoginAppBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated bar gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginAppBarBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run img_back, tv_subtitle, tv_title. The first null breaks out with id set to that
    // lookup, so if all three are absent only img_back is reported.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LoginAppBarBinding((LinearLayout) rootView, imgBack, tvSubtitle, tvTitle);
    }
    // Reached only through a break, never after a successful return, so id names a view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
