/*
 * Hosts a web page whose URL arrives as the targetParameterValue extra. The page closes on login
 * or on continuing as guest. Every finish sends the broadcast that an
 * AuthenticationBroadcastReceiver can wait for.
 */
package com.syrivel.features.login.presentation

import android.content.Context
import android.content.Intent

import com.syrivel.atouch.infrastructure.android.application.event.OnContinueAsGuestEvent
import com.syrivel.atouch.infrastructure.android.application.event.OnLoginEvent
import com.syrivel.infrastructure.android.activity.XMLNodeContentPageActivity
import com.squareup.otto.Subscribe

class OAuthInternalWebViewActivity : XMLNodeContentPageActivity() {
	companion object {
		fun newIntent(context: Context, url: String): Intent {
			return Intent(context, OAuthInternalWebViewActivity::class.java).apply {
				putExtra("targetParameterValue", url)
				// NEW_TASK lets callers start this screen from a context that is not an activity.
				addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			}
		}
	}

	override fun finish() {
		// The broadcast goes out on every path that closes the screen, before the base finish
		// runs.
		sendBroadcast(AuthenticationBroadcastReceiver.createAuthenticationWebViewFinishIntent())
		super.finish()
	}
	@Subscribe
	fun onContinueAsGuestEvent(event : OnContinueAsGuestEvent?) {
		finish()
	}

	@Subscribe
	override fun onLoginEvent(event: OnLoginEvent?) {
		finish()
	}
}
