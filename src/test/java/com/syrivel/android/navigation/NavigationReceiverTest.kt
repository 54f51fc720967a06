/*
 * Sends each navigation broadcast built by the app's intent factories, then checks which activity
 * the app starts in reply. The send helper broadcasts the intent, idles the main looper so the
 * receiver runs, and takes the next activity the application started. The opens helper wraps send
 * with a check on the started class and returns the started intent, so extras can be checked. The
 * single test runs the app first, then goes through page, chat, agenda, note, logout and login
 * broadcasts in order, and ends by going back from the agenda.
 */
package com.syrivel.android.navigation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.syrivel.android.gui.ChatWebViewActivity
import com.syrivel.android.gui.NoteActivity
import com.syrivel.app.AppRunner
import com.syrivel.infrastructure.android.activity.XMLNodeContentPageActivity
import com.syrivel.domain.entity.userdata.TargetType
import com.syrivel.infrastructure.android.activity.HomeActivity
import com.syrivel.infrastructure.android.broadcastreceiver.AndroidNavigationBroadcastReceiver
import com.syrivel.infrastructure.android.activity.SearchActivity
import com.syrivel.infrastructure.android.activity.agenda.AddCustomAppointmentActivity
import com.syrivel.infrastructure.android.activity.agenda.AddRequestAppointment
import com.syrivel.infrastructure.android.activity.agenda.AddRequestCallback
import com.syrivel.infrastructure.android.activity.agenda.AddSessionActivity
import com.syrivel.infrastructure.android.activity.agenda.AgendaActivity
import com.syrivel.infrastructure.android.activity.agenda.EditAppointmentActivity
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory
import com.syrivel.infrastructure.android.intent.IntentFactory
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.infrastructure.android.intent.NoteIntentFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Each navigation broadcast, sent as the app sends it, reaches the screen its consumer opens. */
@RunWith(RobolectricTestRunner::class)
class NavigationReceiverTest {

    /**
     * The Robolectric application context: broadcasts are sent from it, and its shadow records the
     * activities started in reply.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Returns null when the broadcast starts no activity, as the login action below does.
     */
    private fun send(intent: Intent): Intent? {
        app.sendBroadcast(intent)
        // Idling the main looper lets the receiver handle the broadcast before the started
        // activities are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Each read takes the oldest start not yet taken, so one call consumes one entry. A start
        // left over from an earlier step would be read here instead.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * The assertion message holds the action and the extras, so a failure shows which broadcast
     * went astray. The final !! is reached only after the class name has matched.
     */
    private fun opens(expected: Class<out Activity>, intent: Intent): Intent {
        val started = send(intent)
        assertEquals(intent.action + " " + intent.extras, expected.name, started?.component?.className)
        return started!!
    }

    @Test
    fun eachBroadcastActionReachesItsScreen() {
        AppRunner(app).run()
        // The page key, parameter name and value build a detail-page intent. The value reaches the
        // started page as its targetParameterValue extra.
        val page = opens(XMLNodeContentPageActivity::class.java, NavigationIntentFactory.buildGoToPageIntent(app, "exhibitordetail", "id", "1"))
        assertEquals("1", page.getStringExtra("targetParameterValue"))
        // An empty page key leads to the home screen.
        opens(HomeActivity::class.java, NavigationIntentFactory.buildGoToPageIntent(app, ""))
        opens(AgendaActivity::class.java, NavigationIntentFactory.buildGoToPageIntent(app, "agenda"))
        opens(AddRequestAppointment::class.java, NavigationIntentFactory.buildGoToPageIntent(app, "requestappointment", "id", "1"))
        opens(AddRequestCallback::class.java, NavigationIntentFactory.buildGoToPageIntent(app, "requestcallback", "id", "1"))
        // An extra added to the broadcast is passed on: the query arrives unchanged in the started
        // search screen.
        assertEquals("robots", opens(SearchActivity::class.java, NavigationIntentFactory.buildGoToPageIntent(app, "search_result_menu")
            .putExtra("query", "robots")).getStringExtra("query"))
        opens(NoteActivity::class.java, NavigationIntentFactory.buildGoToPageIntent(app, "notedetail", "id", "1"))
        opens(HomeActivity::class.java, NavigationIntentFactory.buildGoToHomePageIntent(app))
        // For chat, the address is passed on as the target parameter value.
        assertEquals("maya@acme.example", opens(ChatWebViewActivity::class.java, NavigationIntentFactory.buildGoToChatIntent(app, "maya@acme.example"))
            .getStringExtra("targetParameterValue"))
        opens(AddSessionActivity::class.java, AgendaIntentFactory.buildAddSessionToAgendaIntent(app, "1"))
        opens(AddCustomAppointmentActivity::class.java, AgendaIntentFactory.buildAddOtherToAgendaIntent(app))
        // Viewing and editing an appointment both open the edit screen. For the edit intent, the
        // appointment id on the started intent is also checked.
        opens(EditAppointmentActivity::class.java, AgendaIntentFactory.buildViewAppointmentIntent(app, "7"))
        assertEquals("7", opens(EditAppointmentActivity::class.java, AgendaIntentFactory.buildEditAppointmentIntent(app, "7"))
            .getStringExtra(AgendaIntentFactory.APPOINTMENT_ID))
        opens(NoteActivity::class.java, NoteIntentFactory.buildAnnotateEntityIntent(app, "1", TargetType.EXHIBITOR))
        // Logout and login are sent straight to the receiver component by their action, without a
        // factory.
        opens(HomeActivity::class.java, Intent(app, AndroidNavigationBroadcastReceiver::class.java).setAction(IntentFactory.ACTIV_LOGOUT_ACTION))
        // Login starts no activity and only shows a toast, so send is used and its null result is
        // ignored.
        send(Intent(app, AndroidNavigationBroadcastReceiver::class.java).setAction(IntentFactory.ACTIV_LOGIN_ACTION))
        assertEquals("Sign in from the login page.", ShadowToast.getTextOfLatestToast())
        // the user opens the agenda, then goes back: the main page opens again
        AppRunner(app).run(start = opens(AgendaActivity::class.java, NavigationIntentFactory.buildGoToPageIntent(app, "agenda")))
        // Going back is checked through the PAGE_KEY extra of the content page it opens.
        assertEquals("main", opens(XMLNodeContentPageActivity::class.java,
            Intent(app, AndroidNavigationBroadcastReceiver::class.java).setAction(NavigationIntentFactory.GO_TO_PREVIOUS_PAGE)).getStringExtra("PAGE_KEY"))
    }
}
