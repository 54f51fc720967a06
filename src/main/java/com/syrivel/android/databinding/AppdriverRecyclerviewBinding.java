/*
 * Binds appdriver_recyclerview, a FrameLayout root that holds a RecyclerView and an included
 * no-data layout. The included part is not kept as a plain view: bind wraps it in its own
 * ListViewNoDataBinding, so its children are reached through noDataText. Both inflate overloads
 * end in bind, which needs both children to be present.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class AppdriverRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding built from the view with id no_data_text, rather than the view itself.
   */
  @NonNull
  public final ListViewNoDataBinding noDataText;

  @NonNull
  public final RecyclerView recyclerView;

  private AppdriverRecyclerviewBinding(@NonNull FrameLayout rootView,
      @NonNull ListViewNoDataBinding noDataText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noDataText = noDataText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppdriverRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppdriverRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appdriver_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppdriverRecyclerviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.no_data_text;
      // Looked up as a plain View, so checking the included layout's type is left to
      // ListViewNoDataBinding.bind.
      View noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }
      // The include is bound before the RecyclerView is looked up. Any failure raised inside
      // ListViewNoDataBinding.bind therefore leaves this method before the recycler_view check and
      // before the message below.
      ListViewNoDataBinding binding_noDataText = ListViewNoDataBinding.bind(noDataText);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new AppdriverRecyclerviewBinding((FrameLayout) rootView, binding_noDataText,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
