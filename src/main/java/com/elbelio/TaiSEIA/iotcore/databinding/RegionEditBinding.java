/*
 * Wraps the region_edit layout so callers reach its views through typed, non-null fields instead
 * of repeated lookups. Both inflate overloads end in bind. bind searches the inflated tree for
 * five required ids and builds the binding only when every one is found. Otherwise it throws,
 * naming the first id that failed.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.DKEditText;

public final class RegionEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final DKEditText etAutomationName;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView tvLength;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private RegionEditBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull AppCompatButton btnDelete,
      @NonNull DKEditText etAutomationName, @NonNull LinearLayout llHeader,
      @NonNull TextView tvLength) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDelete = btnDelete;
    this.etAutomationName = etAutomationName;
    this.llHeader = llHeader;
    this.tvLength = tvLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // which is the view bind expects. parent is still passed so the root's layout params fit it. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.region_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegionEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names the view to report.
    int id;
    // A break leaves the block before the return, so the two lines after the block run only when a
    // lookup returned null.
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.et_automation_name;
      DKEditText etAutomationName = ViewBindings.findChildViewById(rootView, id);
      if (etAutomationName == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tv_length;
      TextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      return new RegionEditBinding((LinearLayout) rootView, appBar, btnDelete, etAutomationName,
          llHeader, tvLength);
    }
    // getResourceName returns a package:type/entry string, so a missing tv_length gives a message
    // ending in id/tv_length.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
