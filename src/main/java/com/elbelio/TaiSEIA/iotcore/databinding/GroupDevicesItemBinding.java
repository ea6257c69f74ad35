/*
 * Gives typed access to the group_devices_item layout: a RelativeLayout root containing a second
 * RelativeLayout rlGroupBackground, the RecyclerView rvDevice and the TextView tvGroup. Either
 * inflate overload feeds its tree to bind, which resolves the three children by ID and throws
 * NullPointerException naming the first one missing. Only a complete set reaches the private
 * constructor.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class GroupDevicesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlGroupBackground;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TextView tvGroup;

  private GroupDevicesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlGroupBackground, @NonNull RecyclerView rvDevice,
      @NonNull TextView tvGroup) {
    this.rootView = rootView;
    this.rlGroupBackground = rlGroupBackground;
    this.rvDevice = rvDevice;
    this.tvGroup = tvGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupDevicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupDevicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a container as parent with false gives the root matching layout parameters without
    // adding it; the addView below adds it only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.group_devices_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupDevicesItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Found by its own ID among the views under the root, so rlGroupBackground is a different
      // view from the root even though both are RelativeLayouts.
      id = R.id.rl_group_background;
      RelativeLayout rlGroupBackground = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupBackground == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; otherwise ClassCastException is thrown.
      return new GroupDevicesItemBinding((RelativeLayout) rootView, rlGroupBackground, rvDevice,
          tvGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
