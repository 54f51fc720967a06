/*
 * Wraps LoginDSL.login so callers pass two lambdas instead of implementing LoginListener, and each
 * callback forwards to its lambda.
 */
package com.syrivel.features.login.domain.utils

import android.content.Context
import com.syrivel.atouch.domain.login.LoginDSL
import com.syrivel.atouch.domain.login.LoginListener

object LoginUtils {

    fun doAfterAuthentication(
        context: Context,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        LoginDSL.login(context, object : LoginListener {
            override fun onSuccess() {
                onSuccess.invoke()
            }

            override fun onError() {
                onError.invoke()
            }
        })
    }
}
