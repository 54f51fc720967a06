package com.syrivel.app

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app from the manifest's launcher as a new user would: follows the activities that each
 * screen starts (results of activities started for a result go back to their caller), taps the
 * first button of a screen that waits for the user, and allows the permissions it asks for.
 */
class AppRunner(private val app: Application, private val say: (String) -> Unit = {}) {

    /**
     * Starts the launcher, then each activity that the last one starts, [onScreen] seeing each; a
     * [link] is delivered as an ACTION_VIEW intent once the start has settled. Returns the screens.
     * A [start] intent (an activity that the app started) is followed instead of the launcher.
     */
    fun run(link: String? = null, start: Intent? = null, onScreen: (Int, Activity) -> Unit = { _, _ -> }): List<Activity> {
        val screensShown = mutableListOf<Activity>()
        var next: Intent? = start ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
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
                say("no activity handles $intent")
                break
            }
            intent.component = info
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(info.className) as Class<Activity>, intent)
                .setup().get()
            idle()
            screens++
            screensShown += activity
            onScreen(screens, activity)
            next = answerPermissions(app, activity)
            var taps = 0
            while (next == null && !activity.isFinishing && !linkSent && taps++ < MAX_TAPS) {
                // A screen that waits for the user: tap its first button, as a new user would.
                val button = firstButton(activity.window.decorView) ?: break
                say("   [taps \"${button.text}\"]")
                button.performClick()
                idle()
                next = answerPermissions(app, activity)
            }
            if (next == null && !activity.isFinishing && caller?.isFinishing == false && firstButton(activity.window.decorView) == null) {
                // A screen started for a result that closes itself after a time (a timed splash screen).
                waitFor(3) { activity.isFinishing.takeIf { it } }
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
        return screensShown
    }

    private var linkSent = false

    /** The next started activity; a permission request is granted, as the user's "Allow" would. */
    private fun answerPermissions(app: Application, activity: Activity): Intent? {
        val next = shadowOf(app).nextStartedActivity ?: return null
        if (next.action != PackageManager.ACTION_REQUEST_PERMISSIONS) return next
        val names = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).orEmpty()
        say("   [allows ${names.joinToString()}]")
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

    private companion object {
        const val MAX_SCREENS = 12
        const val MAX_TAPS = 5
    }
}
