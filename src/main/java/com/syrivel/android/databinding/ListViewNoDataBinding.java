/*
 * Wraps the list_view_no_data layout, whose root is itself the only bound view, a TextView;
 * inflate creates it, and bind casts it and stores it twice, as rootView and listViewNoData.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrivel.android.R;

public final class ListViewNoDataBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listViewNoData;

  private ListViewNoDataBinding(@NonNull TextView rootView, @NonNull TextView listViewNoData) {
    this.rootView = rootView;
    this.listViewNoData = listViewNoData;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_view_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewNoDataBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so a null root is rejected up front with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with a ClassCastException.
    TextView listViewNoData = (TextView) rootView;

    return new ListViewNoDataBinding((TextView) rootView, listViewNoData);
  }
}
