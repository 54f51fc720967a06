package com.syrivel.nomad.shared.core.io

import android.content.Context
import com.syrivel.nomad.shared.core.getInjector
import org.koin.core.component.get

/**
 * Needs a Context registered with the injector. Returns the app's internal files directory, not
 * external storage.
 */
actual fun getAppStorageDirPath(): String {
    val context = getInjector().get<Context>()
    return context.filesDir.path
}
