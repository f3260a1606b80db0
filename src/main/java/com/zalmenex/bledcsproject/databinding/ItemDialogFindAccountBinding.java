/*
 * Binds the item_dialog_find_account layout: a RelativeLayout root holding three TextViews and one
 * EditText. inflate creates the tree, optionally adds it to the parent, and calls bind. bind
 * checks tip, tvCancel, tv_content and tvSure in that order. It builds an instance only when all
 * four are found, and otherwise reports the first missing id in a NullPointerException.
 */
package com.zalmenex.bledcsproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalmenex.bledcsproject.R;

public final class ItemDialogFindAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvCancel;

  /**
   * tvContent is the only EditText here. Its neighbours are TextViews, so bind casts this id
   * differently.
   */
  @NonNull
  public final EditText tvContent;

  @NonNull
  public final TextView tvSure;

  private ItemDialogFindAccountBinding(@NonNull RelativeLayout rootView, @NonNull TextView tip,
      @NonNull TextView tvCancel, @NonNull EditText tvContent, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.tip = tip;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogFindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogFindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so a null parent is allowed when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.item_dialog_find_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogFindAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and falls through to the throw, where id still
    // holds the failing id.
    missingId: {
      id = R.id.tip;
      TextView tip = (TextView) rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The layout id tv_content maps to the field tvContent. If the view with this id is not an
      // EditText, the cast throws a ClassCastException.
      id = R.id.tv_content;
      EditText tvContent = (EditText) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = (TextView) rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      // Reached only when all four views were found, and the root must be a RelativeLayout for
      // this cast.
      return new ItemDialogFindAccountBinding((RelativeLayout) rootView, tip, tvCancel, tvContent,
          tvSure);
    }
    // For example, if tvSure is the only missing view, the first three lookups pass, id equals
    // R.id.tvSure, and the message ends with that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
