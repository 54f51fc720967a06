/*
 * Creates a callback request to an exhibitor, identified by the targetParameterValue extra. After
 * the base form is built, endInitComponent adds a header. loadExistingRequest then fetches earlier
 * callback requests for the same exhibitor, lists their dates in a warning and prefills the notes
 * from the last one. loadExtraInfo then applies an optional date and note passed in the intent. On
 * save, only the start date and description from the form are kept, together with a localized
 * subject, the exhibitor as target and the constant request status 1.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.data.utils.DateUtils;
import com.syrivel.database.utils.SQLiteSimpleDateFormat;
import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.dataprovider.ExhibitorDataProvider;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class AddRequestCallback extends AgendaAbstractAppointmentActivity {
    private Exhibitor exhibitor;
    private final Appointment appointment = new Appointment();
    /**
     * Filled by loadExistingRequest with stored appointments for this exhibitor whose status
     * matches RequestStatus. Their order decides which one getLastExistingRequest treats as last.
     */
    private final List<Appointment> existingRequests = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void startInitComponent() {
        eventId = getIntent().getExtras().getString("targetParameterValue");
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
        // Constant status that is written on save and is also used to filter which stored entries
        // count as earlier callback requests.
        return 1;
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
        // The subject argument is ignored in favour of a fixed localized subject.
        appointment.setSubject(LocalizableResourceUtils.INSTANCE.getLocalizedString("request_callback_appointment_subject"));
        // Same fallback as the exhibitor lookup: with no exhibitor, eventId is parsed as the id,
        // and a non-numeric value throws NumberFormatException.
        appointment.setTargetID(exhibitor == null ? Integer.valueOf(eventId) : exhibitor.getId());
        appointment.setType(getAppointmentType());
        appointment.setBegin(startDate);
        appointment.setDescription(description);
        appointment.setRequestStatus(RequestStatus());
        AgendaDataProvider.addAppointement(this, appointment);
        return true;
    }

    @Override
    protected void endInitComponent() {
        setDescriptionReadOnly();
        LinearLayout layoutTop = (LinearLayout) findViewById(R.id.topExtraInformationLayout);
        final View topPart = LayoutInflater.from(this).inflate(R.layout.agenda_request_callback_extra, layoutTop);

        TextView topTextView = (TextView) topPart.findViewById(R.id.agenda_request_callback_extra_request_call_back_title);
        topTextView.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("request_call_back_title"));

        topTextView = (TextView) topPart.findViewById(R.id.agenda_requet_callback_extra_request_call_back_message);
        topTextView.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("request_call_back_message"));

        // Order matters here. loadExtraInfo runs second, so a note passed in the intent replaces
        // the notes prefilled from the last existing request, and a date passed in the intent sets
        // the start date.
        loadExistingRequest();
        loadExtraInfo();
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
        setDeleteButtonVisible(false);
        return true;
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
    protected String getCaption() {
        return LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_add_exhibitor_request_form_caption");
    }

    @Override
    protected String getDescriptionFieldCaption() {
        return LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_add_callback_request_form_caption");
    }

    @Override
    protected int getAlertInterval() {
        return appointment.getAlertInterval();
    }

    private void loadExtraInfo() {
        Intent intent = getIntent();

        // The date is expected in the SQL date format of SQLiteSimpleDateFormat. A parse failure
        // is logged and leaves the start date as the form set it.
        String dateString = intent.getStringExtra("activ_touch_callback_info_date");
        if (!TextUtils.isEmpty(dateString)) {
            try {
                setStartDate(SQLiteSimpleDateFormat.INSTANCE.getSQLDateFormat().parse(dateString));
            } catch (ParseException e) {
                Timber.e(e, "Unable to parse received date");
            }
        }

        String note = intent.getStringExtra("activ_touch_callback_info_content");

        // A missing or empty note leaves the notes field unchanged.
        if (!TextUtils.isEmpty(note)) {
            setNotesText(note);
        }
    }

    /**
     * Takes the final list element. On an empty list the IndexOutOfBoundsException is caught, a
     * warning is logged and null is returned.
     */
    private Appointment getLastExistingRequest() {
        try {
            return existingRequests.get(existingRequests.size() - 1);
        } catch (IndexOutOfBoundsException ex) {
            Timber.w(ex, "No existing request");
            return null;
        }
    }

    private void loadExistingRequest() {
        // The supplier creates each entity with the callback status already set. The cursor filter
        // keeps only rows whose pl_int column equals RequestStatus, so other entries for the
        // exhibitor are left out. eventId must parse as an integer.
        UserDataProvider.getEntitiesByTarget(Integer.valueOf(eventId), TargetType.EXHIBITOR, existingRequests, () -> {
            Appointment entity = new Appointment();
            entity.setRequestStatus(RequestStatus());
            return entity;
        }, cursor -> cursor.getInt(cursor.getColumnIndex("pl_int")) == RequestStatus());

        if (!existingRequests.isEmpty()) {

            String duplicateRequestText = LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_already_made_callback_warning");

            StringBuilder builder = new StringBuilder();
            for (Appointment a : existingRequests) {
                // Adds one short date and time per line, so two requests give two lines. The whole
                // block fills the placeholder of the localized warning.
                builder.append(DateUtils.INSTANCE.formatShortDayShortMonthAndHour(a.getBegin())).append("\n");
            }

            TextView txtView = findViewById(R.id.txtlink);
            txtView.setText(String.format(duplicateRequestText, builder));
            txtView.setVisibility(View.VISIBLE);

            // The list is non-empty at this point, so this returns its last entry; the null check
            // only covers the fallback in getLastExistingRequest.
            Appointment lastExisting = getLastExistingRequest();
            if (lastExisting != null) {
                setNotesText(lastExisting.getDescription());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        storePageInHistory(false);
    }

    @Override
    protected int getAppointmentDefaultDuration() {
        return DEFAULT_APPOINTMENT_DURATION_MINUTES;
    }

}
