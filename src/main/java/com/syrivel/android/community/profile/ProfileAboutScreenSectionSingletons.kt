package com.syrivel.android.community.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * File-level constants for component previews
 */

internal val aboutScreenSectionPreview: @Composable () -> Unit = {
    AboutScreenSection(
        AboutUiState(
            "Lorem ipsum",
            listOf("Account manager", "Representative"),
            listOf("Distributors", "Sellers", "CEO"),
            listOf(
                "Made in America",
                "Eco-friendly",
                "New in 2022",
                "COVID-19",
                "Luxury",
                "Virtual reality",
                "Online shopping",
                "An interest with a very very long name for test purposes",
            ),
            listOf("Certified International Property Specialist", "Flammekueche Specialist"),
        ),
        Modifier
            .background(Color.White)
            .padding(16.dp),
    )
}
