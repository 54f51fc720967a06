/*
 * Binds a small marker layout whose LinearLayout root holds a single required text view,
 * textView1.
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

public final class AgendaNewEventMarkerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  /**
   * Private: instances come only from bind, after the text view is found.
   */
  private AgendaNewEventMarkerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaNewEventMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaNewEventMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.agenda_new_event_marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaNewEventMarkerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the id named in the error message can only be textView1.
    missingId: {
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException here.
      return new AgendaNewEventMarkerLayoutBinding((LinearLayout) rootView, textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
