/*
 * Starts the login provider's auto-login registration. It uses the login_provider_id read from the
 * action's parameter string.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle

import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.android.smartaction.SmartActionURLParser
import com.syrivel.atouch.plugin.login.LoginComponent

class AutoLoginOAuthFlowSmartActionJob(private val param: String) : SmartActionJob {
    override fun execute(context: Context) {
        val parameters =
            SmartActionURLParser.parseParametersPutStandardID(param)
        // A missing login_provider_id key passes null to the provider.
        LoginComponent.provider
            .doAutoLoginRegister(parameters["login_provider_id"])
    }

    /**
     * Extras are ignored, so both entry points do the same thing.
     */
    override fun execute(context: Context, extras: Bundle) {
        execute(context)
    }
}
