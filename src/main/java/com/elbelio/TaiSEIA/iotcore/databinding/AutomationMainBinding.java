/*
 * Binds the automation_main layout: a LinearLayout root holding a DKTabMainAPPBar, a TabLayout and
 * a ViewPager2. inflate creates the tree and hands it to bind, which looks up the three children
 * by id. If any child is absent, bind throws a NullPointerException naming the first absent one.
 * Otherwise callers reach the views through the final public fields and getRoot.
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
import com.elbelio.TaiSEIA.iotcore.ui.DKTabMainAPPBar;

public final class AutomationMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKTabMainAPPBar appBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpMain;

  private AutomationMainBinding(@NonNull LinearLayout rootView, @NonNull DKTabMainAPPBar appBar,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 vpMain) {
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
  public static AutomationMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached, with no layout params resolved from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is always false; attaching is done by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.automation_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The lookup order is app_bar, then tab_layout, then vp_main. If both tab_layout and vp_main
    // are absent, only tab_layout is reported, because the block exits on the first null.
    missingId: {
      id = R.id.app_bar;
      DKTabMainAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the supplied root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new AutomationMainBinding((LinearLayout) rootView, appBar, tabLayout, vpMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
