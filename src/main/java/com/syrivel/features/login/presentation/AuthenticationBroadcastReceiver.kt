/*
 * Runs a callback once, when a broadcast with the registered action arrives, and then unregisters
 * itself. The companion builds the intent that the web view screen sends when it closes.
 */
package com.syrivel.features.login.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class AuthenticationBroadcastReceiver(private val listener : () -> Unit) : BroadcastReceiver() {
	override fun onReceive(context : Context, intent: Intent?) {
		listener()
		// Registration and removal both use the application context, so the receiver is removed
		// from the same context it was added to.
		context.applicationContext.unregisterReceiver(this)
	}

	fun register(context: Context, filter: String) {
		context.applicationContext.registerReceiver(this, IntentFilter(filter))
	}

	companion object {
		fun createAuthenticationWebViewFinishIntent(): Intent {
			return Intent("com.syrivel.activtouch.OAuthInternalWebViewActivityFinish")
		}
	}
}
