/*
 * Holds one shared composable that stacks three sample contact cards, one each for phone, email
 * and website, with 8.dp of space between them.
 */
package com.syrivel.android.community.profile.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$ContactCardKt` {

    internal var `lambda-1`: @Composable () -> Unit = composableLambdaInstance(
        key = -1981523574,
        tracked = false
    ) @Composable {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each card gets fixed sample text and an empty trailing lambda, so tapping does
            // nothing, and ContactCardType.Other is not shown.
            ContactCard(
                type = ContactCardType.Phone,
                content = "555-555-5555"
            ) {}

            ContactCard(
                type = ContactCardType.Email,
                content = "user@mail.example"
            ) {}

            ContactCard(
                type = ContactCardType.Website,
                content = "website.example"
            ) {}

        }
    } as @Composable () -> Unit
}
