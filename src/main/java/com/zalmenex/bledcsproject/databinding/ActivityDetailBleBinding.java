/*
 * Holds direct references to the views of the activity_detail_ble layout that have IDs, so callers
 * can reach them as fields instead of searching the tree each time. A binding comes either from
 * inflate, which inflates R.layout.activity_detail_ble and passes the result to bind, or from bind
 * on a view that is already inflated. bind finds each required ID under the root in a fixed order
 * and builds the binding only when every lookup succeeds; otherwise it throws, naming the first ID
 * it could not find. Once built, every public field is final and non-null, and getRoot returns the
 * view that was passed to bind.
 */
package com.zalmenex.bledcsproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmenex.bledcsproject.R;
import com.zalmenex.bledcsproject.wight.WaveView;
import com.suke.widget.SwitchButton;

/** A view binding for the layout file {@code activity_detail_ble.xml}. */
public final class ActivityDetailBleBinding implements ViewBinding {
  /**
   * The view that was handed to bind, cast to LinearLayout; it is kept private and exposed only
   * through getRoot, so the root type the layout must have is fixed here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is filled once by bind and never reassigned, so a reference stays
   * valid for as long as the binding is kept, even if the views are later detached.
   */
  @NonNull
  public final TextView BalancingStatus;

  /**
   * Bound from R.id.LinearSan; the ID and field names match exactly, unlike the cell fields, which
   * drop the underscore from their IDs.
   */
  @NonNull
  public final LinearLayout LinearSan;

  @NonNull
  public final TextView Power;

  @NonNull
  public final TextView Solarchargecurrent;

  @NonNull
  public final TextView Temperature;

  @NonNull
  public final TextView TimeRemaining;

  @NonNull
  public final TextView batteryState;

  /**
   * Bound from R.id.cell_1; the field name drops the underscore, so searching the layout for
   * "cell1" will not find this view.
   */
  @NonNull
  public final WaveView cell1;

  /**
   * Bound from R.id.cell_10, not from anything named cell10 in the layout; the same underscore
   * rule holds for cell11 through cell16 and cell2 through cell9.
   */
  @NonNull
  public final WaveView cell10;

  @NonNull
  public final WaveView cell11;

  @NonNull
  public final WaveView cell12;

  @NonNull
  public final WaveView cell13;

  @NonNull
  public final WaveView cell14;

  @NonNull
  public final WaveView cell15;

  @NonNull
  public final WaveView cell16;

  @NonNull
  public final WaveView cell2;

  @NonNull
  public final WaveView cell3;

  @NonNull
  public final WaveView cell4;

  /**
   * Bound from R.id.cell4_1, not R.id.cell_41; cell42, cell43 and cell44 follow the same pattern
   * with cell4_2, cell4_3 and cell4_4.
   */
  @NonNull
  public final WaveView cell41;

  @NonNull
  public final WaveView cell42;

  @NonNull
  public final WaveView cell43;

  @NonNull
  public final WaveView cell44;

  @NonNull
  public final WaveView cell5;

  @NonNull
  public final WaveView cell6;

  @NonNull
  public final WaveView cell7;

  @NonNull
  public final WaveView cell8;

  @NonNull
  public final WaveView cell9;

  @NonNull
  public final TextView currentA;

  @NonNull
  public final TextView cycleNum;

  /**
   * Bound from R.id.dcs_12v; dcs24v and dcs48v likewise come from dcs_24v and dcs_48v, and all
   * three are held as LinearLayout, so those layout elements must be LinearLayouts or a subclass.
   */
  @NonNull
  public final LinearLayout dcs12v;

  @NonNull
  public final LinearLayout dcs24v;

  @NonNull
  public final LinearLayout dcs48v;

  @NonNull
  public final ImageView imEditName;

  /**
   * Bound from R.id.switch_button and typed as the SwitchButton widget from the com.suke.widget
   * library, so that element in the layout must be of that type.
   */
  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView tVMac;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvBack;

  /**
   * The tvCell IDs keep the field name unchanged, e.g. R.id.tvCell41 for tvCell41, whereas the
   * matching WaveView cell41 comes from R.id.cell4_1.
   */
  @NonNull
  public final TextView tvCell1;

  @NonNull
  public final TextView tvCell10;

  @NonNull
  public final TextView tvCell11;

  @NonNull
  public final TextView tvCell12;

  @NonNull
  public final TextView tvCell13;

