/*
 * Binds the agenda_session_appointment_extra layout, exposing its LinearLayout root and its single
 * TextView. Both inflate overloads build the view tree and pass its root to bind, which finds the
 * one child by id or throws a NullPointerException naming that id.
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

public final class AgendaSessionAppointmentExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sessionAppointmentExtraText;

  private AgendaSessionAppointmentExtraBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sessionAppointmentExtraText) {
    this.rootView = rootView;
    this.sessionAppointmentExtraText = sessionAppointmentExtraText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaSessionAppointmentExtraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing attaches the result, and the caller must place getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaSessionAppointmentExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the explicit addView below does, so bind is handed the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.agenda_session_appointment_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaSessionAppointmentExtraBinding bind(@NonNull View rootView) {
    // With only one child to find, the check throws directly instead of breaking out of a labeled
    // block.
    int id = R.id.sessionAppointmentExtraText;
    TextView sessionAppointmentExtraText = ViewBindings.findChildViewById(rootView, id);
    if (sessionAppointmentExtraText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a LinearLayout.
    return new AgendaSessionAppointmentExtraBinding((LinearLayout) rootView,
        sessionAppointmentExtraText);
  }
}
