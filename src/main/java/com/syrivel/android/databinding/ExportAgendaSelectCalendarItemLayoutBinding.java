/*
 * Inflates or binds the export_agenda_select_calendar_item_layout tree and exposes its
 * coloRectangleView and its two text views, textViewName and textViewOwner. bind finds the three
 * ids in that order under the root and throws at the first one missing. A returned binding
 * therefore has every field set.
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

public final class ExportAgendaSelectCalendarItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts any view class under this id.
   */
  @NonNull
  public final View coloRectangleView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewOwner;

  private ExportAgendaSelectCalendarItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View coloRectangleView, @NonNull TextView textViewName,
      @NonNull TextView textViewOwner) {
    this.rootView = rootView;
    this.coloRectangleView = coloRectangleView;
    this.textViewName = textViewName;
    this.textViewOwner = textViewOwner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportAgendaSelectCalendarItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportAgendaSelectCalendarItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root. It is attached separately, so bind
    // receives the inflated root itself.
    View root = inflater.inflate(R.layout.export_agenda_select_calendar_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportAgendaSelectCalendarItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this block leaves id holding the id of the view that was not found.
    missingId: {
      id = R.id.coloRectangleView;
      View coloRectangleView = ViewBindings.findChildViewById(rootView, id);
      if (coloRectangleView == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewOwner;
      TextView textViewOwner = ViewBindings.findChildViewById(rootView, id);
      if (textViewOwner == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ExportAgendaSelectCalendarItemLayoutBinding((LinearLayout) rootView,
          coloRectangleView, textViewName, textViewOwner);
    }
    // For example, a tree without textViewName reports that id by its resource name, and
    // textViewOwner is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
