/*
 * Reads a user's appointments for one day or for the whole span of conference days from the
 * current edition's database, and writes appointments while keeping reminders current. Queries are
 * built from string resources by CurrentEditionQueryFactory, parameters are bound by name through
 * SQLiteQueryExtensionsKt.addParam, and each row is mapped by
 * UserDataProvider.parseResultLineToEntity. Meeting subjects are prefixed according to their
 * request status as they are read. Both write methods call AgendaService.updateAgendaReminders
 * after the database change, so reminders follow the stored state.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.database.extensions.SQLiteQueryExtensionsKt;
import com.syrivel.domain.entity.AgendaDay;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.features.statistics.StatisticBridge;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.service.AgendaService;
import com.syrivel.statistics.data.model.StatisticEvents;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AgendaDataProvider {

    /**
     * The flag only selects which of the two query resources runs; the :date parameter is bound
     * the same way in both cases.
     */
    public static List<Appointment> getAppointmentsForDay(Date day, boolean isDisplayDeleted) {
        return SQLiteQueryExtensionsKt.addParam(
                        CurrentEditionQueryFactory.INSTANCE
                                .buildShowDataQuery(
                                        isDisplayDeleted ?
                                                R.string.sql_req_get_appointments_for_day :
                                                R.string.sql_req_get_appointments_for_day_deleted
                                ),
                        ":date", day)
                .applyTemplate(
                        (Cursor cursor) -> {
                            // Rows are read with do-while, so the current row is mapped before
                            // moveToNext is first called; the empty list passed as the second
                            // argument is applyTemplate's fallback value.
                            List<Appointment> agendas = new ArrayList<>();
                            do {
                                Appointment agenda = new Appointment();
                                UserDataProvider.parseResultLineToEntity(cursor, agenda);
                                // Only meetings get a prefix: request status 4 turns a subject
                                // "Demo" into "Confirm: Demo", status 3 turns it into "Pending:
                                // Demo", and any other status leaves it unchanged.
                                if (agenda.getType().equals(Appointment.AgendaAppointmentType.MEETING)) {
                                    if (agenda.getRequestStatus() == 4) {
                                        agenda.setSubject("Confirm: " + agenda.getSubject());
                                    } else if (agenda.getRequestStatus() == 3) {
                                        agenda.setSubject("Pending: " + agenda.getSubject());
                                    }
                                }
                                agendas.add(agenda);
                            } while (cursor.moveToNext());
                            return agendas;
                        },
                        new ArrayList<>()
                );
    }

    /**
     * Binds the day times of the first and last entries from NewAgendaDataProvider.getDays() as
     * :startdate and :endate; the flag picks the query resource as in getAppointmentsForDay.
     */
    public static List<Appointment> getAppointmentsForConferenceDays(boolean isDisplayDeleted) {
        // The list must hold at least one day, otherwise days.get(0) throws; with a single day,
        // start and end are the same value.
        final List<AgendaDay> days = NewAgendaDataProvider.getDays();

        return SQLiteQueryExtensionsKt.addParam(
                        SQLiteQueryExtensionsKt.addParam(
                                CurrentEditionQueryFactory.INSTANCE
                                        .buildShowDataQuery(
                                                isDisplayDeleted ?
                                                        R.string.sql_req_get_appointments_for_conference_days :
                                                        R.string.sql_req_get_appointments_for_conference_days_deleted
                                        ),
                                ":startdate", days.get(0).getDayTime()),
                        ":endate", days.get(days.size() - 1).getDayTime())
                .applyTemplate(
                        (cursor) -> {
                            List<Appointment> agendas = new ArrayList<>();
                            do {
                                Appointment agenda = new Appointment();
                                UserDataProvider.parseResultLineToEntity(cursor, agenda);
                                if (agenda.getType().equals(Appointment.AgendaAppointmentType.MEETING)) {
                                    if (agenda.getRequestStatus() == 4) {
                                        agenda.setSubject("Confirm: " + agenda.getSubject());
                                    } else if (agenda.getRequestStatus() == 3) {
                                        agenda.setSubject("Pending: " + agenda.getSubject());
                                    }
                                }
                                agendas.add(agenda);
                            } while (cursor.moveToNext());

                            return agendas;
                        },
                        new ArrayList<>()
                );
    }

    /**
     * Inserts first, then records exactly one statistic event, and finally rebuilds reminders so
     * they include the new entry.
     */
    public static void addAppointement(Context context, Appointment appointment) {
        UserDataProvider.insert(appointment);
        // Status 2 records a request-appointment event and status 1 a request-callback event; both
        // call toString on the target ID directly, so it must be set for these statuses.
        if (appointment.getRequestStatus() == 2) {
            StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.REQUEST_APPOINTMENT, appointment.getTargetID().toString());
        } else if (appointment.getRequestStatus() == 1) {
            StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.REQUEST_CALLBACK, appointment.getTargetID().toString());
        } else {
            // Any other status records an add-appointment event with the type caption, passing
            // null when there is no target ID.
            StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.ADD_APPOINTMENT, appointment.getType().getCaption(),
                    appointment.getTargetID() == null ? null : appointment.getTargetID().toString());
        }
        AgendaService.updateAgendaReminders(context);
    }

    /**
     * Updates the stored appointment, then rebuilds reminders; no statistic event is sent for
     * updates.
     */
    public static void updateAppointement(Context context, Appointment appointment) {
        UserDataProvider.update(appointment);
        AgendaService.updateAgendaReminders(context);
    }

    /**
     * Uses a generic query rather than a show-data query, binds the session ID and returns the
     * single boolean result.
     */
    public static boolean isSessionNeedWarning(int sessionId) {
        return SQLiteQueryExtensionsKt.addParam(
                        CurrentEditionQueryFactory.INSTANCE
                                .buildGenericQuery(R.string.sql_req_session_requires_warning),
                        ":session_id", sessionId)
                .execForBoolean();
    }
}
