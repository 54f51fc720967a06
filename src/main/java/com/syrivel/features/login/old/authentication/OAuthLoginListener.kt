package com.syrivel.features.login.old.authentication

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.syrivel.atouch.domain.login.LoginListener
import com.syrivel.common.presentation.utils.showToast
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.features.login.old.infrastructure.AbstractLoginWebRequestListener
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.infrastructure.android.view.utils.LoginUtils
import com.syrivel.smartaction.android.SmartActionRedirectionActivity

/**
 * This class handles the result of the login from the oauth provider in its onLoginSuccessful().
 * @param loginListener The Listener to notify the result of an attempt to log in.
 * @param silent If true, no success message is shown.
 * @param context The Context that performed the login request.
 */
class OAuthLoginListener(
    loginListener: LoginListener,
    silent: Boolean,
    context: Context
) : AbstractLoginWebRequestListener(loginListener, silent, context) {
    /**
     * Shows the toast unless silent, posts the login event, then leaves the screen that started
     * the login.
     */
    override fun onLoginSuccessful() {
        if (!silent) {
            context.showToast(LocalizableResourceUtils.getLocalizedString("login_message_success"), Toast.LENGTH_LONG)
        }
        // Posted before any navigation, whatever kind of context this is.
        LoginUtils.postLoginEvent()
        // Checked before the generic Activity case, so this screen brings home to front instead of
        // being finished. A context that is not an Activity gets no navigation.
        if (context is SmartActionRedirectionActivity) {
            context.startActivity(NavigationIntentFactory.getHomeActivityReorderToFrontIntent(context))
        } else if (context is Activity) {
            (context as Activity).finish()
        }
    }
}
