package com.syrivel.android.smartaction

import android.net.Uri
import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.common.util.substringAfter
import com.syrivel.container.data.local.edition.EditionTrackingRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Minimal path length of an Uri to be considered as a valid smart action.
 */
private const val MIN_PATH_SEGMENTS_COUNT = 3

/**
 * Separate Koin component for this file's top-level injection. The lookup happens lazily on first
 * use.
 */
private val injector = object : KoinComponent {}

/**
 * Lazy instantiation of the [editionDatabaseRepository].
 */
private val editionDatabaseRepository: EditionTrackingRepository by injector.inject()

/**
 * Asset path in app specific folder.
 */
private val androidAssetSchemeRegex = Regex("file:///android_asset/".replace(":", "/"))

/**
 * @return true if a smart action with the code ([this]) opens a web page.
 */
private fun String.asSmartActionShallOpenWebPage(): Boolean {
    // Codes are compared ignoring case.
    return SmartAction.SMART_ACTIONS_OPENNING_WEB_PAGES.any { it.actionCode.equals(this, ignoreCase = true) }
}

/**
 * Converts this [Uri] to an smart action uri like: [SmartActionUri] (${type}://${action}/${actionParameter}).
 * The path segment at index 1 becomes the scheme and the path segment at index 2 becomes the action code.
 * Uris with a scheme other than http(s) are returned unchanged.
 *
 * @throws MalformedSmartActionUriException when this http(s) [Uri] has fewer than [MIN_PATH_SEGMENTS_COUNT] path segments.
 */
fun Uri.convertToSmartActionUri(): Uri {
    // Ignored if not http(s).
    if (scheme !in listOf("http", "https")) {
        // Uris already in app-scheme form pass through, as do schemeless ones.
        return this
    } else if (pathSegments.size < MIN_PATH_SEGMENTS_COUNT) {
        throw MalformedSmartActionUriException(this)
    }

    // The Uri is converted to become a smart action Uri: ${type}://${action}/${actionParameter}
    return buildUpon().apply {
        // The entity type is the path segment at index 1.
        val type = pathSegments[1]

        // The action code is the path segment at index 2.
        val actionCode = pathSegments[2]

        // Special case of the SMART_ACTIONS_OPENNING_WEB_PAGES: we need to read the remaining content of the uri.
        if (actionCode.asSmartActionShallOpenWebPage()) {
            // The remainder keeps its own slashes, so an embedded http(s) url is not split into
            // segments.
            encodedPath(
                path
                    ?.substringAfter("$actionCode/", ignoreCase = true)
                    ?: ""
            )
        } else {
            // We take all other segments that follow the path segment at index 2.
            val actionParameter = pathSegments.drop(3)
            // Segments 0 to 2 are consumed, and segment 0 is discarded.
            encodedPath(actionParameter.joinToString("/"))
        }

        // Path segment at index 1 is the edition code, considered as the new scheme and replace the "http(s)" scheme.
        scheme(type)

        // The path segment at index 2 is the smart action: considered as the new authority.
        authority(actionCode)
    }.build()
}

/**
 * Cleans the given [Uri] into an urlencoded-like [Uri] so that we can process it properly (try to handle badly
 * formed smart action URLs).
 * @see [reduceUnderlyingSmartActions]
 */
fun Uri.sanitizeForSmartActions(): Uri {
    // Case /landing/sa/ => /temp/
    val fixedUri = "$authority$path".replace("/landing/sa/", "/temp/")

    // Case android asset => removed
    val pathSegments =
        fixedUri.replace(androidAssetSchemeRegex, "").split("/").toMutableList()

    // Return the sanitized uri
    return buildUpon().apply {
        // The first segment becomes the authority.
        authority(pathSegments.removeFirst())
        // Replacing /landing/sa/ with /temp/ merges two segments into one, so the edition code
        // lands at index 1 for the conversion. Example: host/landing/sa/en/act becomes authority
        // host with path temp/en/act.
        encodedPath(pathSegments.joinToString("/"))
    }.build()
}

