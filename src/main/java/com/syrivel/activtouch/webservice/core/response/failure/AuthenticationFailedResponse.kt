/*
 * A FailedResponse whose status is always fixed to HTTP 401 Unauthorized.
 */
package com.syrivel.activtouch.webservice.core.response.failure

import java.net.HttpURLConnection

class AuthenticationFailedResponse(url: String)
    : FailedResponse(url, HttpURLConnection.HTTP_UNAUTHORIZED)
