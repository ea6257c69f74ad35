/*
 * Binds a text input layout to typed fields: a title, an input field, start and end icons, an
 * inner container and an error label. Either inflate overload ends in bind, which checks the six
 * child views one by one. It either returns a fully populated object or throws, so a returned
 * instance never holds a null view.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class CustomEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView imgEndIcon;

  @NonNull
  public final ImageView imgStartIcon;

  /**
   * This nested LinearLayout is separate from the root; the root stays private and is reached only
   * through getRoot.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  private CustomEditTextBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView imgEndIcon, @NonNull ImageView imgStartIcon,
      @NonNull LinearLayout llContainer, @NonNull TextView tvError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.imgEndIcon = imgEndIcon;
    this.imgStartIcon = imgStartIcon;
    this.llContainer = llContainer;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching is requested, so addView below adds the
    // view exactly once.
    View root = inflater.inflate(R.layout.custom_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are looked up below rootView in this fixed order. If both et_input and tv_error were
      // absent, the exception would name et_input, because the search stops at the first gap.
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.img_end_icon;
      ImageView imgEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgEndIcon == null) {
        break missingId;
      }

      id = R.id.img_start_icon;
      ImageView imgStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStartIcon == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If the root of the bound view is not a LinearLayout, this cast throws ClassCastException
      // instead of returning.
      return new CustomEditTextBinding((LinearLayout) rootView, etInput, imgEndIcon, imgStartIcon,
          llContainer, tvError, tvTitle);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
