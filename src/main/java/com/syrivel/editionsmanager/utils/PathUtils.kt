/*
 * Builds file-system paths under the app's root and download folders, reads text files from them,
 * and finds splash-screen images as file URI strings. Locale-specific paths use the current locale
 * from LocalePreferences. The lazy properties fix that locale at their first access, while the
 * splash and AppDriver paths read it on every call.
 */
package com.syrivel.editionsmanager.utils

import android.net.Uri
import android.webkit.MimeTypeMap
import com.syrivel.common.util.LocaleUtils
import com.syrivel.common.util.LocaleUtils.localeToString
import com.syrivel.sharedpreferences.data.LocalePreferences
import java.io.File
import java.io.FileNotFoundException
import org.koin.core.component.KoinComponent
import timber.log.Timber

object PathUtils : KoinComponent {

    private const val WEB_RESOURCE_FOLDER = "www"

    val downloadFolderPath: String by lazy { PathHelper.appendPath(PathHelper.fileRootPath, "download") }

    /**
     * Because this is lazy, a locale change after its first access does not change this value.
     */
    val localizedDownloadRootPath: String by lazy {
        PathHelper.appendPath(
            downloadFolderPath,
            LocalePreferences.currentLocale.localeToString()
        )
    }

    val jsTemplateDownloadRootPath: String by lazy { PathHelper.appendPath(downloadFolderPath, WEB_RESOURCE_FOLDER) }

    /**
     * This is a getter, so unlike the lazy paths it asks PathHelper again on every access.
     */
    val rootPath: String
        get() = PathHelper.getRootPath("")

    val localizedReleaseRootPath: String by lazy {
        PathHelper.appendPath(
            rootPath,
            LocalePreferences.currentLocale.localeToString()
        )
    }

    val jsTemplateReleaseRootPath: String by lazy { PathHelper.appendPath(rootPath, WEB_RESOURCE_FOLDER) }

    // <editor-fold desc="Splash screen path">
    private fun getSplashScreenPath(fileName: String): String {
        val currentLocalePath =
            PathHelper.appendPath(rootPath, "splash_screen/" + LocalePreferences.currentLocale.localeToString())

        return PathHelper.appendPath(currentLocalePath, fileName)
    }

    // </editor-fold>

    fun getAppDriverPath(file: String): String {
        val type = PathHelper.appendPath("AppDriver.xml//", LocalePreferences.currentLocale.localeToString())
        val userPath = PathHelper.appendPath(rootPath, type)
        return PathHelper.appendPath(userPath, file)
    }

    fun readAppDriverContent(fileName: String) = read(getAppDriverPath(fileName))

    /**
     * Any exception, such as a missing file, is logged and returns an empty string, so callers
     * cannot tell a failed read from an empty file.
     */
    fun read(path: String): String {
        return try {
            File(path).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            Timber.e(e, "Cannot convert device file $path to String")
            ""
        }
    }

    fun readContent(fileName: String) = read(PathHelper.getFilePath(fileName))

    /**
     * For "logo.png" only "logo.png" is tried, and for "logo" the candidates are logo.png,
     * logo.jpg and logo.webp in that order. For "logo.gif" the name is kept as it is, which gives
     * logo.gif.png and so on. Returns null if no candidate is found.
     */
    fun getDecodedImageUri(fileName: String): String? {
        var pictureFileName = fileName
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(pictureFileName)).toString())
        val availableExtensions = listOf("png", "jpg", "webp")
        var extensionToCheck = availableExtensions
        // A supported extension in the file name is the only one searched, and is stripped from the name
        if (!fileExtension.isNullOrEmpty() && availableExtensions.contains(fileExtension)) {
            extensionToCheck = listOf(fileExtension)
            pictureFileName = pictureFileName.removeSuffix(".$fileExtension")
        }

        for (extension in extensionToCheck) {
            val uri = getDecodedImageUriWithExtension("$pictureFileName.$extension")
            if (uri != null) {
                return uri
            }
        }
        return null
    }

    /**
     * In the splash folder for the current locale, the startup-prefixed name wins over the plain
     * name, which wins over the density-prefixed name. Only the last candidate is logged when none
     * of them exists.
     */
    private fun getDecodedImageUriWithExtension(fileName: String): String? {
        val startupFile = File(getSplashScreenPath(LocalizableResourceUtils.getStartupImagePath() + "_" + fileName))
        if (startupFile.exists()) return Uri.fromFile(startupFile).toString()

        val plainFile = File(getSplashScreenPath(fileName))
        if (plainFile.exists()) return Uri.fromFile(plainFile).toString()

        val namedDensity = LocalizableResourceUtils.getNamedDensity()
        val namedFile = File(getSplashScreenPath("${namedDensity}_$fileName"))
        if (namedFile.exists()) return Uri.fromFile(namedFile).toString()

        Timber.e(FileNotFoundException(namedFile.toString()))
        return null
    }
}
