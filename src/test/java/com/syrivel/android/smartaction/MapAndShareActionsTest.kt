/*
 * One test runs three groups of deep-link checks against a single app start, and each group fires
 * its links from the same home activity. run empties the queue of started activities and the
 * recorded broadcasts, fires the link, and waits for the next start. Because both were emptied
 * first, a result or a GO_TO read through lastGoTo belongs to that link alone. Some checks change
 * state first, such as the stored floor plan, the camera feature, a shortlist row or a receiver,
 * and then read what the link built: extras, a wrapped share intent, a CSV file in the cache, or a
 * local broadcast.
 */
package com.syrivel.android.smartaction

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.syrivel.android.map.SmartMapActivity
import com.syrivel.android.streaming.presentation.FullScreenVideoActivity
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences
import com.syrivel.atouch.infrastructure.android.intentdecorator.GeoLocationRequestActivity
import com.syrivel.features.qrcode.presentation.QRCodeActivity
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The map hand-overs, the scanner and video screens, and the export/share/contact intents, each from a deep link on the home screen. */
@RunWith(RobolectricTestRunner::class)
class MapAndShareActionsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set once by the test before any of the three groups runs; run fires every link from this
     * activity.
     */
    private lateinit var home: Activity

    /**
     * One app start for the three families: the test host starts the app once a JVM (a second start in
     * the same JVM installs the show database under another locale name, from the first start's static
     * configuration, and finds no tables).
     */
    @Test
    fun mapScanVideoExportShareAndContactActions() {
        home = AppRunner(app).run().last()
        // Frame callbacks stay paused for the rest of the test.
        ShadowChoreographer.setPaused(true)
        mapActionsHandTheFloorAndTargetToTheMap()
        scannerAndVideoScreensStart()
        exportShareAndContactBuildTheirIntents()
    }

    /** Runs [link] and returns the activity it started (null if none). */
    private fun run(link: String): Intent? {
        // Earlier starts are drained so that the intent returned afterwards was started by this
        // link.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // Old broadcasts are cleared so that lastGoTo can only find a GO_TO sent for this link.
        shadowOf(app).clearBroadcastIntents()
        processUriForSmartAction(home, Uri.parse(link))
        // Null when no activity was started within waitFor's limit of 2, as with the scanner when
        // no camera is present.
        return waitFor(2) { shadowOf(app).nextStartedActivity }
    }

    private fun lastGoTo(): Intent = shadowOf(app).broadcastIntents.last { it.action == "com.syrivel.android.intent.GO_TO" }

    private fun mapActionsHandTheFloorAndTargetToTheMap() {
        val atLocation = run("demo://openmapatlocation?mapForeignID=HallB&x=10.5&y=20")!!
        assertEquals(SmartMapActivity::class.java.name, atLocation.component?.className)
        assertEquals("HallB", atLocation.getStringExtra("FLOORPLAN_NAME"))

        // The user-location map page key is "mapPortrait" followed by the stored floor plan, so
        // "HallB" gives "mapPortraitHallB".
        GeolocationPreferences.floorPlan = "HallB"
        assertEquals("mapPortraitHallB", run("demo://openmaptouserlocation")!!.getStringExtra("PAGE_KEY"))

        val booth = run("demo://viewbooth/1")!!
        assertEquals(listOf("HallA", "A101"), listOf(booth.getStringExtra("FLOORPLAN_NAME"), booth.getStringExtra("targetParameterValue")))

        // Routes go through the map page's GO_TO, which asks for the location first.
        assertEquals(GeoLocationRequestActivity::class.java.name, run("demo://routeto/1")!!.component?.className)
        // The route link itself starts the location request, and the page and booth travel in the
        // GO_TO broadcast: booth 1 gives page "mapPortraitHallA" and booth "A101".
        assertEquals(listOf("mapPortraitHallA", "A101"), lastGoTo().let { listOf(it.getStringExtra("PAGE_KEY"), it.getStringExtra("ROUTE_TO_BOOTH")) })
        // The intent this starts is not checked; only the GO_TO it sends is read below.
        run("demo://routetosharedlocation/7")
        // The default floor plan is the first of the edition's floorplan linker.
        assertEquals(listOf("mapPortraitHallA", "7"), lastGoTo().let { listOf(it.getStringExtra("PAGE_KEY"), it.getStringExtra("ROUTE_TO_SHARED_LOCATION")) })

        var target: String? = null
        // The receiver is registered with the LocalBroadcastManager, so it only hears broadcasts
        // sent through that manager; it records the target user id from the share-location
        // broadcast.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { target = intent.getStringExtra("TargetUserID") }
        }, IntentFilter("com.syrivel.android.peoplefinder.SHARE_LOCATION"))
        run("demo://sharelocation/42")
        assertEquals("42", target)
    }

    private fun scannerAndVideoScreensStart() {
        // Before the camera feature is set, the scan link starts nothing and shows a toast
        // instead.
        assertEquals(null, run("demo://scanqrcode"))
        assertEquals("No camera is available on this device.", ShadowToast.getTextOfLatestToast())
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val scan = run("demo://scanqrcode")!!
        assertEquals(listOf(QRCodeActivity::class.java.name, "scan"), listOf(scan.component?.className, scan.getStringExtra("action")))

        val video = run("demo://openVideo?url=https://video.example/v.mp4&provider=direct&autoplay=true&muted=false")!!
        assertEquals(FullScreenVideoActivity::class.java.name, video.component?.className)
        // The provider given as "direct" in the link comes back as "Direct" in the extras, and the
        // autoplay and muted flags become booleans.
        assertEquals(listOf("https://video.example/v.mp4", "Direct", true, false),
            video.extras!!.let { listOf(it.get("media_uri").toString(), it.get("media_provider").toString(), it.getBoolean("auto_play"), it.getBoolean("muted")) })
    }

    private fun exportShareAndContactBuildTheirIntents() {
        // A shortlisted exhibitor, as the shortlist actions write it.
        CurrentEditionQueryFactory.buildShowDataQuery("INSERT INTO user_data (sherpa_key, class, group_name, target_type, target_id) " +
            "VALUES ('s1', 'flag_ex', 'shortlist', 'exhibitor', 1)").exec(false)
        // Export wraps an ACTION_SEND in another intent's EXTRA_INTENT; the text lists the
        // inserted exhibitor 1 by name.
        val export = run("demo://export/shortlist")!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "My shortlist", "My shortlist:\n- Acme Robotics"),
            listOf(export.action, export.getStringExtra(Intent.EXTRA_SUBJECT), export.getStringExtra(Intent.EXTRA_TEXT)))

        val share = run("demo://share/info")!!
        assertEquals("Share the show", share.getStringExtra(Intent.EXTRA_TITLE))
        // The share text comes from the edition's data, wrapped the same way as the export.
        assertEquals("Join me at Demo Expo 2026, June 9 to 11.",
            share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // the sample edition's scanned badge is the one lead
        run("demo://exportCsv")
        val csv = File(app.cacheDir, "exports/leads_export.csv")
        // The file is semicolon-separated, a header followed by one lead; fields the lead lacks
        // stay empty, so "Jordan;Lee;;Northwind Traders;;;;" has eight fields.
        assertEquals(listOf("First name;Last name;Email;Company;City;Country;Registration ID;Category", "Jordan;Lee;;Northwind Traders;;;;"),
            waitFor(5) { csv.takeIf { it.exists() }?.readLines()?.takeIf { it.size == 2 } })

        // The contact is JSON encoded with Uri.encode into the link's path.
        val contact = Uri.encode("""{"firstName":"Jane","lastName":"Doe","title":"CTO","company":"Acme Robotics",""" +
            """"email":"jane@acme.example","phone":"5551234","city":"Chicago","state":"IL","country":"USA"}""")
        val insert = run("demo://addcontact/$contact")!!
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.action)
        // The name becomes "last, first", the postal line joins city, state and country, and the
        // notes carry the show's name.
        assertEquals(listOf("Doe, Jane", "Chicago, IL, USA", "Demo Expo"),
            listOf("name", "postal", "notes").map { insert.getStringExtra(it) })
    }
}
