/*
 * Binds the dialog_loading layout, exposing its root twice, as rootView and as dialogLoadingView,
 * together with the tv_text TextView. inflate builds the tree and passes it to bind. bind casts
 * the root first, then checks for the one required child, and throws a NullPointerException naming
 * tv_text if it is absent.
 */
package com.zalmenex.bledcsproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmenex.bledcsproject.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView. It is the root itself, not a separate
   * child.
   */
  @NonNull
  public final LinearLayout dialogLoadingView;

  @NonNull
  public final TextView tvText;

  private DialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogLoadingView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.dialogLoadingView = dialogLoadingView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a LinearLayout fails with a
    // ClassCastException before tv_text is checked.
    LinearLayout dialogLoadingView = (LinearLayout) rootView;

    // Only one child is required, so a single null check replaces the labeled block used
    // elsewhere.
    int id = R.id.tv_text;
    TextView tvText = (TextView) rootView.findViewById(id);
    if (tvText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The first two arguments are the same view, so getRoot and dialogLoadingView always return
    // one object.
    return new DialogLoadingBinding((LinearLayout) rootView, dialogLoadingView, tvText);
  }
}
