/*
 * Wraps a string in at signs to form a URL parameter token: "id" becomes "@id@".
 */
package com.syrivel.activtouch.webservice.core.request.activtouch.url

fun String.convertToURLParameter(): String {
    return "@$this@"
}
