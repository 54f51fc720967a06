/*
 * Holds reusable composable lambdas: an empty one, one drawing the "Alex" test user's profile
 * picture, and a white-background ConversationHeader titled with "Sam"'s display name that shows
 * that picture.
 */
package com.syrivel.android.messaging.conversation.composables

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrivel.android.community.common.ProfilePicture
import com.syrivel.android.community.data.model.mocks.testUsers

object ComposableSingletonsHeader {
    internal val `lambda-1`: @Composable () -> Unit = {
        // Intentionally empty content
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        ProfilePicture(testUsers["Alex"]!!)
    }

    /**
     * The !! throws NullPointerException when this is composed if testUsers has no "Sam" entry, as
     * `lambda-2` does for "Alex".
     */
    internal val `lambda-3`: @Composable () -> Unit = {
        ConversationHeader(testUsers["Sam"]!!.displayName, Modifier.background(Color.White), ComposableSingletonsHeader.`lambda-2`)
    }
}
