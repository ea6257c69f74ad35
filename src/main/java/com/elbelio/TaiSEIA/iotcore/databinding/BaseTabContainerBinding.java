/*
 * Binds the base_tab_container layout, whose root FrameLayout is the only view the binding
 * exposes. bind performs no child lookups; it casts the root and stores it twice, as the root and
 * as flContainer.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbelio.TaiSEIA.iotcore.R;

public final class BaseTabContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private BaseTabContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseTabContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseTabContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The manual addView below means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.base_tab_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTabContainerBinding bind(@NonNull View rootView) {
    // bind does no lookups, so this explicit check is the only guard. Casting null succeeds in
    // Java, so without it a null root would produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flContainer and the root are the same object, so changes through either reference affect one
    // FrameLayout.
    FrameLayout flContainer = (FrameLayout) rootView;

    return new BaseTabContainerBinding((FrameLayout) rootView, flContainer);
  }
}
