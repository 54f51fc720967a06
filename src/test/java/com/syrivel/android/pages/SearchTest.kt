/*
 * Drives the search page the way the app reaches it: a navigation broadcast starts an activity,
 * which is taken from the app's started-activity queue and run. The page is then checked three
 * ways: the category counts it shows, the history row it saves, and the activity one of its rows
 * starts. That activity is run in turn to read its matches. Each step reads the intent the step
 * before it started, so the order is fixed.
 */
package com.syrivel.android.pages

import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.syrivel.android.R
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.database.SQLiteQuery
import com.syrivel.infrastructure.android.activity.SearchActivity
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The search results page (search_result_menu), opened as the search box opens it: a count per
 * category from its count sql, the search saved in the user's history, and a tap on a category
 * opening that category's list of matches.
 */
class SearchTest : BackendAppTest() {

    @Test
    fun searchShowsCountsPerCategoryAndOpensTheMatches() {
        AppRunner(app).run()
        // The query extra carries the search term; the broadcast shows no page itself, it only
        // starts an activity.
        app.sendBroadcast(NavigationIntentFactory.buildGoToPageIntent(app, "search_result_menu").putExtra("query", "robot"))
        val started = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(SearchActivity::class.java.name, started?.component?.className)
        // run(start = …) launches exactly that intent, and last() is the screen left in front.
        val search = AppRunner(app).run(start = started).last()
        val texts = ScreenTexts.waitForTexts(search, "Exhibitors (1)", "Sessions (1)", "Products")
        assertTrue(texts.toString(), texts.containsAll(listOf("Exhibitors (1)", "Sessions (1)", "Products")))
        // takeIf turns an empty history into null, so waitFor keeps polling until the saved search
        // is stored.
        assertEquals(listOf("robot"), waitFor { CurrentEditionQueryFactory.buildShowDataQuery(
            "SELECT pl_str1 FROM user_data WHERE class = 'history' AND group_name = 'search'").list(SQLiteQuery.SqliteTemplate { it.getString(0) })
            .takeIf { it.isNotEmpty() } })

        val list = search.findViewById<ListView>(R.id.custom_list_view_id)
        // The index counts only the list's laid-out children, and first throws if no row carries
        // that title.
        val row = (0 until list.childCount).first { list.getChildAt(it).findViewById<TextView>(R.id.listview_item_title).text == "Sessions (1)" }
        list.performItemClick(list.getChildAt(row), row, row.toLong())
        val matches = waitFor { shadowOf(app).nextStartedActivity }
        // The term comes back wrapped in % signs, as an SQL LIKE pattern for the category's list.
        assertEquals("searchResultSessionsMenu" to "%robot%", matches?.getStringExtra("PAGE_KEY") to matches?.getStringExtra("targetParameterValue"))
        val page = AppRunner(app).run(start = matches).last()
        val rows = ScreenTexts.waitForTexts(page, "Room B1")
        // startsWith allows extra text after the session title in a row; the keynote lacks the
        // term and must not be listed.
        assertTrue(rows.toString(), rows.any { it.startsWith("Cobots on the Line") } && "Opening Keynote: Factories in 2030" !in rows)
        // Lets the main looper run what is posted in the next 200 ms before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }
}
