/*
 * Drives the sample edition's list pages in one test, after the app has run. It covers plain row
 * checks, a sessions-by-day pager, the session filter dialog, the near-me list, a shortlist star
 * and its sync, the participants list, a row tap and paged loading. Pages are opened with openPage
 * and checked through ScreenTexts. The row, find and holds helpers search the view tree for the
 * list row that shows a text. Several steps change shared state (a page file, the show database,
 * the saved map position, the login) that later steps see, so their order in the test method
 * matters.
 */
package com.syrivel.android.pages

import android.app.Activity
import android.content.Intent
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.syrivel.android.R
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.atouch.domain.geolocalization.DefaultGeolocationPosition
import com.syrivel.common.edition.EditionValues
import com.syrivel.container.data.local.edition.DatabaseProvider
import com.syrivel.container.BackendAppTest
import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage
import com.syrivel.domain.map.coordinate.MapPosition
import com.syrivel.editionsmanager.utils.PathUtils
import com.syrivel.userdatasync.SyncInstructions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The sample's list pages, opened as the drawer opens them: rows, day tabs, filter, near me, stars, refresh, tap. */
@Config(qualifiers = "w411dp-h2000dp")
class EntityListsTest : BackendAppTest() {

    @Before
    fun startApp() {
        // Runs the app's start before the test, so the openPage calls below work on a running app.
        AppRunner(app).run()
    }

    /** One test method: the app's objects keep the first application's context (see UserDataActionsTest). */
    @Test
    fun listPagesShowTheirRowsAndInteractions() {
        rows("deals", "20% off CoBot X2 pre-orders", "Acme Robotics")
        rows("notes", "Blue Harbor Analytics", "Ask about the forecasting trial.")
        rows("scans", "Jordan Lee", "Northwind Traders")
        rows("news", "Shuttle schedule", "Welcome to Demo Expo 2026")
        rows("speakers", "Solutions Engineer", "Head of Data Science")
        rows("products", "CoBot X2", "SunStack 40")
        // one tab per show day, opening on today's (the page's second day made today)
        val page = File(PathUtils.getAppDriverPath("sessionsbyday.page"))
        // The page's fixed query date is replaced with now, so the pager opens on the tab labelled
        // Today. The file is rewritten on disk before the page opens and stays changed for the
        // rest of the test.
        page.writeText(page.readText().replace("strftime('%s', '2026-06-10')", "strftime('%s', 'now')"))
        val days = openPage("sessionsbyday")
        rows(days, "Tue, Jun 09", "Today", "Thu, Jun 11", "Forecasting Demand with Open Data")
        // Index 1 is the second tab, the day made today by the rewrite above.
        assertEquals(1, days.findViewById<ViewPager>(R.id.contextualTabBarSearch_viewPager).currentItem)
        filterDialogNarrowsTheSessions()
        nearMeListsTheUsersHallNearestFirst()
        starsShortlistAndTheShortlistRefreshesAfterSync()
        participantsListTheCommunity()
        tapOpensTheEntityPage()
        scrollingDownLoadsTheNextPage()
    }

    /**
     * Opens the page by its key and checks its texts.
     */
    private fun rows(page: String, vararg wanted: String) = rows(openPage(page), *wanted)

    private fun rows(page: Activity, vararg wanted: String) {
        // waitForTexts gives the texts on the screen. The assertion checks that every wanted text
        // is among them, and its message lists what was found.
        val texts = ScreenTexts.waitForTexts(page, *wanted)
        assertTrue("$page: $texts", texts.containsAll(wanted.toList()))
    }

    private fun filterDialogNarrowsTheSessions() {
        val page = openPage("findsessions")
        rows(page, "Packaging Without Plastic")
        page.findViewById<View>(R.id.recyclerview_search_filter).performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.findViewById<ExpandableListView>(R.id.filterExpandableListView)!!
        (0 until list.expandableListAdapter.groupCount).forEach { list.expandGroup(it) }
        settle()
        click(list, "Free sessions only")
        click(list, "Main Stage")
        // Once the positive button applies both choices, three sessions must show and the four
        // listed below must be absent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        rows(page, "Opening Keynote: Factories in 2030", "Forecasting Demand with Open Data", "Closing Panel: What We Learned")
        val texts = ScreenTexts.texts(page)
        assertFalse(texts.toString(), listOf("Cobots on the Line", "Cobots on the Line: Live Demo", "Packaging Without Plastic", "Solar for Warehouses").any { it in texts })
    }

    /** Near me: the exhibitors of the hall of the user's last map position, nearest first, with the near-me icon. */
    private fun nearMeListsTheUsersHallNearestFirst() {
        // The position is saved before the page is opened, because the page reads it when it
        // loads.
        MapPositionPersistentStorage.saveIAmHere(DefaultGeolocationPosition(MapPosition.newPosition(100f, 600f, "HallB", "Cafe", "CAFE_B")))
        val page = openPage("nearme")
        assertEquals(listOf("Cedar Foods", "Delta Packaging", "Evergreen Energy"),
            ScreenTexts.waitForTexts(page, "Cedar Foods").filter { it.any(Char::isLetter) && it != "Near me" })
        assertEquals(View.VISIBLE, row(page, "Cedar Foods").findViewById<View>(R.id.near_me_icon).visibility)
    }

