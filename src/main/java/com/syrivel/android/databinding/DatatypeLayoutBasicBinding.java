/*
 * Inflates or binds the datatype_layout_basic tree and exposes its details container, title text
 * and start bar view. The root LinearLayout is exposed twice, through getRoot and through
 * datalistItemFrame, because the frame is taken from the root rather than looked up. bind checks
 * the three child ids in order and throws on the first one absent.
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

public final class DatatypeLayoutBasicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView. bind assigns it from the root cast, not from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout datalistItemFrame;

  @NonNull
  public final LinearLayout dbOpenDetailsView;

  @NonNull
  public final TextView dbTitle;

  @NonNull
  public final View startBarView;

  private DatatypeLayoutBasicBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout datalistItemFrame, @NonNull LinearLayout dbOpenDetailsView,
      @NonNull TextView dbTitle, @NonNull View startBarView) {
    this.rootView = rootView;
    this.datalistItemFrame = datalistItemFrame;
    this.dbOpenDetailsView = dbOpenDetailsView;
    this.dbTitle = dbTitle;
    this.startBarView = startBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatatypeLayoutBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatatypeLayoutBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. Attaching happens on the next lines, so
    // the value handed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.datatype_layout_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatatypeLayoutBasicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException instead of a missing-view error.
      LinearLayout datalistItemFrame = (LinearLayout) rootView;

      id = R.id.db_openDetailsView;
      LinearLayout dbOpenDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (dbOpenDetailsView == null) {
        break missingId;
      }

      id = R.id.db_title;
      TextView dbTitle = ViewBindings.findChildViewById(rootView, id);
      if (dbTitle == null) {
        break missingId;
      }

      id = R.id.start_bar_view;
      // The field is typed as plain View, so this lookup accepts whatever view class carries
      // start_bar_view.
      View startBarView = ViewBindings.findChildViewById(rootView, id);
      if (startBarView == null) {
        break missingId;
      }

      return new DatatypeLayoutBasicBinding((LinearLayout) rootView, datalistItemFrame,
          dbOpenDetailsView, dbTitle, startBarView);
    }
    // For example, a tree lacking db_title reports that id by resource name, and start_bar_view is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
