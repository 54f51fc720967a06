/*
 * Gives typed access to the list_scanhistory layout's views. inflate produces the tree and hands
 * its root to bind, where the root is cast to RelativeLayout and the two required children are
 * found by id. On success all views go into a new binding, with the root doubling as
 * datalistItemFrame. If a child is missing, bind throws a NullPointerException naming that id.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ListScanhistoryBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout datalistItemFrame;

  @NonNull
  public final LinearLayout dbOpenDetailsView;

  @NonNull
  public final View startBarView;

  /**
   * Only bind calls this, after every lookup has succeeded, which keeps each field non-null.
   */
  private ListScanhistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout datalistItemFrame, @NonNull LinearLayout dbOpenDetailsView,
      @NonNull View startBarView) {
    this.rootView = rootView;
    this.datalistItemFrame = datalistItemFrame;
    this.dbOpenDetailsView = dbOpenDetailsView;
    this.startBarView = startBarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScanhistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScanhistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to the parent afterwards when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_scanhistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScanhistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Setting id before each findChildViewById lets the code after the block report exactly which
    // lookup failed. For example, if db_openDetailsView is absent, start_bar_view is never looked
    // up and the message names db_openDetailsView.
    missingId: {
      RelativeLayout datalistItemFrame = (RelativeLayout) rootView;

      id = R.id.db_openDetailsView;
      LinearLayout dbOpenDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (dbOpenDetailsView == null) {
        break missingId;
      }

      id = R.id.start_bar_view;
      View startBarView = ViewBindings.findChildViewById(rootView, id);
      if (startBarView == null) {
        break missingId;
      }

      return new ListScanhistoryBinding((RelativeLayout) rootView, datalistItemFrame,
          dbOpenDetailsView, startBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
