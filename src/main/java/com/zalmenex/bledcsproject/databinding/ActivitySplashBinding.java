/*
 * Binds the activity_splash layout, whose root is a RelativeLayout, to its single ImageView,
 * ivAnimationLogo. inflate builds the tree without letting the inflater attach it, optionally adds
 * it to the parent, and then calls bind. bind returns an instance only if the image view is
 * present, and otherwise throws a NullPointerException naming its id.
 */
package com.zalmenex.bledcsproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmenex.bledcsproject.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAnimationLogo;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAnimationLogo) {
    this.rootView = rootView;
    this.ivAnimationLogo = ivAnimationLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off, so the returned view is the layout root. Attaching it to
    // parent happens only through the explicit addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required id, the break below can only refer to ivAnimationLogo.
      id = R.id.ivAnimationLogo;
      ImageView ivAnimationLogo = (ImageView) rootView.findViewById(id);
      if (ivAnimationLogo == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, unlike the LinearLayout roots of the other screens, so
      // a different root type throws a ClassCastException here.
      return new ActivitySplashBinding((RelativeLayout) rootView, ivAnimationLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
