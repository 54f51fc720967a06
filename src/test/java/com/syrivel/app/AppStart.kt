package com.syrivel.app

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        val link = System.getProperty("link")?.takeIf { it.isNotBlank() }
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var caller: Activity? = null
        var screens = 0
        while (screens < MAX_SCREENS) {
            if (next == null) {
                if (link == null) break
                next = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                caller = null
                linkSent = true
            }
            val intent: Intent = next
            val info = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?.let { ComponentName(it.packageName, it.name) }
            if (info == null) {
                println("no activity handles $intent")
                break
            }
            intent.component = info
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(info.className) as Class<Activity>, intent)
                .setup().get()
            idle()
            screens++
            show(screens, activity)
            next = answerPermissions(app, activity)
            if (next == null && !activity.isFinishing && !linkSent) {
                // A screen that waits for the user: tap its first button, as a new user would.
                firstButton(activity.window.decorView)?.let {
                    println("   [taps \"${it.text}\"]")
                    it.performClick()
                    idle()
                    next = answerPermissions(app, activity)
                }
            }
            if (next == null && activity.isFinishing && caller != null) {
                val result = shadowOf(activity)
                shadowOf(caller).receiveResult(intent, result.resultCode, result.resultIntent)
                idle()
                next = shadowOf(app).nextStartedActivity
            }
            if (!activity.isFinishing) caller = activity
            if (next == null && linkSent) break
        }
    }

    private var linkSent = false

    /** The next started activity; a permission request is granted, as the user's "Allow" would. */
    private fun answerPermissions(app: Application, activity: Activity): Intent? {
        val next = shadowOf(app).nextStartedActivity ?: return null
        if (next.action != PackageManager.ACTION_REQUEST_PERMISSIONS) return next
        val names = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).orEmpty()
        println("   [allows ${names.joinToString()}]")
        shadowOf(app).grantPermissions(*names)
        val result = Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size))
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, result)
        idle()
        return shadowOf(app).nextStartedActivity
    }

    private fun firstButton(view: View): Button? {
        if (!view.isShown || !view.isEnabled) return null
        if (view is Button) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) firstButton(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun idle() {
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    private fun show(index: Int, activity: Activity) {
        println("== screen $index: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        collect(root, texts)
        texts.forEach { println("   $it") }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/%02d-%s.png".format(index, activity.javaClass.simpleName))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   [${file.path}]")
        }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && !view.text.isNullOrBlank()) texts += view.text.toString()
        if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, texts)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    private fun collect(node: SemanticsNode, texts: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) texts += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) texts += it.text }
        node.children.forEach { collect(it, texts) }
    }

    private companion object {
        const val MAX_SCREENS = 12
    }
}
