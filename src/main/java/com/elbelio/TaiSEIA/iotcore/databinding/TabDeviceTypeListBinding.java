/*
 * Inflates or wraps the tab_device_type_list view tree and resolves its list and empty-state
 * children once, so callers reach them through fields instead of repeated lookups. Both inflate
 * overloads end in bind, which checks each child in a fixed order and stops at the first one it
 * cannot find.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

/**
 * Holds the views of the tab_device_type_list layout. The home list of devices by type, with its
 * empty state. Every field is non-null once bind has returned.
 */
public final class TabDeviceTypeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView svNoData;

  private TabDeviceTypeListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView svNoData) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.svNoData = svNoData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabDeviceTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabDeviceTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply the root's layout params;
    // attaching is done separately below. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.tab_device_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabDeviceTypeListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // After a break, id still holds the ID of the lookup that failed, and that is the ID the
    // message below names.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sv_no_data;
      ScrollView svNoData = ViewBindings.findChildViewById(rootView, id);
      if (svNoData == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a FrameLayout.
      return new TabDeviceTypeListBinding((FrameLayout) rootView, recyclerView, svNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
