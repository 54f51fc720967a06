/*
 * Typed holder for the views of the list_products layout, whose root is a LinearLayout. The
 * inflate overloads create the tree and pass its root to bind. bind finds the two required
 * children and returns a binding over them and the root; otherwise it throws a
 * NullPointerException naming the first missing id. datalistItemFrame and rootView refer to the
 * same view.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ListProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind assigns the cast root here as well.
   */
  @NonNull
  public final LinearLayout datalistItemFrame;

  @NonNull
  public final LinearLayout dbOpenDetailsView;

  @NonNull
  public final View startBarView;

  private ListProductsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout datalistItemFrame, @NonNull LinearLayout dbOpenDetailsView,
      @NonNull View startBarView) {
    this.rootView = rootView;
    this.datalistItemFrame = datalistItemFrame;
    this.dbOpenDetailsView = dbOpenDetailsView;
    this.startBarView = startBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params;
    // attachToParent then adds it via addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListProductsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this block by break skips the return and falls to the error path; id was set just
    // before the failed lookup, so it names that view.
    missingId: {
      // Throws ClassCastException if the given root is not a LinearLayout.
      LinearLayout datalistItemFrame = (LinearLayout) rootView;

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

      return new ListProductsBinding((LinearLayout) rootView, datalistItemFrame, dbOpenDetailsView,
          startBarView);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
