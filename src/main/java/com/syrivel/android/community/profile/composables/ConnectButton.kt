/*
 * Draws a full-width, outlined, pill-shaped button whose one-line label comes from a
 * ConnectionState, and previews it. The caller owns the state: ConnectButton only reports clicks
 * through its callback, and the label cross-fades whenever the caller passes a different state.
 * The interactive previews keep a remembered index into a two-item state list and move it on each
 * click, wrapping back to zero, so tapping shows the transition between the two labels.
 */
package com.syrivel.android.community.profile.composables

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.syrivel.android.community.connections.presentation.ConnectionState
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ConnectButton(
    state: ConnectionState,
    modifier: Modifier = Modifier,
    onClickConnectState: () -> Unit,
) {
    // The whole 40dp surface is the click target, and clicking does not change the label by
    // itself; the caller must pass a new state for the text to change.
    Surface(
        onClick = onClickConnectState,
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp),
        shape = CircleShape,
        border = BorderStroke(1.dp, Community.Colors.line),
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Crossfade fades from the old label to the new one when the state passed in changes,
            // and it judges a change by equality; the lambda's it is the state being drawn, so
            // both labels appear during the fade.
            Crossfade(
                targetState = state,
                label = "users_list_crossfade",
                content = {
                    TextAutoSize(
                        text = stringResource(it.label),
                        maxLines = 1,
                        textAlign = TextAlign.Center,
                        style = Community.Type.Styles.paragraph2,
                    )
                },
            )

        }
    }
}

@Preview
@Composable
private fun ConnectButtonPreview(
    @PreviewParameter(ConnectButtonPreviewParameterProvider::class) state: ConnectionState,
) {
    // The state is remembered once from the preview parameter and never set again, so this preview
    // is static.
    val states by remember { mutableStateOf(state) }

    CommunityTheme {
        ConnectButton(state = states, onClickConnectState = {})
    }
}

@Preview
@Composable
private fun ConnectToInvitedBtnPreview() {
    val btnState = listOf(
        ConnectionState.RequestConnection,
        ConnectionState.Invited,
    )

    // The index starts at 0 and the click handler wraps it at the list size, so with two states it
    // goes 0, 1, 0 and each tap switches between RequestConnection and Invited.
    var i by remember { mutableStateOf(0) }
    var state by remember {
        mutableStateOf(btnState[i])
    }

    CommunityTheme {
        ConnectButton(
            state = state,
            onClickConnectState = {
                i += 1
                if (i > btnState.size - 1) i = 0
                state = btnState[i]
            },
        )
    }
}

@Preview
@Composable
private fun PendingToConnectedBtnPreview() {
    val btnState = listOf(
        ConnectionState.Pending,
        ConnectionState.Accepted,
    )

    // This works the same way as the preview above, switching between Pending and Accepted on each
    // click.
    var i by remember { mutableStateOf(0) }
    var state by remember {
        mutableStateOf(btnState[i])
    }

    CommunityTheme {
        ConnectButton(
            state = state,
            onClickConnectState = {
                i += 1
                if (i > btnState.size - 1) i = 0
                state = btnState[i]
            },
        )
    }
}
