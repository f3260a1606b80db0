/*
 * Binds the four ID'd views of the activity_main layout in the same way as the detail binding:
 * inflate inflates R.layout.activity_main and passes the root to bind, which looks up each ID in
 * order and constructs the binding only if none is missing, otherwise throwing with the resource
 * name of the first one absent.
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
import androidx.viewpager.widget.ViewPager;

import com.zalmenex.bledcsproject.R;
import com.flyco.tablayout.SlidingTabLayout;

/** A view binding for the layout file {@code activity_main.xml}. */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView refreshBle;

  @NonNull
  public final TextView searchBle;

  /**
   * Typed as the flyco SlidingTabLayout, so the tl_tab element in the layout must be of that type.
   */
  @NonNull
  public final SlidingTabLayout tlTab;

  /**
   * Bound from R.id.vp_class; this is the androidx ViewPager, not ViewPager2, so the layout must
   * use that class.
   */
  @NonNull
  public final ViewPager vpClass;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView refreshBle,
      @NonNull TextView searchBle, @NonNull SlidingTabLayout tlTab, @NonNull ViewPager vpClass) {
    this.rootView = rootView;
    this.refreshBle = refreshBle;
    this.searchBle = searchBle;
    this.tlTab = tlTab;
    this.vpClass = vpClass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false so the returned view is the layout's own root, which bind then
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that lookup's ID, so the message below names
    // exactly the view that is absent.
    missingId: {
      id = R.id.refreshBle;
      TextView refreshBle = rootView.findViewById(id);
      if (refreshBle == null) {
        break missingId;
      }

      id = R.id.searchBle;
      TextView searchBle = rootView.findViewById(id);
      if (searchBle == null) {
        break missingId;
      }

      id = R.id.tl_tab;
      SlidingTabLayout tlTab = rootView.findViewById(id);
      if (tlTab == null) {
        break missingId;
      }

      id = R.id.vp_class;
      ViewPager vpClass = rootView.findViewById(id);
      if (vpClass == null) {
        break missingId;
      }

      // The cast runs only once all four views are found, so a root of the wrong type surfaces as
      // a ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, refreshBle, searchBle, tlTab,
          vpClass);
    }
    // Reached only through a break; e.g. a missing tl_tab yields "Missing required view with ID:
    // <package>:id/tl_tab".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
