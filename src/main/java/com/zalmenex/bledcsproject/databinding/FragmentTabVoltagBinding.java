/*
 * Binds the fragment_tab_voltag layout: a LinearLayout root that holds a ListView. inflate builds
 * the tree and hands it to bind. bind first checks for the list_device child, then stores the root
 * under both rootView and rootLL. A missing list_device id produces a NullPointerException naming
 * it.
 */
package com.zalmenex.bledcsproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmenex.bledcsproject.R;

public final class FragmentTabVoltagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listDevice;

  /**
   * Always the same object as rootView, because bind passes the root for both fields.
   */
  @NonNull
  public final LinearLayout rootLL;

  private FragmentTabVoltagBinding(@NonNull LinearLayout rootView, @NonNull ListView listDevice,
      @NonNull LinearLayout rootLL) {
    this.rootView = rootView;
    this.listDevice = listDevice;
    this.rootLL = rootLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabVoltagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabVoltagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without letting the inflater attach, so bind receives the layout root itself.
    View root = inflater.inflate(R.layout.fragment_tab_voltag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabVoltagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // list_device is the only id that is looked up, so any break names it.
      id = R.id.list_device;
      ListView listDevice = (ListView) rootView.findViewById(id);
      if (listDevice == null) {
        break missingId;
      }

      // rootLL is the root view itself and is never looked up, so it cannot be missing. It is cast
      // only after the ListView is found.
      LinearLayout rootLL = (LinearLayout) rootView;

      // The root is cast to LinearLayout a second time here for the rootView field.
      return new FragmentTabVoltagBinding((LinearLayout) rootView, listDevice, rootLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