    private fun starsShortlistAndTheShortlistRefreshesAfterSync() {
        val shortlist = openPage("shortlist")
        rows(shortlist, "Nothing found")
        val exhibitors = openPage("exhibitors")
        // The star is tapped before logIn; the filled-star check comes after the login.
        row(exhibitors, "Acme Robotics").findViewById<View>(R.id.metaIcon).performClick()
        logIn()
        assertEquals(R.drawable.ic_star_fill,
            shadowOf((row(exhibitors, "Acme Robotics").findViewById<ImageView>(R.id.metaIcon)).drawable).createdFromResId)
        // the star's shortlist row is written once the login has ended; the partial sync it schedules refreshes the lists
        assertTrue(ScreenTexts.texts(shortlist).contains("Nothing found"))
        // Until this sync runs, the shortlist page still shows Nothing found, so the job is run by
        // hand here.
        runPartialSync()
        rows(shortlist, "Acme Robotics")
        assertFalse(ScreenTexts.texts(shortlist).contains("Nothing found"))
    }

    /** Signed in, the participants page lists the community server's attendees. */
    private fun participantsListTheCommunity() {
        // The account is added on the test backend. The participants page shows its name as "last,
        // first" and its title with its company.
        backend.accounts.addAccount("alex", "Alex", "Martin", "alex.martin@example.org", "Product manager", "Northwind")
        rows("participants", "Martin, Alex", "Product manager • Northwind")
    }

    /** A tap on a row opens its targetRef page for the row's id (through the full-page ad the app may show first). */
    private fun tapOpensTheEntityPage() {
        val exhibitors = openPage("exhibitors")
        // Drains earlier starts so the waitFor below picks up the start caused by this tap.
        while (shadowOf(app).nextStartedActivity != null) continue
        row(exhibitors, "Delta Packaging").performClick()
        // AppRunner follows the started screens, an ad first if one shows, and the last screen is
        // the detail page.
        val detail = AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity }).last()
        // Delta Packaging has id 4 in the sample data, and that id is passed as the target
        // parameter value.
        assertEquals("4", detail.intent.getStringExtra("targetParameterValue"))
        rows(detail, "Recyclable packaging for food and retail.")
    }

    /** Past the first page of 50 rows, the next page loads as the list scrolls down. */
    private fun scrollingDownLoadsTheNextPage() {
        // Adds sixty rows with ids 101 to 160 to the show database, so the exhibitors fill more
        // than one page.
        val show = DatabaseProvider.getShowDatabase(EditionValues.currentEdition!!)
        (1..60).forEach { show.execSQL("INSERT INTO exhibitor (id, name) VALUES (?, ?)", false, "${100 + it}", "Zeta Exhibitor $it") }
        val page = openPage("exhibitors")
        val list = waitFor { page.findViewById<RecyclerView>(R.id.recyclerview_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }!!
        // Before any scrolling, only the first page of 50 rows is loaded.
        assertEquals(50, list.adapter!!.itemCount)
        list.scrollBy(0, 2000)
        // 66 is the six sample exhibitors plus the sixty added, so the second page brings the
        // remaining 16.
        assertEquals(66, waitFor { list.adapter?.itemCount?.takeIf { it > 50 } })
    }

    /** Runs the partial user-data sync that a user-data write schedules. */
    private fun runPartialSync() {
        // Runs the job with the partial-sync instruction, then settles the main looper so the
        // lists refresh.
        runJob(userDataSyncJob,
            Intent().putExtra("INSTRUCTIONS", SyncInstructions.PARTIAL_SYNC))
        // Settling lets the lists apply the synced data before the shortlist is read again.
        settle()
    }

    /** The list row (child of the RecyclerView) that shows [text]. */
    private fun row(page: Activity, text: String): View =
        waitFor { page.findViewById<ViewGroup>(R.id.recyclerview_list)?.let { find(it, text) } }!!

    /**
     * Searches only the direct children and returns the first child whose subtree holds a TextView
     * with exactly this text, or null if none does.
     */
    private fun find(group: ViewGroup, text: String) = (0 until group.childCount).map { group.getChildAt(it) }.firstOrNull { holds(it, text) }

    /**
     * Matches the text exactly, through any depth of nested groups.
     */
    private fun holds(view: View, text: String): Boolean = view is TextView && view.text.toString() == text ||
        view is ViewGroup && (0 until view.childCount).any { holds(view.getChildAt(it), text) }

    private fun click(list: ExpandableListView, text: String) {
        // The !! fails if no row shows the text. Settling afterwards applies the click before the
        // next one.
        find(list, text)!!.performClick()
        settle()
    }

    /**
     * Five idles of 200 ms advance the main looper by one second in all, running posted and
     * delayed work.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
}
