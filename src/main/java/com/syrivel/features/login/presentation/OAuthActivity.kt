/*
 * Keeps a page activity in step with bus events. A login event goes to the base class handler,
 * while continuing as guest or an edition reset closes the screen.
 */
package com.syrivel.features.login.presentation

import com.syrivel.atouch.infrastructure.android.application.event.OnContinueAsGuestEvent
import com.syrivel.atouch.infrastructure.android.application.event.OnEditionResetEvent
import com.syrivel.atouch.infrastructure.android.application.event.OnLoginEvent
import com.syrivel.infrastructure.android.activity.XMLNodeContentPageActivity
import com.squareup.otto.Subscribe

class OAuthActivity : XMLNodeContentPageActivity() {

	@Subscribe
	override fun onLoginEvent(event: OnLoginEvent?) {
		super.onLoginEvent(event)
	}

	@Subscribe
	fun onContinueAsGuestEvent(event : OnContinueAsGuestEvent?) {
		finish()
	}

	@Subscribe
	override fun onEditionResetEvent(event : OnEditionResetEvent?) {
		finish()
	}
}
