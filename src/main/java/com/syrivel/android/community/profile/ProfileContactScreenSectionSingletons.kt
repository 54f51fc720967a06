package com.syrivel.android.community.profile

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * File-level constants for component previews
 */

internal val contactScreenSectionPreview: @Composable () -> Unit = {
    ContactScreenSection(
        ContactUiState(
            listOf(Uri.parse("tel:1234567890")),
            Uri.parse("mailto:me@somewhere.example"),
            listOf(Uri.parse("https://ismycomputeron.com")),
        ),
        {},
        Modifier
            .background(Color.White)
            .padding(16.dp),
    )
}
