/*
 * Wraps the peripheral_main layout so callers reach its child views through typed fields instead
 * of repeated ID lookups. The inflate overloads build the view tree, optionally add it to a
 * parent, and hand the root to bind. Bind looks up 43 required children by ID in a fixed order and
 * passes them, with the root, to the private constructor. If any child is absent, bind throws a
 * NullPointerException naming the first missing ID, and no binding object is made. Instances hold
 * only final references, so they do not follow later changes to the view tree.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elbelio.TaiSEIA.iotcore.R;

/**
 * Only bind creates instances, so every field refers to a view that existed under the root at bind
 * time.
 */
public final class PeripheralMainBinding implements ViewBinding {
  /**
   * The root of the inflated tree is kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The public view fields are final and set once by the constructor. Bind passes only values it
   * has already checked against null, which is what makes the NonNull annotations hold.
   */
  @NonNull
  public final AppCompatButton btnAdd;

  @NonNull
  public final Button btnSceneAdd;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout flHeaderGroup;

  @NonNull
  public final HorizontalScrollView hsvHeaderLandscape;

  /**
   * This field is typed as LinearLayout, so for bind to succeed the view with ID hsv_scenes must
   * be a LinearLayout or one of its subclasses.
   */
  @NonNull
  public final LinearLayout hsvScenes;

  @NonNull
  public final ImageButton ibNext;

  @NonNull
  public final ImageButton ibPrevious;

  @NonNull
  public final ImageButton ibScenes;

  @NonNull
  public final ImageView imgHeaderAdd;

  @NonNull
  public final ImageView imgHeaderNotify;

  @NonNull
  public final ImageView imgHeaderRecord;

  @NonNull
  public final ImageView imgScreenRotation;

  @NonNull
  public final ImageView imgSorting;

  @NonNull
  public final ImageView ivChangeLayout;

  @NonNull
  public final ImageView ivHeaderBackground;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llHeaderAllPowerOff;

  @NonNull
  public final LinearLayout llHeaderAllPowerOn;

  @NonNull
  public final LinearLayout llHeaderChangeLayout;

  @NonNull
  public final LinearLayout llHeaderGroup;

  @NonNull
  public final LinearLayout llHeaderLandscape;

  @NonNull
  public final LinearLayout llHeaderScenes;

  @NonNull
  public final LinearLayout llHeaderScenesLandscape;

  @NonNull
  public final LinearLayout llHeaderScheduleManagement;

  @NonNull
  public final LinearLayout llScenes;

  @NonNull
  public final LinearLayout llScenesEmpty;

  @NonNull
  public final LinearLayout llTypeGroup;

  @NonNull
  public final RelativeLayout rlDevice;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final RecyclerView rvGroupDevice;

  @NonNull
  public final NestedScrollView svNoData;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvChangeLayout;

  /**
   * Both tvDeviceCnt and tvDeviceCntLandscape are required, so whichever peripheral_main resource
   * is inflated must contain both IDs.
   */
  @NonNull
  public final TextView tvDeviceCnt;

  @NonNull
  public final TextView tvDeviceCntLandscape;

  @NonNull
  public final TextView tvDeviceSetting;

  @NonNull
  public final TextView tvElectricity;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final ImageView viewRegion;

  @NonNull
  public final ViewPager2 vpDevice;

