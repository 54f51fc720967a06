/*
 * Lets the user add an appointment with free text for location and description, linked to no
 * exhibitor or session. The base activity drives the form through the overridden hooks. This class
 * supplies empty defaults and no picker. On save it copies the form values into its single
 * Appointment and stores it through AgendaDataProvider.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Intent;

import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;

import java.util.Date;

/**
 * Add a free customized description and location appointment for agenda
 *
 */
public class AddCustomAppointmentActivity extends AgendaAbstractAppointmentActivity {


    /**
     * Single instance that saveAppointment fills and stores. getAppointment, RequestStatus and
     * getAlertInterval read from it, so they see form values only once saveAppointment has copied
     * them in.
     */
    private final Appointment appointment = new Appointment();

    @Override
    protected void startInitComponent() {

    }

    @Override
    protected void endInitComponent() {

    }

    @Override
    protected int RequestStatus() {
        // Returns whatever status the appointment already holds; nothing in this class sets one.
        return appointment.getRequestStatus();
    }

    @Override
    protected Intent createPickerIntent() {
        // No picker exists for this type, so null is returned; the picker keys further down are
        // null for the same reason.
        return null;
    }

    @Override
    protected String getDefaultDescription() {
        return "";
    }

    @Override
    protected String getDefaultLocation() {
        return "";
    }

    @Override
    protected int getAppointmentDefaultDuration() {
        return DEFAULT_APPOINTMENT_DURATION_MINUTES;
    }

    @Override
    protected void onPickerResult(Intent pickerIntent) {

    }

    @Override
    protected Boolean saveAppointment(String location, String subject, String description,
                                      Date startDate, Date endDate, int alertDeltaInMinutes) {
        appointment.setBegin(startDate);
        appointment.setEnd(endDate);
        appointment.setLocation(location);
        appointment.setDescription(description);
        appointment.setSubject(subject);
        // The target id is cleared because a custom appointment points at no exhibitor or session.
        // The type comes from getAppointmentType, which is OTHER.
        appointment.setTargetID(null);
        appointment.setAlertInterval(alertDeltaInMinutes);
        appointment.setType(getAppointmentType());
        AgendaDataProvider.addAppointement(this, appointment);
        return true;
    }

    @Override
    protected Appointment.AgendaAppointmentType getAppointmentType() {
        return Appointment.AgendaAppointmentType.OTHER;
    }

    @Override
    protected String getDescriptionFieldCaption() {
        return LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_description_field_other");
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
    protected Appointment getAppointment() {
        return appointment;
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
