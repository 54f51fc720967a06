/*
 * Holds ready-made composable lambdas that render sample conversation pieces: a test user's
 * profile picture, a conversation header that embeds it, and disconnected and blocked message
 * states. The even-numbered lambdas after the header wrap an earlier message lambda in a Surface.
 */
package com.syrivel.android.messaging.conversation.composables

import androidx.compose.foundation.background
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrivel.android.community.common.ProfilePicture
import com.syrivel.android.community.data.model.mocks.testUsers

@Suppress("ktlint:filename")
public object ComposableSingletonsMessageKt {
    internal val lambda1: @Composable () -> Unit =
        @Composable {
            // The !! throws if testUsers has no "Sam" entry.
            val user = testUsers["Sam"]!!
            ProfilePicture(user)
        }

    internal val lambda2: @Composable () -> Unit =
        @Composable {
            val modifier = Modifier.background(Color.White)

            // The title is the first and last name joined by one space, and lambda1 fills the
            // picture slot.
            ConversationHeader(
                previewUser.firstName + " " + previewUser.lastName,
                modifier,
                lambda1,
            )
        }

    internal val lambda3: @Composable () -> Unit =
        @Composable {
            DisconnectedMessage(
                invited = false,
            ) {}
        }

    internal val lambda4: @Composable () -> Unit =
        @Composable {
            Surface(content = lambda3)
        }

    internal val lambda5: @Composable () -> Unit =
        @Composable {
            // The empty trailing lambda gives a no-op action, and lambda7 shows the other
            // blockedByCurrentAuthor case.
            BlockedMessage(
                blockedByCurrentAuthor = true,
            ) {}
        }

    internal val lambda6: @Composable () -> Unit =
        @Composable {
            Surface(content = lambda5)
        }

    internal val lambda7: @Composable () -> Unit =
        @Composable {
            BlockedMessage(
                blockedByCurrentAuthor = false,
            ) {}
        }

    internal val lambda8: @Composable () -> Unit =
        @Composable {
            Surface(content = lambda7)
        }
}
