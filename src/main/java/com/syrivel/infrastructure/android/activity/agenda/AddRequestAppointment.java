/*
 * Creates a meeting request with an exhibitor, identified by the targetParameterValue extra.
 * startInitComponent reads that id and looks up the exhibitor to prefill the description and
 * location. endInitComponent makes the description read-only and inflates an explanatory header
 * into topExtraInformationLayout. On save, the appointment gets the form values, a note stamped
 * with the current date, the EXHIBITOR type, the exhibitor's id as target and the fixed request
 * status 2. It is then stored and a confirmation toast is shown. The options menu hides the delete
 * button.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.data.utils.DateUtils;
import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.dataprovider.ExhibitorDataProvider;

import java.util.Date;

/**
 * This class is used when you need to add a request for a meeting with an exhibitor in the agenda
 *
 */
public class AddRequestAppointment extends AgendaAbstractAppointmentActivity {
    /**
     * Set once in startInitComponent. The default getters and saveAppointment read it;
     * saveAppointment uses it to choose the target id.
     */
    private Exhibitor exhibitor;

    private final Appointment appointment = new Appointment();

    @Override
    protected void startInitComponent() {
        // getExtras() is dereferenced directly, so the starting intent must carry extras holding
        // this key.
        eventId = getIntent().getExtras().getString("targetParameterValue");
        // May be null when the id matches no exhibitor. The defaults then fall back to "", and
        // saveAppointment uses eventId as the target id.
        exhibitor = ExhibitorDataProvider.getExhibitorByID(eventId);
    }

    @Override
    protected String getDefaultDescription() {
        return exhibitor == null ? "" : exhibitor.getName();
    }

    @Override
    protected String getDefaultLocation() {
        return exhibitor == null ? "" : exhibitor.getBoothNumber();
    }

    @Override
    protected int RequestStatus() {
        // Constant status for this kind of request; saveAppointment writes it into the
        // appointment.
        return 2;
    }

    @Override
    protected Intent createPickerIntent() {
        return null;
    }

    @Override
    protected void onPickerResult(Intent pickerIntent) {
    }

    @Override
    protected Boolean saveAppointment(String location, String subject, String description, Date startDate, Date endDate, int alertDeltaInMinutes) {

        // Timestamp of the moment of saving, not of the appointment start; it goes into the
        // request note.
        String date = DateUtils.INSTANCE.formatLongWeekdayLongMonthAndHour(new Date());

        appointment.setBegin(startDate);
        appointment.setEnd(endDate);
        appointment.setLocation(location);
        // The separator appears only when the user's description is non-empty. For the description
        // "Demo" the result is "Demo", then CRLF, then the formatted note; for an empty
        // description it is the note alone. The description must not be null, because equals is
        // called on it.
        appointment.setDescription(description + (!description.equals("") ? "\r\n" : "") + String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_request_meeting_note_format"), date));
        appointment.setSubject(subject);
        appointment.setType(Appointment.AgendaAppointmentType.EXHIBITOR);
        // With no matching exhibitor, eventId is parsed as the target id; Integer.valueOf throws
        // NumberFormatException if the value is not numeric.
        appointment.setTargetID(exhibitor == null ? Integer.valueOf(eventId) : exhibitor.getId());
        appointment.setRequestStatus(RequestStatus());
        appointment.setAlertInterval(alertDeltaInMinutes);
        AgendaDataProvider.addAppointement(this, appointment);
        // The toast goes to whichever activity StackManager reports as current, and it is skipped
        // when there is none.
        Activity currentActivity = StackManager.INSTANCE.getCurrentActivity();
        if (currentActivity != null) {
            ToastUtilKt.showToast(currentActivity, LocalizableResourceUtils.INSTANCE.getLocalizedString("request_in_queue"), Toast.LENGTH_SHORT);
        }
        return true;
    }

    @Override
    protected void endInitComponent() {
        setDescriptionReadOnly();
        // The header is inflated with layoutTop as root, so its views are attached to layoutTop.
        // topPart is therefore layoutTop itself, and the two text views below are looked up in it.
        LinearLayout layoutTop = (LinearLayout) findViewById(R.id.topExtraInformationLayout);
        final View topPart = LayoutInflater.from(this).inflate(R.layout.agenda_request_appointment_extra, layoutTop);

        TextView topTextView = (TextView) topPart.findViewById(R.id.add_request_appointment_request_appointment_caption);
        topTextView.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("request_appointment_caption"));

        topTextView = (TextView) topPart.findViewById(R.id.add_request_appointment_request_appointment_message);
        topTextView.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("request_appointment_message"));
    }

    @Override
    protected void hideKeyboardIfRequired() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected String getPickerLocationIntentKey() {
        return null;
    }

    @Override
    protected String getPickerDescriptionIntentKey() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Runs after super has built the menu, so the delete button stays hidden for a new
        // request.
        setDeleteButtonVisible(false);
        return true;
    }

    @Override
    protected Appointment.AgendaAppointmentType getAppointmentType() {
        return Appointment.AgendaAppointmentType.EXHIBITOR;
    }

    @Override
    protected String getCaption() {
        return LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_add_exhibitor_request_form_caption");
    }

    @Override
    protected String getDescriptionFieldCaption() {
        return LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_add_exhibitor_request_form_subtitle");
    }

    @Override
    protected Appointment getAppointment() {
        return appointment;
    }

    @Override
    protected int getAppointmentDefaultDuration() {
        return DEFAULT_APPOINTMENT_DURATION_MINUTES;
    }

    @Override
    protected int getAlertInterval() {
        return appointment.getAlertInterval();
    }

    @Override
    protected void onResume() {
        super.onResume();
        storePageInHistory(false);
    }

}