  /**
   * The constructor is private so that bind is the only way to get an instance, with the root and
   * all 43 children already checked against null. Its parameter order must match the argument list
   * at the end of bind.
   */
  private PeripheralMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppCompatButton btnAdd,
      @NonNull Button btnSceneAdd, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FrameLayout flHeaderGroup, @NonNull HorizontalScrollView hsvHeaderLandscape,
      @NonNull LinearLayout hsvScenes, @NonNull ImageButton ibNext, @NonNull ImageButton ibPrevious,
      @NonNull ImageButton ibScenes, @NonNull ImageView imgHeaderAdd, @NonNull ImageView imgHeaderNotify,
      @NonNull ImageView imgHeaderRecord, @NonNull ImageView imgScreenRotation,
      @NonNull ImageView imgSorting, @NonNull ImageView ivChangeLayout,
      @NonNull ImageView ivHeaderBackground, @NonNull ImageView ivRedDot,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llHeaderAllPowerOff, @NonNull LinearLayout llHeaderAllPowerOn,
      @NonNull LinearLayout llHeaderChangeLayout, @NonNull LinearLayout llHeaderGroup,
      @NonNull LinearLayout llHeaderLandscape, @NonNull LinearLayout llHeaderScenes,
      @NonNull LinearLayout llHeaderScenesLandscape,
      @NonNull LinearLayout llHeaderScheduleManagement, @NonNull LinearLayout llScenes,
      @NonNull LinearLayout llScenesEmpty, @NonNull LinearLayout llTypeGroup,
      @NonNull RelativeLayout rlDevice, @NonNull RecyclerView rvDevice,
      @NonNull RecyclerView rvGroupDevice, @NonNull NestedScrollView svNoData,
      @NonNull TabLayout tabLayout, @NonNull TextView tvChangeLayout, @NonNull TextView tvDeviceCnt,
      @NonNull TextView tvDeviceCntLandscape, @NonNull TextView tvDeviceSetting,
      @NonNull TextView tvElectricity, @NonNull TextView tvMessage, @NonNull ImageView viewRegion,
      @NonNull ViewPager2 vpDevice) {
    // These are plain reference assignments; no view is copied, configured or given a listener
    // here.
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSceneAdd = btnSceneAdd;
    this.collapsingToolbar = collapsingToolbar;
    this.flHeaderGroup = flHeaderGroup;
    this.hsvHeaderLandscape = hsvHeaderLandscape;
    this.hsvScenes = hsvScenes;
    this.ibNext = ibNext;
    this.ibPrevious = ibPrevious;
    this.ibScenes = ibScenes;
    this.imgHeaderAdd = imgHeaderAdd;
    this.imgHeaderNotify = imgHeaderNotify;
    this.imgHeaderRecord = imgHeaderRecord;
    this.imgScreenRotation = imgScreenRotation;
    this.imgSorting = imgSorting;
    this.ivChangeLayout = ivChangeLayout;
    this.ivHeaderBackground = ivHeaderBackground;
    this.ivRedDot = ivRedDot;
    this.llEmpty = llEmpty;
    this.llHeader = llHeader;
    this.llHeaderAllPowerOff = llHeaderAllPowerOff;
    this.llHeaderAllPowerOn = llHeaderAllPowerOn;
    this.llHeaderChangeLayout = llHeaderChangeLayout;
    this.llHeaderGroup = llHeaderGroup;
    this.llHeaderLandscape = llHeaderLandscape;
    this.llHeaderScenes = llHeaderScenes;
    this.llHeaderScenesLandscape = llHeaderScenesLandscape;
    this.llHeaderScheduleManagement = llHeaderScheduleManagement;
    this.llScenes = llScenes;
    this.llScenesEmpty = llScenesEmpty;
    this.llTypeGroup = llTypeGroup;
    this.rlDevice = rlDevice;
    this.rvDevice = rvDevice;
    this.rvGroupDevice = rvGroupDevice;
    this.svNoData = svNoData;
    this.tabLayout = tabLayout;
    this.tvChangeLayout = tvChangeLayout;
    this.tvDeviceCnt = tvDeviceCnt;
    this.tvDeviceCntLandscape = tvDeviceCntLandscape;
    this.tvDeviceSetting = tvDeviceSetting;
    this.tvElectricity = tvElectricity;
    this.tvMessage = tvMessage;
    this.viewRegion = viewRegion;
    this.vpDevice = vpDevice;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view object that bind received, typed as a CoordinatorLayout.
    return rootView;
  }

  /**
   * Inflates without a parent, so the new root gets no layout parameters from a container and is
   * not attached anywhere. The caller must add it to a window or view group itself.
   */
  @NonNull
  public static PeripheralMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads end in bind, so inflating a new tree and binding an existing view go through
   * the same checks and fail the same way.
   */
  @NonNull
  public static PeripheralMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root and
    // not the parent. A non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.peripheral_main, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException. Attaching here rather than in the inflate call keeps bind working on
      // the layout root in both cases.
      parent.addView(root);
    }
    // Bind runs after the attach step, so a missing child throws only after the root has already
    // been added to parent when attachToParent is true.
    return bind(root);
  }

  /**
   * Fails fast: every lookup must succeed before the constructor runs, so bind never returns a
   * partly bound object.
   */
  @NonNull
  public static PeripheralMainBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its ID kept for the error message.
    int id;
    // Success returns from inside the labeled block, so the statements after the block run only on
    // failure.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure. If both btn_add and
      // tv_message are absent, only btn_add is reported, so reordering the blocks changes which ID
      // a broken layout reports.
      id = R.id.btn_add;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // ID. The assignment casts the generic result, so a view with the right ID but a different
      // class throws ClassCastException here rather than taking the missing-ID path.
      AppCompatButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // Each step sets id before searching, so after a break id holds the ID that failed and not
      // the one checked before it.
      id = R.id.btn_scene_add;
      Button btnSceneAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnSceneAdd == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fl_header_group;
      FrameLayout flHeaderGroup = ViewBindings.findChildViewById(rootView, id);
      if (flHeaderGroup == null) {
        break missingId;
      }

      id = R.id.hsv_header_landscape;
      HorizontalScrollView hsvHeaderLandscape = ViewBindings.findChildViewById(rootView, id);
      if (hsvHeaderLandscape == null) {
        break missingId;
      }

      id = R.id.hsv_scenes;
      LinearLayout hsvScenes = ViewBindings.findChildViewById(rootView, id);
      if (hsvScenes == null) {
        break missingId;
      }

      id = R.id.ib_next;
      ImageButton ibNext = ViewBindings.findChildViewById(rootView, id);
      if (ibNext == null) {
        break missingId;
      }

      id = R.id.ib_previous;
      ImageButton ibPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ibPrevious == null) {
        break missingId;
      }

      id = R.id.ib_scenes;
      ImageButton ibScenes = ViewBindings.findChildViewById(rootView, id);
      if (ibScenes == null) {
        break missingId;
      }

      id = R.id.img_header_add;
      ImageView imgHeaderAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderAdd == null) {
        break missingId;
      }

      id = R.id.img_header_notify;
      ImageView imgHeaderNotify = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderNotify == null) {
        break missingId;
      }

      id = R.id.img_header_record;
      ImageView imgHeaderRecord = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderRecord == null) {
        break missingId;
      }

      id = R.id.img_screen_rotation;
      ImageView imgScreenRotation = ViewBindings.findChildViewById(rootView, id);
      if (imgScreenRotation == null) {
        break missingId;
      }

      id = R.id.img_sorting;
      ImageView imgSorting = ViewBindings.findChildViewById(rootView, id);
      if (imgSorting == null) {
        break missingId;
      }

      id = R.id.iv_change_layout;
      ImageView ivChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeLayout == null) {
        break missingId;
      }

      id = R.id.iv_header_background;
      ImageView ivHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBackground == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_header_all_power_off;
      LinearLayout llHeaderAllPowerOff = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderAllPowerOff == null) {
        break missingId;
      }

      id = R.id.ll_header_all_power_on;
      LinearLayout llHeaderAllPowerOn = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderAllPowerOn == null) {
        break missingId;
      }

      id = R.id.ll_header_change_layout;
      LinearLayout llHeaderChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderChangeLayout == null) {
        break missingId;
      }

      id = R.id.ll_header_group;
      LinearLayout llHeaderGroup = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderGroup == null) {
        break missingId;
      }

      id = R.id.ll_header_landscape;
      LinearLayout llHeaderLandscape = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderLandscape == null) {
        break missingId;
      }

      id = R.id.ll_header_scenes;
      LinearLayout llHeaderScenes = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderScenes == null) {
        break missingId;
      }

      id = R.id.ll_header_scenes_landscape;
      LinearLayout llHeaderScenesLandscape = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderScenesLandscape == null) {
        break missingId;
      }

      id = R.id.ll_header_schedule_management;
      LinearLayout llHeaderScheduleManagement = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderScheduleManagement == null) {
        break missingId;
      }

      id = R.id.ll_scenes;
      LinearLayout llScenes = ViewBindings.findChildViewById(rootView, id);
      if (llScenes == null) {
        break missingId;
      }

      id = R.id.ll_scenes_empty;
      LinearLayout llScenesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llScenesEmpty == null) {
        break missingId;
      }

      id = R.id.ll_type_group;
      LinearLayout llTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (llTypeGroup == null) {
        break missingId;
      }

      id = R.id.rl_device;
      RelativeLayout rlDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlDevice == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.rv_group_device;
      RecyclerView rvGroupDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupDevice == null) {
        break missingId;
      }

      id = R.id.sv_no_data;
      NestedScrollView svNoData = ViewBindings.findChildViewById(rootView, id);
      if (svNoData == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // TabLayout comes from the Material components library, so the view at tab_layout must be
      // that class or a subclass.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_change_layout;
      TextView tvChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_cnt;
      TextView tvDeviceCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCnt == null) {
        break missingId;
      }

      id = R.id.tv_device_cnt_landscape;
      TextView tvDeviceCntLandscape = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCntLandscape == null) {
        break missingId;
      }

      id = R.id.tv_device_setting;
      TextView tvDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSetting == null) {
        break missingId;
      }

      id = R.id.tv_electricity;
      TextView tvElectricity = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricity == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.view_region;
      ImageView viewRegion = ViewBindings.findChildViewById(rootView, id);
      if (viewRegion == null) {
        break missingId;
      }

      id = R.id.vp_device;
      // This is the last required lookup; reaching the return below means all 43 views were found.
      ViewPager2 vpDevice = ViewBindings.findChildViewById(rootView, id);
      if (vpDevice == null) {
        break missingId;
      }

      // The root is cast only after every child was found. A root that is not a CoordinatorLayout
      // throws ClassCastException here, so bind accepts only roots of this layout's kind.
      return new PeripheralMainBinding((CoordinatorLayout) rootView, btnAdd, btnSceneAdd,
          collapsingToolbar, flHeaderGroup, hsvHeaderLandscape, hsvScenes, ibNext, ibPrevious,
          ibScenes, imgHeaderAdd, imgHeaderNotify, imgHeaderRecord, imgScreenRotation, imgSorting,
          ivChangeLayout, ivHeaderBackground, ivRedDot, llEmpty, llHeader, llHeaderAllPowerOff,
          llHeaderAllPowerOn, llHeaderChangeLayout, llHeaderGroup, llHeaderLandscape,
          llHeaderScenes, llHeaderScenesLandscape, llHeaderScheduleManagement, llScenes,
          llScenesEmpty, llTypeGroup, rlDevice, rvDevice, rvGroupDevice, svNoData, tabLayout,
          tvChangeLayout, tvDeviceCnt, tvDeviceCntLandscape, tvDeviceSetting, tvElectricity,
          tvMessage, viewRegion, vpDevice);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName
    // returns the package-qualified name, for example com.elbelio.TaiSEIA.iotcore:id/tv_message
    // when the tv_message lookup fails. It throws Resources.NotFoundException if the root's
    // resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to handle it. The message names
    // the ID to look for in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
