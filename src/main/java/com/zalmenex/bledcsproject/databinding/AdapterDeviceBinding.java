/*
 * Binds one adapter_device item view: two ImageViews, a RelativeLayout and three TextViews under a
 * LinearLayout root. inflate creates the item tree, optionally adds it to a parent, and calls
 * bind. bind looks up the six ids in order and builds an instance only when all are present. The
 * first missing id produces a NullPointerException carrying that resource's name.
 */
package com.zalmenex.bledcsproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmenex.bledcsproject.R;

public final class AdapterDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imEditName;

  @NonNull
  public final ImageView imgBlue;

  /**
   * Typed as RelativeLayout, so bind's cast requires the rlDetail view to be a RelativeLayout or a
   * subclass of it.
   */
  @NonNull
  public final RelativeLayout rlDetail;

  @NonNull
  public final TextView textDB;

  @NonNull
  public final TextView txtMac;

  @NonNull
  public final TextView txtName;

  private AdapterDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView imEditName,
      @NonNull ImageView imgBlue, @NonNull RelativeLayout rlDetail, @NonNull TextView textDB,
      @NonNull TextView txtMac, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imEditName = imEditName;
    this.imgBlue = imgBlue;
    this.rlDetail = rlDetail;
    this.textDB = textDB;
    this.txtMac = txtMac;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For an item view, the parent is usually the list container. Passing it here with false gives
    // correct layout params without attaching the view.
    View root = inflater.inflate(R.layout.adapter_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in a fixed order, and only the first absent id is reported, even if later
      // ones are also missing.
      id = R.id.imEditName;
      ImageView imEditName = (ImageView) rootView.findViewById(id);
      if (imEditName == null) {
        break missingId;
      }

      // Layout ids with underscores, such as img_blue, txt_mac and txt_name, appear as camel-case
      // fields.
      id = R.id.img_blue;
      ImageView imgBlue = (ImageView) rootView.findViewById(id);
      if (imgBlue == null) {
        break missingId;
      }

      id = R.id.rlDetail;
      RelativeLayout rlDetail = (RelativeLayout) rootView.findViewById(id);
      if (rlDetail == null) {
        break missingId;
      }

      id = R.id.textDB;
      TextView textDB = (TextView) rootView.findViewById(id);
      if (textDB == null) {
        break missingId;
      }

      id = R.id.txt_mac;
      TextView txtMac = (TextView) rootView.findViewById(id);
      if (txtMac == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = (TextView) rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // All six lookups succeeded to get here, and the root must be a LinearLayout for this cast.
      return new AdapterDeviceBinding((LinearLayout) rootView, imEditName, imgBlue, rlDetail,
          textDB, txtMac, txtName);
    }
    // For example, if only txt_mac is absent, the four lookups before it succeed, id holds
    // R.id.txt_mac, and the exception message ends with that entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
