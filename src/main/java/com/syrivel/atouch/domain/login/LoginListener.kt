/*
 * Callback pair for login outcomes; emptyListener is a mutable no-op default for callers that
 * ignore the result.
 */
package com.syrivel.atouch.domain.login

interface LoginListener {

    fun onSuccess()

    fun onError()

    companion object {

        var emptyListener: LoginListener = object : LoginListener {
            override fun onSuccess() {
            }

            override fun onError() {
            }
        }
    }
}
