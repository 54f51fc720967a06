package com.syrivel.app

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import com.syrivel.stubs.backend.Backend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command, not a test (Surefire runs it only when named):
 *     mvn -B test -Dtest=AppStart [-Dlink=URI]
 * Starts the manifest's application and launcher in Robolectric, follows the activities they start
 * (results of activities started for a result go back to their caller), prints each screen's activity and
 * visible texts, and writes a PNG of each under target/screens/. A -Dlink deep link is then delivered as
 * an ACTION_VIEW intent, to the activity the system would resolve it to.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("application: ${app.javaClass.name}")
        val backend = Backend.start(Integer.getInteger("backend.port", 8080))
        println("backend: ${backend.baseUrl()}")
        AppRunner(app, ::println).run(System.getProperty("link")?.takeIf { it.isNotBlank() }) { index, activity ->
            show(index, activity)
        }
    }

    private fun show(index: Int, activity: Activity) {
        println("== screen $index: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        val root = activity.window.decorView
        ScreenTexts.texts(activity).forEach { println("   $it") }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/%02d-%s.png".format(index, activity.javaClass.simpleName))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   [${file.path}]")
        }
    }
}
