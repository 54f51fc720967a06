/*
 * Defines one shared composable lambda for lazy list items. It draws a progress spinner inside a
 * full-width row with 8dp padding, centered horizontally and aligned to the top. This gives the
 * users list a loading row that can be reused as is.
 */
package com.syrivel.android.community.users

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$CommunityUsersContentKt` {
    // Centered loading indicator shown as a list item
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // No progress value is passed, so the spinner is indeterminate.
            CircularProgressIndicator()
        }
    }
}
