package com.syrivel.app

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.syrivel.android.R
import com.syrivel.atouch.infrastructure.android.task.ApplicationLoaderActivity
import com.syrivel.container.data.local.edition.EditionTrackingRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The application class that the manifest names starts (Koin modules loaded, Firebase set up from
 * the values in res), and the launcher activity that the manifest names starts the next screen.
 */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @Test
    fun applicationAndLauncherStart() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is ATouchApplication)
        assertNotNull(GlobalContext.get().getOrNull<EditionTrackingRepository>())
        assertEquals(app.getString(R.string.google_app_id), FirebaseApp.getInstance().options.applicationId)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(ApplicationLoaderActivity::class.java.name, launch.component!!.className)
        val loader = Robolectric.buildActivity(ApplicationLoaderActivity::class.java, launch).setup().get()
        val next: Intent? = shadowOf(loader).nextStartedActivity
        assertNotNull(next)
    }
}
