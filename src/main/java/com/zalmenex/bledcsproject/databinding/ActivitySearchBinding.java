/*
 * Binds the activity_search layout to a ListView, the tvBack TextView and the tvSearch EditText.
 * inflate builds the tree and hands it to bind, which checks each id in turn. bind builds an
 * instance only when all three views are found, and otherwise throws a NullPointerException naming
 * the first missing id.
 */
package com.zalmenex.bledcsproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmenex.bledcsproject.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listDevice;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final EditText tvSearch;

  /**
   * Assigns the views that bind has already checked for null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ListView listDevice,
      @NonNull TextView tvBack, @NonNull EditText tvSearch) {
    this.rootView = rootView;
    this.listDevice = listDevice;
    this.tvBack = tvBack;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, the next step
    // attaches the view, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block and reaches the throw, with id still holding the id that failed.
    missingId: {
      // The list_device id maps to the listDevice field. Fields use the camel-case form of each
      // layout id.
      id = R.id.list_device;
      ListView listDevice = (ListView) rootView.findViewById(id);
      if (listDevice == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      // tvSearch is cast to EditText, so a plain TextView with this id would throw a
      // ClassCastException.
      EditText tvSearch = (EditText) rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails after all three lookups have
      // succeeded.
      return new ActivitySearchBinding((LinearLayout) rootView, listDevice, tvBack, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