  @NonNull
  public final TextView tvCell14;

  @NonNull
  public final TextView tvCell15;

  @NonNull
  public final TextView tvCell16;

  @NonNull
  public final TextView tvCell2;

  @NonNull
  public final TextView tvCell3;

  @NonNull
  public final TextView tvCell4;

  @NonNull
  public final TextView tvCell41;

  @NonNull
  public final TextView tvCell42;

  @NonNull
  public final TextView tvCell43;

  @NonNull
  public final TextView tvCell44;

  @NonNull
  public final TextView tvCell5;

  @NonNull
  public final TextView tvCell6;

  @NonNull
  public final TextView tvCell7;

  @NonNull
  public final TextView tvCell8;

  @NonNull
  public final TextView tvCell9;

  @NonNull
  public final TextView tvSoc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView voltage;

  /**
   * A WaveView separate from the twenty cell fields; its lookup is the last one in bind, so it is
   * checked only after every other required view has been found.
   */
  @NonNull
  public final WaveView waveview;

  /**
   * Private so that instances are created only through bind, which guarantees that no argument is
   * null; the arguments are stored as given, with no further lookups or checks. Many parameters
   * share a type, so two TextViews passed in swapped order would still compile. The parameter
   * order must therefore match the call in bind exactly.
   */
  private ActivityDetailBleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView BalancingStatus, @NonNull LinearLayout LinearSan, @NonNull TextView Power,
      @NonNull TextView Solarchargecurrent, @NonNull TextView Temperature,
      @NonNull TextView TimeRemaining, @NonNull TextView batteryState, @NonNull WaveView cell1,
      @NonNull WaveView cell10, @NonNull WaveView cell11, @NonNull WaveView cell12,
      @NonNull WaveView cell13, @NonNull WaveView cell14, @NonNull WaveView cell15,
      @NonNull WaveView cell16, @NonNull WaveView cell2, @NonNull WaveView cell3,
      @NonNull WaveView cell4, @NonNull WaveView cell41, @NonNull WaveView cell42,
      @NonNull WaveView cell43, @NonNull WaveView cell44, @NonNull WaveView cell5,
      @NonNull WaveView cell6, @NonNull WaveView cell7, @NonNull WaveView cell8,
      @NonNull WaveView cell9, @NonNull TextView currentA, @NonNull TextView cycleNum,
      @NonNull LinearLayout dcs12v, @NonNull LinearLayout dcs24v, @NonNull LinearLayout dcs48v,
      @NonNull ImageView imEditName, @NonNull SwitchButton switchButton, @NonNull TextView tVMac,
      @NonNull TextView tv1, @NonNull TextView tvBack, @NonNull TextView tvCell1,
      @NonNull TextView tvCell10, @NonNull TextView tvCell11, @NonNull TextView tvCell12,
      @NonNull TextView tvCell13, @NonNull TextView tvCell14, @NonNull TextView tvCell15,
      @NonNull TextView tvCell16, @NonNull TextView tvCell2, @NonNull TextView tvCell3,
      @NonNull TextView tvCell4, @NonNull TextView tvCell41, @NonNull TextView tvCell42,
      @NonNull TextView tvCell43, @NonNull TextView tvCell44, @NonNull TextView tvCell5,
      @NonNull TextView tvCell6, @NonNull TextView tvCell7, @NonNull TextView tvCell8,
      @NonNull TextView tvCell9, @NonNull TextView tvSoc, @NonNull TextView tvTitle,
      @NonNull TextView voltage, @NonNull WaveView waveview) {
    this.rootView = rootView;
    this.BalancingStatus = BalancingStatus;
    this.LinearSan = LinearSan;
    this.Power = Power;
    this.Solarchargecurrent = Solarchargecurrent;
    this.Temperature = Temperature;
    this.TimeRemaining = TimeRemaining;
    this.batteryState = batteryState;
    this.cell1 = cell1;
    this.cell10 = cell10;
    this.cell11 = cell11;
    this.cell12 = cell12;
    this.cell13 = cell13;
    this.cell14 = cell14;
    this.cell15 = cell15;
    this.cell16 = cell16;
    this.cell2 = cell2;
    this.cell3 = cell3;
    this.cell4 = cell4;
    this.cell41 = cell41;
    this.cell42 = cell42;
    this.cell43 = cell43;
    this.cell44 = cell44;
    this.cell5 = cell5;
    this.cell6 = cell6;
    this.cell7 = cell7;
    this.cell8 = cell8;
    this.cell9 = cell9;
    this.currentA = currentA;
    this.cycleNum = cycleNum;
    this.dcs12v = dcs12v;
    this.dcs24v = dcs24v;
    this.dcs48v = dcs48v;
    this.imEditName = imEditName;
    this.switchButton = switchButton;
    this.tVMac = tVMac;
    this.tv1 = tv1;
    this.tvBack = tvBack;
    this.tvCell1 = tvCell1;
    this.tvCell10 = tvCell10;
    this.tvCell11 = tvCell11;
    this.tvCell12 = tvCell12;
    this.tvCell13 = tvCell13;
    this.tvCell14 = tvCell14;
    this.tvCell15 = tvCell15;
    this.tvCell16 = tvCell16;
    this.tvCell2 = tvCell2;
    this.tvCell3 = tvCell3;
    this.tvCell4 = tvCell4;
    this.tvCell41 = tvCell41;
    this.tvCell42 = tvCell42;
    this.tvCell43 = tvCell43;
    this.tvCell44 = tvCell44;
    this.tvCell5 = tvCell5;
    this.tvCell6 = tvCell6;
    this.tvCell7 = tvCell7;
    this.tvCell8 = tvCell8;
    this.tvCell9 = tvCell9;
    this.tvSoc = tvSoc;
    this.tvTitle = tvTitle;
    this.voltage = voltage;
    this.waveview = waveview;
  }

  /**
   * Returns the same instance on every call, namely the view given to bind, whether that view came
   * from inflate or from the caller.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the caller gets a
   * detached root and must add it to a window or container itself.
   */
  @NonNull
  public static ActivityDetailBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds its root to parent, then binds it; when attachToParent is
   * true, parent must be non-null, because it is dereferenced directly.
   */
  @NonNull
  public static ActivityDetailBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; with true, LayoutInflater would return the parent rather
    // than the layout's own root, and the cast in bind would then apply to the wrong view. The
    // parent is still passed in, so the root can get layout params suited to that parent.
    View root = inflater.inflate(R.layout.activity_detail_ble, parent, false);
    // The view is added before bind runs, so if a required ID is missing, the exception is thrown
    // with the root already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the IDs below, such as a view inflated elsewhere.
   * findViewById searches rootView and its descendants, so the IDs may sit at any depth, and if an
   * ID appears twice the first view found is used.
   */
  @NonNull
  public static ActivityDetailBleBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup returned null, for the error message below.
    int id;
    // Every failed lookup leaves this block with a break, skipping construction and falling
    // through to the throw; the block ends in a return, so falling through can only mean a lookup
    // failed.
    missingId: {
      // Lookups run in the lexicographic order of the field names, and the first null ends the
      // search, so when several views are absent only the earliest in this order is reported.
      id = R.id.BalancingStatus;
      TextView BalancingStatus = rootView.findViewById(id);
      if (BalancingStatus == null) {
        break missingId;
      }

      id = R.id.LinearSan;
      LinearLayout LinearSan = rootView.findViewById(id);
      if (LinearSan == null) {
        break missingId;
      }

      id = R.id.Power;
      TextView Power = rootView.findViewById(id);
      if (Power == null) {
        break missingId;
      }

      id = R.id.Solarchargecurrent;
      TextView Solarchargecurrent = rootView.findViewById(id);
      if (Solarchargecurrent == null) {
        break missingId;
      }

      id = R.id.Temperature;
      TextView Temperature = rootView.findViewById(id);
      if (Temperature == null) {
        break missingId;
      }

      id = R.id.TimeRemaining;
      TextView TimeRemaining = rootView.findViewById(id);
      if (TimeRemaining == null) {
        break missingId;
      }

      id = R.id.batteryState;
      TextView batteryState = rootView.findViewById(id);
      if (batteryState == null) {
        break missingId;
      }

      // Each lookup assigns to an inferred local type; if the view with this ID is of an
      // incompatible class, the assignment fails with a ClassCastException instead of the
      // missing-view error.
      id = R.id.cell_1;
      WaveView cell1 = rootView.findViewById(id);
      if (cell1 == null) {
        break missingId;
      }

      // Follows cell_1 directly because the order is by field name as text: cell10 sorts before
      // cell2, so cell_2 is checked only after cell_16.
      id = R.id.cell_10;
      WaveView cell10 = rootView.findViewById(id);
      if (cell10 == null) {
        break missingId;
      }

      id = R.id.cell_11;
      WaveView cell11 = rootView.findViewById(id);
      if (cell11 == null) {
        break missingId;
      }

      id = R.id.cell_12;
      WaveView cell12 = rootView.findViewById(id);
      if (cell12 == null) {
        break missingId;
      }

      id = R.id.cell_13;
      WaveView cell13 = rootView.findViewById(id);
      if (cell13 == null) {
        break missingId;
      }

      id = R.id.cell_14;
      WaveView cell14 = rootView.findViewById(id);
      if (cell14 == null) {
        break missingId;
      }

      id = R.id.cell_15;
      WaveView cell15 = rootView.findViewById(id);
      if (cell15 == null) {
        break missingId;
      }

      id = R.id.cell_16;
      WaveView cell16 = rootView.findViewById(id);
      if (cell16 == null) {
        break missingId;
      }

      id = R.id.cell_2;
      WaveView cell2 = rootView.findViewById(id);
      if (cell2 == null) {
        break missingId;
      }

      id = R.id.cell_3;
      WaveView cell3 = rootView.findViewById(id);
      if (cell3 == null) {
        break missingId;
      }

      id = R.id.cell_4;
      WaveView cell4 = rootView.findViewById(id);
      if (cell4 == null) {
        break missingId;
      }

      // The cell4_ group is checked between cell_4 and cell_5 because the fields cell41 to cell44
      // sort just after cell4.
      id = R.id.cell4_1;
      WaveView cell41 = rootView.findViewById(id);
      if (cell41 == null) {
        break missingId;
      }

      id = R.id.cell4_2;
      WaveView cell42 = rootView.findViewById(id);
      if (cell42 == null) {
        break missingId;
      }

      id = R.id.cell4_3;
      WaveView cell43 = rootView.findViewById(id);
      if (cell43 == null) {
        break missingId;
      }

      id = R.id.cell4_4;
      WaveView cell44 = rootView.findViewById(id);
      if (cell44 == null) {
        break missingId;
      }

      id = R.id.cell_5;
      WaveView cell5 = rootView.findViewById(id);
      if (cell5 == null) {
        break missingId;
      }

      id = R.id.cell_6;
      WaveView cell6 = rootView.findViewById(id);
      if (cell6 == null) {
        break missingId;
      }

      id = R.id.cell_7;
      WaveView cell7 = rootView.findViewById(id);
      if (cell7 == null) {
        break missingId;
      }

      id = R.id.cell_8;
      WaveView cell8 = rootView.findViewById(id);
      if (cell8 == null) {
        break missingId;
      }

      id = R.id.cell_9;
      WaveView cell9 = rootView.findViewById(id);
      if (cell9 == null) {
        break missingId;
      }

      id = R.id.currentA;
      TextView currentA = rootView.findViewById(id);
      if (currentA == null) {
        break missingId;
      }

      id = R.id.cycleNum;
      TextView cycleNum = rootView.findViewById(id);
      if (cycleNum == null) {
        break missingId;
      }

      id = R.id.dcs_12v;
      LinearLayout dcs12v = rootView.findViewById(id);
      if (dcs12v == null) {
        break missingId;
      }

      id = R.id.dcs_24v;
      LinearLayout dcs24v = rootView.findViewById(id);
      if (dcs24v == null) {
        break missingId;
      }

      id = R.id.dcs_48v;
      LinearLayout dcs48v = rootView.findViewById(id);
      if (dcs48v == null) {
        break missingId;
      }

      id = R.id.imEditName;
      ImageView imEditName = rootView.findViewById(id);
      if (imEditName == null) {
        break missingId;
      }

      // A layout that lacks the switch reports "switch_button" in the error, not the field name
      // switchButton.
      id = R.id.switch_button;
      SwitchButton switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tVMac;
      TextView tVMac = rootView.findViewById(id);
      if (tVMac == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      // The tvCell lookups repeat the order of the cell lookups: tvCell1, then tvCell10 to
      // tvCell16, then tvCell2, and so on.
      id = R.id.tvCell1;
      TextView tvCell1 = rootView.findViewById(id);
      if (tvCell1 == null) {
        break missingId;
      }

      id = R.id.tvCell10;
      TextView tvCell10 = rootView.findViewById(id);
      if (tvCell10 == null) {
        break missingId;
      }

      id = R.id.tvCell11;
      TextView tvCell11 = rootView.findViewById(id);
      if (tvCell11 == null) {
        break missingId;
      }

      id = R.id.tvCell12;
      TextView tvCell12 = rootView.findViewById(id);
      if (tvCell12 == null) {
        break missingId;
      }

      id = R.id.tvCell13;
      TextView tvCell13 = rootView.findViewById(id);
      if (tvCell13 == null) {
        break missingId;
      }

      id = R.id.tvCell14;
      TextView tvCell14 = rootView.findViewById(id);
      if (tvCell14 == null) {
        break missingId;
      }

      id = R.id.tvCell15;
      TextView tvCell15 = rootView.findViewById(id);
      if (tvCell15 == null) {
        break missingId;
      }

      id = R.id.tvCell16;
      TextView tvCell16 = rootView.findViewById(id);
      if (tvCell16 == null) {
        break missingId;
      }

      id = R.id.tvCell2;
      TextView tvCell2 = rootView.findViewById(id);
      if (tvCell2 == null) {
        break missingId;
      }

      id = R.id.tvCell3;
      TextView tvCell3 = rootView.findViewById(id);
      if (tvCell3 == null) {
        break missingId;
      }

      id = R.id.tvCell4;
      TextView tvCell4 = rootView.findViewById(id);
      if (tvCell4 == null) {
        break missingId;
      }

      id = R.id.tvCell41;
      TextView tvCell41 = rootView.findViewById(id);
      if (tvCell41 == null) {
        break missingId;
      }

      id = R.id.tvCell42;
      TextView tvCell42 = rootView.findViewById(id);
      if (tvCell42 == null) {
        break missingId;
      }

      id = R.id.tvCell43;
      TextView tvCell43 = rootView.findViewById(id);
      if (tvCell43 == null) {
        break missingId;
      }

      id = R.id.tvCell44;
      TextView tvCell44 = rootView.findViewById(id);
      if (tvCell44 == null) {
        break missingId;
      }

      id = R.id.tvCell5;
      TextView tvCell5 = rootView.findViewById(id);
      if (tvCell5 == null) {
        break missingId;
      }

      id = R.id.tvCell6;
      TextView tvCell6 = rootView.findViewById(id);
      if (tvCell6 == null) {
        break missingId;
      }

      id = R.id.tvCell7;
      TextView tvCell7 = rootView.findViewById(id);
      if (tvCell7 == null) {
        break missingId;
      }

      id = R.id.tvCell8;
      TextView tvCell8 = rootView.findViewById(id);
      if (tvCell8 == null) {
        break missingId;
      }

      id = R.id.tvCell9;
      TextView tvCell9 = rootView.findViewById(id);
      if (tvCell9 == null) {
        break missingId;
      }

      id = R.id.tvSoc;
      TextView tvSoc = rootView.findViewById(id);
      if (tvSoc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.voltage;
      TextView voltage = rootView.findViewById(id);
      if (voltage == null) {
        break missingId;
      }

      // The final lookup; reaching the next statement means every required view was found.
      id = R.id.waveview;
      WaveView waveview = rootView.findViewById(id);
      if (waveview == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a root that is not a LinearLayout
      // fails with a ClassCastException rather than the missing-view error.
      return new ActivityDetailBleBinding((LinearLayout) rootView, BalancingStatus, LinearSan,
          Power, Solarchargecurrent, Temperature, TimeRemaining, batteryState, cell1, cell10,
          cell11, cell12, cell13, cell14, cell15, cell16, cell2, cell3, cell4, cell41, cell42,
          cell43, cell44, cell5, cell6, cell7, cell8, cell9, currentA, cycleNum, dcs12v, dcs24v,
          dcs48v, imEditName, switchButton, tVMac, tv1, tvBack, tvCell1, tvCell10, tvCell11,
          tvCell12, tvCell13, tvCell14, tvCell15, tvCell16, tvCell2, tvCell3, tvCell4, tvCell41,
          tvCell42, tvCell43, tvCell44, tvCell5, tvCell6, tvCell7, tvCell8, tvCell9, tvSoc, tvTitle,
          voltage, waveview);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so a missing R.id.cell_10 gives "<package>:id/cell_10", which
    // points to the layout ID instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, e.g. "Missing required view
    // with ID: <package>:id/cell_10"; no binding is returned, so callers never see a partly filled
    // one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
