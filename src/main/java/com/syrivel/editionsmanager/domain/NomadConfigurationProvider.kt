/*
 * Builds the nomad feature configuration for the editions manager and answers locale and
 * resource-URL questions from the config currently active. The default config only carries the
 * container's edition web-services URL from the app's string resources. The legacy config needs an
 * ActivTouch config; it combines that config's URLs with edition package values, app resources and
 * fixed strings. `getShowLocale` reads its locales through `ConfigurationRepository` rather than
 * through this instance.
 */
package com.syrivel.editionsmanager.domain

import android.content.Context
import com.syrivel.common.edition.EditionValues
import com.syrivel.common.util.LocaleUtils.toLocale
import com.syrivel.editionsmanager.R
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.nomad.shared.core.configuration.deserializers.ActivTouchFeatureConfig
import com.syrivel.nomad.shared.core.injector
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultNomadFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.NomadFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.PlatformNomadFeatureConfig
import com.syrivel.nomad.shared.core.configuration.providers.NomadCustomConfigurationProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber
import java.util.Locale

class NomadConfigurationProvider : NomadCustomConfigurationProvider(
    // the container's edition web services come from the app's settings until an edition names its own
    DefaultNomadFeatureConfig(injector.get<Context>().getString(R.string.container_base_url_edition_webservices))
), KoinComponent {

    /**
     * Resolved from Koin on every read, not cached, so the legacy path always uses the current
     * application `Context`.
     */
    private val context: Context get() = get()

    fun getLocales(): List<Locale> {
        // Keeps the config's order, so the first entry is the fallback in `getShowLocale`; an
        // empty config gives an empty list.
        return currentConfig.showSupportedLocales.map { it.toLocale() }
    }

    fun getShowLocale(): Locale {
        val locales = ConfigurationRepository.getNomadConfigurationProvider().getLocales()
        // Matches on language only, and the first match wins: a device set to de_AT picks de_DE if
        // it is listed. With no match it takes the first listed locale, and with no locales at all
        // it logs and falls back to the device locale.
        return locales.find { it.language == Locale.getDefault().language }
            ?: locales.firstOrNull()
            ?: run {
                Timber.e("Current container or downloaded package has no defined language(s). Device locale will be used.")
                Locale.getDefault()
            }
    }

    /**
     * Plain concatenation with no slash checks: host "H" and path "/p" give "H/p/".
     */
    fun getResourceUrl() = currentConfig.backendHostUrl + currentConfig.fileResourcesPath + "/"

    /**
     * Arguments are positional, so their order must follow the `PlatformNomadFeatureConfig`
     * constructor. A null ActivTouch config yields no legacy config at all.
     */
    override suspend fun assembleLegacyConfig(activTouchConfig: ActivTouchFeatureConfig?): NomadFeatureConfig? =
        if (activTouchConfig == null) null else PlatformNomadFeatureConfig(
            activTouchConfig.baseUrlEditionWebservices,
            activTouchConfig.baseUrlReco,
            getLegacyShowSupportedLocales(),
            // NOMAD_CONF_FILE_PATH
            "/public/var",
            // NOMAD_DOWNLOAD_BASE_URL
            context.getString(R.string.base_url, EditionValues.editionCode),
            // NOMAD_UPDATE_BASE_URL
            "https://prod2.backend.example:8443",
            // NOMAD_IDUSER
            EditionValues.editionCode,
            // NOMAD_GDPR
            context.resources.getBoolean(R.bool.gdpr_on),
            // NOMAD_USER_TERMS_URL
            "https://vendor.example/privacy-policy",
            // NOMAD_PRIVACY_POLICY_URL
            "https://vendor.example/privacy-policy",
            // ARE_TELMENO_BEACONS_ENABLED
            EditionPackageResources.instance.areTelmenoBeaconsEnabled,
            // IS_TELMENO_GEOLOCATION_ENABLED
            EditionPackageResources.instance.isTelmenoGeolocationEnabled
        )

    private fun getLegacyShowSupportedLocales(): List<String> {
        val showLanguagesLocales = EditionPackageResources.instance.showLanguagesLocales
        // The package value is one string of locale codes. Empty becomes ["en_US"]. Otherwise both
        // "en_US, fr_FR" and "en_US,fr_FR" give ["en_US", "fr_FR"], because ", " is tried before
        // "," at each position. Other whitespace is kept in the codes.
        return if (showLanguagesLocales.isEmpty()) listOf("en_US") else showLanguagesLocales.split(
            ", ",
            ","
        )
    }
}
