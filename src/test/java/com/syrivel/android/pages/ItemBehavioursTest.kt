package com.syrivel.android.pages

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.features.login.data.local.UserLocalDataSource
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The "My show" page (myshow.page, home's "My show" tile): login bar, my score, and text cells in a
 * scroll view with their targetRef, smartAction, link and visibility.
 */
class ItemBehavioursTest : BackendAppTest() {

    @Test
    fun myShowPageItemsShowAndFollowTheirBehaviours() {
        AppRunner(app).run()
        val page = open("myshow")
        val texts = ScreenTexts.waitForTexts(page, "All exhibitors", "Guest", "Sign in")
        assertTrue(texts.toString(), texts.containsAll(listOf("My rank", "Codes to scan", "1", "Latest news", "Plan your visit")))
        // Shown to logged-in attendees only; hidden on Android.
        assertFalse(texts.contains("My sessions") || texts.contains("Get the iOS widget"))
        cellsFollowTheirBehaviour(page)
        signInShowsTheUserAndTheAttendeeCell(page)
    }

    private fun cellsFollowTheirBehaviour(page: Activity) {
        assertEquals("exhibitors", tap(page, "All exhibitors")?.getStringExtra("PAGE_KEY"))
        assertEquals("news", tap(page, "Latest news")?.getStringExtra("PAGE_KEY"))
        val browser = tap(page, "Plan your visit")
        assertEquals(Intent.ACTION_VIEW to "https://demo-expo.example/visit", browser?.action to browser?.dataString)
    }

    private fun signInShowsTheUserAndTheAttendeeCell(page: Activity) {
        // The login bar's button runs the app's sign-in against the local backend.
        waitForContentUpdate()
        tap(page, "Sign in")
        logIn()
        val again = open("myshow")
        val name = UserLocalDataSource.getLoggedUserName()!!
        val texts = ScreenTexts.waitForTexts(again, "Sign out", "My sessions", name)
        assertTrue(texts.toString(), texts.containsAll(listOf("Sign out", "My sessions", name)))
    }

    private fun open(pageId: String): Activity {
        drainStarted()
        app.sendBroadcast(NavigationIntentFactory.buildGoToPageIntent(app, pageId))
        return AppRunner(app).run(start = waitFor(10) { shadowOf(app).nextStartedActivity }).last()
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
