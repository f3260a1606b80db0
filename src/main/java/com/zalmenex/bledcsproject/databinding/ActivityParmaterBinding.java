/*
 * Binds the activity_parmater layout to typed fields, so callers can reach its twenty-three
 * EditText inputs and the tvBack TextView without repeated lookups. Both inflate overloads build
 * the view tree and pass it to bind. A caller can also pass an already inflated tree straight to
 * bind. bind looks up each required id in a fixed order and calls the private constructor only
 * when every lookup succeeds, so an instance never holds a null view. The first id it cannot find
 * stops the lookups and raises a NullPointerException that names that resource.
 */
package com.zalmenex.bledcsproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmenex.bledcsproject.R;

/**
 * The class is final and its constructor is private, so the static inflate and bind methods are
 * the only way to get an instance.
 */
public final class ActivityParmaterBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind, cast to LinearLayout, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final, is set once by the constructor, and holds the descendant that
   * bind found for the matching layout id.
   */
  @NonNull
  public final EditText Cyclecount;

  @NonNull
  public final EditText HighTemperatureCharging;

  @NonNull
  public final EditText HighTemperatureChargingRelease;

  @NonNull
  public final EditText HighTemperatureDischarging;

  @NonNull
  public final EditText HighTemperatureDischargingRelease;

  @NonNull
  public final EditText HighTemperatureMOS;

  @NonNull
  public final EditText HighTemperatureMOSRelease;

  @NonNull
  public final EditText LowTemperatureCharging;

  @NonNull
  public final EditText LowTemperatureChargingRelease;

  @NonNull
  public final EditText LowTemperatureDischarging;

  @NonNull
  public final EditText LowTemperatureDischargingRelease;

  @NonNull
  public final EditText OverCharging;

  @NonNull
  public final EditText OverChargingRelease;

  @NonNull
  public final EditText OverCurrentCharging;

  @NonNull
  public final EditText OverCurrentChargingDelaytime;

  @NonNull
  public final EditText OverCurrentDischarging1;

  @NonNull
  public final EditText OverCurrentDischarging1DelayTime;

  @NonNull
  public final EditText OverCurrentDischarging2;

  @NonNull
  public final EditText OverCurrentDischarging2DelayTime;

  @NonNull
  public final EditText OverCurrentDischarging3;

  @NonNull
  public final EditText OverCurrentDischarging3DelayTime;

  @NonNull
  public final EditText OverDischarging;

  @NonNull
  public final EditText OverDischargingRelease;

  @NonNull
  public final TextView tvBack;

  /**
   * Stores the references without checking them, because bind has already rejected nulls. The
   * argument order must match the call in bind: most parameters share the type EditText, so two
   * swapped arguments would still compile but bind the wrong views.
   */
  private ActivityParmaterBinding(@NonNull LinearLayout rootView, @NonNull EditText Cyclecount,
      @NonNull EditText HighTemperatureCharging, @NonNull EditText HighTemperatureChargingRelease,
      @NonNull EditText HighTemperatureDischarging,
      @NonNull EditText HighTemperatureDischargingRelease, @NonNull EditText HighTemperatureMOS,
      @NonNull EditText HighTemperatureMOSRelease, @NonNull EditText LowTemperatureCharging,
      @NonNull EditText LowTemperatureChargingRelease,
      @NonNull EditText LowTemperatureDischarging,
      @NonNull EditText LowTemperatureDischargingRelease, @NonNull EditText OverCharging,
      @NonNull EditText OverChargingRelease, @NonNull EditText OverCurrentCharging,
      @NonNull EditText OverCurrentChargingDelaytime,
      @NonNull EditText OverCurrentDischarging1,
      @NonNull EditText OverCurrentDischarging1DelayTime,
      @NonNull EditText OverCurrentDischarging2,
      @NonNull EditText OverCurrentDischarging2DelayTime,
      @NonNull EditText OverCurrentDischarging3,
      @NonNull EditText OverCurrentDischarging3DelayTime,
      @NonNull EditText OverDischarging, @NonNull EditText OverDischargingRelease,
      @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.Cyclecount = Cyclecount;
    this.HighTemperatureCharging = HighTemperatureCharging;
    this.HighTemperatureChargingRelease = HighTemperatureChargingRelease;
    this.HighTemperatureDischarging = HighTemperatureDischarging;
    this.HighTemperatureDischargingRelease = HighTemperatureDischargingRelease;
    this.HighTemperatureMOS = HighTemperatureMOS;
    this.HighTemperatureMOSRelease = HighTemperatureMOSRelease;
    this.LowTemperatureCharging = LowTemperatureCharging;
    this.LowTemperatureChargingRelease = LowTemperatureChargingRelease;
    this.LowTemperatureDischarging = LowTemperatureDischarging;
    this.LowTemperatureDischargingRelease = LowTemperatureDischargingRelease;
    this.OverCharging = OverCharging;
    this.OverChargingRelease = OverChargingRelease;
    this.OverCurrentCharging = OverCurrentCharging;
    this.OverCurrentChargingDelaytime = OverCurrentChargingDelaytime;
    this.OverCurrentDischarging1 = OverCurrentDischarging1;
    this.OverCurrentDischarging1DelayTime = OverCurrentDischarging1DelayTime;
    this.OverCurrentDischarging2 = OverCurrentDischarging2;
    this.OverCurrentDischarging2DelayTime = OverCurrentDischarging2DelayTime;
    this.OverCurrentDischarging3 = OverCurrentDischarging3;
    this.OverCurrentDischarging3DelayTime = OverCurrentDischarging3DelayTime;
    this.OverDischarging = OverDischarging;
    this.OverDischargingRelease = OverDischargingRelease;
    this.tvBack = tvBack;
  }

  /**
   * Returns the root of the bound tree, which is the view to place in a window or parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParmaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is built without parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParmaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching. The parent is then used only to build
    // layout params, and the inflater returns the layout root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.activity_parmater, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call below throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only under root, so attaching first does not change what it finds.
    return bind(root);
  }

  @NonNull
  public static ActivityParmaterBinding bind(@NonNull View rootView) {
    // Always holds the most recently requested id, so after a break it identifies the view that
    // was missing.
    int id;
    // Any break skips the return at the end of this block and falls through to the throw below.
    // The block exits normally only through that return.
    missingId: {
      id = R.id.Cyclecount;
      // If a view with this id exists but is not an EditText, the cast throws a ClassCastException
      // instead of taking the missing-view path.
      EditText Cyclecount = (EditText) rootView.findViewById(id);
      if (Cyclecount == null) {
        break missingId;
      }

      id = R.id.HighTemperatureCharging;
      EditText HighTemperatureCharging = (EditText) rootView.findViewById(id);
      if (HighTemperatureCharging == null) {
        break missingId;
      }

      id = R.id.HighTemperatureChargingRelease;
      EditText HighTemperatureChargingRelease = (EditText) rootView.findViewById(id);
      if (HighTemperatureChargingRelease == null) {
        break missingId;
      }

      id = R.id.HighTemperatureDischarging;
      EditText HighTemperatureDischarging = (EditText) rootView.findViewById(id);
      if (HighTemperatureDischarging == null) {
        break missingId;
      }

      id = R.id.HighTemperatureDischargingRelease;
      EditText HighTemperatureDischargingRelease = (EditText) rootView.findViewById(id);
      if (HighTemperatureDischargingRelease == null) {
        break missingId;
      }

      id = R.id.HighTemperatureMOS;
      EditText HighTemperatureMOS = (EditText) rootView.findViewById(id);
      if (HighTemperatureMOS == null) {
        break missingId;
      }

      id = R.id.HighTemperatureMOSRelease;
      EditText HighTemperatureMOSRelease = (EditText) rootView.findViewById(id);
      if (HighTemperatureMOSRelease == null) {
        break missingId;
      }

      id = R.id.LowTemperatureCharging;
      EditText LowTemperatureCharging = (EditText) rootView.findViewById(id);
      if (LowTemperatureCharging == null) {
        break missingId;
      }

      id = R.id.LowTemperatureChargingRelease;
      EditText LowTemperatureChargingRelease = (EditText) rootView.findViewById(id);
      if (LowTemperatureChargingRelease == null) {
        break missingId;
      }

      id = R.id.LowTemperatureDischarging;
      EditText LowTemperatureDischarging = (EditText) rootView.findViewById(id);
      if (LowTemperatureDischarging == null) {
        break missingId;
      }

      id = R.id.LowTemperatureDischargingRelease;
      EditText LowTemperatureDischargingRelease = (EditText) rootView.findViewById(id);
      if (LowTemperatureDischargingRelease == null) {
        break missingId;
      }

      id = R.id.OverCharging;
      EditText OverCharging = (EditText) rootView.findViewById(id);
      if (OverCharging == null) {
        break missingId;
      }

      id = R.id.OverChargingRelease;
      EditText OverChargingRelease = (EditText) rootView.findViewById(id);
      if (OverChargingRelease == null) {
        break missingId;
      }

      id = R.id.OverCurrentCharging;
      EditText OverCurrentCharging = (EditText) rootView.findViewById(id);
      if (OverCurrentCharging == null) {
        break missingId;
      }

      id = R.id.OverCurrentChargingDelaytime;
      EditText OverCurrentChargingDelaytime = (EditText) rootView.findViewById(id);
      if (OverCurrentChargingDelaytime == null) {
        break missingId;
      }

      id = R.id.OverCurrentDischarging1;
      EditText OverCurrentDischarging1 = (EditText) rootView.findViewById(id);
      if (OverCurrentDischarging1 == null) {
        break missingId;
      }

      id = R.id.OverCurrentDischarging1DelayTime;
      EditText OverCurrentDischarging1DelayTime = (EditText) rootView.findViewById(id);
      if (OverCurrentDischarging1DelayTime == null) {
        break missingId;
      }

      id = R.id.OverCurrentDischarging2;
      EditText OverCurrentDischarging2 = (EditText) rootView.findViewById(id);
      if (OverCurrentDischarging2 == null) {
        break missingId;
      }

      id = R.id.OverCurrentDischarging2DelayTime;
      EditText OverCurrentDischarging2DelayTime = (EditText) rootView.findViewById(id);
      if (OverCurrentDischarging2DelayTime == null) {
        break missingId;
      }

      id = R.id.OverCurrentDischarging3;
      EditText OverCurrentDischarging3 = (EditText) rootView.findViewById(id);
      if (OverCurrentDischarging3 == null) {
        break missingId;
      }

      id = R.id.OverCurrentDischarging3DelayTime;
      EditText OverCurrentDischarging3DelayTime = (EditText) rootView.findViewById(id);
      if (OverCurrentDischarging3DelayTime == null) {
        break missingId;
      }

      id = R.id.OverDischarging;
      EditText OverDischarging = (EditText) rootView.findViewById(id);
      if (OverDischarging == null) {
        break missingId;
      }

      id = R.id.OverDischargingRelease;
      EditText OverDischargingRelease = (EditText) rootView.findViewById(id);
      if (OverDischargingRelease == null) {
        break missingId;
      }

      // This cast accepts any TextView subclass, unlike the EditText casts above.
      id = R.id.tvBack;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      // Reached only after every lookup above has returned non-null, so each argument here is a
      // found view.
      return new ActivityParmaterBinding((LinearLayout) rootView, Cyclecount,
          HighTemperatureCharging, HighTemperatureChargingRelease, HighTemperatureDischarging,
          HighTemperatureDischargingRelease, HighTemperatureMOS, HighTemperatureMOSRelease,
          LowTemperatureCharging, LowTemperatureChargingRelease, LowTemperatureDischarging,
          LowTemperatureDischargingRelease, OverCharging, OverChargingRelease, OverCurrentCharging,
          OverCurrentChargingDelaytime, OverCurrentDischarging1, OverCurrentDischarging1DelayTime,
          OverCurrentDischarging2, OverCurrentDischarging2DelayTime, OverCurrentDischarging3,
          OverCurrentDischarging3DelayTime, OverDischarging, OverDischargingRelease, tvBack);
    }
    // getResourceName gives the full package:type/entry name. For example, if the OverCharging
    // view is absent, the first eleven lookups succeed, id still equals R.id.OverCharging at the
    // break, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate overloads end in bind, so they pass this exception on to their callers
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
