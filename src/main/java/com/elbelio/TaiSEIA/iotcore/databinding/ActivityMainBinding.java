/*
 * Binds the activity_main layout to typed fields. inflate creates the tree, bind looks up the
 * landscape overlay, both page containers and the viewNavgation view, and the private constructor
 * stores them with the root. Construction happens only through bind, so an instance exists only if
 * all four views were found and the root is a FrameLayout. A missing view raises
 * NullPointerException naming its resource, and any other root type raises ClassCastException at
 * the cast.
 */
package com.elbelio.TaiSEIA.iotcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbelio.TaiSEIA.iotcore.R;

/**
 * Holds the views of the activity_main layout. The main activity: the page container, the landscape
 * overlay with its own container, and the status-bar spacer. Every field is non-null once bind has
 * returned.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout flLandscape;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final FrameLayout pageContainerLandscape;

  @NonNull
  public final View viewNavgation;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout flLandscape,
      @NonNull FrameLayout pageContainer, @NonNull FrameLayout pageContainerLandscape,
      @NonNull View viewNavgation) {
    this.rootView = rootView;
    this.flLandscape = flLandscape;
    this.pageContainer = pageContainer;
    this.pageContainerLandscape = pageContainerLandscape;
    this.viewNavgation = viewNavgation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the layout root itself for bind
    // and uses parent only for layout params. Attaching is done manually below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below. id is set
    // before each lookup, so after a break it holds the id that failed. The lookup order, starting
    // with fl_landscape, decides which view is named when several are missing.
    missingId: {
      id = R.id.fl_landscape;
      RelativeLayout flLandscape = ViewBindings.findChildViewById(rootView, id);
      if (flLandscape == null) {
        break missingId;
      }

      id = R.id.page_container;
      FrameLayout pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.page_container_landscape;
      FrameLayout pageContainerLandscape = ViewBindings.findChildViewById(rootView, id);
      if (pageContainerLandscape == null) {
        break missingId;
      }

      id = R.id.view_navgation;
      View viewNavgation = ViewBindings.findChildViewById(rootView, id);
      if (viewNavgation == null) {
        break missingId;
      }

      return new ActivityMainBinding((FrameLayout) rootView, flLandscape, pageContainer,
          pageContainerLandscape, viewNavgation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
