/*
 * A Compose loading row for the conversation list, made of a full-width padded box with an
 * indeterminate progress spinner in its centre.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrivel.android.design.community.theme.Community

/**
 * The list item shown while the conversation loads: a spinner centred across the list width.
 */
@Composable
internal fun ConversationLoadingIndicator() {
    // Without fillMaxWidth the box would wrap the spinner, and the centre alignment would not
    // centre it across the row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // No progress value is given, so the spinner is indeterminate.
        CircularProgressIndicator(color = Community.Colors.primaryBlue)
    }
}
