/*
 * Declares string constants shared across the login feature, including the value jwt.
 */
package com.syrivel.features.login

const val AUTH_WEBVIEW_FINISH = "com.syrivel.activtouch.OAuthInternalWebViewActivityFinish"
const val AUTH_ACTIVITY_FINISH = "com.syrivel.activtouch.AuthenticationActivityFinish"
const val OAUTH_JWT = "jwt"
