/*
 * Binds the automation_peripheral_filter_tab layout, whose root is a FrameLayout with one required
 * LinearLayout child. Both inflate overloads end in bind, which finds that child by id and
 * constructs the binding. If the child is absent, bind throws a NullPointerException carrying its
 * resource name.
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

public final class AutomationPeripheralFilterTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llTabContainer;

  private AutomationPeripheralFilterTabBinding(@NonNull FrameLayout rootView,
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
  public static AutomationPeripheralFilterTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationPeripheralFilterTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a non-null parent is needed only when attachToParent is true, for
    // the addView below.
    View root = inflater.inflate(R.layout.automation_peripheral_filter_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationPeripheralFilterTabBinding bind(@NonNull View rootView) {
    // With a single lookup, id can only be R.id.llTabContainer when the block is left early, so
    // any failure message names that id.
    int id;
    missingId: {
      id = R.id.llTabContainer;
      LinearLayout llTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout here; a LinearLayout root would throw ClassCastException.
      return new AutomationPeripheralFilterTabBinding((FrameLayout) rootView, llTabContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
