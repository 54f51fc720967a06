/*
 * Binds the recyclerview_fragment_layout tree: a RelativeLayout root with a RecyclerView list, a
 * no-data TextView and a FloatingActionButton. inflate creates the tree, optionally adds it to a
 * parent, and calls bind, which looks up the three children by id in order and builds the holder.
 * A missing child gives a NullPointerException naming the first id not found. A root of another
 * type gives ClassCastException after the lookups.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrivel.android.R;

public final class RecyclerviewFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewList;

  /**
   * The binding sets the visibility of neither this view nor the list, so which of them shows is
   * left to the caller.
   */
  @NonNull
  public final TextView recyclerviewNoData;

  @NonNull
  public final FloatingActionButton recyclerviewSearchFilter;

  private RecyclerviewFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerviewList, @NonNull TextView recyclerviewNoData,
      @NonNull FloatingActionButton recyclerviewSearchFilter) {
    this.rootView = rootView;
    this.recyclerviewList = recyclerviewList;
    this.recyclerviewNoData = recyclerviewNoData;
    this.recyclerviewSearchFilter = recyclerviewSearchFilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; attaching is done by addView, which needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFragmentLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.recyclerview_list;
      RecyclerView recyclerviewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewList == null) {
        break missingId;
      }

      id = R.id.recyclerview_no_data;
      TextView recyclerviewNoData = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewNoData == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all three ids were found under
      // rootView.
      id = R.id.recyclerview_search_filter;
      FloatingActionButton recyclerviewSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearchFilter == null) {
        break missingId;
      }

      return new RecyclerviewFragmentLayoutBinding((RelativeLayout) rootView, recyclerviewList,
          recyclerviewNoData, recyclerviewSearchFilter);
    }
    // getResourceName turns the int id into its full resource name, so the message ends in
    // something like :id/recyclerview_search_filter rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
