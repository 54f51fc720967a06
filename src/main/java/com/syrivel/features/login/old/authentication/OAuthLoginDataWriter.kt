/*
 * Decorates a LoginResultWriter so that, after the wrapped writer handles the login JSON,
 * LoginPreferences.userType is set from the nested user.user value. It falls back to "attendee"
 * when that value cannot be read.
 */
package com.syrivel.features.login.old.authentication

import android.content.res.Resources
import com.syrivel.atouch.domain.login.AbstractLoginResultWriter
import com.syrivel.atouch.domain.login.LoginResultWriter
import com.syrivel.atouch.domain.login.LoginResultWriterDecorator
import com.syrivel.sharedpreferences.repository.LoginPreferences
import org.json.JSONObject
import timber.log.Timber

class OAuthLoginDataWriter: LoginResultWriterDecorator {
    override fun decorate(objectToDecorate: LoginResultWriter): LoginResultWriter {
        return LoggedUserBackingTypeWriter(objectToDecorate)
    }

    private class LoggedUserBackingTypeWriter(val decoratedWriter: LoginResultWriter):
        AbstractLoginResultWriter() {

        override fun write(jsonObject: JSONObject?) {
            decoratedWriter.write(jsonObject)
            // The wrapped writer has already run, so only the type lookup is guarded. A null
            // jsonObject reaches the explicit throw, and a missing object or key makes org.json
            // throw, so each case ends in the catch.
            try {
                LoginPreferences.userType = jsonObject
                    ?.getJSONObject("user")
                    ?.getString("user")
                    ?: throw Resources.NotFoundException()
            } catch (ex: Exception) {
                Timber.d("No backing type provided, falling back to attendee value.")
                LoginPreferences.userType = "attendee"
            }
        }
    }
}
