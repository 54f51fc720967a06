/*
 * Builds a LoginProvider bound to an Android Context.
 */
package com.syrivel.atouch.domain.login

import android.content.Context

interface LoginProviderFactory {

    fun createLoginProvider(context: Context): LoginProvider
}
