/*
 * Builds density-specific icon folder names, image paths and a startup image prefix from the
 * display metrics, and looks up strings for the current locale in a JSON file. The JSON is read
 * from the path PathHelper gives and cached in a private object. It is parsed again once five
 * minutes have passed. A lookup that fails is recorded and falls back.
 */
package com.syrivel.editionsmanager.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.syrivel.common.util.recordExceptionSafe
import com.syrivel.editionsmanager.R
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.sharedpreferences.data.LocalePreferences
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object LocalizableResourceUtils : KoinComponent {

    /**
     * Resolved from Koin on every access instead of being stored.
     */
    private val context: Context
        get() = get()

    fun getNamedDensity(): String {
        val displayDensity = context.resources.displayMetrics.densityDpi
        // Only exact matches pick medium, high or xxhigh; any other density, such as 420 or 560,
        // uses the xhdpi path.
        return context.getString(when (displayDensity) {
            DisplayMetrics.DENSITY_MEDIUM -> R.string.mdpi_icons_path
            DisplayMetrics.DENSITY_HIGH -> R.string.hdpi_icons_path
            DisplayMetrics.DENSITY_XXHIGH -> R.string.xxhdpi_icons_path
            else -> R.string.xhdpi_icons_path
        })
    }

    /**
     * With rescaling off, every screen shares one any-dpi folder.
     */
    fun getRequiredNamedDensity(): String =
            if (EditionPackageResources.instance.isRescalingEnabled) getNamedDensity()
            else context.getString(R.string.any_dpi_icons_path)

    fun getLocalizedString(key: String, fallback: Int): String = getLocalizedString(key, context.getString(fallback))

    @JvmOverloads
    fun getLocalizedString(key: String, fallback: String? = null): String {
        return try {
            // Reads "languages", then the object named by the locale's language code, such as
            // "en", then the key; a missing level throws and lands in the catch.
            val string = Cached.getLocalizableResources().getJSONObject("languages")
                    .getJSONObject(LocalePreferences.currentLocale.language).getString(key)
            // An empty value counts as missing, so callers get the fallback instead of blank text.
            if (string.isEmpty()) throw Resources.NotFoundException("$key - ${LocalePreferences.currentLocale.language}")
            string
        } catch (exception: Exception) {
            recordExceptionSafe(exception)
            // With no fallback, the key itself is shown.
            fallback ?: key
        }
    }

    fun getResolutionPathWithTrailingSlash(): String = "${getRequiredNamedDensity()}/"

    fun getImagePath(url: String): String = context.getString(R.string.images_folder_name) + getResolutionPathWithTrailingSlash() + url

    //region Startup Images related

    /**
     * Returns a "ratio_" prefix when the screen aspect ratio is closer to the taller ratio than to 9:16,
     * otherwise an empty string.
     */
    fun getStartupImagePath(): String {
        val tallAspectRatio = 0.4864865f
        val standardAspectRatio = 9f / 16f
        val metrics = context.resources.displayMetrics
        // Example: 1080x2220 gives 0.486, nearest the tall ratio; 1080x1920 gives 0.5625, equal to
        // standard, so the result is empty.
        val deviceAspectRatio = metrics.widthPixels.toFloat() / metrics.heightPixels.toFloat()
        var dir = ""

        val tallDifference = abs(deviceAspectRatio - tallAspectRatio)
        val standardDifference = abs(deviceAspectRatio - standardAspectRatio)
        if (tallDifference < standardDifference) {
            // US locale keeps the decimal point a dot, giving "0.486_".
            dir = "%.3f".format(Locale.US, tallAspectRatio) + "_"
        }
        return dir
    }

    //endregion

    //region Cached Resources

    private object Cached {

        private var localizableResources: JSONObject? = null
        var localizableResourcesUpdated: Long = 0
        private const val localizableResourcesFileName: String = "Localizable.json"

        private const val TTL = 1000 * 60 * 5 // ms * sec * mins = 5mins

        @Throws(FileNotFoundException::class, InterruptedException::class)
        fun getLocalizableResources(): JSONObject =
                runBlocking(Dispatchers.IO) {

                    // Reloads when nothing is cached or the last load is at least 300000 ms old.
                    if (localizableResources == null ||
                            localizableResourcesUpdated + TTL <= Calendar.getInstance().timeInMillis) {
                        val trace = Firebase.performance.newTrace("parse_localized_strings".replace(" ", "_"))
                        trace.start()
                        FileInputStream(PathHelper.getFilePath(localizableResourcesFileName)).bufferedReader(Charsets.UTF_8).use { reader ->
                            localizableResources = JSONObject(reader.readText())
                            // The timestamp changes only after a successful parse, so a failed
                            // read keeps the old cache and the exception reaches the caller.
                            localizableResourcesUpdated = Calendar.getInstance().timeInMillis
                        }
                        trace.stop()
                    }

                    return@runBlocking localizableResources ?: throw FileNotFoundException(localizableResourcesFileName)

                }
    }

    //endregion
}
