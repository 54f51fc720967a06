/*
 * Binds the agenda_activity_list_item layout: an outer LinearLayout root with an inner
 * LinearLayout and title, location and notes text views found beneath it. inflate builds the tree
 * and calls bind, which resolves the four children by id. bind throws a NullPointerException
 * naming the first missing one. The outer root is exposed both by getRoot and as
 * appointmentMainLinearLayoutBorder.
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

public final class AgendaActivityListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agendaTextNotes;

  @NonNull
  public final TextView agendaTextViewLocation;

  @NonNull
  public final TextView agendaTextViewTitle;

  /**
   * A child found by id, unlike appointmentMainLinearLayoutBorder, which is the root.
   */
  @NonNull
  public final LinearLayout appointmentMainLinearLayout;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout appointmentMainLinearLayoutBorder;

  private AgendaActivityListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agendaTextNotes, @NonNull TextView agendaTextViewLocation,
      @NonNull TextView agendaTextViewTitle, @NonNull LinearLayout appointmentMainLinearLayout,
      @NonNull LinearLayout appointmentMainLinearLayoutBorder) {
    this.rootView = rootView;
    this.agendaTextNotes = agendaTextNotes;
    this.agendaTextViewLocation = agendaTextViewLocation;
    this.agendaTextViewTitle = agendaTextViewTitle;
    this.appointmentMainLinearLayout = appointmentMainLinearLayout;
    this.appointmentMainLinearLayoutBorder = appointmentMainLinearLayoutBorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaActivityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaActivityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params while inflating; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.agenda_activity_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaActivityListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first records its id, so breaking out of this block leaves the missing view's id
    // for the message after it.
    missingId: {
      id = R.id.agendaTextNotes;
      TextView agendaTextNotes = ViewBindings.findChildViewById(rootView, id);
      if (agendaTextNotes == null) {
        break missingId;
      }

      id = R.id.agendaTextViewLocation;
      TextView agendaTextViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (agendaTextViewLocation == null) {
        break missingId;
      }

      id = R.id.agendaTextViewTitle;
      TextView agendaTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (agendaTextViewTitle == null) {
        break missingId;
      }

      id = R.id.appointmentMainLinearLayout;
      LinearLayout appointmentMainLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (appointmentMainLinearLayout == null) {
        break missingId;
      }

      // No lookup or null check: the root is cast directly, so any root other than a LinearLayout
      // fails with ClassCastException.
      LinearLayout appointmentMainLinearLayoutBorder = (LinearLayout) rootView;

      return new AgendaActivityListItemBinding((LinearLayout) rootView, agendaTextNotes,
          agendaTextViewLocation, agendaTextViewTitle, appointmentMainLinearLayout,
          appointmentMainLinearLayoutBorder);
    }
    // getResourceName turns the id into a readable name so the exception shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
