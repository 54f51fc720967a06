/*
 * Returns the path of the app's internal files directory, resolving the Android Context from the
 * Koin injector on each call.
 */
package com.syrivel.nomad.shared.core.io

import android.content.Context
import com.syrivel.nomad.shared.core.injector
import org.koin.core.component.get

fun getAppStorageDirPath(): String {
    val context = injector.get<Context>()
    return context.filesDir.path
}
