/*
 * Keeps composable lambdas that are built once and reused: two RowScope labels showing the
 * connection prompt's negative and positive strings, a ConnectionPrompt given two empty handlers,
 * and a Surface hosting that prompt.
 */
package com.syrivel.android.messaging.conversation.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrivel.android.messaging.R

object ComposableSingletonsConnectionPrompt {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.conversation_connection_prompt_negative))
    }

    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.conversation_connection_prompt_positive))
    }

    internal val `lambda-3`: @Composable () -> Unit = {
        ConnectionPrompt({}, {})
    }

    /**
     * Reuses `lambda-3` as the Surface content instead of building a second prompt lambda.
     */
    internal val `lambda-4`: @Composable () -> Unit = {
        Surface(content = ComposableSingletonsConnectionPrompt.`lambda-3`)
    }
}
