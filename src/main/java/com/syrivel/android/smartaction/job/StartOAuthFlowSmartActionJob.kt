/*
 * Starts the login component's OAuth flow for the provider given by the "providerid" entry parsed
 * from the parameter string. The Bundle overload ignores extras and delegates.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.android.smartaction.SmartActionURLParser
import com.syrivel.atouch.plugin.login.LoginComponent

class StartOAuthFlowSmartActionJob(private val param: String?) : SmartActionJob {

    override fun execute(context: Context, extras: Bundle) = execute(context)

    override fun execute(context: Context) {
        val parameters = SmartActionURLParser.parseParametersPutStandardID(param)
        LoginComponent.provider.startOAuthFlow(parameters["providerid"])
    }
}
