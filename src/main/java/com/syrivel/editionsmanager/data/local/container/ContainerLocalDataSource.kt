/*
 * Loads the container configuration from the bundled ContainerConfig.json asset on the IO
 * dispatcher, parses it with Gson and keeps it in memory for later calls. The Context for asset
 * access comes from Koin. A failed read or parse is reported to Crashlytics and rethrown as
 * IllegalStateException.
 */
package com.syrivel.editionsmanager.data.local.container

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.syrivel.editionsmanager.model.ContainerConfiguration
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ContainerLocalDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : KoinComponent {

    private var configuration: ContainerConfiguration? = null

    suspend fun getConfigurations(): ContainerConfiguration {
        return withContext(ioDispatcher) {
            // A cached value returns without touching assets; the cache is set only after a
            // successful parse, so a failed load is tried again on the next call.
            configuration ?: try {
                val application = get<Context>()
                InputStreamReader(application.assets.open("ContainerConfig.json"))
                    .use<InputStreamReader, ContainerConfiguration> {
                        Gson().fromJson(it, ContainerConfiguration::class.java)
                            .also { loaded -> configuration = loaded }
                    }

            } catch (error: Exception) {
                FirebaseCrashlytics.getInstance().recordException(error)
                throw IllegalStateException("Cannot initialize Container data: $error")
            }
        }
    }
}
