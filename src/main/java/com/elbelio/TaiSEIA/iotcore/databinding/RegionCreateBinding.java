/*
 * Wraps the region_create layout, exposing its LinearLayout root, an app bar, an edit text and a
 * TextView named tvLength. Inflate builds the tree, optionally adds it to a parent, then calls
 * bind, which looks up the three children in order. Bind builds the binding only when all three
 * are present and reports the first missing ID in a NullPointerException. For example, if
 * et_automation_name is absent, the message ends with that ID's resource name and tv_length is
 * never searched.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;
import com.elbelio.TaiSEIA.iotcore.ui.DKActionAndCancelAPPBar;
import com.elbelio.TaiSEIA.iotcore.ui.DKEditText;

public final class RegionCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * appBar and etAutomationName use project view classes, so for bind's typed assignments to
   * succeed the views at app_bar and et_automation_name must be those classes or subclasses.
   */
  @NonNull
  public final DKActionAndCancelAPPBar appBar;

  @NonNull
  public final DKEditText etAutomationName;

  @NonNull
  public final TextView tvLength;

  private RegionCreateBinding(@NonNull LinearLayout rootView,
      @NonNull DKActionAndCancelAPPBar appBar, @NonNull DKEditText etAutomationName,
      @NonNull TextView tvLength) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.etAutomationName = etAutomationName;
    this.tvLength = tvLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent must be non-null when attachToParent is true, because addView is called on it before
    // binding.
    View root = inflater.inflate(R.layout.region_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegionCreateBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.app_bar;
      DKActionAndCancelAPPBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.et_automation_name;
      DKEditText etAutomationName = ViewBindings.findChildViewById(rootView, id);
      if (etAutomationName == null) {
        break missingId;
      }

      id = R.id.tv_length;
      TextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new RegionCreateBinding((LinearLayout) rootView, appBar, etAutomationName, tvLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
