/*
 * Turns the edition package's resources.json into typed settings such as colors, flags, strings, a
 * ratio and an image list. The constructor loads the file and reads the beacon flag once, while
 * every other property looks its key up again on each access, so reloadResourceFile changes later
 * reads of those properties but not areTelmenoBeaconsEnabled. Each lookup goes through
 * getResValue, which gives null when the file or key is absent, and the typed helpers turn null or
 * empty values into defaults. The shared object is resolved from the edition-package Koin scope.
 */
package com.syrivel.editionsmanager.data.local.configurations

import android.content.Context
import android.graphics.Color
import com.syrivel.common.di.KoinInstantiation
import com.syrivel.common.di.KoinScopes
import com.syrivel.editionsmanager.R
import com.syrivel.editionsmanager.utils.PathHelper
import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

class EditionPackageResources
    @KoinInstantiation
    constructor() : KoinComponent {
        companion object {
            const val EDITION_RESOURCES_JSON_FILE = "resources.json"
            /**
             * The object is fetched from the edition-package Koin scope on every access rather
             * than being cached here.
             */
            val instance: EditionPackageResources
                get() {
                    return KoinScopes.editionPackage().get(EditionPackageResources::class)
                }
        }

        // Null when the file was not found, in which case every property falls back to its
        // default.
        private var jsonResourcesFile: JSONObject? = null
        val mapOutlineBoothColor = Color.BLACK
        val mapOutlineBoothSize = 4

        // Reading this flag after reloadResourceFile matters: if it ran first, the JSON would
        // still be null and the flag would always be false.
        val areTelmenoBeaconsEnabled: Boolean
        init {
            reloadResourceFile()
            areTelmenoBeaconsEnabled = booleanRes("telmeno_beacon_enabled")
        }

        // Each tone falls back to Color.GRAY when its key is missing, empty or not a parsable
        // color.
        val tone1: Int
            get() = colorRes("ton1")
        val tone2: Int
            get() = colorRes("ton2")
        val tone3: Int
            get() = colorRes("ton3")
        val tone4: Int
            get() = colorRes("ton4")
        val tone5: Int
            get() = colorRes("ton5")
        val tone6: Int
            get() = colorRes("ton6")
        val tone7: Int
            get() = colorRes("ton7")
        val tone8: Int
            get() = colorRes("ton8")
        // The fallback is another tone, which itself falls back to gray, so a file without either
        // key yields gray.
        val agendaEventBackground: Int
            get() = colorRes("AgendaEventBackground") { tone4 }
        val agendaExhibitorBackground: Int
            get() = colorRes("AgendaExhibitorBackground") { tone2 }
        val agendaOtherBackground: Int
            get() = colorRes("AgendaOtherBackground") { tone1 }
        val mapBackgroundColor: Int
            get() = colorRes("map_background_color") { Color.WHITE }
        val mapRouteColor: Int
            get() = colorRes("map_route_color")
        val mapBoothColor: Int
            get() = colorRes("map_booth_color")
        val mapBoothFeaturedColor: Int
            get() = colorRes("map_booth_featured_color")
        val mapBoothEmptyColor: Int
            get() = colorRes("map_booth_empty_color")
        val mapBoothFavoriteColor: Int
            get() = colorRes("map_booth_favorite_color")
        val mapBoothFavoriteIconColor: Int
            get() = colorRes("map_booth_favorite_icon_color")
        val mapBoothVisitedIconColor: Int
            get() = colorRes("map_booth_visited_icon_color")
        val mapBoothTextColor: Int
            get() = colorRes("map_booth_text_color")
        val mapNavigationDisabled: Int
            get() = colorRes("map_navigation_disabled")
        val mapNavigationAutofollow: Int
            get() = colorRes("map_navigation_autofollow")
        // A missing or empty value gives 0.0.
        val mapRatio: Double
            get() = doubleRes("map_ratio")
        val iconTextColor: Int
            get() = colorRes("icon_text_color")
        val sidemenuSelectedTextColor: Int
            get() = colorRes("sidemenu_selected_text_color")
        val sidemenuSelectedBackgroundColor: Int
            get() = colorRes("sidemenu_selected_background_color")
        val loginTextColor: Int
            get() = colorRes("login_text_color")
        // The fallback lambda, which needs a Context from Koin, runs only when the key is missing,
        // empty or invalid.
        val sessionItemHeaderColor: Int
            get() = colorRes("session_item_header_color") { get<Context>().getColor(R.color.rhythm) }
        val qrCodeValidationRegex: String
            get() = stringRes("qr_code_validation_regex")

        // Qr scanner
        @Deprecated(message = "This scanner should be activated via BarcodeConfigurationProvider")
        val isQrScannerOverrideEnabled: Boolean
            get() = booleanRes("qr_scanner_override")
        // A missing key gives an empty string, which callers must treat as not configured.
        val qrScannerOverrideUrl: String
            get() = stringRes("qr_scanner_override_url")
        val qrScannerOverrideLoginParameter: String
            get() = stringRes("qr_scanner_override_login_param_name")
        val qrScannerOverrideDataParameter: String
            get() = stringRes("qr_scanner_override_qrdata_param_name")

        val openUrlByAppendingEmailParamName: String
            get() = stringRes("open_url_by_appending_email_param_name")

        val showLanguagesLocales: String
            get() = stringRes("show_languages_locales")

        // Title
        val actionbarTitleColor: Int
            get() = colorRes("actionbar_title")
        // Splits a comma list and drops empty entries without trimming them; for example
        // "a.png,,b.png" gives [a.png, b.png], and a missing key gives an empty list.
        val legacyOnboardingImages: List<String>
            get() = stringRes("onboarding_images").split(",").filter { it.isNotEmpty() }.toList()

        /**
         * True if the telmeno geolocation is enabled in the edition resources.
         */
        val isTelmenoGeolocationEnabled: Boolean
            get() = booleanRes("telmeno_geolocation_enabled")

        /**
         * True if map rescaling is enabled in the edition resources; enabled by default.
         */
        val isRescalingEnabled: Boolean
            get() = booleanRes(key = "rescaling_enabled", defaultValue = true)

        /**
         * True if map rotation is enabled in the edition resources.
         */
        val isMapRotationEnabled: Boolean
            get() = booleanRes("map_rotation_enabled")

        @Deprecated("Use AgendaConfigurationProvider")
        val legacyAgendaWatermark: String
            get() = stringRes("agenda_watermark_file_name")

        // Blocks the calling thread until the file has been read on the IO dispatcher. Only a
        // missing file is handled, and it leaves the field null.
        fun reloadResourceFile() =
            runBlocking(Dispatchers.IO) {
                jsonResourcesFile =
                    try {
                        // Reads the whole file into one string before parsing it, and the use
                        // block closes the reader.
                        JSONObject(FileInputStream(PathHelper.getFilePath(EDITION_RESOURCES_JSON_FILE)).bufferedReader().use { it.readText() })
                    } catch (error: FileNotFoundException) {
                        Timber.i(error, "$EDITION_RESOURCES_JSON_FILE not found in edition package.")
                        null
                    }
            }

        // Only a case-insensitive "true" gives true; any other non-empty text, such as "yes",
        // gives false rather than the default. For example, rescaling_enabled defaults to true
        // when the key is absent but becomes false for "no".
        private fun booleanRes(
            key: String,
            defaultValue: Boolean = false,
        ): Boolean {
            val res = getResValue(key)
            return if (res.isNullOrEmpty()) {
                defaultValue
            } else {
                res.toBoolean()
            }
        }

        // Empty values count as missing, so an explicit "" in the file also yields defaultValue.
        fun stringRes(
            key: String,
            defaultValue: String = "",
        ): String {
            val res = getResValue(key)
            return if (res.isNullOrEmpty()) {
                defaultValue
            } else {
                res
            }
        }

        private fun doubleRes(
            key: String,
            defaultValue: Double = 0.00,
        ): Double {
            val res = getResValue(key)
            return if (res.isNullOrEmpty()) {
                defaultValue
            } else {
                res.toDouble()
            }
        }

        // The default is a lambda so that costly fallbacks, like the Context lookup or another
        // tone, run only when needed. A value that Color.parseColor rejects, such as "#12", is
        // logged and replaced by the default, while "#FF0000" is parsed into an int color.
        private fun colorRes(
            key: String,
            defaultColor: () -> Int = { Color.GRAY },
        ): Int {
            val res = getResValue(key)
            return if (res != null) {
                try {
                    if (res.isEmpty()) {
                        defaultColor.invoke()
                    } else {
                        Color.parseColor(res)
                    }
                } catch (exception: IllegalArgumentException) {
                    Timber.e(exception, "Color with key \"$key\" not found in resources.json")
                    defaultColor.invoke()
                }
            } else {
                defaultColor.invoke()
            }
        }

        // getString throws JSONException for an absent key, which becomes null here; org.json
        // coerces non-string values, so a JSON true reaches the helpers as "true".
        private fun getResValue(key: String): String? {
            return try {
                jsonResourcesFile?.getString(key)
            } catch (error: JSONException) {
                Timber.i(error, "Key \"$key\" not found in resources.json")
                null
            }
        }
    }
