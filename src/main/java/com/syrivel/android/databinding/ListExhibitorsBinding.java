/*
 * Binds the exhibitor list row layout, a LinearLayout root that doubles as datalistItemFrame, plus
 * one required start bar view. inflate builds the row, and bind casts the root, looks up the bar
 * and throws an exception with the bar's id name if it is absent.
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

public final class ListExhibitorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout datalistItemFrame;

  @NonNull
  public final View startBarView;

  private ListExhibitorsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout datalistItemFrame, @NonNull View startBarView) {
    this.rootView = rootView;
    this.datalistItemFrame = datalistItemFrame;
    this.startBarView = startBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListExhibitorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListExhibitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters; the branch below attaches the row and throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.list_exhibitors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListExhibitorsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before the bar lookup.
      LinearLayout datalistItemFrame = (LinearLayout) rootView;

      id = R.id.start_bar_view;
      View startBarView = ViewBindings.findChildViewById(rootView, id);
      if (startBarView == null) {
        break missingId;
      }

      return new ListExhibitorsBinding((LinearLayout) rootView, datalistItemFrame, startBarView);
    }
    // Only start_bar_view can be missing, so whenever this line runs id holds its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
