/*
 * Runs the calendar export three times against DeviceCalendar, a fake calendar provider that keeps
 * calendars and events in an in-memory SQLite database. Each run goes through export, which clears
 * earlier started activities, triggers the action, picks the first calendar in the dialog and lets
 * the main looper settle. The provider answers instance queries by time overlap, and the test
 * reads back what was written through its events method.
 */
package com.syrivel.android.agenda

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.widget.ListView
import android.widget.TextView
import com.syrivel.android.R
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Export to the device calendar (exportagenda): signed in, the agenda's appointments go once into the calendar the user picks. */
class AgendaExportTest : BackendAppTest() {

    @Test
    fun exportWritesTheAppointmentsIntoThePickedCalendarOnce() {
        // Registered under the calendar authority, so the app's CalendarContract queries and
        // inserts reach this in-memory store.
        val calendar = Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)
        val home = startSignedIn()
        export(home)
        assertEquals("1 appointment(s) exported.", ShadowToast.getTextOfLatestToast())
        // the sample's appointment, 14:00 to 14:30 in the edition's time zone (America/Chicago)
        assertEquals(listOf("Meet Acme Robotics, Booth A1, CoBot X2 pricing, 1781031600000, 1781033400000"), calendar.events())
        export(home)
        assertEquals("Your calendar is already up to date.", ShadowToast.getTextOfLatestToast())
        assertEquals(1, calendar.events().size)
        // the user clears the event's location and description in their calendar app: the next export asks what to do
        app.contentResolver.update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, 1),
            ContentValues().apply { putNull("eventLocation"); putNull("description") }, null, null)
        // The stored event now differs from the appointment, so this export shows a dialog naming
        // the appointment instead of a toast.
        export(home)
        assertEquals("Meet Acme Robotics", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.agenda_export_appointment_subject).text.toString())
    }

    private fun export(home: Activity) {
        // Drops intents left by earlier steps, so the waits below see only what this export
        // starts.
        while (shadowOf(app).nextStartedActivity != null) continue
        processUriForSmartAction(home, Uri.parse("demo://exportagenda"))
        AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity ?: shadowOf(home).nextStartedActivity })
        // takeIf keeps the wait going while the latest dialog is not showing.
        val picker = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        val calendars = picker.findViewById<ListView>(R.id.agenda_export_calendar_listview)
        calendars.performItemClick(calendars.adapter.getView(0, null, calendars), 0, 0)
        // Lets the main looper run the export's posted work before the caller checks toasts or
        // dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }
}

/** The device's calendar store, as far as the export uses it: one calendar the user owns, and its events (each its one instance). */
class DeviceCalendar : ContentProvider() {
    /**
     * A null path gives an in-memory database that lasts as long as this provider.
     */
    private val db = SQLiteDatabase.create(null)

    override fun onCreate(): Boolean {
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT, calendar_color INTEGER, ownerAccount TEXT, calendar_access_level INTEGER, account_type TEXT)")
        db.execSQL("INSERT INTO calendars VALUES (1, 'Personal', -16776961, 'me@example.org', ?, 'LOCAL')", arrayOf(CalendarContract.Calendars.CAL_ACCESS_OWNER))
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, dtstart INTEGER, dtend INTEGER, eventLocation TEXT, description TEXT, eventTimezone TEXT)")
        return true
    }

    /**
     * Calendar URIs read the calendars table directly. Any other URI is treated as an instances
     * query: the end segment binds dtstart < ? and the begin segment binds dtend > ?, then the
     * caller's selection args follow. _id is exposed as event_id. For example, a 14:00–14:30 event
     * overlaps a 14:15–15:00 window.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        if (uri.pathSegments[0] == "calendars") db.query("calendars", projection, selection, args, null, null, sort)
        // instances/when/<begin>/<end>: the events that overlap the window
        else db.rawQuery("SELECT ${projection!!.joinToString()} FROM (SELECT _id AS event_id, * FROM events WHERE dtstart < ? AND dtend > ?) WHERE $selection",
            arrayOf(uri.pathSegments[3], uri.pathSegments[2]) + args.orEmpty())

    /**
     * Every insert lands in events, whatever the URI path; the first one gets row id 1, the id the
     * test later updates.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("events", null, values))

    /**
     * Matches only by the id at the end of the URI; the selection and its args are not used.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
        db.update("events", values, "_id = ?", arrayOf(uri.lastPathSegment))

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    /**
     * Joins each row's columns with ", ", and a NULL column shows up as "null" in the string.
     */
    fun events(): List<String> = db.rawQuery("SELECT title, eventLocation, description, dtstart, dtend FROM events", null).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString { c.getString(it) } else null }.toList()
    }
}
