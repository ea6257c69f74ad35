/*
 * Exposes the two text views of one inflated line layout, a category label and a value label, as
 * typed fields. inflate produces the view tree and passes it to bind. bind finds both labels by id
 * below the root and constructs the binding, or throws naming the first label missing.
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

/**
 * Holds the views of the automation_execution_item layout. One execution line of an automation:
 * what is set and to which value. Every field is non-null once bind has returned.
 */
public final class AutomationExecutionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvValue;

  private AutomationExecutionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCategory, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationExecutionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationExecutionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the line's own root. The root is added to parent only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.automation_execution_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationExecutionItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // tv_category is checked before tv_value, so if both are absent the error names tv_category.
    missingId: {
      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the line's root is not a LinearLayout, even when both labels
      // were found.
      return new AutomationExecutionItemBinding((LinearLayout) rootView, tvCategory, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
