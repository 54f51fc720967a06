/*
 * Gives typed access to the title_location_item layout: a LinearLayout root and one TextView,
 * exhibitorTitle, found by id. inflate creates the layout and passes the root to bind, which
 * throws a NullPointerException naming exhibitorTitle's id when that view is absent.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class TitleLocationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exhibitorTitle;

  private TitleLocationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exhibitorTitle) {
    this.rootView = rootView;
    this.exhibitorTitle = exhibitorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.title_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLocationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exhibitorTitle;
      // The result is cast to TextView at assignment, so a view of another class under this id
      // throws ClassCastException instead of the missing-view error.
      TextView exhibitorTitle = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after exhibitorTitle has
      // been found.
      return new TitleLocationItemBinding((LinearLayout) rootView, exhibitorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
