package com.syrivel.app

import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The application that Robolectric runs in place of the manifest's ATouchApplication (it takes a
 * class named Test<name> beside it). On a device the manifest's content providers start before the
 * application (FirebaseInitProvider sets Firebase up from the values in res, androidx.startup's
 * provider starts WorkManager); Robolectric starts none, so this starts them at that point.
 */
class TestATouchApplication : ATouchApplication() {
    override fun onCreate() {
        // Nor does it start a service that is bound: Firebase's session service gets its binder
        // before Firebase starts and binds it.
        val sessions = ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService")
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(sessions.className) as Class<Service>).create().get()
        shadowOf(this).setComponentNameAndServiceForBindService(sessions, service.onBind(Intent().setComponent(sessions)))
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers.sortedByDescending { it.initOrder }) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
        // Each test is a new process on a device; Robolectric keeps the last test's Koin.
        stopKoin()
        super.onCreate()
        // A device hands an explicit broadcast (the navigation intents name their receiver class) to
        // that component only; Robolectric also hands it to every receiver registered for its action
        // (robolectric issue 3084), which would open each page twice through the receiver that the
        // start registers. That receiver is left to the implicit broadcasts that reach it on a device.
        unregisterReceiver(GlobalContext.get().get<BroadcastReceiver>(named("AndroidNavigationBroadcast")))
    }
}
