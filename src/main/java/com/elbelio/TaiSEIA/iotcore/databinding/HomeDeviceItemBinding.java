/*
 * Ties the views of the home_device_item layout to typed fields so callers can reach each child
 * view without searching for it themselves. Both inflate overloads create the layout and pass its
 * root to bind, which can also be called directly on a view inflated elsewhere. bind looks up 41
 * child views by id in a fixed order and stops at the first one that is absent, throwing with that
 * id's resource name. Only when every view is found does it build the binding through the private
 * constructor. The result holds the root FrameLayout, returned by getRoot, plus final references
 * that never change after construction.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

/**
 * Implements ViewBinding so generic code can reach the top view through getRoot. All fields are
 * final, so an instance always refers to the same view objects, and a fresh inflation needs a
 * fresh binding.
 */
public final class HomeDeviceItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the view passed to bind, cast to
   * FrameLayout, and not any parent supplied to inflate.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnFreezeClean;

  /**
   * Declared as a RelativeLayout despite the fl prefix, so code must not treat it as a
   * FrameLayout. The same mismatch holds for llFreezeClean, which is a RelativeLayout rather than
   * a LinearLayout.
   */
  @NonNull
  public final RelativeLayout flLayoutMode;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final FrameLayout flPower;

  @NonNull
  public final ImageButton ibExclamation;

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
  public final LinearLayout llCo2;

  @NonNull
  public final LinearLayout llDhFunction;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final RelativeLayout llFreezeClean;

  @NonNull
  public final LinearLayout llHTypeContainer;

  @NonNull
  public final LinearLayout llOtherFunction;

  @NonNull
  public final LinearLayout llPm25;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llRemaining;

  @NonNull
  public final LinearLayout llRunning;

  @NonNull
  public final LinearLayout llTvoc;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvCo2;

  @NonNull
  public final TextView tvDeviceDesc;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDhFunction;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFreezeClean;

  @NonNull
  public final TextView tvOtherFunction;

  @NonNull
  public final TextView tvOtherState;

  @NonNull
  public final TextView tvPm25;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTempStatus;

  @NonNull
  public final TextView tvTvoc;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast. bind accepts whatever view type carries this id.
   */
  @NonNull
  public final View viewLandscape;

  private HomeDeviceItemBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnFreezeClean,
      @NonNull RelativeLayout flLayoutMode, @NonNull FrameLayout flLoading,
      @NonNull FrameLayout flPower, @NonNull ImageButton ibExclamation, @NonNull ImageView imgAdd,
      @NonNull ImageView imgPower, @NonNull ImageView imgSub, @NonNull ImageView imgType,
      @NonNull ImageView ivAi, @NonNull ImageView ivDhFunction, @NonNull ImageView ivError,
      @NonNull ImageView ivOtherFunction, @NonNull LinearLayout llAcContainer,
      @NonNull LinearLayout llAi, @NonNull LinearLayout llCo2, @NonNull LinearLayout llDhFunction,
      @NonNull LinearLayout llError, @NonNull RelativeLayout llFreezeClean,
      @NonNull LinearLayout llHTypeContainer, @NonNull LinearLayout llOtherFunction,
      @NonNull LinearLayout llPm25, @NonNull LinearLayout llProgress,
      @NonNull LinearLayout llRemaining, @NonNull LinearLayout llRunning,
      @NonNull LinearLayout llTvoc, @NonNull RelativeLayout rlInfo, @NonNull TextView tvCo2,
      @NonNull TextView tvDeviceDesc, @NonNull TextView tvDeviceName, @NonNull TextView tvDhFunction,
      @NonNull TextView tvError, @NonNull TextView tvFreezeClean, @NonNull TextView tvOtherFunction,
      @NonNull TextView tvOtherState, @NonNull TextView tvPm25, @NonNull TextView tvRemaining,
      @NonNull TextView tvReset, @NonNull TextView tvTempStatus, @NonNull TextView tvTvoc,
      @NonNull View viewLandscape) {
    this.rootView = rootView;
    this.btnFreezeClean = btnFreezeClean;
    this.flLayoutMode = flLayoutMode;
    this.flLoading = flLoading;
    this.flPower = flPower;
    this.ibExclamation = ibExclamation;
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
    this.llCo2 = llCo2;
    this.llDhFunction = llDhFunction;
    this.llError = llError;
    this.llFreezeClean = llFreezeClean;
    this.llHTypeContainer = llHTypeContainer;
    this.llOtherFunction = llOtherFunction;
    this.llPm25 = llPm25;
    this.llProgress = llProgress;
    this.llRemaining = llRemaining;
    this.llRunning = llRunning;
    this.llTvoc = llTvoc;
    this.rlInfo = rlInfo;
    this.tvCo2 = tvCo2;
    this.tvDeviceDesc = tvDeviceDesc;
    this.tvDeviceName = tvDeviceName;
    this.tvDhFunction = tvDhFunction;
    this.tvError = tvError;
    this.tvFreezeClean = tvFreezeClean;
    this.tvOtherFunction = tvOtherFunction;
    this.tvOtherState = tvOtherState;
    this.tvPm25 = tvPm25;
    this.tvRemaining = tvRemaining;
    this.tvReset = tvReset;
    this.tvTempStatus = tvTempStatus;
    this.tvTvoc = tvTvoc;
    this.viewLandscape = viewLandscape;
  }

  /**
   * Returns the same object that was passed to bind. With the inflate overloads that is the
   * freshly inflated layout root, not the parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and receives no layout params from a
   * parent. Callers add getRoot() to a container themselves.
   */
  @NonNull
  public static HomeDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent may be null and is then used only during inflation.
   */
  @NonNull
  public static HomeDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still supplies layout params for the
    // root, but passing true would make inflate return the parent instead of the item root that
    // bind needs. Attaching is therefore done separately below.
    View root = inflater.inflate(R.layout.home_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing, the exception is thrown with
    // the root already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds every required id. rootView itself must be a FrameLayout,
   * which is checked only by the cast after all lookups succeed.
   */
  @NonNull
  public static HomeDeviceItemBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id for the error message.
    int id;
    // Each lookup assigns id before searching, so on break id names exactly the view that failed.
    // Code after the block runs only on a failed lookup, because the success path returns inside
    // it.
    missingId: {
      // Lookups follow the order of the fields, alphabetical by name, and that order only decides
      // which id is reported. For example, if iv_ai and tv_co2 are both missing, the message names
      // iv_ai because it is checked first.
      id = R.id.btn_freeze_clean;
      // findChildViewById returns null when no view with this id is found under rootView. Its
      // generic result is cast to the declared variable type at this assignment.
      ImageButton btnFreezeClean = ViewBindings.findChildViewById(rootView, id);
      if (btnFreezeClean == null) {
        break missingId;
      }

      id = R.id.fl_layout_mode;
      RelativeLayout flLayoutMode = ViewBindings.findChildViewById(rootView, id);
      if (flLayoutMode == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.fl_power;
      FrameLayout flPower = ViewBindings.findChildViewById(rootView, id);
      if (flPower == null) {
        break missingId;
      }

      id = R.id.ib_exclamation;
      ImageButton ibExclamation = ViewBindings.findChildViewById(rootView, id);
      if (ibExclamation == null) {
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

      id = R.id.ll_co2;
      LinearLayout llCo2 = ViewBindings.findChildViewById(rootView, id);
      if (llCo2 == null) {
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

      // Because the result is cast at the assignment, a view with this id that is not a
      // RelativeLayout raises ClassCastException here rather than the missing-view error. The same
      // holds for every typed lookup in this block.
      id = R.id.ll_freeze_clean;
      RelativeLayout llFreezeClean = ViewBindings.findChildViewById(rootView, id);
      if (llFreezeClean == null) {
        break missingId;
      }

      id = R.id.ll_h_type_container;
      LinearLayout llHTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHTypeContainer == null) {
        break missingId;
      }

      id = R.id.ll_other_function;
      LinearLayout llOtherFunction = ViewBindings.findChildViewById(rootView, id);
      if (llOtherFunction == null) {
        break missingId;
      }

      id = R.id.ll_pm25;
      LinearLayout llPm25 = ViewBindings.findChildViewById(rootView, id);
      if (llPm25 == null) {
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

      id = R.id.ll_tvoc;
      LinearLayout llTvoc = ViewBindings.findChildViewById(rootView, id);
      if (llTvoc == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tv_co2;
      TextView tvCo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCo2 == null) {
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

      id = R.id.tv_freeze_clean;
      TextView tvFreezeClean = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeClean == null) {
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

      id = R.id.tv_pm25;
      TextView tvPm25 = ViewBindings.findChildViewById(rootView, id);
      if (tvPm25 == null) {
        break missingId;
      }

      id = R.id.tv_remaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_temp_status;
      TextView tvTempStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTempStatus == null) {
        break missingId;
      }

      id = R.id.tv_tvoc;
      TextView tvTvoc = ViewBindings.findChildViewById(rootView, id);
      if (tvTvoc == null) {
        break missingId;
      }

      // Last of the 41 lookups. Since the variable is a plain View, any element with this id is
      // accepted, so only its absence can fail here.
      id = R.id.view_landscape;
      View viewLandscape = ViewBindings.findChildViewById(rootView, id);
      if (viewLandscape == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The FrameLayout cast throws
      // ClassCastException if the root is another view type, even though all children were found.
      return new HomeDeviceItemBinding((FrameLayout) rootView, btnFreezeClean, flLayoutMode,
          flLoading, flPower, ibExclamation, imgAdd, imgPower, imgSub, imgType, ivAi, ivDhFunction,
          ivError, ivOtherFunction, llAcContainer, llAi, llCo2, llDhFunction, llError,
          llFreezeClean, llHTypeContainer, llOtherFunction, llPm25, llProgress, llRemaining,
          llRunning, llTvoc, rlInfo, tvCo2, tvDeviceDesc, tvDeviceName, tvDhFunction, tvError,
          tvFreezeClean, tvOtherFunction, tvOtherState, tvPm25, tvRemaining, tvReset, tvTempStatus,
          tvTvoc, viewLandscape);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout lacking a required view fails at once instead of leaving a
    // null field to fail later. The message is fixed text followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
