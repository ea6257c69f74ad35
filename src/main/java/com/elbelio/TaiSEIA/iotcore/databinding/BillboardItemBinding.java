/*
 * Binds the billboard_item layout: a LinearLayout root with a RelativeLayout, three TextViews and
 * one plain View. inflate creates the tree and passes it to bind. bind resolves the five children
 * by id in a fixed order and returns a binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first id it could not resolve.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class BillboardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlNotRead;

  @NonNull
  public final TextView tvNotRead;

  @NonNull
  public final TextView tvTimestamp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so callers must cast to reach anything beyond View methods.
   */
  @NonNull
  public final View viewNotRead;

  /**
   * Private constructor; bind is the only path in and supplies five non-null children.
   */
  private BillboardItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlNotRead,
      @NonNull TextView tvNotRead, @NonNull TextView tvTimestamp, @NonNull TextView tvTitle,
      @NonNull View viewNotRead) {
    this.rootView = rootView;
    this.rlNotRead = rlNotRead;
    this.tvNotRead = tvNotRead;
    this.tvTimestamp = tvTimestamp;
    this.tvTitle = tvTitle;
    this.viewNotRead = viewNotRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater uses parent just for layout params; attachToParent true then
    // relies on a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.billboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillboardItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Checked in the order rl_not_read, tv_not_read, tv_timestamp, tv_title, view_not_read. For
    // example, if the first three resolve and tv_title does not, id is R.id.tv_title at the break
    // and view_not_read is never searched.
    missingId: {
      id = R.id.rl_not_read;
      RelativeLayout rlNotRead = ViewBindings.findChildViewById(rootView, id);
      if (rlNotRead == null) {
        break missingId;
      }

      id = R.id.tv_not_read;
      TextView tvNotRead = ViewBindings.findChildViewById(rootView, id);
      if (tvNotRead == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_not_read;
      View viewNotRead = ViewBindings.findChildViewById(rootView, id);
      if (viewNotRead == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root element is a LinearLayout.
      return new BillboardItemBinding((LinearLayout) rootView, rlNotRead, tvNotRead, tvTimestamp,
          tvTitle, viewNotRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
