/*
 * Checks a login token's state through OAuthRepository inside a coroutine and reports the outcome
 * to an AbstractLoginWebRequestListener. On success the token-state response is serialized to JSON
 * twice: once to extract the edition user id and once to pass to the listener. An optional
 * activation smart action string is also built from the provider's extra data. Repository failures
 * go to onLoginFailedResponse or onInitialisationFail, and exceptions escaping the coroutine reach
 * onInitialisationFail through the exception handler.
 */
package com.syrivel.features.login.domain

import com.google.gson.Gson
import com.syrivel.android.smartaction.SmartAction
import com.syrivel.atouch.domain.login.LoggedUserIdentityWriter
import com.syrivel.common.edition.EditionValues
import com.syrivel.features.login.data.OAuthRepository
import com.syrivel.features.login.data.remote.response.TokenStateResponse
import com.syrivel.features.login.old.infrastructure.AbstractLoginWebRequestListener
import com.syrivel.sharedpreferences.repository.OAuthPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Headers
import org.json.JSONObject

/**
 * The launched coroutine runs on this dispatcher, so callers can supply a different one.
 */
class LogUserAndActivateAccountUseCase(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    private val activationPageKey = "showActivationPage"

    operator fun invoke(
        token: String,
        providerId: String,
        communityToken: String?,
        listener: AbstractLoginWebRequestListener
    ){
        // This routes uncaught coroutine exceptions to the same listener method used for
        // repository errors.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
            listener.onInitialisationFail(exception)
        }

        CoroutineScope(defaultDispatcher + coroutineExceptionHandler).launch {
            OAuthRepository.isAuthenticated(token,
                providerId,
                { responseBody: TokenStateResponse, _: Headers, _: Int ->
                    val providerExtraData = responseBody.providerExtraData

                    // The response is turned into a JSONObject through Gson because getId reads
                    // from a JSONObject.
                    val editionUserId = LoggedUserIdentityWriter.getId(
                        JSONObject(Gson().toJson(responseBody))
                    )

                    // This is null unless the provider data asks for an activation page.
                    val smartAction = getActivationSmartAction(
                        providerExtraData,
                        token,
                        editionUserId,
                        communityToken
                    )

                    listener.onSuccessResponse(
                        Gson().toJson(responseBody),
                        token,
                        communityToken,
                        providerId,
                        responseBody.credentialState,
                        smartAction
                    )
                },
                listener::onLoginFailedResponse,
                { throwable -> listener.onInitialisationFail(throwable) }
            )
        }
    }

    /**
     * This returns null when data is null, lacks the key, or maps it to an empty string. For
     * example, {"showActivationPage":"42"} yields an open-page action for page 42, while
     * {"showActivationPage":""} yields null. A null communityToken is written into the pairs as
     * the text "null".
     */
    private fun getActivationSmartAction(
        data: Map<String, String>?,
        appToken: String,
        editionUserId: String,
        communityToken: String?
    ): String? = data
        ?.takeIf { it.containsKey(activationPageKey) }
        ?.let {
            it[activationPageKey]?.takeIf { value -> value.isNotEmpty() }?.let { value ->
                buildActivationSmartAction(value, appToken, editionUserId, communityToken)
            }
        }

    // Builds "<open page code>/<pageId>?id=" followed by "~"-separated key=value pairs
    private fun buildActivationSmartAction(
        pageId: String,
        appToken: String,
        editionUserId: String,
        communityToken: String?
    ): String =
        StringBuilder()
            .append(SmartAction.OPEN_PAGE.actionCode)
            .append("/")
            .append(pageId)
            .append("?id=")
            .append("app_token=${appToken}~")
            .append("community_token=${communityToken}~")
            .append("edition_user_id=${editionUserId}~")
            .append("community_user_uid=${OAuthPreferences.getUidFromToken(communityToken)}~")
            .append("edition_code=${EditionValues.editionCode}~")
            .append("community_code=${OAuthPreferences.getCodeFromToken(communityToken)}")
            .toString()
}
