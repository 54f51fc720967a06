/*
 * Turns a user event into snackbar data. Only BlockedUserEvent and UnblockUserEvent produce data,
 * with isBlock true for BlockedUserEvent and false for UnblockUserEvent. Every other event yields
 * null, so no snackbar is built.
 */
package com.syrivel.android.messaging.common.domain

import com.syrivel.android.messaging.common.presentation.snackbar.BlockUnblockSnackbarData
import com.syrivel.android.messaging.subscriptions.bridgemodel.BlockedUserEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UnblockUserEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UserEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UserEvent.Companion.getCommunityUser

class UserEventToSnackbarDataUseCase {

    private fun shouldBeDisplayed(event: UserEvent) =
        event is BlockedUserEvent || event is UnblockUserEvent

    operator fun invoke(event: UserEvent): BlockUnblockSnackbarData? {
        return if (shouldBeDisplayed(event)) {
            BlockUnblockSnackbarData(event.getCommunityUser(), isBlock = event is BlockedUserEvent)
        } else {
            null
        }
    }
}
