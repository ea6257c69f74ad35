/*
 * Gives typed access to the header_scene_view layout: a LinearLayout root with the ImageView
 * ivScene and the TextView tvScene. bind, reached directly or from either inflate overload, looks
 * up iv_scene and then tv_scene. It builds the instance only when both exist; otherwise it throws
 * NullPointerException with the missing ID's resource name.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

public final class HeaderSceneViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivScene;

  @NonNull
  public final TextView tvScene;

  private HeaderSceneViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivScene,
      @NonNull TextView tvScene) {
    this.rootView = rootView;
    this.ivScene = ivScene;
    this.tvScene = tvScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSceneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSceneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent, if given, only sets its layout parameters, and
    // attaching happens in the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.header_scene_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSceneViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_scene;
      ImageView ivScene = ViewBindings.findChildViewById(rootView, id);
      if (ivScene == null) {
        break missingId;
      }

      // id is overwritten before each lookup so that, after a break, it names the view just
      // searched for.
      id = R.id.tv_scene;
      TextView tvScene = ViewBindings.findChildViewById(rootView, id);
      if (tvScene == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new HeaderSceneViewBinding((LinearLayout) rootView, ivScene, tvScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
