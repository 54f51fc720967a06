/*
 * Fetches a container manifest and a branch's edition packages from the edition web service
 * through the Retrofit API. Each call runs inside callAndProcessLegacy, and any exception is
 * logged and turned into null, so callers get null for every failure instead of an error. Both
 * requests send the same fixed container edition type.
 */
package com.syrivel.editionsmanager.data.remote

import com.syrivel.common.moshi.MoshiProvider
import com.syrivel.common.util.LocaleUtils
import com.syrivel.common.util.LocaleUtils.localeToString
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.editionsmanager.model.ContainerConfiguration
import com.syrivel.network.extensions.ensureEndsWithTrailingSlash
import com.syrivel.network.getLegacyHttpClient
import com.syrivel.network.util.callAndProcessLegacy
import java.util.Locale
import org.koin.core.component.KoinComponent
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

class ContainerRemoteDataSource : KoinComponent {

    private val applicationVersion = "android"

    // ====== WEB API ====== //

    private val api by lazy {
        // Built on first use, so the base URL comes from the configuration current at that moment
        // and later changes are not seen; Retrofit needs the trailing slash to resolve relative
        // paths such as container/manifest.
        Retrofit
            .Builder()
            .baseUrl(ConfigurationRepository.getNomadConfigurationProvider().currentConfig.baseUrlEditionWebservices.ensureEndsWithTrailingSlash())
            .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.moshi).asLenient())
            .client(getLegacyHttpClient())
            .build()
            .create(ContainerManifestApi::class.java)
    }


    suspend fun getManifest(containerConfig: ContainerConfiguration): Manifest? {
        return try {
            callAndProcessLegacy {
                // Read at call time, so the manifest follows the device's current default locale.
                val locale: Locale = Locale.getDefault()
                api.getContainerManifestAsync(
                    container = containerConfig.containerId,
                    buildType = containerConfig.type,
                    locale = locale.localeToString(),
                    containerEditionType = applicationVersion,
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }


    suspend fun getEdition(editionCode: String, githubBranch: String?): Edition? {
        return try {
            callAndProcessLegacy {
                api.getEditionAsync(
                    edition = editionCode,
                    branch = githubBranch,
                    containerEditionType = applicationVersion
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }


}
