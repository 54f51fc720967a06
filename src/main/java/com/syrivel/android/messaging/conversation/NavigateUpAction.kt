/*
 * Shows the up icon button and passes the given navigation callback to it unchanged.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.runtime.Composable
import com.syrivel.android.design.community.composables.NavigateUpIconButton

internal class NavigateUpAction(
    private val onNavigationIconClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        NavigateUpIconButton(
            onNavigationIconClick
        )
    }
}
