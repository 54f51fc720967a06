package com.syrivel.container

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Service
import android.app.job.JobScheduler
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import androidx.core.app.JobIntentService
import androidx.test.core.app.ApplicationProvider
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.ShadowWorkKeepingJobScheduler
import com.syrivel.app.waitFor
import com.syrivel.atouch.infrastructure.android.task.EditionLoaderActivity
import com.syrivel.container.presentation.editiondetail.DownloadState
import com.syrivel.container.presentation.editiondetail.MainEditionSelectionActivity
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.editionsmanager.utils.PathHelper
import com.syrivel.infrastructure.android.activity.permission.PermissionManager
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.sharedpreferences.repository.LoginPreferences
import com.syrivel.stubs.backend.Backend
import com.syrivel.userdatasync.SyncInstructions
import com.telmeno.naosdk.managers.NaoServiceManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/**
 * The edition that only the local backend has ("demo2"), installed as the user does: the edition list
 * (editionselection link), its details, download; the download's end opens it (InitializeEditionUseCase,
 * ForceUpdate). Returns the EditionLoaderActivity intent that the open started.
 */
fun downloadSecondEdition(app: Application): Intent {
    val selection = editionList(app)
    assertTrue(ScreenTexts.tap(selection, "Demo Expo Autumn"))

    // the details screen of demo2, ready to download its package from the backend
    val details = waitFor { selection.detailsViewModel?.takeIf { it.editionSelected.code == "demo2" } }
    assertNotNull("no details of demo2: ${ScreenTexts.texts(selection)}", details)
    waitFor { details!!.branchSelected.value }
    assertEquals(DownloadState.READY_TO_DOWNLOAD, details!!.downloadState.value)
    details.downloadEdition()

    // the download ends in SUCCESS, which opens the edition: the loader is started
    val loader = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == EditionLoaderActivity::class.java.name } }
    assertNotNull("no loader; download ${details.downloadState.value}, texts ${ScreenTexts.texts(selection)}", loader)
    return Intent(loader)
}

/** The edition list (editionselection link from the app's start), once it shows the backend's demo2. */
fun editionList(app: Application): MainEditionSelectionActivity {
    val selection = AppRunner(app).run("demo://editionselection").last() as MainEditionSelectionActivity
    val list = ScreenTexts.waitForTexts(selection, "Demo Expo Autumn")
    assertTrue(list.toString(), "Demo Expo Autumn" in list)
    return selection
}

/**
 * A test of the app with the local backend on the port that the sample edition's configs.json names.
 * Frames come only as the test's clock advances: a download's endless progress animation would
 * otherwise advance the clock frame after frame without end.
 */
@RunWith(RobolectricTestRunner::class)
abstract class BackendAppTest {
    protected val app: Application = ApplicationProvider.getApplicationContext()
    protected lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend.start(8080)
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    /** The app's user-data sync job (internal to the app). */
    protected val userDataSyncJob: Class<out Service> = Class.forName("com.syrivel.userdatasync.UserDataSyncJob").asSubclass(Service::class.java)

    /** Starts the app to its home and signs in there by OAuth against the backend; returns the home. */
    protected fun startSignedIn(): Activity {
        val home = AppRunner(app).run().last()
        processUriForSmartAction(home, Uri.parse("demo://startoauthflow?providerid=1"))
        logIn()
        return home
    }

    /** Waits for the backend's sign-in, then runs the full user-data sync job that ends the login. */
    protected fun logIn() {
        assertEquals(true, waitFor { LoginPreferences.isLogged.takeIf { it } })
        runJob(userDataSyncJob,
            Intent().putExtra("INSTRUCTIONS", SyncInstructions.FULL_SYNC))
    }

    /** The page [name] as the drawer's openpage action opens it: a GO_TO broadcast, then its activity. */
    protected fun openPage(name: String, seconds: Int = 30): Activity {
        while (shadowOf(app).nextStartedActivity != null) continue
        app.sendBroadcast(NavigationIntentFactory.buildGoToPageIntent(app, name))
        return AppRunner(app).run(start = waitFor(seconds) { shadowOf(app).nextStartedActivity }).last()
    }

    /**
     * The installed edition's settings turn indoor positioning and proximity alerts on (the sample has
     * them off), and the geolocation dev mode makes the show live (its dates are past).
     */
    protected fun useIndoorLocation() {
        val configs = File(PathHelper.getFilePath("configs.json"))
        configs.writeText(JSONObject(configs.readText()).apply {
            getJSONObject("nomad").getJSONObject("default").put("positioningEnabled", true).put("proximityAlertsEnabled", true) }.toString())
        ConfigurationRepository.forceReload()
        PermissionManager.newInstance(app).enableGeolocationDevMode(true)
    }

    /** The user allows location and turns Bluetooth on, as their observers report it: the indoor location (re)starts. */
    protected fun allowLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        PermissionManager.newInstance(app).apply { fireBluetoothStatusChanged(BluetoothAdapter.STATE_ON); fireLocationStatusChanged(true) }
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
    }

    /** A fix of the indoor location engine at floor-plan pixel [x],[y] (degrees as the sample's halls convert them; altitude 0 = Hall A, 6 = Hall B). */
    protected fun locate(x: Double, y: Double, altitude: Double = 0.0) {
        NaoServiceManager.getService().naoContext.engine.locate(Location("nao").apply {
            latitude = 41.853 - 0.0000009 * y; longitude = -87.62 + 0.0000012 * x; this.altitude = altitude; accuracy = 1f })
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
    }

    /** Runs, oldest first, the work that the app enqueued for the JobIntentService [job], as the system would. */
    protected fun runEnqueuedWork(job: Class<out Service>) =
        ShadowWorkKeepingJobScheduler.takeWork(job.name).forEach { runJob(job, it) }

    /**
     * Runs the JobIntentService [job] that the app enqueued with [work]: Robolectric's JobScheduler
     * keeps the job but never runs it; it is run here as the system would.
     */
    protected fun runJob(job: Class<out Service>, work: Intent) {
        // The app may enqueue it from a background thread a moment after what the test waited for.
        assertTrue(waitFor { app.getSystemService(JobScheduler::class.java).allPendingJobs.any { it.service.className == job.name }.takeIf { it } } == true)
        JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
            .invoke(Robolectric.buildService(job).create().get(), work)
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
    }
}
