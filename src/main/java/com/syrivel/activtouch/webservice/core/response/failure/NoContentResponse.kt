/*
 * A FailedResponse fixed to HTTP 204, so an empty reply counts as a failure.
 */
package com.syrivel.activtouch.webservice.core.response.failure

import java.net.HttpURLConnection

class NoContentResponse(url: String)
    : FailedResponse(url, HttpURLConnection.HTTP_NO_CONTENT)
