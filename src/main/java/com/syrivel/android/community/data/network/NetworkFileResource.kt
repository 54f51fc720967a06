/*
 * Resolves a server file reference into a full download URL and a Glide cache key. The URL is the
 * configured community file-server base with its schema placeholder filled in, followed by the
 * path. When a width is given, the path is rewritten to point at a resized variant.
 */
package com.syrivel.android.community.data.network

import com.bumptech.glide.signature.ObjectKey
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.network.extensions.ensureEndsWithTrailingSlash
import java.io.Serializable
import org.koin.core.component.KoinComponent

data class NetworkFileResource(
    val schemaCode: String,
    val path: String,
    val createdTime: String
): Serializable, KoinComponent {
    /**
     * Returns "" when path or schemaCode is empty. Example: path "/var/a.png" with resolution 200
     * becomes "var-size/w200/a.png" after the base URL.
     */
    fun getAbsolutePath(resolution: Int?): String {
        return if (path.isNotEmpty() && schemaCode.isNotEmpty()) {
            var tempPath = path

            if (resolution != null && resolution > 0) {
                tempPath = path.replace("/var/", "/var-size/w$resolution/")
            }

            // The base URL is forced to end in a slash, so removing the leading slashes here
            // prevents a double slash.
            tempPath = tempPath.trimStart('/')

            // The file server base URL carries a literal "${schemaCode}" placeholder
            ConfigurationRepository.getCommunityConfigurationProvider().currentConfig.baseUrlCommunityFileServer
                .ensureEndsWithTrailingSlash().replace("\${schemaCode}", schemaCode) + tempPath
        } else ""
    }

    /**
     * createdTime "T" with resolution 200 gives the key "T200", and null gives "T". Each width is
     * cached separately, and the key does not include the path.
     */
    fun getCacheKey(resolution: Int?): ObjectKey {
        return ObjectKey(createdTime + (resolution?.toString() ?: ""))
    }

    companion object {
        const val serialVersionUID = 1L
    }
}
