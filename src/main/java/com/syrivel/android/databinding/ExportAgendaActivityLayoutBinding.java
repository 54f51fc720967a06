/*
 * Inflates or binds the export_agenda_activity_layout tree and exposes eight views. These are the
 * appointment date and subject text, an apply-to-all check box, three radio buttons (make copy,
 * overwrite, skip), a radio group and a choice title. Both inflate overloads finish in bind. bind
 * looks up the eight ids one after another and throws at the first id with no matching view, so a
 * binding exists only when all eight were found. The binding holds references only and sets no
 * state on the views.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ExportAgendaActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agendaExportAppointmentDate;

  @NonNull
  public final TextView agendaExportAppointmentSubject;

  @NonNull
  public final CheckBox agendaExportChoiceApplyToAll;

  /**
   * The three radio buttons and the radio group are kept as separate references. bind does not
   * check how they are nested in the tree.
   */
  @NonNull
  public final RadioButton agendaExportChoiceMakeCopy;

  @NonNull
  public final RadioButton agendaExportChoiceOverwrite;

  @NonNull
  public final RadioButton agendaExportChoiceSkip;

  @NonNull
  public final RadioGroup agendaExportUserActionGroup;

  @NonNull
  public final TextView agendaExportUserChoiceTitle;

  private ExportAgendaActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agendaExportAppointmentDate,
      @NonNull TextView agendaExportAppointmentSubject,
      @NonNull CheckBox agendaExportChoiceApplyToAll,
      @NonNull RadioButton agendaExportChoiceMakeCopy,
      @NonNull RadioButton agendaExportChoiceOverwrite,
      @NonNull RadioButton agendaExportChoiceSkip,
      @NonNull RadioGroup agendaExportUserActionGroup,
      @NonNull TextView agendaExportUserChoiceTitle) {
    this.rootView = rootView;
    this.agendaExportAppointmentDate = agendaExportAppointmentDate;
    this.agendaExportAppointmentSubject = agendaExportAppointmentSubject;
    this.agendaExportChoiceApplyToAll = agendaExportChoiceApplyToAll;
    this.agendaExportChoiceMakeCopy = agendaExportChoiceMakeCopy;
    this.agendaExportChoiceOverwrite = agendaExportChoiceOverwrite;
    this.agendaExportChoiceSkip = agendaExportChoiceSkip;
    this.agendaExportUserActionGroup = agendaExportUserActionGroup;
    this.agendaExportUserChoiceTitle = agendaExportUserChoiceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportAgendaActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied to any container, and the
    // caller must add getRoot to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportAgendaActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout parameters, but attaching is done by hand below. This
    // keeps the return value the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.export_agenda_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportAgendaActivityLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each step assigns id before searching, so a break leaves id naming the view that was
    // missing.
    missingId: {
      id = R.id.agenda_export_appointment_date;
      TextView agendaExportAppointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (agendaExportAppointmentDate == null) {
        break missingId;
      }

      id = R.id.agenda_export_appointment_subject;
      TextView agendaExportAppointmentSubject = ViewBindings.findChildViewById(rootView, id);
      if (agendaExportAppointmentSubject == null) {
        break missingId;
      }

      id = R.id.agenda_export_choice_apply_to_all;
      // The lookup result is cast to CheckBox without a check. A view of another class under this
      // id throws ClassCastException instead of the missing-view error.
      CheckBox agendaExportChoiceApplyToAll = ViewBindings.findChildViewById(rootView, id);
      if (agendaExportChoiceApplyToAll == null) {
        break missingId;
      }

      id = R.id.agenda_export_choice_make_copy;
      RadioButton agendaExportChoiceMakeCopy = ViewBindings.findChildViewById(rootView, id);
      if (agendaExportChoiceMakeCopy == null) {
        break missingId;
      }

      id = R.id.agenda_export_choice_overwrite;
      RadioButton agendaExportChoiceOverwrite = ViewBindings.findChildViewById(rootView, id);
      if (agendaExportChoiceOverwrite == null) {
        break missingId;
      }

      id = R.id.agenda_export_choice_skip;
      RadioButton agendaExportChoiceSkip = ViewBindings.findChildViewById(rootView, id);
      if (agendaExportChoiceSkip == null) {
        break missingId;
      }

      id = R.id.agenda_export_user_action_group;
      // The group is looked up by its own id like every other view; its buttons were already found
      // individually above.
      RadioGroup agendaExportUserActionGroup = ViewBindings.findChildViewById(rootView, id);
      if (agendaExportUserActionGroup == null) {
        break missingId;
      }

      id = R.id.agenda_export_user_choice_title;
      TextView agendaExportUserChoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (agendaExportUserChoiceTitle == null) {
        break missingId;
      }

      // This is reached only when all eight lookups returned a view. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ExportAgendaActivityLayoutBinding((LinearLayout) rootView,
          agendaExportAppointmentDate, agendaExportAppointmentSubject,
          agendaExportChoiceApplyToAll, agendaExportChoiceMakeCopy, agendaExportChoiceOverwrite,
          agendaExportChoiceSkip, agendaExportUserActionGroup, agendaExportUserChoiceTitle);
    }
    // The order of lookups decides what is reported. For example, with both the skip button and
    // the choice title absent, only agenda_export_choice_skip appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
