package com.syrivel.app

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * The application that Robolectric runs in place of the manifest's ATouchApplication (it takes a
 * class named Test<name> beside it). On a device the manifest's content providers start before the
 * application (FirebaseInitProvider sets Firebase up from the values in res, androidx.startup's
 * provider starts WorkManager); Robolectric starts none, so this starts them at that point.
 */
class TestATouchApplication : ATouchApplication() {
    override fun onCreate() {
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers.sortedByDescending { it.initOrder }) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
        super.onCreate()
    }
}
