/*
 * Wraps a date text view and a time text view from the picker layout. The layout is inflated
 * straight into a caller-supplied parent, and that parent becomes the binding's root. The picker's
 * views therefore sit as children of the parent rather than under a root of their own, and getRoot
 * returns the parent.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class AgendaDateTimePickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView dateTimePickerEditDate;

  @NonNull
  public final TextView dateTimePickerEditTime;

  private AgendaDateTimePickerBinding(@NonNull View rootView,
      @NonNull TextView dateTimePickerEditDate, @NonNull TextView dateTimePickerEditTime) {
    this.rootView = rootView;
    this.dateTimePickerEditDate = dateTimePickerEditDate;
    this.dateTimePickerEditTime = dateTimePickerEditTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaDateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout's views are added directly into it; without one
    // there is no root to hold or search them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.agenda_date_time_picker, parent);
    // The parent, not a freshly inflated view, is what bind searches and what getRoot later
    // returns.
    return bind(parent);
  }

  @NonNull
  public static AgendaDateTimePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dateTimePickerEditDate;
      TextView dateTimePickerEditDate = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePickerEditDate == null) {
        break missingId;
      }

      id = R.id.dateTimePickerEditTime;
      TextView dateTimePickerEditTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePickerEditTime == null) {
        break missingId;
      }

      return new AgendaDateTimePickerBinding(rootView, dateTimePickerEditDate,
          dateTimePickerEditTime);
    }
    // The id variable still holds the last id tried, so the message names the first view not
    // found; a layout with a date view but no time view reports dateTimePickerEditTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
