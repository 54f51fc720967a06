/*
 * Binds list_item_count, a ConstraintLayout root with one text view named count. inflate creates
 * the layout unattached, adds it to the parent when asked, and passes it to bind. bind requires
 * the count child and casts the root, so layout_2 and rootView end up as the same object.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ListItemCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ConstraintLayout layout_2;

  private ListItemCountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
      @NonNull ConstraintLayout layout2) {
    this.rootView = rootView;
    this.count = count;
    this.layout_2 = layout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCountBinding bind(@NonNull View rootView) {
    int id = R.id.count;
    TextView count = ViewBindings.findChildViewById(rootView, id);
    if (count == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only after count was found. A root that is not a ConstraintLayout throws
    // ClassCastException here.
    ConstraintLayout layout2 = (ConstraintLayout) rootView;

    return new ListItemCountBinding((ConstraintLayout) rootView, count, layout2);
  }
}
