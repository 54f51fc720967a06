/*
 * Adds a session to the agenda. If eventId names a known session, that session becomes the
 * default: it targets the appointment, sets the start date and gives the default duration from its
 * own start and end. Otherwise endInitComponent opens the session picker, whose result sets both
 * dates and the target. The dates are read-only, so they come only from a session. After either
 * path, refreshWarningMessage shows or hides a warning for sessions that AgendaDataProvider flags.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.service.SessionRepository;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.entity.Session;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.activity.SessionSelectorActivity;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.Date;

public class AddSessionActivity extends AgendaAbstractAppointmentActivity {

    /**
     * Null when no id was given or no session matched. Later picks update the appointment target
     * and eventId but not this field.
     */
    private Session defaultSession;

    private final Appointment appointment = new Appointment();


    @Override
    protected void startInitComponent() {
        if (!"".equals(eventId)) {
            defaultSession = SessionRepository.INSTANCE.getSession(eventId);
            if (defaultSession != null) {
                setOpenViewDetailsParameter(defaultSession.getId());
            }
        }
    }

    private void setOpenViewDetailsParameter(int sessionId) {
        appointment.setTargetID(sessionId);
        appointment.setType(Appointment.AgendaAppointmentType.SESSION);
    }

    @Override
    protected String getDefaultDescription() {
        return defaultSession == null ? null : defaultSession.getName();
    }

    @Override
    protected String getDefaultLocation() {
        return defaultSession == null ? "" : defaultSession.getLocation();
    }

    @Override
    protected int RequestStatus() {
        return appointment.getRequestStatus();
    }

    @Override
    protected Intent createPickerIntent() {
        Intent intent = new Intent(this, SessionSelectorActivity.class);
        Bundle extras = getIntent().getExtras();
        String filter;
        // A dateFilter extra on this activity's own intent is forwarded as filter to
        // SessionSelectorActivity, but only when it is non-empty. getExtras() is dereferenced
        // directly, so the starting intent must carry extras.
        if (extras.containsKey("dateFilter"))
            filter = extras.getString("dateFilter");
        else
            filter = "";

        if (StringUtils.isNotNullAndNotEmpty(filter)) {
            intent.putExtra("filter", filter);
        }
        return intent;
    }

    @Override
    protected Boolean saveAppointment(String location, String subject, String description,
                                      Date startDate, Date endDate, int alertDeltaInMinutes) {
        appointment.setBegin(startDate);
        appointment.setEnd(endDate);
        appointment.setLocation(location);
        appointment.setDescription(description);
        appointment.setSubject(subject);
        appointment.setType(getAppointmentType());
        appointment.setAlertInterval(alertDeltaInMinutes);
        AgendaDataProvider.addAppointement(this, appointment);
        return true;
    }

    @Override
    protected void onPickerResult(Intent pickerIntent) {
        // The picker result must carry startDate and endDate as serialized Date extras; a missing
        // id yields target 0.
        setStartDate((Date) pickerIntent.getSerializableExtra("startDate"));
        setEndDate((Date) pickerIntent.getSerializableExtra("endDate"));
        int sessionId = pickerIntent.getIntExtra("id", 0);
        setOpenViewDetailsParameter(sessionId);
        eventId = Integer.toString(sessionId);
        // Runs after the target changes, so the warning reflects the newly picked session.
        refreshWarningMessage();
    }

    private void refreshWarningMessage() {
        // Prefers the appointment's target, which the lookup or the picker set, and falls back to
        // the default session's id; null means no session has been chosen yet.
        Integer sessionId = appointment.getTargetID() == null ? defaultSession == null ? null : defaultSession.getId() : appointment.getTargetID();
        LinearLayout layout = (LinearLayout) findViewById(R.id.topExtraInformationLayout);


        // Clearing first stops repeated refreshes from stacking copies of the warning layout. When
        // no warning is needed, the layout stays empty and its visibility is unchanged.
        layout.removeAllViews();

        if (sessionId != null && AgendaDataProvider.isSessionNeedWarning(sessionId)) {
            LayoutInflater.from(this).inflate(R.layout.agenda_session_appointment_extra, layout);

            // The message text comes from a SQL query. An empty result hides the layout, even for
            // a session that needs the warning.
            String warningMessage = CurrentEditionQueryFactory.INSTANCE.buildGenericQuery(R.string.sql_req_paid_session_warning_message).execForString();
            if (TextUtils.isEmpty(warningMessage)) {
                layout.setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.sessionAppointmentExtraText)).setText(warningMessage);
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void endInitComponent() {
        // Dates are locked, which leaves them to the default session or to the picker result.
        setDateReadOnly();

        if (defaultSession != null) {
            setStartDate(defaultSession.getStart());
        } else {
            showDescriptionPicker();
        }
        refreshWarningMessage();
    }

    @Override
    protected Appointment.AgendaAppointmentType getAppointmentType() {
        return Appointment.AgendaAppointmentType.SESSION;
    }

    @Override
    protected Appointment getAppointment() {
        return appointment;
    }

    @Override
    protected String getDescriptionFieldCaption() {
        return LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_description_field_session");
    }

    @Override
    protected int getAlertInterval() {
        return appointment.getAlertInterval();
    }

    @Override
    protected void hideKeyboardIfRequired() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected String getPickerDescriptionIntentKey() {
        return "sessionName";
    }

    @Override
    protected String getPickerLocationIntentKey() {
        return "location";
    }

    @Override
    protected void onResume() {
        super.onResume();
        storePageInHistory(false);
    }

    @Override
    protected int getAppointmentDefaultDuration() {
        if (defaultSession != null && defaultSession.getStart() != null && defaultSession.getEnd() != null) {
            // Each time is truncated to whole minutes before the subtraction, so a session from
            // 10:00 to 11:30 gives 90. Without a default session, or with a missing start or end,
            // the default is 0.
            return (int) (defaultSession.getEnd().getTime() / (60 * 1000) - defaultSession.getStart().getTime() / (60 * 1000));
        } else {
            return 0;
        }
    }

}
