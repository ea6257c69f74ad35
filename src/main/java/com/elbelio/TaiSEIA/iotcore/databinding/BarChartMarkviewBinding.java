/*
 * Binds the bar_chart_markview layout, whose LinearLayout root holds two TextViews, tvDate and
 * tvKws. inflate creates the view and calls bind; bind looks up both text views by id. A missing
 * view makes bind throw a NullPointerException carrying that view's resource name.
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

public final class BarChartMarkviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvKws;

  /**
   * Private, so construction goes only through bind, which guarantees both fields are non-null.
   */
  private BarChartMarkviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvKws) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvKws = tvKws;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarChartMarkviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarChartMarkviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true, the addView call below
    // attaches the view and requires parent to be non-null.
    View root = inflater.inflate(R.layout.bar_chart_markview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarChartMarkviewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // tv_date is checked before tv_kws. If both are absent, id still holds tv_date at the break,
    // so only that name appears in the exception.
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_kws;
      TextView tvKws = ViewBindings.findChildViewById(rootView, id);
      if (tvKws == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BarChartMarkviewBinding((LinearLayout) rootView, tvDate, tvKws);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
