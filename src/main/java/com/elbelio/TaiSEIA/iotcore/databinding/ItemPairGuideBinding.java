/*
 * Binds the item_pair_guide layout, rooted at a FrameLayout, to typed references for seven
 * children: an ImageView, three LinearLayouts and three TextViews. Callers inflate the layout
 * through inflate, which passes the new root to bind, or call bind on a view tree they already
 * have. bind looks the children up one by one by ID. It creates the instance only when every
 * lookup succeeds; otherwise it throws a NullPointerException carrying the resource name of the
 * first ID not found.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class ItemPairGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgExpand;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llExpandContainer;

  @NonNull
  public final LinearLayout llMessageTwoContainer;

  @NonNull
  public final TextView tvMessageOne;

  @NonNull
  public final TextView tvMessageTwo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances. The three LinearLayout and three TextView parameters
   * sit side by side, so changing the argument order in bind's call would still compile but bind
   * the wrong views.
   */
  private ItemPairGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgExpand,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llExpandContainer,
      @NonNull LinearLayout llMessageTwoContainer, @NonNull TextView tvMessageOne,
      @NonNull TextView tvMessageTwo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgExpand = imgExpand;
    this.llContainer = llContainer;
    this.llExpandContainer = llExpandContainer;
    this.llMessageTwoContainer = llMessageTwoContainer;
    this.tvMessageOne = tvMessageOne;
    this.tvMessageTwo = tvMessageTwo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPairGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the item is inflated without container layout params and
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPairGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout attributes only; the inflater never attaches, so it returns the item
    // root, and attaching happens below only when requested.
    View root = inflater.inflate(R.layout.item_pair_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPairGuideBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // The seven checks run from img_expand to tv_title in declaration order, and the first failure
    // decides the reported ID: with ll_container and tv_title both absent, the message names
    // ll_container.
    missingId: {
      id = R.id.img_expand;
      ImageView imgExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_expand_container;
      LinearLayout llExpandContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExpandContainer == null) {
        break missingId;
      }

      id = R.id.ll_message_two_container;
      LinearLayout llMessageTwoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMessageTwoContainer == null) {
        break missingId;
      }

      id = R.id.tv_message_one;
      TextView tvMessageOne = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageOne == null) {
        break missingId;
      }

      id = R.id.tv_message_two;
      TextView tvMessageTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTwo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to FrameLayout once all seven children are found; a different root type
      // throws ClassCastException.
      return new ItemPairGuideBinding((FrameLayout) rootView, imgExpand, llContainer,
          llExpandContainer, llMessageTwoContainer, tvMessageOne, tvMessageTwo, tvTitle);
    }
    // The integer ID is turned into its resource name so the exception message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
