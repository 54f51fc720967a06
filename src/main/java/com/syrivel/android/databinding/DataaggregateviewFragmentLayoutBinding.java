/*
 * Wraps the dataaggregateview_fragment_layout tree and exposes its loading frame, no-data text and
 * recycler list as typed fields. Both inflate overloads end in bind. bind looks up each required
 * child in a fixed order and throws at the first one that is absent, so any binding it returns
 * holds three non-null views. The instance only keeps references into the view tree it was given.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class DataaggregateviewFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout dataAggregateLoading;

  @NonNull
  public final TextView dataAggregateNoData;

  @NonNull
  public final RecyclerView dataAggregateRecyclerView;

  private DataaggregateviewFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout dataAggregateLoading, @NonNull TextView dataAggregateNoData,
      @NonNull RecyclerView dataAggregateRecyclerView) {
    this.rootView = rootView;
    this.dataAggregateLoading = dataAggregateLoading;
    this.dataAggregateNoData = dataAggregateNoData;
    this.dataAggregateRecyclerView = dataAggregateRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataaggregateviewFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataaggregateviewFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout parameters are built for it. Attaching
    // is done by hand below, because inflating with attach set to true returns the parent rather
    // than the inflated root that bind needs.
    View root = inflater.inflate(R.layout.dataaggregateview_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataaggregateviewFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was not found.
    // Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.data_aggregate_loading;
      FrameLayout dataAggregateLoading = ViewBindings.findChildViewById(rootView, id);
      if (dataAggregateLoading == null) {
        break missingId;
      }

      id = R.id.data_aggregate_no_data;
      TextView dataAggregateNoData = ViewBindings.findChildViewById(rootView, id);
      if (dataAggregateNoData == null) {
        break missingId;
      }

      id = R.id.data_aggregate_recycler_view;
      RecyclerView dataAggregateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dataAggregateRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a RelativeLayout.
      return new DataaggregateviewFragmentLayoutBinding((RelativeLayout) rootView,
          dataAggregateLoading, dataAggregateNoData, dataAggregateRecyclerView);
    }
    // Only the first missing view is reported. For example, if data_aggregate_no_data is absent,
    // the message ends in its full name of the form package:id/data_aggregate_no_data, and
    // data_aggregate_recycler_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
