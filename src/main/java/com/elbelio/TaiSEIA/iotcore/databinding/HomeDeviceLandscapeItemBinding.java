/*
 * Holds typed references to the 26 child views of the home_device_landscape_item layout, so
 * callers can reach them without repeated lookups. An instance comes from one of the inflate
 * methods, which inflate the layout and hand its root to bind, or from bind called directly on a
 * view tree that already exists. bind looks up every required child by resource ID. Only when all
 * of them are found does it pass them to the private constructor; otherwise it throws, naming the
 * first missing ID. The instance keeps the references in final fields and hands out the root
 * through getRoot.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class HomeDeviceLandscapeItemBinding implements ViewBinding {
  /**
   * Top view of the layout, reachable only through getRoot. bind fills it by casting the view it
   * receives to FrameLayout once all children are found, so a tree with any other root type fails
   * with ClassCastException and no instance is made.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout flLayoutMode;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgPower;

  @NonNull
  public final ImageView imgSub;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final ImageView ivAi;

  @NonNull
  public final ImageView ivDhFunction;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivOtherFunction;

  @NonNull
  public final LinearLayout llAcContainer;

  @NonNull
  public final LinearLayout llAi;

  @NonNull
  public final LinearLayout llDhFunction;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llOtherFunction;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llRemaining;

  @NonNull
  public final LinearLayout llRunning;

  @NonNull
  public final TextView tvDeviceDesc;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDhFunction;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvOtherFunction;

  @NonNull
  public final TextView tvOtherState;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvTempStatus;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; bind still
   * requires it like every other child.
   */
  @NonNull
  public final View viewLandscape;

  /**
   * Private, so instances come only from bind, which passes only non-null views. Many parameters
   * share a type, so the argument order in bind's constructor call must match this parameter list;
   * a swap would still compile but bind the wrong views.
   */
  private HomeDeviceLandscapeItemBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout flLayoutMode, @NonNull ImageView imgAdd, @NonNull ImageView imgPower,
      @NonNull ImageView imgSub, @NonNull ImageView imgType, @NonNull ImageView ivAi,
      @NonNull ImageView ivDhFunction, @NonNull ImageView ivError,
      @NonNull ImageView ivOtherFunction, @NonNull LinearLayout llAcContainer,
      @NonNull LinearLayout llAi, @NonNull LinearLayout llDhFunction, @NonNull LinearLayout llError,
      @NonNull LinearLayout llOtherFunction, @NonNull LinearLayout llProgress,
      @NonNull LinearLayout llRemaining, @NonNull LinearLayout llRunning,
      @NonNull TextView tvDeviceDesc, @NonNull TextView tvDeviceName, @NonNull TextView tvDhFunction,
      @NonNull TextView tvError, @NonNull TextView tvOtherFunction, @NonNull TextView tvOtherState,
      @NonNull TextView tvRemaining, @NonNull TextView tvTempStatus, @NonNull View viewLandscape) {
    this.rootView = rootView;
    this.flLayoutMode = flLayoutMode;
    this.imgAdd = imgAdd;
    this.imgPower = imgPower;
    this.imgSub = imgSub;
    this.imgType = imgType;
    this.ivAi = ivAi;
    this.ivDhFunction = ivDhFunction;
    this.ivError = ivError;
    this.ivOtherFunction = ivOtherFunction;
    this.llAcContainer = llAcContainer;
    this.llAi = llAi;
    this.llDhFunction = llDhFunction;
    this.llError = llError;
    this.llOtherFunction = llOtherFunction;
    this.llProgress = llProgress;
    this.llRemaining = llRemaining;
    this.llRunning = llRunning;
    this.tvDeviceDesc = tvDeviceDesc;
    this.tvDeviceName = tvDeviceName;
    this.tvDhFunction = tvDhFunction;
    this.tvError = tvError;
    this.tvOtherFunction = tvOtherFunction;
    this.tvOtherState = tvOtherState;
    this.tvRemaining = tvRemaining;
    this.tvTempStatus = tvTempStatus;
    this.viewLandscape = viewLandscape;
  }

  /**
   * Returns the same FrameLayout that bind received, typed as FrameLayout rather than View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is not attached anywhere and gets no layout params from a
   * container, so the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static HomeDeviceLandscapeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDeviceLandscapeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout attributes are resolved against it, but attachToRoot
    // is always false so that LayoutInflater returns the inflated root rather than parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.home_device_landscape_item, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root in both cases, so the returned binding's getRoot is the view
    // just inflated, never parent.
    return bind(root);
  }

  @NonNull
  public static HomeDeviceLandscapeItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // Each lookup stores its ID in id before searching, so at a break id holds the view that was
    // not found. The order of checks decides which ID is reported: if img_add and tv_error were
    // both absent, img_add fails first and tv_error is never looked at.
    missingId: {
      id = R.id.fl_layout_mode;
      // findChildViewById is generic, so its result is cast to the local variable's type on
      // assignment; a view with this ID but a different class throws ClassCastException here
      // rather than taking the null branch.
      RelativeLayout flLayoutMode = ViewBindings.findChildViewById(rootView, id);
      if (flLayoutMode == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_power;
      ImageView imgPower = ViewBindings.findChildViewById(rootView, id);
      if (imgPower == null) {
        break missingId;
      }

      id = R.id.img_sub;
      ImageView imgSub = ViewBindings.findChildViewById(rootView, id);
      if (imgSub == null) {
        break missingId;
      }

      id = R.id.img_type;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.iv_ai;
      ImageView ivAi = ViewBindings.findChildViewById(rootView, id);
      if (ivAi == null) {
        break missingId;
      }

      id = R.id.iv_dh_function;
      ImageView ivDhFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivDhFunction == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_other_function;
      ImageView ivOtherFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherFunction == null) {
        break missingId;
      }

      id = R.id.ll_ac_container;
      LinearLayout llAcContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAcContainer == null) {
        break missingId;
      }

      id = R.id.ll_ai;
      LinearLayout llAi = ViewBindings.findChildViewById(rootView, id);
      if (llAi == null) {
        break missingId;
      }

      id = R.id.ll_dh_function;
      LinearLayout llDhFunction = ViewBindings.findChildViewById(rootView, id);
      if (llDhFunction == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_other_function;
      LinearLayout llOtherFunction = ViewBindings.findChildViewById(rootView, id);
      if (llOtherFunction == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ll_remaining;
      LinearLayout llRemaining = ViewBindings.findChildViewById(rootView, id);
      if (llRemaining == null) {
        break missingId;
      }

      id = R.id.ll_running;
      LinearLayout llRunning = ViewBindings.findChildViewById(rootView, id);
      if (llRunning == null) {
        break missingId;
      }

      id = R.id.tv_device_desc;
      TextView tvDeviceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceDesc == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_dh_function;
      TextView tvDhFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvDhFunction == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_other_function;
      TextView tvOtherFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherFunction == null) {
        break missingId;
      }

      id = R.id.tv_other_state;
      TextView tvOtherState = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherState == null) {
        break missingId;
      }

      id = R.id.tv_remaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tv_temp_status;
      TextView tvTempStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTempStatus == null) {
        break missingId;
      }

      id = R.id.view_landscape;
      View viewLandscape = ViewBindings.findChildViewById(rootView, id);
      if (viewLandscape == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the arguments follow the same order as the
      // constructor's parameters.
      return new HomeDeviceLandscapeItemBinding((FrameLayout) rootView, flLayoutMode, imgAdd,
          imgPower, imgSub, imgType, ivAi, ivDhFunction, ivError, ivOtherFunction, llAcContainer,
          llAi, llDhFunction, llError, llOtherFunction, llProgress, llRemaining, llRunning,
          tvDeviceDesc, tvDeviceName, tvDhFunction, tvError, tvOtherFunction, tvOtherState,
          tvRemaining, tvTempStatus, viewLandscape);
    }
    // getResourceName turns the integer ID into its full name in package:type/entry form, so the
    // message shows the layout ID by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning a binding with null fields keeps the @NonNull promise on
    // every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
