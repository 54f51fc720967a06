/*
 * Holds reusable composable lambdas: a jump-to-bottom text label and a JumpToBottomButton given an
 * empty lambda and 0.dp.
 */
package com.syrivel.android.messaging.conversation.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrivel.android.messaging.R

object ComposableSingletonsJumpToBottom {
    /**
     * Reads the string through LocalContext.current and Context.getString, unlike the connection
     * prompt labels, which use stringResource.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        val localContext = LocalContext.current
        Text(localContext.getString(R.string.conversation_jump_to_bottom))
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        JumpToBottomButton({}, 0.dp)
    }
}
