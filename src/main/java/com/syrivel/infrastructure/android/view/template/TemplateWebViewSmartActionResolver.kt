/*
 * Turns a URL from a template web view into a smart action URL and broadcasts it as an intent. The
 * builder first removes the container scheme. It rewrites map pages to booth views and appends the
 * entity id. It keeps URLs that already name a smart action, and otherwise prefixes the
 * external-web or open-page code. The container id comes from a Koin-injected repository.
 */
package com.syrivel.infrastructure.android.view.template

import android.content.Context

import com.syrivel.android.smartaction.SmartAction
import com.syrivel.android.smartaction.SmartActionURLParser
import com.syrivel.android.smartaction.openpage.OpenPageSubSmartAction
import com.syrivel.container.data.local.container.ContainerRepository
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory

import java.util.Locale

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private val injector = object : KoinComponent {}

private val containerRepository: ContainerRepository by injector.inject()

fun invokeIntentFromUrl(context: Context, url: String, entityId: String?) =
    buildIntentFromUrl(url, entityId)
        .replaceFirst(":".toRegex(), "/")
        .replaceFirst("https///", "https://")
        .replaceFirst("http///", "http://")
        .run { NavigationIntentFactory.newSmartActionIntent(this) }
        .run { context.sendBroadcast(this) }

private fun buildIntentFromUrl(url: String, entityId: String?): String {
    var result = url.replace("${containerRepository.getConfigurations().containerId}://", "")
    if (result.contains(OpenPageSubSmartAction.MAP.actionCode)) {
        result = result.replace(OpenPageSubSmartAction.MAP.actionCode, SmartAction.VIEW_BOOTH.actionCode) + "&entityId=$entityId"
    }

    SmartAction.values().forEach {
        // Matches when the lowercased result starts with this action code followed by a colon.
        if ("(?=${it.actionCode.lowercase(Locale.getDefault())}:).*".toRegex().matches(result.lowercase(Locale.getDefault()))) {
            return result
        }
        if (it.actionCode.lowercase(Locale.getDefault()) == SmartActionURLParser.createSmartActionURL(result).smartActionName.lowercase(Locale.getDefault())) {
            return result
        }
    }
    val isUrlContainAnyWebSite = SupportedShareWebsites.values().partition {
        result.contains(it.host, true) }.first

    return if (isUrlContainAnyWebSite.isNotEmpty()) {
        SmartAction.OPEN_WEB_EXTERNAL.actionCode + "/$result"
    } else SmartAction.OPEN_PAGE.actionCode + "/$result"
}
