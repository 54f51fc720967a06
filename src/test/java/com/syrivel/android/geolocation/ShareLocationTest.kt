package com.syrivel.android.geolocation

import android.net.Uri
import android.os.AsyncTask
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.syrivel.android.R
import com.syrivel.android.peoplefinder.activity.FetchPeopleFinderDataActivity
import com.syrivel.android.peoplefinder.dataprovider.UserDataReader
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.waitFor
import com.syrivel.atouch.domain.geolocalization.CurrentUserPositionProvider
import com.syrivel.atouch.domain.geolocalization.DefaultGeolocationPosition
import com.syrivel.atouch.infrastructure.android.intentdecorator.GeoLocationRequestActivity
import com.syrivel.container.BackendAppTest
import com.syrivel.domain.entity.userdata.SharedLocationData
import com.syrivel.domain.map.coordinate.MapPosition
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider
import org.jboss.aerogear.android.unifiedpush.fcm.AeroGearFCMMessageReceiver
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast

/**
 * Share my location (sharelocation link): signed in, with the live position known, the link resolves
 * the position (GeoLocationRequestActivity) and posts it, converted to degrees, to the backend, which
 * keeps it for the target. The other side: a push naming the sharer (routeToSharedLocation/<id>) makes
 * the app fetch the sharer's data with that place from the backend and store it.
 */
class ShareLocationTest : BackendAppTest() {
    @Test
    fun sharedPositionIsKeptByTheBackendAndFetchedForThePush() {
        // The sign-in signs in the first member, Alex; Dana is the one he shares with.
        val alex = backend.accounts.addAccount("alex", "Alex", "Martin", "alex.martin@example.org", null, null)
        val dana = backend.accounts.addAccount("dana", "Dana", "Lee", "dana.lee@example.org", null, null)
        val home = startSignedIn()
        // Alex stands by booth A102, at 500,400 px of Hall A, as the indoor location keeps it.
        CurrentUserPositionProvider.saveLiveMapPosition(DefaultGeolocationPosition(MapPosition.newPosition(500f, 400f, "HallA")))
        while (shadowOf(app).nextStartedActivity != null) continue

        processUriForSmartAction(home, Uri.parse("demo://sharelocation/${dana.id}"))
        val request = waitFor { shadowOf(app).nextStartedActivity }!!
        assertEquals(GeoLocationRequestActivity::class.java.name, request.component?.className)
        AppRunner(app).run(start = request)
        // Hall A: x px = (lon + 87.62) / 0.0000012, y px = (41.853 - lat) / 0.0000009.
        val kept = waitFor { backend.peopleFinder.sharedWith(alex.id, dana.id) }!!
        assertEquals(41.853 - 0.0000009 * 400, kept["latitude"].asDouble, 1e-9)
        assertEquals(-87.62 + 0.0000012 * 500, kept["longitude"].asDouble, 1e-9)
        assertEquals(LocalizableResourceUtils.getLocalizedString("sharelocation_success_message"),
            waitFor { ShadowToast.getTextOfLatestToast() })

        // Dana's side: the push of Alex's share; its receipt fetches and stores his data.
        Robolectric.buildService(AeroGearFCMMessageReceiver::class.java).create().get().onMessageReceived(RemoteMessage(bundleOf(
            "aerogear-push-id" to "s1", "edition" to "demo", "alert" to "Alex shares his location", "isModal" to "false",
            "smartAction" to "routeToSharedLocation/${alex.id}")))
        val stored = waitFor { storedSharedLocation(alex.id) }!!
        assertEquals("Alex Martin", stored.fullName)
        assertEquals(kept["latitude"].asDouble, JSONObject(stored.geolocationJSON).getDouble("latitude"), 1e-12)

        // Sam's shared location, whose lookup Alex leaves with back while Sam's data still downloads:
        // once the download ends, no map opens.
        val sam = backend.accounts.addAccount("sam", "Sam", "Ortiz", "sam.ortiz@example.org", null, null)
        backend.peopleFinder.share(app.getString(R.string.show_code), sam.id, alex.id, kept.toString())
        while (shadowOf(app).nextStartedActivity != null) continue
        val downloads = mutableListOf<Runnable>()
        ShadowPausedAsyncTask.overrideExecutor { downloads += it }
        processUriForSmartAction(home, Uri.parse("demo://routetosharedlocation/${sam.id}"))
        val lookup = AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity }) { _, screen ->
            if (screen is FetchPeopleFinderDataActivity) {
                ShadowDialog.getLatestDialog().onBackPressed()
                waitFor { screen.isFinishing.takeIf { it } }
            }
        }.last()
        assertEquals(listOf(true, true), listOf(lookup is FetchPeopleFinderDataActivity, lookup.isFinishing))
        ShadowPausedAsyncTask.overrideExecutor(null)
        downloads.forEach { AsyncTask.THREAD_POOL_EXECUTOR.execute(it) }
        assertEquals("Sam Ortiz", waitFor { storedSharedLocation(sam.id) }!!.fullName)
        assertEquals(null, waitFor(3) { shadowOf(app).nextStartedActivity })
    }

    private fun storedSharedLocation(sharerId: String): SharedLocationData? {
        var found: SharedLocationData? = null
        UserDataReader(app).onLoadSharedLocation(sharerId, object : UserDataProvider.ResultStrategy<SharedLocationData> {
            override fun onSuccess(entity: SharedLocationData) { found = entity }
            override fun onFail() {}
        })
        return found
    }
}
