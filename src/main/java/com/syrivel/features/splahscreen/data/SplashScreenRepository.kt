/*
 * Loads splashscreens synchronously from the data source. It then launches SplashscreenActivity
 * with them in shuffled order as JSON, plus their summed delay. The caller receives the result
 * under DISPLAY_SPLASH_SCREENS_REQUEST_CODE.
 */
package com.syrivel.features.splahscreen.data

import android.app.Activity
import com.google.gson.Gson
import com.syrivel.features.splahscreen.data.model.Splashscreen
import com.syrivel.features.splahscreen.presentation.SplashscreenActivity
import android.content.Intent
import kotlinx.coroutines.runBlocking

open class SplashScreenRepository(private val splashScreenDataSource: SplashScreenDataSource) {

    fun getSplashScreens(): List<Splashscreen> {
        // Blocks the calling thread until fetch, which switches to its own dispatcher, returns.
        return runBlocking {
            splashScreenDataSource.fetch()
        }
    }

    fun displaySplashscreens(activity: Activity, screens: List<Splashscreen>) {
        val splashscreensRandomly = screens.shuffled()
        val intent = Intent(activity, SplashscreenActivity::class.java)
        intent.putExtra("splashcreensData", Gson().toJson(splashscreensRandomly))
        // Sum of every screen's delay. For example, screens with delays 2 and 3 send 5, and an
        // empty list sends 0.
        intent.putExtra("delaysData", delay(splashscreensRandomly))
        // SINGLE_TOP reuses an existing SplashscreenActivity at the top of the task instead of
        // stacking a second one.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivityForResult(intent, DISPLAY_SPLASH_SCREENS_REQUEST_CODE)
    }

    private fun delay(splashscreens: List<Splashscreen>): Int {
        return splashscreens.map { it.delay }.sum()
    }

    companion object {
        const val DISPLAY_SPLASH_SCREENS_REQUEST_CODE = 100
    }
}
