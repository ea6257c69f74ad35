/*
 * Binds the billboard_main layout, collecting a DKLoginAPPBar, a LinearLayout, a RecyclerView, a
 * TabLayout and a TextView under a LinearLayout root. inflate creates the view tree and hands it
 * to bind, which looks up each child by id. The lookups run in a fixed order, and bind throws at
 * the first miss with that id's resource name.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKLoginAPPBar;

public final class BillboardMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKLoginAPPBar appBar;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvMarkRead;

  /**
   * Private, so any instance has passed bind's checks on all five children.
   */
  private BillboardMainBinding(@NonNull LinearLayout rootView, @NonNull DKLoginAPPBar appBar,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabLayout, @NonNull TextView tvMarkRead) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.tvMarkRead = tvMarkRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillboardMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillboardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, with parent used only for layout params. The addView
    // below does the attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.billboard_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillboardMainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Order is app_bar, ll_empty, recyclerView, tab_layout, tv_mark_read. For example, if app_bar
    // and ll_empty are found but recyclerView is not, id holds R.id.recyclerView at the break, and
    // the message names it.
    missingId: {
      id = R.id.app_bar;
      DKLoginAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_mark_read;
      TextView tvMarkRead = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkRead == null) {
        break missingId;
      }

      // ClassCastException results here if the layout's root is not a LinearLayout.
      return new BillboardMainBinding((LinearLayout) rootView, appBar, llEmpty, recyclerView,
          tabLayout, tvMarkRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
