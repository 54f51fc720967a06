package com.syrivel.android.pages

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.syrivel.android.R
import com.syrivel.android.uicomponents.entitylistview.utilities.LeaderBoardView
import com.syrivel.android.uicomponents.menu.parsing.CounterList
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus
import com.syrivel.atouch.infrastructure.android.service.DataAggregateService
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.features.login.data.local.UserLocalDataSource
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration

/**
 * The "My show" page (myshow.page, home's "My show" tile): login bar, my score, leaderboard, and text
 * cells in a scroll view with their targetRef, smartAction, link and visibility, and the drawer's badges.
 */
class ItemBehavioursTest : BackendAppTest() {

    @Test
    fun myShowPageItemsShowAndFollowTheirBehaviours() {
        AppRunner(app).run()
        val page = openPage("myshow", 10)
        val texts = ScreenTexts.waitForTexts(page, "All exhibitors", "Guest", "Sign in")
        assertTrue(texts.toString(), texts.containsAll(listOf("My rank", "Codes to scan", "1", "Latest news", "Plan your visit")))
        // Shown to logged-in attendees only; hidden on Android.
        assertFalse(texts.contains("My sessions") || texts.contains("Get the iOS widget"))
        leaderboardWithoutScansSaysNothingFound(page)
        cellsFollowTheirBehaviour(page)
        signInShowsTheUserAndTheAttendeeCell(page)
        badgesCountTheUnreadNewsAndMessages()
        myScoreAndLeaderboardRankTheUsersScan()
    }

    private fun leaderboardWithoutScansSaysNothingFound(page: Activity) {
        // No one has scanned a code yet: the leaderboard's sync brings no rows, and the page says so instead of an empty list.
        runJob(DataAggregateService::class.java, Intent(DataAggregateService.DATA_AGGREGATE_SYNC)
            .putExtra(DataAggregateService.ACTION_MAX_RECORDS, "10").putExtra(DataAggregateService.ACTION_TABLE, "leaderboard"))
        val noData = page.findViewById<TextView>(R.id.data_aggregate_no_data)
        assertEquals("Nothing found" to View.VISIBLE, noData.text.toString() to noData.visibility)
        assertEquals(View.GONE, page.findViewById<RecyclerView>(R.id.data_aggregate_recycler_view).visibility)
    }

    private fun cellsFollowTheirBehaviour(page: Activity) {
        assertEquals("exhibitors", tap(page, "All exhibitors")?.getStringExtra("PAGE_KEY"))
        assertEquals("news", tap(page, "Latest news")?.getStringExtra("PAGE_KEY"))
        val browser = tap(page, "Plan your visit")
        assertEquals(Intent.ACTION_VIEW to "https://demo-expo.example/visit", browser?.action to browser?.dataString)
    }

    private fun signInShowsTheUserAndTheAttendeeCell(page: Activity) {
        // The login bar's button runs the app's sign-in against the local backend.
        tap(page, "Sign in")
        logIn()
        val again = openPage("myshow", 10)
        val name = UserLocalDataSource.getLoggedUserName()!!
        val texts = ScreenTexts.waitForTexts(again, "Sign out", "My sessions", name)
        assertTrue(texts.toString(), texts.containsAll(listOf("Sign out", "My sessions", name)))
    }

    private fun badgesCountTheUnreadNewsAndMessages() {
        // a message from another attendee, unread (the backend's count for the user's token)
        val alex = backend.accounts.addAccount("alex", "Alex", "Martin", "alex.martin@example.org", "Product manager", "Northwind")
        backend.community.createConversation(alex.id, listOf(alex.id, UserLocalDataSource.getLoggedUserId()!!), "See you at booth A1?")
        // A minute on, past the counters' check interval, a navigation counts them again (counters.counters).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        app.sendBroadcast(NavigationIntentFactory.buildGoToPageIntent(app, "myshow"))
        waitFor { CounterList.getCounterResult("messages").takeIf { it == 1 && CounterList.getCounterResult("news") == 2 } }
        // Signed in, the next page's drawer shows each item's count, and its bell the total of News' unread articles.
        val page = openPage("myshow", 10)
        assertEquals("2", waitFor { drawerBadge(page, "News") })
        assertEquals("1", drawerBadge(page, "Messages"))
        assertEquals("2", page.findViewById<TextView>(R.id.notification_count_view).text.toString())
        // the text cell's count from its url
        assertTrue(ScreenTexts.waitForTexts(page, "Messages (1)").contains("Messages (1)"))
    }

    private fun drawerBadge(page: Activity, item: String): String? {
        val drawer = page.findViewById<ListView>(R.id.left_drawer)
        return drawer.adapter?.let { items -> (0 until items.count).map { items.getView(it, null, drawer) } }
            ?.firstOrNull { it.findViewById<TextView>(R.id.titleView).text == item }
            ?.findViewById<TextView>(R.id.counter)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()
    }

    private fun myScoreAndLeaderboardRankTheUsersScan() {
        // the signed-in user's scan of an exhibitor's code (10 points), as the QR scan sends it
        backend.editions.addQrCode("DEMOEXPO-EX-1001", "Demo exhibitor", "Booth A1", "exhibitor", 1, 1, 10)
        val user = UserLocalDataSource.getLoggedUserId()
        URL("http://127.0.0.1:8080/web-services/edition/scan/qr?edition=demo&user_id=$user&qr=DEMOEXPO-EX-1001").readText()
        val page = openPage("myshow", 10)
        assertEquals("1", waitFor { page.findViewById<TextView>(R.id.myscore_rank_value).text.toString().takeIf { it == "1" } })

        // the leaderboard's data aggregate sync, started as the page resumed
        runJob(DataAggregateService::class.java, Intent(DataAggregateService.DATA_AGGREGATE_SYNC)
            .putExtra(DataAggregateService.ACTION_MAX_RECORDS, "10").putExtra(DataAggregateService.ACTION_TABLE, "leaderboard"))
        val list = page.findViewById<RecyclerView>(R.id.data_aggregate_recycler_view)
        val adapter = waitFor { list.adapter?.takeIf { it.itemCount == 1 } }!!
        val row = adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
        assertEquals("1" to "10", row.findViewById<TextView>(R.id.db_rank).text.toString() to row.findViewById<TextView>(R.id.db_points).text.toString())

        // The page closes: its leaderboard no longer listens on the app's event bus.
        val board = generateSequence(list.parent) { it.parent }.first { it is LeaderBoardView }
        with(InstrumentationRegistry.getInstrumentation()) { callActivityOnPause(page); callActivityOnStop(page); callActivityOnDestroy(page) }
        assertThrows(IllegalArgumentException::class.java) { BaseEventBus.getEventBusInstance().unregister(board) }
    }

    private fun tap(page: Activity, text: String): Intent? {
        drainStarted()
        assertTrue(text, ScreenTexts.tap(page, text))
        return waitFor(5) { shadowOf(app).nextStartedActivity }
    }

    private fun drainStarted() {
        while (shadowOf(app).nextStartedActivity != null) Unit
    }
}
