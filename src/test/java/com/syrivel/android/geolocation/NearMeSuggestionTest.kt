package com.syrivel.android.geolocation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.syrivel.android.R
import com.syrivel.android.uicomponents.menu.parsing.CounterList
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.atouch.domain.geolocalization.CurrentUserPositionProvider
import com.syrivel.atouch.domain.geolocalization.DefaultGeolocationPosition
import com.syrivel.container.BackendAppTest
import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage
import com.syrivel.domain.map.coordinate.MapPosition
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.suggestion.OnResumeIntentReceiver
import com.syrivel.suggestion.request.SuggestionRequestRepositoryFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Near-me suggestions (suggestion.page, the drawer's "suggestion" counter): the geozones within the
 * edition's near_me_range of the user's live position, found on the lattice points of its hall,
 * make the suggestion page's rows and the drawer's badge.
 */
class NearMeSuggestionTest : BackendAppTest() {

    @Test
    fun nearMeSuggestionsCountTheGeozonesAroundTheUser() {
        startSignedIn()
        // 30 px from booth A101 (Acme Robotics and its CoBot X2), 200 px from the next booth
        standAt(300f, 430f)
        val page = openSuggestionPage()
        assertEquals(listOf("Exhibitors (1)", "Products (1)"), rows(page, "Exhibitors (1)"))
        // the live position is kept as the user's "I am here"
        assertEquals(listOf(300f, 430f, "HallA"), MapPositionPersistentStorage.load().let { listOf(it.x, it.y, it.floorplan) })
        // The content update that the start downloads is applied at the first navigation after its
        // download ends; its post-update task stores the page's count queries, which the drawer's counter sums.
        assertEquals(3, waitFor(60) { app.sendBroadcast(NavigationIntentFactory.buildGoToPageIntent(app, "myshow"))
            SuggestionRequestRepositoryFactory().newRepository().findAll().size.takeIf { it == 3 } })
        assertEquals("2", drawerBadgeAfterCount(2))

        // by the Main Stage, the refresh action finds its three sessions instead
        standAt(1500f, 870f)
        shadowOf(page).clickMenuItem(R.id.action_refresh)
        assertEquals(listOf("Sessions (3)"), rows(page, "Sessions (3)"))
        assertEquals("Near-me suggestions updated", ShadowToast.getTextOfLatestToast())
        assertEquals("3", drawerBadgeAfterCount(3))
    }

    private fun standAt(x: Float, y: Float) =
        CurrentUserPositionProvider.saveLiveMapPosition(DefaultGeolocationPosition(MapPosition.newPosition(x, y, "HallA")))

    /** The suggestion page as the manifest's OnResumeIntentReceiver opens it (its smart action). */
    private fun openSuggestionPage(): Activity {
        while (shadowOf(app).nextStartedActivity != null) continue
        app.sendBroadcast(Intent(app, OnResumeIntentReceiver::class.java))
        val page = AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity }).last()
        assertEquals("suggestion", page.intent.getStringExtra("PAGE_KEY"))
        return page
    }

    private fun rows(page: Activity, first: String): List<String> {
        val list = waitFor { page.findViewById<ListView>(R.id.custom_list_view_id)?.takeIf { first in texts(it) } }
        assertTrue("${ScreenTexts.texts(page)}", list != null)
        return texts(list!!)
    }

    private fun texts(list: ListView) = (0 until list.adapter.count)
        .map { (list.adapter.getView(it, null, list).findViewById<TextView>(R.id.listview_item_title)).text.toString() }

    /** A minute on, past the counters' check interval, a navigation counts again; a page opened then shows the badge. */
    private fun drawerBadgeAfterCount(count: Int): String? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        app.sendBroadcast(NavigationIntentFactory.buildGoToPageIntent(app, "myshow"))
        assertEquals(count, waitFor { CounterList.getCounterResult("suggestion").takeIf { it == count } })
        val myShow = openPage("myshow", 10)
        val drawer = myShow.findViewById<ListView>(R.id.left_drawer)
        return waitFor { drawer.adapter?.let { items -> (0 until items.count).map { items.getView(it, null, drawer) } }
            ?.firstOrNull { it.findViewById<TextView>(R.id.titleView).text == "Suggestions" }
            ?.findViewById<TextView>(R.id.counter)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString() }
    }
}
