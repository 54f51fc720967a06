/*
 * Edits an existing agenda appointment. It loads the stored record for appointmentId into one
 * Appointment held for the activity's life, fills the inherited form from it, and copies form
 * values back onto that same instance on save. Every other override reads the instance that
 * startInitComponent fills, so that load has to happen first. The appointment type (SESSION,
 * EXHIBITOR, MEETING or OTHER) decides several things: read-only dates, the link and explanation
 * views, which picker opens, the picker intent keys and the description caption. Deleting asks for
 * confirmation, then removes the record, refreshes reminders and sends a statistic.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.gui.LocationSelectionActivity;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.domain.entity.userdata.Appointment.AgendaAppointmentType;
import com.syrivel.editionsmanager.domain.ConfigurationRepository;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.activity.SessionSelectorActivity;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.service.AgendaService;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.repository.StatisticRepository;

import java.util.Date;

import kotlin.Unit;

import timber.log.Timber;

public class EditAppointmentActivity extends AgendaAbstractAppointmentActivity {
    /**
     * Final, so the same object is filled in place by startInitComponent and is later changed by
     * onPickerResult and saveAppointment.
     */
    private final Appointment appointment = new Appointment();

    @Override
    protected void startInitComponent() {
        // Copies the stored entity for the inherited appointmentId into the existing instance, not
        // into a new object.
        UserDataProvider.getEntityBySherpaKey(appointmentId, appointment);
        
    }

    @Override
    protected void endInitComponent() {
    	// Session dates become read-only in the form, but onPickerResult can still replace them
    	// when another session is picked.
    	if(appointment.getType() == AgendaAppointmentType.SESSION){
    		setDateReadOnly();
    	}
        setNotesText(appointment.getDescription());
        setStartDate(appointment.getBegin());
        setEndDate(appointment.getEnd());
        initExtraFields();
    }
    
    /**
     * Extra views are set only for MEETING and for booked SESSION appointments; for every other
     * case they keep the visibility the layout gives them.
     */
    private void initExtraFields() {
    	TextView linkView = (TextView) findViewById(R.id.txtlink);
    	TextView exp = (TextView)findViewById(R.id.explain);
    	 
    	if(appointment.getType() == AgendaAppointmentType.MEETING) {
    		exp.setVisibility(TextView.VISIBLE);
    		linkView.setVisibility(TextView.VISIBLE);
    		// The localized format string gets the backend host URL and the localized link text,
    		// and the result is parsed as HTML; LinkMovementMethod makes the anchor clickable.
    		linkView.setText(Html.fromHtml(String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_meeting_open_portal_format"), ConfigurationRepository.INSTANCE.getNomadConfigurationProvider().getCurrentConfig().getBackendHostUrl(), LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_meeting_open_portal"))));
    		linkView.setMovementMethod(LinkMovementMethod.getInstance());

    		// Status 3 shows the pending text and 4 shows the request text; any other value, 0
    		// included, falls to the approved text.
    		if (appointment.getRequestStatus() == 3) { //pending
    			String txt = LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_meeting_explain_pending");
        		exp.setText(Html.fromHtml(txt));
    		}
    		else if (appointment.getRequestStatus() == 4) {
    			String txt = LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_meeting_explain_request");
        		exp.setText(Html.fromHtml(txt));
    		}
    		else { //accepted
    			String txt = LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_meeting_explain_approved");
        		exp.setText(Html.fromHtml(txt));
     		}
     	} else if(appointment.getType() == AgendaAppointmentType.SESSION) {
     		// Only sessions whose group name equals "booked", ignoring case, get the explanation
     		// and link views.
     		if (UserDataProvider.getGroupName(appointmentId).equalsIgnoreCase("booked")){
	     		exp.setVisibility(TextView.VISIBLE);
	     		 
	     		// When appointmentId is empty the link stays "", so the no-link branch runs and
	     		// hides linkView.
	     		String link = "";
	    		if(!StringUtils.isNullOrEmpty(appointmentId))
	    			link = UserDataProvider.getPlstr4(appointmentId);
	    		
	    		if(StringUtils.isNullOrEmpty(link)) {
	    			String txt = LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_session_explain_nolink");
	    			// This text is set as plain text, unlike the other branches, which parse HTML.
	    			exp.setText(txt);
	    			linkView.setVisibility(TextView.GONE);
	    		}
	    		else {
		    		linkView.setVisibility(TextView.VISIBLE);
		    		linkView.setClickable(true);
		    		String localizedOpenPortal = LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_session_open_portal");
					// The stored link becomes the anchor's href and the localized text becomes
					// what the user sees.
					linkView.setText(Html.fromHtml("<a href='"+ link +"'>"+ localizedOpenPortal +"</a>"));
	 
		    		linkView.setMovementMethod(LinkMovementMethod.getInstance());
		    		
		    		String txt = LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_session_explain");
		    		exp.setText(Html.fromHtml(txt));
	    		}
     		}
     	}
    }

    @Override
    protected String getDefaultDescription() {
        return appointment.getSubject();
    }

    @Override
    protected String getDefaultLocation() {
        return appointment.getLocation();
    }

    @Override
    protected int getAlertInterval() {
        return appointment.getAlertInterval();
    }

    @Override
    protected int getAppointmentDefaultDuration() {
        // Sessions default to their own length in minutes; every other type uses the default.
        return (appointment.getType() == AgendaAppointmentType.SESSION) ?
                appointment.getMinutesDuration() : DEFAULT_APPOINTMENT_DURATION_MINUTES;
    }

    @Override
    protected Intent createPickerIntent() {
        // A null or OTHER type has nothing to pick, so the method logs a warning and returns null;
        // SESSION opens the session selector, and EXHIBITOR and MEETING open location selection.
        if (appointment.getType() == null || appointment.getType().equals(AgendaAppointmentType.OTHER)) {
            Timber.w("Cannot create PickerIntent for appointment %s", appointment);
            return null;
        }

        return new Intent(this, (appointment.getType() == AgendaAppointmentType.SESSION ?
                SessionSelectorActivity.class
                : LocationSelectionActivity.class));
    }

    @Override
    protected String getPickerDescriptionIntentKey() {
        // SESSION maps to "sessionName" and EXHIBITOR to "exhibitorName"; MEETING, OTHER and null
        // get no key.
        return (appointment.getType() == AgendaAppointmentType.SESSION) ?
                "sessionName"
                : ((appointment.getType() == AgendaAppointmentType.EXHIBITOR) ?
                        "exhibitorName"
                        : null);
    }

    @Override
    protected String getPickerLocationIntentKey() {
        // Same mapping as the description key: "location" for SESSION, "boothNumber" for
        // EXHIBITOR, and null for the rest.
        return (appointment.getType() == AgendaAppointmentType.SESSION) ?
                "location"
                : ((appointment.getType() == AgendaAppointmentType.EXHIBITOR) ?
                        "boothNumber"
                        : null);
    }

    @Override
    protected void onPickerResult(Intent data) {
        // A session pick replaces both dates and the target id read from "id"; an exhibitor pick
        // changes only the target id from "exhibitorId". Either id is 0 when the extra is missing,
        // and other types ignore the result.
        if (appointment.getType() == AgendaAppointmentType.SESSION) {
            setStartDate((Date) data.getSerializableExtra("startDate"));
            setEndDate((Date) data.getSerializableExtra("endDate"));
            appointment.setTargetID(data.getIntExtra("id", 0));
        } else if (appointment.getType() == AgendaAppointmentType.EXHIBITOR) {
            appointment.setTargetID(data.getIntExtra("exhibitorId", 0));
        }
    }

    @Override
    protected Boolean saveAppointment(String location, String subject, String description, Date start, Date end, int alerteInterval) {
    	// Every form value overwrites the held instance before it is persisted; the method returns
    	// true whatever the update does.
    	appointment.setBegin(start);
        appointment.setEnd(end);
        appointment.setLocation(location);
        appointment.setDescription(description);
        appointment.setSubject(subject);
        appointment.setAlertInterval(alerteInterval);
        AgendaDataProvider.updateAppointement(this, appointment);
        return true;
    }

    @Override
    protected AgendaAppointmentType getAppointmentType() {
        return appointment.getType();
    }

    @Override
    protected Appointment getAppointment() {
        return appointment;
    }
    
    @Override
    protected int RequestStatus() {
        return appointment.getRequestStatus();
    }

    @Override
    protected String getCaption() {
        return LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_edit_form_caption");
    }

    @Override
    protected String getDescriptionFieldCaption() {
        // Picks the label key from the type; a null type and OTHER both resolve to
        // "agenda_description_field_other".
        String descriptionLabel = appointment.getType() == AgendaAppointmentType.SESSION ? "agenda_description_field_session" :
            appointment.getType() == AgendaAppointmentType.EXHIBITOR ? "agenda_description_field_exhibitor" :
                appointment.getType() == AgendaAppointmentType.MEETING ? "agenda_description_field_meeting" :
                	"agenda_description_field_other";
        return LocalizableResourceUtils.INSTANCE.getLocalizedString(descriptionLabel);
    }
    
	@Override
	protected void hideKeyboardIfRequired() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	@Override
	protected void delete(){
		showDeleteDialog();
	}
	
	 private void showDeleteDialog(){
	        // "Yes" deletes and then closes the activity; "no" only dismisses the dialog. The
	        // builder lambda is a Kotlin function, so it must return Unit.INSTANCE.
	        DialogBuilderFactory.createAlertDialog(this, true, null, builder -> {
	        	builder.setMessage(LocalizableResourceUtils.INSTANCE.getLocalizedString("delete_event"))
	            .setPositiveButton(LocalizableResourceUtils.INSTANCE.getLocalizedString("yes"), (dialog, which)
	            		-> {
	            	deleteAppointement();
	        		finish();
	        	})
	        	.setNegativeButton(getString(android.R.string.no), (dialog, which)
	        			-> {});
				return Unit.INSTANCE;
	        }).show();  	
	    }
	 
	    private void deleteAppointement(){
	    	// The stored record is removed first, so the reminder refresh that follows runs
	    	// without it.
	    	UserDataProvider.delete(this.appointmentId);
	    	AgendaService.updateAgendaReminders(this);
	    	// Runs after the deletion but reads only the in-memory appointment, which still holds
	    	// its type, status and target id.
	    	sendStat();
	    }
	    
	    private void sendStat(){
			// The removal statistic is sent only when the request status is 0 and the type is set.
			// The target id goes out as text, or null when unset.
			if (appointment.getRequestStatus() == 0 && appointment.getType() != null){
				StatisticRepository.INSTANCE.send(StatisticEvents.REMOVE_APPOINTMENT, "Agenda", appointment.getType().getCaption(), appointment.getTargetID() == null ? null : appointment.getTargetID().toString());
			}
	    }
	    
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	// Called after super.onResume each time the activity comes back to the foreground,
	    	// with false passed on every call.
	    	storePageInHistory(false);
	    }

}
