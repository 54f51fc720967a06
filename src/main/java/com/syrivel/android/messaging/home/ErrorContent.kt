/*
 * Draws a full-screen error state from an ErrorType: its illustration, its message and a button,
 * stacked and centred vertically. The caller supplies onRetry for the button. The three private
 * previews each render one error type inside CommunityTheme with a no-op retry.
 */
package com.syrivel.android.messaging.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.syrivel.android.community.tools.ErrorType
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme

@Composable
public fun ErrorInbox(
    errorType: ErrorType,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Column aligns children to the start, so each child centres itself with
    // align(CenterHorizontally). The 16dp horizontal padding keeps the wrapped message off the
    // screen edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // contentDescription is null, so screen readers skip the illustration and rely on the
        // message below it.
        Image(
            painter = painterResource(errorType.illustration),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        // errorType.text is a string resource id, resolved through the current Context at
        // composition.
        Text(
            text = LocalContext.current.getString(errorType.text),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Community.Colors.label,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = Community.Type.Styles.paragraph1,
        )
        TextButton(
            onClick = onRetry,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            // The retry button shows the platform's own OK string as its label.
            Text(
                text = LocalContext.current.getString(android.R.string.ok),
                style = Community.Type.Styles.paragraph1
            )

        }
    }
}

/**
 * Each preview differs only in the ErrorType it passes.
 */
@Composable
private fun NoInternetErrorPreview() {
    CommunityTheme {
        ErrorInbox(
            errorType = ErrorType.NO_INTERNET_ERROR,
            onRetry = {},
        )
    }
}

@Composable
private fun ServerNotRespondingErrorPreview() {
    CommunityTheme {
        ErrorInbox(
            errorType = ErrorType.SERVER_NOT_RESPONDING_ERROR,
            onRetry = {},
        )
    }
}

@Composable
private fun DataErrorPreview() {
    CommunityTheme {
        ErrorInbox(
            errorType = ErrorType.DATA_ERROR,
            onRetry = {},
        )
    }
}