/**
 * Reduces underlying smart actions URLs in order to get a standardized Uri.
 * Underlying smart actions are smart actions hidden in other smart actions only used to add some fields or
 * to handle specific cases like opening a webpage using an Uri that is or contain a smart action.
 */
fun Uri.reduceUnderlyingSmartActions(): Uri {
    // The authority counts as the first segment because in app-scheme uris it holds the action
    // code. A null authority is dropped.
    val authorityAndPathSegments =
        (listOf(authority) + pathSegments)
            .filterNotNull()
            .toMutableList()

    // Get the index of the first recognized smart action in the authority and path segments.
    val smartActionIndex =
        authorityAndPathSegments.indexOfFirst {
            // Only the first recognised code counts. Later codes stay as plain segments.
            SmartAction.parseSmartActionFromCode(it) != null
        }
            // Return immediately if there is no smart action found
            .takeIf { it >= 0 }
            ?: run {
                Timber.w(IllegalArgumentException("Given Uri ($this) does not contain any smart action."))
                // A uri without any action is returned unchanged, and nothing is thrown.
                return this
            }

    // Handle open page smart action URLs which contain another smart action in their parameter: we do not
    // keep the first layer of action (open_page smart action) here.
    val firstRecognizedSmartActionCode = authorityAndPathSegments[smartActionIndex]

    // An open-page action whose next segment is itself an action is unwrapped. Example: [host, en,
    // open-page, inner, 5] loses the open-page element.
    if (firstRecognizedSmartActionCode
            .equals(SmartAction.OPEN_PAGE.actionCode, ignoreCase = true)
    ) {
        // Should not happen: open page requires a parameter (possibly a smart action URL).
        if (smartActionIndex == authorityAndPathSegments.size - 1) {
            // An open page in the last segment has no parameter to read. The exception propagates
            // to the caller.
            throw MalformedOpenPageSmartActionUriException(this)
        }

        val parameter = authorityAndPathSegments[smartActionIndex + 1]

        if (SmartAction.parseSmartActionFromCode(parameter) != null) {
            authorityAndPathSegments.removeAt(smartActionIndex)
        }
    }

    if (firstRecognizedSmartActionCode.asSmartActionShallOpenWebPage()) {
        // Handle open URL like smart actions: we need to read the remaining content of the uri.
        val urlParameter =
            path
                ?.substringAfter(firstRecognizedSmartActionCode, ignoreCase = true)
                ?.trimStart('/')
                ?: ""

        Timber.d("Open web smart action: URL=$urlParameter")

        // Replace the segments following the smart action with the rest of the Uri.
        val updatedAuthorityAndPath =
            authorityAndPathSegments.subList(0, smartActionIndex + 1) + urlParameter

        // The + above builds a new list, so clearing the source, which subList only views, does
        // not affect it.
        authorityAndPathSegments.clear()
        authorityAndPathSegments.addAll(updatedAuthorityAndPath)
    }

    // Rebuild a valid smart action Uri from the remaining segments, skipping empty ones.
    return buildUpon().apply {
        // The first segment becomes the authority.
        authority(authorityAndPathSegments.removeFirst())
        // Clears the old path first, because appendEncodedPath adds to whatever path is already
        // set.
        path(null)
        // Empty segments, such as an empty url remainder, are skipped.
        authorityAndPathSegments
            .filter(String::isNotEmpty)
            .forEach { appendEncodedPath(it) }
    }.build()
}

/**
 * For each scheme (ex: fr, en), there is a corresponding edition that is associated in local database.
 * This method extract the right edition based on the scheme.
 * If the scheme do not corresponds to any edition, the active edition is retrieved from the local database.
 */
fun Uri.extractEditionCode(): EditionParameters? =
    (scheme?.let { editionDatabaseRepository.getEditionParameters(it) })
        ?: editionDatabaseRepository.getActiveEditionSync()
