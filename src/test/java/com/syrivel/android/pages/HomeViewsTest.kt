/*
 * Checks the sample home page in one test, in four steps run in a fixed order. The steps are: the
 * live-tile grid and two tile taps, the options menu and three of its actions, the promo banner
 * and its statistic, and the bell's count. The home field holds the current home activity; the
 * banner step replaces it with a newly started one, which the bell step then reads. views flattens
 * a view tree, and texts keeps its visible, non-empty texts. drainStarted clears the recorded
 * starts and broadcasts so that each check reads only what the next action caused.
 */
package com.syrivel.android.pages

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import com.syrivel.android.R
import com.syrivel.android.map.SmartMapActivity
import com.syrivel.android.uicomponents.banner.model.ShowBannerDao
import com.syrivel.android.uicomponents.banner.view.ShowBannerFlipperView
import com.syrivel.android.uicomponents.livetile.ui.LiveTileSetContainerView
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.editionsmanager.utils.PathHelper
import com.syrivel.editionsmanager.utils.GdprPolicyManager
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.infrastructure.android.setting.SettingsActivity
import com.syrivel.infrastructure.android.view.map.maptile.MapLayout
import com.syrivel.statistics.domain.repository.DatabaseStatisticRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The home page (main.page) of the sample edition: its live tiles, the promo banner carousel, the
 * options menu of its page activity and the notification bell.
 */
class HomeViewsTest : BackendAppTest() {

    /**
     * Set at the start of the test and replaced in the banner step; every later step reads it.
     */
    private lateinit var home: Activity

    @Test
    fun homeShowsTilesBannerMenusAndBadges() {
        home = AppRunner(app).run().last()
        tilesShowAndHandTheirActionOver()
        optionsMenuHasSearchShareHelpAndOverflowItems()
        bannerShowsThePromoAndItsTapSendsStatisticAndAction()
        bellCountsUnreadNews()
    }

    private fun tilesShowAndHandTheirActionOver() {
        ScreenTexts.waitForTexts(home, "Exhibitors", "Floor plan")
        // single() fails unless the home page holds exactly one tile grid.
        val grid = views(home.window.decorView).filterIsInstance<LiveTileSetContainerView>().single()
        val tiles = (0 until grid.childCount).map { grid.getChildAt(it) }
        // Tile 0 shows the exhibitor count above its title.
        assertEquals(listOf("6 companies", "Exhibitors"), texts(tiles[0]))
        assertEquals(listOf("My show"), texts(tiles[6]))
        assertTrue(views(tiles[7]).any { it is MapLayout })
        // Without geolocation the floor-plan tile opens the map at its hall.
        assertEquals(SmartMapActivity::class.java.name, tap(grid, tiles, 7)?.component?.className)
        assertEquals("myshow", tap(grid, tiles, 6)?.getStringExtra("PAGE_KEY"))
    }

    private fun tap(grid: LiveTileSetContainerView, tiles: List<View>, n: Int): Intent? {
        drainStarted()
        // The tap goes through the grid's item click, with the position and the id both set to the
        // tile's index.
        grid.performItemClick(tiles[n], n, n.toLong())
        return waitFor(5) { shadowOf(app).nextStartedActivity }
    }

    private fun optionsMenuHasSearchShareHelpAndOverflowItems() {
        // A fresh MenuBuilder is filled by the activity's own onCreateOptionsMenu, so its items
        // can be read and selected directly.
        val menu = MenuBuilder(home)
        home.onCreateOptionsMenu(menu)
        assertEquals(listOf("Search", "Share", "Help", "Settings", "Editions"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        drainStarted()
        home.onOptionsItemSelected(menu.findItem(R.id.action_share))
        val share = waitFor(5) { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, share?.action)
        // Item 3 is Settings, in the order asserted above.
        home.onOptionsItemSelected(menu.getItem(3))
        assertEquals(SettingsActivity::class.java.name, waitFor(5) { shadowOf(app).nextStartedActivity }?.component?.className)
        home.onOptionsItemSelected(menu.findItem(R.id.action_tutorial))
        // The help item sends a tutorial broadcast rather than starting an activity, so the
        // recorded broadcasts are searched. takeIf turns a false result into null.
        assertTrue(waitFor(5) { shadowOf(app).broadcastIntents.any { it.action == "com.syrivel.tutorial.OPEN_TUTORIAL" }.takeIf { it } } == true)
    }

    private fun bannerShowsThePromoAndItsTapSendsStatisticAndAction() {
        // The navigations above ran the content update, which stores the ad images.
        val images = File(PathHelper.getFilePath(ShowBannerDao.BANNER_FOLDER))
        // Waits until the banner folder holds at least one file; list() gives null while the
        // folder does not exist.
        waitFor { images.list()?.takeIf { it.isNotEmpty() } }
        app.sendBroadcast(NavigationIntentFactory.buildGoToPageIntent(app, "main"))
        shadowOf(Looper.getMainLooper()).idle()
        // The home page is opened anew through the receiver's broadcast, and the started intent is
        // handed to AppRunner.
        home = AppRunner(app).run(start = shadowOf(app).nextStartedActivity).last()
        ScreenTexts.waitForTexts(home, "Exhibitors")
        val banner = views(home.window.decorView).filterIsInstance<ShowBannerFlipperView>().single()
        // The carousel holds exactly one promo.
        assertEquals(1, banner.adapter.count)
        // Statistics are kept only with the user's consent (the privacy screen's switch).
        GdprPolicyManager.setPermission(true)
        drainStarted()
        // The first banner view is built from the adapter and clicked directly.
        banner.adapter.getView(0, null, banner).performClick()
        val page = waitFor(5) { shadowOf(app).nextStartedActivity }
        assertEquals(listOf("exhibitorDetail", "1"), listOf(page?.getStringExtra("PAGE_KEY"), page?.getStringExtra("targetParameterValue")))
        // The statistic is stored, then uploaded to the backend.
        assertTrue(waitFor {
            (DatabaseStatisticRepository.getEvents(500).map { "${it.action} ${it.actionParameter1}" } + backend.editions.statistics().map { it.toString() })
                .firstOrNull { it.contains("clickBanner") }
        } != null)
    }

    /**
     * Reads the home activity started in the banner step.
     */
    private fun bellCountsUnreadNews() {
        // Logged out, the action bar's bell counts the articles not yet read.
        assertEquals("2", home.findViewById<TextView>(R.id.notification_count_view).text.toString())
    }

    private fun drainStarted() {
        // Takes every queued started activity until none is left, then clears the recorded
        // broadcasts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        shadowOf(app).clearBroadcastIntents()
    }

    /**
     * Depth-first, with each group listed before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Only visible TextViews with text are kept, in tree order.
     */
    private fun texts(view: View): List<String> =
        views(view).filter { it is TextView && it.visibility == View.VISIBLE && it.text.isNotEmpty() }.map { (it as TextView).text.toString() }
}
