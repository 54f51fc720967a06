/*
 * Exports the user's stored appointments into an Android calendar the user owns. After login
 * succeeds, the first resume requests calendar permissions. buildView then loads the owned
 * calendars and the appointments from the database and shows a calendar picker; picking a calendar
 * runs exportAgenda. export walks userAppointments by currentAppointmentIndex, looks each one up
 * with getRecordStatus, and inserts, updates or skips it; when a conflict needs a decision it
 * stops and shows a dialog whose dismiss listener advances the index and re-enters export.
 * Counters filled along the way feed displayResults, which shows a toast and closes the activity.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.syrivel.android.R;
import com.syrivel.atouch.domain.login.LoginDSL;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.data.utils.DateUtils;
import com.syrivel.database.SQLiteQuery;
import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.view.utils.FragmentUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;

import timber.log.Timber;

public class ExportAgendaActivity extends AppCompatActivity
{
    //
    // Inner classes & enums
    //

    private enum UserChoice
    {
        /**
         * Remembered answer for conflicts: each of the three ALL values applies the same action to
         * every later conflict, while ALWAYS_PROMPT shows the dialog each time.
         */
        REPLACE_ALL,
        COPY_ALL,
        SKIP_ALL,
        ALWAYS_PROMPT,
    }


    /**
     * Results of getRecordStatus other than an event id: NOT_FOUND means no instance has the same
     * title, calendar and times, and EXACT_MATCH means one also has the same location and
     * description. Any other value is the id of the conflicting event, which is passed on to
     * updateCalendarEntry.
     */
    private static final class RecordStatus
    {
        static final int NOT_FOUND = -1;
        static final int EXACT_MATCH = 0;
    }


    //
    // Attributes
    //

    private static final String[] permissionList = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};



    /**
     * Columns read from each calendar row in loadCalendars; their order must match the index
     * constants below. Access level at position 4 has no index constant and is not read back.
     */
    public static final String[] EVENT_PROJECTION = new String[]{
            CalendarContract.Calendars._ID,                           // 0
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 1
            CalendarContract.Calendars.CALENDAR_COLOR,                // 2
            CalendarContract.Calendars.OWNER_ACCOUNT,                 // 3
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,         // 4
            CalendarContract.Calendars.ACCOUNT_TYPE                   // 5
    };


    // The indices for the projection array above.
    private static final int PROJECTION_ID_INDEX = 0;
    private static final int PROJECTION_DISPLAY_NAME_INDEX = 1;
    private static final int PROJECTION_COLOR_INDEX = 2;
    private static final int PROJECTION_OWNER_ACCOUNT_INDEX = 3;
    private static final int PROJECTION_ACCOUNT_TYPE = 5;

    /**
     * Columns of each instance row read in getRecordStatus: event id at 0, location at 1,
     * description at 2. getRecordStatus reads them through the calendar index constants, whose
     * values 0, 1 and 2 line up with these positions.
     */
    public static final String[] INSTANCE_PROJECTION = new String[]{
            "event_id",
            CalendarContract.Events.EVENT_LOCATION,
            CalendarContract.Events.DESCRIPTION
    };


    /**
     * Column names in the rows returned by the appointment list query, read by name in
     * getUserAppointments.
     */
    public static final String BEGIN = "begin";
    public static final String END = "end";
    public static final String SUBJECT = "subject";
    public static final String LOCAL = "local";
    public static final String DESCRIPTION = "description";
    public static final String ALERT_INTERVAL = "alert_interval";


    //
    // UI attributes
    //

    private CheckBox dialogCheckboxView;
    private TextView dialogAppointmentDateView;
    private TextView dialogAppointmentTitleView;
    private RadioGroup dialogChoiceGroup;

    /**
     * Conflict dialog content, inflated once by initDialogControls and reused for every prompt, so
     * the radio choice and checkbox keep their last state between prompts.
     */
    private View dialogContentView;

    /**
     * Ids of the replace and copy radio buttons, compared with the checked id. Any other checked
     * id, including none checked, is treated as skip.
     */
    private int dialogCopyId;
    private int dialogReplaceId;


    //
    // Internal state
    //

    List<Appointment> userAppointments = new ArrayList<>();

    /**
     * Position in userAppointments of the next appointment to handle. export and the conflict
     * dialog's dismiss listener share it, so the loop can resume after a prompt.
     */
    private int currentAppointmentIndex;
    private UserChoice savedUserChoice;
    /**
     * Set by the Stop button so that the dismiss listener, which still runs as the dialog closes,
     * does not resume the export.
     */
    private boolean stopExport;

    /**
     * Count of inserted and updated events; exact matches and skips are not counted here.
     * skippedAppointmentsCount counts skipped conflicts, and the two together choose the closing
     * message.
     */
    private int processedAppointmentsCount;
    private int skippedAppointmentsCount;


    // ==================================================
    //
    // LIFE CYCLE
    //
    // ==================================================


    private boolean safeToUseFragmentManager = false;

    /**
     * Login runs first. Only a successful login arms the flag that lets onResume start the
     * permission request; a failed login closes the activity on the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LoginDSL.INSTANCE.login(this,new LoginListener() {
            @Override
            public void onSuccess() {
                safeToUseFragmentManager = true;
            }

            @Override
            public void onError() {
                runOnUiThread(() -> finish());
            }
        });
    }





    @Override
    public void onResume()
    {
        super.onResume();
        // The flag is cleared before use, so the permission request and export start once rather
        // than on every later resume.
        if(safeToUseFragmentManager)
        {
            safeToUseFragmentManager = false;
            requestCalendarPermissionAndExportData();
        }
    }


    private void requestCalendarPermissionAndExportData()
    {
        FragmentUtils.requestPermissionsResult(this, permissionList, 106, (requestCode, permissions, grantResults) -> {
                // Both permissions must be granted. The grant order follows permissionList (read,
                // then write), and code 106 ties the result to this request. Any refusal shows a
                // toast and closes the activity.
                if (requestCode == 106 &&
                        grantResults.length == permissionList.length &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                    buildView();
                }
                else
                {
                    ToastUtilKt.showToast(ExportAgendaActivity.this, LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_calendar_permission_denied"), Toast.LENGTH_SHORT);
                    finish();
                }
        });

    }


    /**
     * Stops with a toast when the user owns no calendars or there is nothing to export. Otherwise
     * it shows a picker of the owned calendars: a tap dismisses it and exports to that calendar's
     * id, and cancel closes the activity.
     */
    private void buildView()
    {
        ArrayList<ListCalendarEntity> calendarsList = loadCalendars(ExportAgendaActivity.this);
        if(calendarsList.isEmpty())
        {
            ToastUtilKt.showToast(ExportAgendaActivity.this, LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_calendar_permission_empty"), Toast.LENGTH_SHORT);
            finish();
        }
        else
        {
            userAppointments = getUserAppointments();
            if (!userAppointments.isEmpty()) {
                final View calendarChoiceView = LayoutInflater.from(ExportAgendaActivity.this).inflate(R.layout.export_agenda_select_calendar_layout, null);

                ListCalendarAdapter calendarAdapter = new ListCalendarAdapter(ExportAgendaActivity.this, calendarsList);
                ListView calendarListView = (ListView) calendarChoiceView.findViewById(R.id.agenda_export_calendar_listview);
                calendarListView.setAdapter(calendarAdapter);

                AlertDialog dialog = DialogBuilderFactory.createAlertDialog(ExportAgendaActivity.this,true, null, builder -> {
                    builder.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("export_agenda_select_calendar_title")).setView(calendarChoiceView).
                            setNegativeButton(android.R.string.cancel, (dialogInterface, which)-> {
                                    dialogInterface.dismiss();
                                    finish();
                            });
                    return Unit.INSTANCE;
                });



                // The position maps straight into calendarsList because the adapter was built from
                // the same list.
                calendarListView.setOnItemClickListener((parent, view, position, id)-> {
                    dialog.dismiss();
                    exportAgenda(calendarsList.get(position).getId());
                });
                dialog.show();
            } else {
                ToastUtilKt.showToast(ExportAgendaActivity.this, LocalizableResourceUtils.INSTANCE.getLocalizedString("export_agenda_no_appointments"), Toast.LENGTH_SHORT);
                finish();
            }
        }
    }


    // ==================================================
    //
    // EXPORT LOGIC
    //
    // ==================================================

    // Get a list of all the calendars the user owns
    private ArrayList<ListCalendarEntity> loadCalendars(Context context)
    {

        ArrayList<ListCalendarEntity> list = new ArrayList<>();

        Cursor cursor;
        ContentResolver resolver = context.getContentResolver();

        // Only calendars where the user has owner access level are listed, ordered by id.
        String selection = "calendar_access_level" + "=" + CalendarContract.Calendars.CAL_ACCESS_OWNER;
        cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, EVENT_PROJECTION, selection, null, CalendarContract.Calendars._ID + " ASC");
        String displayName;
        String ownerAccount;
        int color;
        String accountType;
        String secondCaption;


        if (cursor != null) {

            while (cursor.moveToNext()) {

                displayName = cursor.getString(PROJECTION_DISPLAY_NAME_INDEX);
                color = fixNullColor(cursor);
                accountType = cursor.getString(PROJECTION_ACCOUNT_TYPE);
                secondCaption = "";

                // Local calendars get no second caption. Others show the owner account unless it
                // is the same text as the display name, in which case the caption is empty.
                if(!accountType.equals(CalendarContract.ACCOUNT_TYPE_LOCAL)) {
                    ownerAccount = cursor.getString(PROJECTION_OWNER_ACCOUNT_INDEX);
                    secondCaption = ownerAccount.equals(displayName)?"":ownerAccount;
                }

                list.add(new ListCalendarEntity(cursor.getLong(PROJECTION_ID_INDEX), displayName, secondCaption, color));
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Parses the calendar's color column as an int. A null or non-numeric value makes parseInt
     * throw, and the orange resource color is used instead.
     */
    private Integer fixNullColor(Cursor cursor) {
        int color;
        String textColor = cursor.getString(PROJECTION_COLOR_INDEX);
        try
        {
            color = Integer.parseInt(textColor);
        }
        catch(Exception e)
        {
            color = ContextCompat.getColor(ExportAgendaActivity.this, R.color.orange);
        }
        return color;
    }


    /**
     * Resets the index, processed count, stop flag and saved choice before export, so an
     * apply-to-all answer from an earlier run does not carry over. The database time zone is
     * passed along so the conflict dialog can re-enter export with it.
     */
    private void exportAgenda(final long calendarId)
    {
        currentAppointmentIndex = 0;
        processedAppointmentsCount = 0;
        savedUserChoice = UserChoice.ALWAYS_PROMPT;
        stopExport = false;

        String timeZone = getTimeZone();
        export(calendarId, timeZone);
    }

    /**
     * Reads a time zone id from the current edition database; getUserAppointments parses stored
     * times in this zone.
     */
    private String getTimeZone() {

        SQLiteQuery query = CurrentEditionQueryFactory.INSTANCE.buildGenericQuery(R.string.sql_req_get_timezone);
        return query.execForString();
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string as wall time in the given zone; Java maps an unknown
     * zone id to GMT. A parse failure is logged and returns the current time, so the appointment
     * is still kept.
     */
    private Date formatDate(String date, String timezone)
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone(timezone));
        try {
            return formatter.parse(date);
        } catch (ParseException e) {
            Timber.e(e);
            return new Date();
        }
    }


    /**
     * Builds Appointment objects from the appointment list query. Rows with empty begin or end
     * text are dropped and never exported. A null cursor yields an empty list, which buildView
     * reports as nothing to export.
     */
    private List<Appointment> getUserAppointments()
    {
        SQLiteQuery query = CurrentEditionQueryFactory.INSTANCE.buildGenericQuery(R.string.sql_req_list_appointments);
        List<Appointment> appointments = new ArrayList<>();

        Cursor cursor = query.execForCursor();
        if (cursor == null) {
            return appointments;
        }

        String timezone = getTimeZone();
        while(cursor.moveToNext())
        {
            String beginStr = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, BEGIN);
            String endStr = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, END);

            if(!TextUtils.isEmpty(beginStr) && !TextUtils.isEmpty(endStr)) {

                Appointment appointment = new Appointment();
                appointment.setBegin(formatDate(beginStr, timezone));
                appointment.setEnd(formatDate(endStr, timezone));
                appointment.setSubject(SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, SUBJECT));
                appointment.setLocation(SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, LOCAL));
                appointment.setDescription(SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, DESCRIPTION));
                appointment.setAlertInterval(SQLiteUtils.INSTANCE.getInt(cursor, ALERT_INTERVAL));

                appointments.add(appointment);
            }
        }

        cursor.close();
        return appointments;
    }


    // ==================================================
    //
    // ANDROID CONTENT PROVIDER
    //
    // ==================================================

    private void export(final long calendarId, final String timeZone)
    {
        Appointment appointment;

        // Missing events are inserted, exact matches are left alone, and conflicts follow
        // savedUserChoice. With ALWAYS_PROMPT the loop breaks without advancing the index; the
        // dialog's dismiss listener advances it and calls export again, so appointments are still
        // handled in order.
        while(currentAppointmentIndex < userAppointments.size())
        {

            appointment = userAppointments.get(currentAppointmentIndex);
            int recordStatus = getRecordStatus(calendarId, appointment);

            if(recordStatus == RecordStatus.NOT_FOUND)
            {
                addCalendarEntry(calendarId, appointment);
            }
            else if(recordStatus != RecordStatus.EXACT_MATCH)
            {
                if(savedUserChoice == UserChoice.ALWAYS_PROMPT)
                {
                    askUserToResolveConflict(calendarId, timeZone, appointment, recordStatus);
                    // Processing of answer continues in onDismiss() event handler
                    break;
                }
                else if(savedUserChoice == UserChoice.REPLACE_ALL)
                {
                    updateCalendarEntry(recordStatus, appointment);
                }
                else if(savedUserChoice == UserChoice.COPY_ALL)
                {
                    addCalendarEntry(calendarId, appointment);
                }
                else if(savedUserChoice == UserChoice.SKIP_ALL)
                {
                    skippedAppointmentsCount++;
                }
            }

            currentAppointmentIndex++;
        }

        // This point is also reached after a break, so results appear only once the index has
        // passed every appointment. For example, with 3 appointments and a prompt on the second,
        // the index is 1 here and nothing is shown yet.
        if(currentAppointmentIndex == userAppointments.size())
        {
            displayResults();
        }
    }


    /**
     * Looks up instances with the same title, calendar and exact start and end times. Each
     * matching row overwrites status, so the last row decides: equal location and description give
     * EXACT_MATCH, otherwise that row's event id. No rows leaves NOT_FOUND.
     */
    private int getRecordStatus(long calendarId, Appointment appointment)
    {
        int status = RecordStatus.NOT_FOUND;

        Cursor cursor = getCursor(calendarId, appointment);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Indices 1 and 2 read location and description from the INSTANCE_PROJECTION row;
                // TextUtils.equals treats two nulls as equal.
                if (TextUtils.equals(cursor.getString(PROJECTION_DISPLAY_NAME_INDEX), appointment.getLocation()) &&
                        TextUtils.equals(cursor.getString(PROJECTION_COLOR_INDEX), appointment.getDescription())) {
                    // The location and description fields match
                    status = RecordStatus.EXACT_MATCH;
                } else {
                    // There is an event with the same title and times, but different location and/or description
                    status = cursor.getInt(PROJECTION_ID_INDEX);
                }
            }
            cursor.close();
        }
        return status;
    }


    /**
     * Fills the reused dialog with the appointment's subject and date, then offers replace, copy
     * or skip, plus apply-to-all. Continue acts on this appointment and may store the choice in
     * savedUserChoice; Stop finishes the activity. Every dismissal not preceded by Stop advances
     * currentAppointmentIndex and resumes export.
     */
    private void askUserToResolveConflict(final long calendarId, final String timeZone, final Appointment appointment, final int recordStatus)
    {
        initDialogControls();

        String appointmentDate = DateUtils.INSTANCE.formatShortDayShortMonth(appointment.getBegin());
        String appointmentStartTime = DateUtils.INSTANCE.formatHourMinute(appointment.getBegin());
        String appointmentEndTime = DateUtils.INSTANCE.formatHourMinute(appointment.getEnd());

        dialogAppointmentTitleView.setText(appointment.getSubject());
        dialogAppointmentDateView.setText(String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("export_agenda_user_conflict_date"), appointmentDate, appointmentStartTime, appointmentEndTime));

        DialogBuilderFactory.createAlertDialog(ExportAgendaActivity.this,true,null, builder -> {
            builder.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("export_agenda_user_conflict_title")).
                    setView(dialogContentView).
                    setPositiveButton(LocalizableResourceUtils.INSTANCE.getLocalizedString("continueButton"), (dialogInterface, i)-> {
                        int userActionId = dialogChoiceGroup.getCheckedRadioButtonId();
                        boolean applyToAll = dialogCheckboxView.isChecked();

                        // Replace updates the conflicting event by its id, copy inserts a new
                        // event next to it, and any other selection counts as a skip.
                        if (userActionId == dialogReplaceId) {
                            updateCalendarEntry(recordStatus, appointment);

                            if (applyToAll) {
                                savedUserChoice = UserChoice.REPLACE_ALL;
                            }

                        } else if (userActionId == dialogCopyId) {
                            addCalendarEntry(calendarId, appointment);

                            if (applyToAll) {
                                savedUserChoice = UserChoice.COPY_ALL;
                            }
                        } else {
                            skippedAppointmentsCount++;

                            if (applyToAll) {
                                savedUserChoice = UserChoice.SKIP_ALL;
                            }
                        }
                    }).
                    setNegativeButton(LocalizableResourceUtils.INSTANCE.getLocalizedString("export_agenda_stop_button"), (dialogInterface, i)-> {
                        stopExport = true;
                        finish();
                    }).
                    setOnDismissListener(dialogInterface -> {
                            // Runs after Continue as well as after Stop. stopExport keeps it from
                            // resuming an export that the Stop button has already ended.
                            if (!stopExport) {
                                currentAppointmentIndex++;
                                export(calendarId, timeZone);
                            }
                    });
            return Unit.INSTANCE;
        }).show();
    }


    /**
     * Inflates the conflict view and labels its controls only on the first call. Every call
     * detaches the view from its previous dialog, because a view that still has a parent cannot be
     * added to a new one.
     */
    private void initDialogControls() {
        if (dialogContentView == null) {
            dialogContentView = View.inflate(DialogBuilderFactory.getAppCompatDialogContextThemeWrapper(this), R.layout.export_agenda_activity_layout, null);
            TextView title = ((TextView) dialogContentView.findViewById(R.id.agenda_export_user_choice_title));
            title.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("export_agenda_user_choice_title"));

            dialogAppointmentDateView = (TextView) dialogContentView.findViewById(R.id.agenda_export_appointment_date);
            dialogAppointmentTitleView = (TextView) dialogContentView.findViewById(R.id.agenda_export_appointment_subject);

            dialogCheckboxView = (CheckBox) dialogContentView.findViewById(R.id.agenda_export_choice_apply_to_all);
            dialogCheckboxView.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("export_agenda_choice_apply_to_all"));

            dialogChoiceGroup = (RadioGroup) dialogContentView.findViewById(R.id.agenda_export_user_action_group);
            TextView replace = (TextView) dialogContentView.findViewById(R.id.agenda_export_choice_overwrite);
            replace.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("export_agenda_choice_overwrite"));
            dialogReplaceId = replace.getId();

            TextView copy = (TextView) dialogContentView.findViewById(R.id.agenda_export_choice_make_copy);
            copy.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("export_agenda_choice_make_copy"));
            dialogCopyId = copy.getId();

            TextView skip = (TextView) dialogContentView.findViewById(R.id.agenda_export_choice_skip);
            skip.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("export_agenda_choice_skip"));
        }

        ViewGroup parent = (ViewGroup) dialogContentView.getParent();
        if (parent != null) {
            parent.removeView(dialogContentView);
        }
    }

    /**
     * Queries calendar instances in the window from the appointment's begin to its end, appended
     * to the URI in millis as the Instances URI requires. Results are filtered to the same title,
     * calendar id and exact start and end millis.
     */
    private Cursor getCursor(final long calendarID, final Appointment appointment)
    {
        long startMillis = appointment.getBegin().getTime();
        long endMillis = appointment.getEnd().getTime();
        String selection = "((title = ?) AND (calendar_id = ?) AND (dtstart = ?) AND (dtend = ?))";
        String[] selectionArgs = new String[]{appointment.getSubject(), Long.toString(calendarID), Long.toString(appointment.getBegin().getTime()), Long.toString(appointment.getEnd().getTime())};
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, startMillis);
        ContentUris.appendId(builder, endMillis);
        return getContentResolver().query(builder.build(), INSTANCE_PROJECTION, selection, selectionArgs, null);
    }

    /**
     * Inserts a new event into the chosen calendar with the appointment's times, subject, location
     * and description. Its time zone is the device default, since begin and end are already
     * absolute millis. Each insert counts as processed.
     */
    private void addCalendarEntry(final long calendarID, final Appointment appointment)
    {
        long startMillis = appointment.getBegin().getTime();
        long endMillis = appointment.getEnd().getTime();

        ContentResolver cr = getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startMillis);
        values.put(CalendarContract.Events.DTEND, endMillis);

        values.put(CalendarContract.Events.TITLE, appointment.getSubject());
        values.put(CalendarContract.Events.EVENT_LOCATION, appointment.getLocation());
        values.put(CalendarContract.Events.DESCRIPTION, appointment.getDescription());
        values.put(CalendarContract.Events.CALENDAR_ID, calendarID);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        cr.insert(CalendarContract.Events.CONTENT_URI, values);
        processedAppointmentsCount++;
    }


    // recordStatus holds the id of the conflicting event
    private void updateCalendarEntry(final int recordStatus, final Appointment appointment)
    {
        // Only location and description are written, because title and times already matched in
        // getRecordStatus; the update targets the event row by its id.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.EVENT_LOCATION, appointment.getLocation());
        values.put(CalendarContract.Events.DESCRIPTION, appointment.getDescription());

        Uri updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, recordStatus);
        getContentResolver().update(updateUri, values, null, null);

        processedAppointmentsCount++;
    }

    /**
     * Picks the closing message. Any processed events give the count message, e.g. 2 inserts and 1
     * update show 3. None processed but some skipped gives the skip message; otherwise, as when
     * all were exact matches, the no-update message. The activity then closes.
     */
    private void displayResults()
    {
        String msg;

        if(processedAppointmentsCount > 0)
        {
            msg = String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("export_agenda_appointments_processed_msg"), processedAppointmentsCount);
        }
        else if((processedAppointmentsCount == 0) && (skippedAppointmentsCount > 0))
        {
            msg = LocalizableResourceUtils.INSTANCE.getLocalizedString("export_agenda_skip_update_msg");
        }
        else
        {
            msg = LocalizableResourceUtils.INSTANCE.getLocalizedString("export_agenda_no_update_msg");
        }

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

}
