/*
 * Refreshes a user's OAuth session: it asks OAuthRepository whether the token is still
 * authenticated for the provider, then sends the user on to finish authentication. A 303 response
 * whose Location starts with the app's scheme is sent as an ACTION_VIEW broadcast. Any other
 * response opens OAuthInternalWebViewActivity with the response's auth URL. Before each hand-off,
 * a receiver is registered for the matching action string. The receiver's callback, the failure
 * callbacks and uncaught exceptions all end in listener.onRefreshCanceled.
 */
package com.syrivel.features.login.domain

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syrivel.android.R
import com.syrivel.features.login.data.OAuthRepository
import com.syrivel.features.login.old.authentication.OAuthLoginProvider
import com.syrivel.features.login.presentation.AuthenticationBroadcastReceiver
import com.syrivel.features.login.presentation.OAuthInternalWebViewActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The dispatcher defaults to Dispatchers.Main, so the launched block starts on the main thread
 * unless another dispatcher is passed in.
 */
class RefreshUserTokenUseCase constructor(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    operator fun invoke(
        context: Context,
        token: String,
        providerId: String,
        listener: OAuthLoginProvider
    ) {
        // Each call builds a fresh scope and keeps no Job, so nothing here can cancel it later;
        // any exception not caught in the block goes to the handler and is reported as a canceled
        // refresh.
        CoroutineScope(
            defaultDispatcher +
                    CoroutineExceptionHandler { _, _ ->
                        listener.onRefreshCanceled()
                    }).launch {
            // There are three outcomes: success with response, headers and status code;
            // onCheckFailed; and the trailing lambda with a throwable.
            OAuthRepository.isAuthenticated(token, providerId,
                onCheckSuccess = { response, headers, code ->
                    val location = headers["Location"] ?: ""
                    // A 303 redirect to the app's own scheme is handled in-app; anything else opens the internal web view
                    if (code == 303) {
                        // For example, code 303 with a Location starting with the scheme_name
                        // string takes this branch, while a 303 to any other location falls
                        // through to the web view.
                        if (location.startsWith(context.getString(R.string.scheme_name))) {
                            // The receiver is registered before the broadcast is sent, so it is
                            // already listening before the receiving side can answer.
                            registerBroadcastReceiver(
                                context,
                                listener,
                                "com.syrivel.activtouch.AuthenticationActivityFinish"
                            )
                            context.sendBroadcast(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(location)
                                )
                            )
                        } else {
                            registerBroadcastReceiver(
                                context,
                                listener,
                                "com.syrivel.activtouch.OAuthInternalWebViewActivityFinish"
                            )
                            // The web view loads response.authUrl, not the Location header.
                            context.startActivity(
                                OAuthInternalWebViewActivity.newIntent(
                                    context,
                                    response.authUrl
                                )
                            )
                        }
                    } else {
                        // Any code other than 303, such as 200, also opens the web view.
                        registerBroadcastReceiver(
                            context,
                            listener,
                            "com.syrivel.activtouch.OAuthInternalWebViewActivityFinish"
                        )
                        context.startActivity(
                            OAuthInternalWebViewActivity.newIntent(
                                context,
                                response.authUrl
                            )
                        )
                    }
                },
                onCheckFailed = { listener.onRefreshCanceled() }
            ) { t ->
                Timber.e(t)
                listener.onRefreshCanceled()
            }
        }
    }

    /**
     * Each call creates and registers a new receiver whose only action is calling
     * listener.onRefreshCanceled.
     */
    private fun registerBroadcastReceiver(
        context: Context,
        listener: OAuthLoginProvider,
        action: String
    ) {
        AuthenticationBroadcastReceiver { listener.onRefreshCanceled() }
            .register(context, action)
    }
}
