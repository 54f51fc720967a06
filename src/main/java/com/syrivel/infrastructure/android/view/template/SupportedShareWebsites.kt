/*
 * Names share sites whose host text in a URL routes it externally.
 */
package com.syrivel.infrastructure.android.view.template

enum class SupportedShareWebsites(val host: String) {
    FACEBOOK("facebook"),
    LINKEDIN("linkedin"),
    TWITTER("twitter")
}
