/*
 * Adds an agenda appointment tied to one exhibitor. If the incoming eventId names a known
 * exhibitor, its name and booth number prefill the form and the appointment is targeted at it.
 * Otherwise endInitComponent shows the description picker, which starts LocationSelectionActivity,
 * and onPickerResult targets the chosen exhibitor. The keys exhibitorName and boothNumber tell the
 * base class which picker extras fill the description and location. saveAppointment copies the
 * form into the single Appointment, whose target was set earlier, and stores it.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Intent;
import android.view.WindowManager;

import com.syrivel.android.gui.LocationSelectionActivity;
import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.dataprovider.ExhibitorDataProvider;

import java.util.Date;

public class AddExhibitorActivity extends AgendaAbstractAppointmentActivity {

    /**
     * Null when no id was given or the id matched no exhibitor; the default getters and
     * endInitComponent branch on this.
     */
    private Exhibitor exhibitor;

    private final Appointment appointment = new Appointment();

    @Override
    protected void startInitComponent() {
        // The lookup is skipped when no id was given, which leaves exhibitor null so the picker is
        // shown later.
        if (!eventId.equals("")) {
            exhibitor = ExhibitorDataProvider.getExhibitorByID(eventId);
            if (exhibitor != null) {
                setOpenViewDetailsParameter(exhibitor.getId());
            }
        }
    }

    /**
     * Sets both the target id and the EXHIBITOR type. The initial lookup and the picker result
     * both call it, so either path leaves the appointment linked.
     */
    private void setOpenViewDetailsParameter(int exhibitorId) {
        appointment.setTargetID(exhibitorId);
        appointment.setType(Appointment.AgendaAppointmentType.EXHIBITOR);
    }

    @Override
    protected int RequestStatus() {
        return appointment.getRequestStatus();
    }

    @Override
    protected Intent createPickerIntent() {
        return new Intent(this, LocationSelectionActivity.class);
    }

    @Override
    protected String getDefaultDescription() {
        // With no exhibitor the description default is null, while the location default is an
        // empty string.
        return exhibitor == null ? null : exhibitor.getName();
    }

    @Override
    protected String getDefaultLocation() {
        return exhibitor == null ? "" : exhibitor.getBoothNumber();
    }

    @Override
    protected void onPickerResult(Intent pickerIntent) {
        // A missing exhibitorId extra yields 0, and 0 is then stored as the target.
        int exhibitorId = pickerIntent.getIntExtra("exhibitorId", 0);
        setOpenViewDetailsParameter(exhibitorId);
        // Keeps eventId in step with the picked exhibitor for any code that reads it later.
        eventId = Integer.toString(exhibitorId);
    }

    @Override
    protected Boolean saveAppointment(String location, String subject, String description,
                                      Date startDate, Date endDate, int alertDeltaInMinutes) {
        appointment.setBegin(startDate);
        appointment.setEnd(endDate);
        appointment.setLocation(location);
        appointment.setDescription(description);
        appointment.setSubject(subject);
        // The target id is not touched here; it stays as set by startInitComponent or
        // onPickerResult.
        appointment.setType(getAppointmentType());
        appointment.setAlertInterval(alertDeltaInMinutes);
        AgendaDataProvider.addAppointement(this, appointment);
        return true;
    }

    @Override
    protected void endInitComponent() {
        if (exhibitor == null) {
            showDescriptionPicker();
        }
    }

    @Override
    protected Appointment.AgendaAppointmentType getAppointmentType() {
        return Appointment.AgendaAppointmentType.EXHIBITOR;
    }

    @Override
    protected Appointment getAppointment() {
        return appointment;
    }

    @Override
    protected String getDescriptionFieldCaption() {
        return LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_description_field_exhibitor");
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
        return "exhibitorName";
    }

    @Override
    protected String getPickerLocationIntentKey() {
        return "boothNumber";
    }

    @Override
    protected int getAppointmentDefaultDuration() {
        // Like every appointment type other than a session.
        return DEFAULT_APPOINTMENT_DURATION_MINUTES;
    }

    @Override
    protected void onResume() {
        super.onResume();
        storePageInHistory(false);
    }

}
