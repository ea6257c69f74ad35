/*
 * Wraps the pop_sorting_view layout, whose LinearLayout root is the only view it exposes. Inflate
 * builds the tree and optionally attaches it, and bind, which binds no child views, only checks
 * for null and casts.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbelio.TaiSEIA.iotcore.R;

public final class PopSortingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PopSortingViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSortingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSortingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_sorting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSortingViewBinding bind(@NonNull View rootView) {
    // This check is needed because casting null succeeds in Java, so without it bind could build a
    // binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new PopSortingViewBinding((LinearLayout) rootView);
  }
}
