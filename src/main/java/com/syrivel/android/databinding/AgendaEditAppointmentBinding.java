/*
 * Collects the views of the appointment editing layout: a toolbar, description, location and note
 * editors each paired with a TextInputLayout, start and end containers with labels, a details
 * button and several text views. Both inflate paths hand the root to bind. Bind resolves every
 * view by id in a fixed order and throws, naming the first one missing, so a constructed binding
 * has all eighteen references set. The root must be a LinearLayout.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.syrivel.android.R;

public final class AgendaEditAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agendaAlertIntervalPickerText;

  /**
   * Resolved from the id agenda_toolbar; the field name is the camel-case form of that id.
   */
  @NonNull
  public final Toolbar agendaToolbar;

  /**
   * Declared as a Button, so the view with id descriptionDetails must be a Button or subclass; a
   * mismatch surfaces as a ClassCastException inside bind, because the generic lookup's result is
   * cast on assignment.
   */
  @NonNull
  public final Button descriptionDetails;

  @NonNull
  public final TextView descriptionDropDown;

  @NonNull
  public final EditText descriptionTextEditor;

  /**
   * Found under its own id, descriptionTextEditor_container, separate from descriptionTextEditor;
   * bind succeeds only if both are present.
   */
  @NonNull
  public final TextInputLayout descriptionTextEditorContainer;

  /**
   * Only the container is referenced; any views inside it must be reached through it, since this
   * binding has no fields for them.
   */
  @NonNull
  public final LinearLayout endDateTimePickerContainer;

  @NonNull
  public final TextView endDateTimePickerLabel;

  @NonNull
  public final TextView explain;

  @NonNull
  public final TextView intervalLabel;

  @NonNull
  public final EditText locationTextEditor;

  @NonNull
  public final TextInputLayout locationTextEditorContainer;

  @NonNull
  public final EditText noteTextEditor;

  @NonNull
  public final TextInputLayout noteTextEditorContainer;

  @NonNull
  public final LinearLayout startDateTimePickerContainer;

  @NonNull
  public final TextView startDateTimePickerLabel;

  @NonNull
  public final LinearLayout topExtraInformationLayout;

  @NonNull
  public final TextView txtlink;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * already checked for null.
   */
  private AgendaEditAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agendaAlertIntervalPickerText, @NonNull Toolbar agendaToolbar,
      @NonNull Button descriptionDetails, @NonNull TextView descriptionDropDown,
      @NonNull EditText descriptionTextEditor,
      @NonNull TextInputLayout descriptionTextEditorContainer,
      @NonNull LinearLayout endDateTimePickerContainer, @NonNull TextView endDateTimePickerLabel,
      @NonNull TextView explain, @NonNull TextView intervalLabel,
      @NonNull EditText locationTextEditor,
      @NonNull TextInputLayout locationTextEditorContainer, @NonNull EditText noteTextEditor,
      @NonNull TextInputLayout noteTextEditorContainer,
      @NonNull LinearLayout startDateTimePickerContainer, @NonNull TextView startDateTimePickerLabel,
      @NonNull LinearLayout topExtraInformationLayout, @NonNull TextView txtlink) {
    this.rootView = rootView;
    this.agendaAlertIntervalPickerText = agendaAlertIntervalPickerText;
    this.agendaToolbar = agendaToolbar;
    this.descriptionDetails = descriptionDetails;
    this.descriptionDropDown = descriptionDropDown;
    this.descriptionTextEditor = descriptionTextEditor;
    this.descriptionTextEditorContainer = descriptionTextEditorContainer;
    this.endDateTimePickerContainer = endDateTimePickerContainer;
    this.endDateTimePickerLabel = endDateTimePickerLabel;
    this.explain = explain;
    this.intervalLabel = intervalLabel;
    this.locationTextEditor = locationTextEditor;
    this.locationTextEditorContainer = locationTextEditorContainer;
    this.noteTextEditor = noteTextEditor;
    this.noteTextEditorContainer = noteTextEditorContainer;
    this.startDateTimePickerContainer = startDateTimePickerContainer;
    this.startDateTimePickerLabel = startDateTimePickerLabel;
    this.topExtraInformationLayout = topExtraInformationLayout;
    this.txtlink = txtlink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaEditAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller adds the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaEditAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view by hand; a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.agenda_edit_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaEditAppointmentBinding bind(@NonNull View rootView) {
    // The id variable is reassigned before each of the eighteen lookups, so when a lookup returns
    // null and the block is left, id still names that view.
    int id;
    missingId: {
      id = R.id.agendaAlertIntervalPickerText;
      TextView agendaAlertIntervalPickerText = ViewBindings.findChildViewById(rootView, id);
      if (agendaAlertIntervalPickerText == null) {
        break missingId;
      }

      id = R.id.agenda_toolbar;
      Toolbar agendaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (agendaToolbar == null) {
        break missingId;
      }

      id = R.id.descriptionDetails;
      Button descriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDetails == null) {
        break missingId;
      }

      id = R.id.descriptionDropDown;
      TextView descriptionDropDown = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDropDown == null) {
        break missingId;
      }

      id = R.id.descriptionTextEditor;
      EditText descriptionTextEditor = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextEditor == null) {
        break missingId;
      }

      // Several ids mix underscores with camel case; the field names drop the underscore and
      // capitalise the next letter, as with descriptionTextEditorContainer.
      id = R.id.descriptionTextEditor_container;
      TextInputLayout descriptionTextEditorContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextEditorContainer == null) {
        break missingId;
      }

      id = R.id.endDateTimePicker_container;
      LinearLayout endDateTimePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (endDateTimePickerContainer == null) {
        break missingId;
      }

      id = R.id.endDateTimePickerLabel;
      TextView endDateTimePickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (endDateTimePickerLabel == null) {
        break missingId;
      }

      id = R.id.explain;
      TextView explain = ViewBindings.findChildViewById(rootView, id);
      if (explain == null) {
        break missingId;
      }

      id = R.id.intervalLabel;
      TextView intervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (intervalLabel == null) {
        break missingId;
      }

      id = R.id.locationTextEditor;
      EditText locationTextEditor = ViewBindings.findChildViewById(rootView, id);
      if (locationTextEditor == null) {
        break missingId;
      }

      id = R.id.locationTextEditor_container;
      TextInputLayout locationTextEditorContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationTextEditorContainer == null) {
        break missingId;
      }

      id = R.id.noteTextEditor;
      EditText noteTextEditor = ViewBindings.findChildViewById(rootView, id);
      if (noteTextEditor == null) {
        break missingId;
      }

      id = R.id.noteTextEditor_container;
      TextInputLayout noteTextEditorContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteTextEditorContainer == null) {
        break missingId;
      }

      id = R.id.startDateTimePicker_container;
      LinearLayout startDateTimePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDateTimePickerContainer == null) {
        break missingId;
      }

      id = R.id.startDateTimePickerLabel;
      TextView startDateTimePickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (startDateTimePickerLabel == null) {
        break missingId;
      }

      id = R.id.topExtraInformationLayout;
      LinearLayout topExtraInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (topExtraInformationLayout == null) {
        break missingId;
      }

      id = R.id.txtlink;
      TextView txtlink = ViewBindings.findChildViewById(rootView, id);
      if (txtlink == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbours share a type,
      // such as the runs of TextView and LinearLayout, so a swap would still compile but bind the
      // wrong view.
      return new AgendaEditAppointmentBinding((LinearLayout) rootView, agendaAlertIntervalPickerText,
          agendaToolbar, descriptionDetails, descriptionDropDown, descriptionTextEditor,
          descriptionTextEditorContainer, endDateTimePickerContainer, endDateTimePickerLabel,
          explain, intervalLabel, locationTextEditor, locationTextEditorContainer, noteTextEditor,
          noteTextEditorContainer, startDateTimePickerContainer, startDateTimePickerLabel,
          topExtraInformationLayout, txtlink);
    }
    // getResourceName returns the full name in package:type/entry form, so a layout missing
    // txtlink yields a message ending in id/txtlink.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
