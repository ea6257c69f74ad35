/*
 * Gives typed access to the views of the setting_peripheral_manager_main layout: a DKSortAPPBar, a
 * material TabLayout and a ViewPager2. inflate creates the layout and passes the root to bind,
 * which looks up app_bar, tab_layout and vp_main in that order and builds the binding only if all
 * three are found. The binding only holds the references; it neither connects the tabs to the
 * pager nor gives the pager an adapter, so that wiring is left to the caller.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKSortAPPBar;

public final class SettingPeripheralManagerMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKSortAPPBar appBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpMain;

  /**
   * Private; only bind constructs it, after all three views were found.
   */
  private SettingPeripheralManagerMainBinding(@NonNull LinearLayout rootView,
      @NonNull DKSortAPPBar appBar, @NonNull TabLayout tabLayout, @NonNull ViewPager2 vpMain) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.tabLayout = tabLayout;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPeripheralManagerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPeripheralManagerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the returned view the layout root;
    // attaching with addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_peripheral_manager_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPeripheralManagerMainBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.app_bar;
      DKSortAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_main;
      ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new SettingPeripheralManagerMainBinding((LinearLayout) rootView, appBar, tabLayout,
          vpMain);
    }
    // For example, if vp_main alone is absent, app_bar and tab_layout resolve and the message ends
    // in ":id/vp_main".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
