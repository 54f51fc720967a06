/*
 * Holds the caption and message text views of the agenda_request_appointment_extra layout, whose
 * root is a LinearLayout. Inflation, whether attached or not, funnels into bind. Bind requires
 * both text views and throws, naming the first one absent.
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

public final class AgendaRequestAppointmentExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the camel-case forms of the snake-case ids
   * add_request_appointment_request_appointment_caption and
   * add_request_appointment_request_appointment_message used in bind.
   */
  @NonNull
  public final TextView addRequestAppointmentRequestAppointmentCaption;

  @NonNull
  public final TextView addRequestAppointmentRequestAppointmentMessage;

  private AgendaRequestAppointmentExtraBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addRequestAppointmentRequestAppointmentCaption,
      @NonNull TextView addRequestAppointmentRequestAppointmentMessage) {
    this.rootView = rootView;
    this.addRequestAppointmentRequestAppointmentCaption = addRequestAppointmentRequestAppointmentCaption;
    this.addRequestAppointmentRequestAppointmentMessage = addRequestAppointmentRequestAppointmentMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaRequestAppointmentExtraBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaRequestAppointmentExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens by hand, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.agenda_request_appointment_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaRequestAppointmentExtraBinding bind(@NonNull View rootView) {
    int id;
    // If the caption is missing, the block is left before the message is tried, so the error names
    // the caption even when both views are absent.
    missingId: {
      id = R.id.add_request_appointment_request_appointment_caption;
      TextView addRequestAppointmentRequestAppointmentCaption = ViewBindings.findChildViewById(rootView, id);
      if (addRequestAppointmentRequestAppointmentCaption == null) {
        break missingId;
      }

      id = R.id.add_request_appointment_request_appointment_message;
      TextView addRequestAppointmentRequestAppointmentMessage = ViewBindings.findChildViewById(rootView, id);
      if (addRequestAppointmentRequestAppointmentMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException.
      return new AgendaRequestAppointmentExtraBinding((LinearLayout) rootView,
          addRequestAppointmentRequestAppointmentCaption,
          addRequestAppointmentRequestAppointmentMessage);
    }
    // The message carries the full resource name: when only the message view is absent, it ends in
    // id/add_request_appointment_request_appointment_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
