/*
 * Binds the pair_peripheral_tab layout, a FrameLayout root holding one LinearLayout named
 * llTabContainer. Both inflate overloads go through bind. bind finds that child or throws, and the
 * private constructor stores it next to the root.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class PairPeripheralTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llTabContainer;

  private PairPeripheralTabBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llTabContainer) {
    this.rootView = rootView;
    this.llTabContainer = llTabContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairPeripheralTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairPeripheralTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pair_peripheral_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairPeripheralTabBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the error path after it can still read the id
    // that was not found.
    int id;
    // Breaking out of this block skips the return and falls through to the exception below.
    missingId: {
      id = R.id.llTabContainer;
      LinearLayout llTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }

      // rootView itself must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new PairPeripheralTabBinding((FrameLayout) rootView, llTabContainer);
    }
    // The exception message uses the resource name of llTabContainer, the only id this method
    // checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
