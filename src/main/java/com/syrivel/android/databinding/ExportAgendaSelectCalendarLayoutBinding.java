/*
 * Inflates or binds the export_agenda_select_calendar_layout tree, whose one required child is the
 * calendar ListView. bind fails with a NullPointerException naming agenda_export_calendar_listview
 * if that view is not under the root.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ExportAgendaSelectCalendarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView agendaExportCalendarListview;

  private ExportAgendaSelectCalendarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView agendaExportCalendarListview) {
    this.rootView = rootView;
    this.agendaExportCalendarListview = agendaExportCalendarListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportAgendaSelectCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so nothing is attached and the root's XML layout parameters are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportAgendaSelectCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters. Attaching is done by hand, so the inflated root,
    // not the parent, reaches bind.
    View root = inflater.inflate(R.layout.export_agenda_select_calendar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportAgendaSelectCalendarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, any break here means the list view was not found.
    missingId: {
      id = R.id.agenda_export_calendar_listview;
      ListView agendaExportCalendarListview = ViewBindings.findChildViewById(rootView, id);
      if (agendaExportCalendarListview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ExportAgendaSelectCalendarLayoutBinding((LinearLayout) rootView,
          agendaExportCalendarListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
