/*
 * Binds the tab_automation_list layout, a FrameLayout root holding an add button, a RecyclerView
 * and a ScrollView, each kept in a public final field. bind finds the three children by id in that
 * order and only then calls the private constructor, so every field of a built binding is
 * non-null. The first missing id is reported by resource name in a NullPointerException.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class TabAutomationListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnAdd;

  @NonNull
  public final RecyclerView rvAutuomation;

  @NonNull
  public final ScrollView svNoData;

  private TabAutomationListBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnAdd,
      @NonNull RecyclerView rvAutuomation, @NonNull ScrollView svNoData) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.rvAutuomation = rvAutuomation;
    this.svNoData = svNoData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabAutomationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabAutomationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the FrameLayout root, not parent, is what bind receives;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.tab_automation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabAutomationListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_add;
      AppCompatButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.rv_autuomation;
      RecyclerView rvAutuomation = ViewBindings.findChildViewById(rootView, id);
      if (rvAutuomation == null) {
        break missingId;
      }

      id = R.id.sv_no_data;
      ScrollView svNoData = ViewBindings.findChildViewById(rootView, id);
      if (svNoData == null) {
        break missingId;
      }

      // Reached once all three lookups succeed; a root that isn't a FrameLayout throws
      // ClassCastException here.
      return new TabAutomationListBinding((FrameLayout) rootView, btnAdd, rvAutuomation, svNoData);
    }
    // For example, a layout without sv_no_data yields a message ending in id/sv_no_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
