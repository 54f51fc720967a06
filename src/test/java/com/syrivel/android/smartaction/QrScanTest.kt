package com.syrivel.android.smartaction

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.Uri
import android.view.SurfaceView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.syrivel.android.R
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.features.login.data.local.UserLocalDataSource
import com.syrivel.features.qrcode.presentation.QRCodeActivity
import com.syrivel.features.qrcode.presentation.zxing.CameraManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowToast

/**
 * QR scan (scanqrcode): the camera's preview frame, showing a QR code, is decoded and the code goes
 * to the handler that claims it: a badge code to the backend (AttendeeInfo), a show code to the
 * local user data (SaveToUserData), a campaign's landing page to the legacy upload (BackendUrl), any
 * other code to the browser (GenericUrl).
 */
class QrScanTest : BackendAppTest() {

    private lateinit var home: Activity

    @Test
    fun scannedCodesReachTheirHandlers() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        home = AppRunner(app).run().last()
        processUriForSmartAction(home, Uri.parse("demo://startoauthflow?providerid=1"))
        logIn()
        val user = UserLocalDataSource.getLoggedUserId()!!

        // an exhibitor's code that the backend knows: counted there, saved as a scan, its row opened
        backend.editions.addQrCode("DEMOEXPO-EX-1002", "Blue Harbor Analytics", "Booth B2", "exhibitor", 2, 1, 10)
        val detail = scan("DEMOEXPO-EX-1002")!!
        assertEquals(setOf("DEMOEXPO-EX-1002"), backend.editions.scannedCodes("demo", user))
        assertTrue(ScreenTexts.waitForTexts(AppRunner(app).run(start = detail).last(), "Booth B2").contains("Booth B2"))
        processUriForSmartAction(home, Uri.parse("demo://openpage/scans"))
        val scans = AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity }).last()
        assertTrue(ScreenTexts.waitForTexts(scans, "Blue Harbor Analytics", "Booth B2").contains("Booth B2"))

        // a code of the show's own qrcode table: saved locally, then its smart action opens the exhibitor
        val exhibitor = AppRunner(app).run(start = scan("DEMOEXPO-EX-1001")).last()
        assertTrue(ScreenTexts.waitForTexts(exhibitor, "Acme Robotics").contains("Acme Robotics"))
        assertEquals(1, backend.editions.scannedCodes("demo", user).size)

        // a campaign's landing-page code: uploaded to the backend, whose answer is shown and followed
        backend.editions.addCampaign("spring-raffle", "You are in the draw", "openpage/exhibitordetail/3")
        val landing = AppRunner(app).run(start = scan("https://fair.example/landing/qr/spring-raffle/7")).last()
        assertTrue(ScreenTexts.waitForTexts(landing, "Cedar Foods").contains("Cedar Foods"))
        assertEquals("You are in the draw", ShadowToast.getTextOfLatestToast())
        assertEquals(user, backend.editions.campaignScans().single()["user_id"].asString)

        // a plain web address, scanned after a dialog covered the scanner for a moment: offered to the browser
        val chooser = scan("https://fair.example/programme", interrupted = true)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Uri.parse("https://fair.example/programme"),
            chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.data)

        // a link to one of the show's pages: that page opened
        val page = AppRunner(app).run(start = scan("demo://openpage/scans")).last()
        assertTrue(ScreenTexts.waitForTexts(page, "Blue Harbor Analytics").contains("Blue Harbor Analytics"))
    }

    /**
     * Starts the scan as the app's action does, lets the system create the preview surface, then
     * shows the camera a frame of [code]; returns what the app started once the scanner closed. An
     * [interrupted] scanner is paused and resumed first, its preview surface staying.
     */
    private fun scan(code: String, interrupted: Boolean = false): Intent? {
        processUriForSmartAction(home, Uri.parse("demo://scanqrcode"))
        val scanner = AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity }) { _, screen ->
            val surface = screen.findViewById<SurfaceView>(R.id.camera_view_preview_view)
            Shadow.extract<ShadowSurfaceView>(surface).fakeSurfaceHolder.callbacks.toList()
                .forEach { it.surfaceCreated(surface.holder) }
        }.last() as QRCodeActivity
        // once granted, the permission's answer comes back as a posted message
        val opened = CameraManager::class.java.getDeclaredField("camera").apply { isAccessible = true }
        var camera = waitFor(5) { opened.get(scanner.cameraManager) as Camera? }!!
        if (interrupted) {
            // the scanner lets the camera go while paused and takes it back on resume
            InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(scanner); callActivityOnResume(scanner) }
            assertEquals(listOf(true, true), listOf(scanner.cameraManager.isOpen, scanner.handler != null))
            camera = opened.get(scanner.cameraManager) as Camera
        }
        shadowOf(camera).invokePreviewCallback(frame(code, camera.parameters.previewSize))
        assertEquals(true, waitFor { scanner.isFinishing.takeIf { it } })
        return waitFor(10) { shadowOf(app).nextStartedActivity }
    }

    /** A landscape NV21 preview frame: the QR code of [code] in its middle, dark modules 0, light 255. */
    private fun frame(code: String, size: Camera.Size): ByteArray {
        val side = minOf(size.width, size.height) / 3
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side)
        val frame = ByteArray(size.width * size.height * 3 / 2) { if (it < size.width * size.height) -1 else -128 }
        val left = (size.width - side) / 2
        val top = (size.height - side) / 2
        for (y in 0 until side) for (x in 0 until side) {
            if (matrix[x, y]) frame[(top + y) * size.width + left + x] = 0
        }
        return frame
    }
}
