/*
 * Holds two shared composables. The first emits one SocialNetworkIcon for each SocialNetwork
 * value, in declaration order, with a no-op click, and the second passes the first to
 * SocialNetworkIconsLayout as its content.
 */
package com.syrivel.android.community.profile.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

import com.syrivel.android.community.data.model.SocialNetwork

internal object `ComposableSingletons$SocialNetworkIconKt` {

    internal var `lambda-1`: @Composable () -> Unit = composableLambdaInstance(
        key = 379946619,
        tracked = false
    ) @Composable {
        SocialNetwork.values().forEach { network ->
            SocialNetworkIcon(
                socialNetwork = network,
                onClick = {}
            )
        }
    } as @Composable () -> Unit

    internal var `lambda-2`: @Composable () -> Unit = composableLambdaInstance(
        key = -2029268790,
        tracked = false
    ) @Composable {
        // The first lambda is read each time this one runs rather than when the object is set up,
        // so reassigning it changes what the layout shows.
        SocialNetworkIconsLayout(
            content = `ComposableSingletons$SocialNetworkIconKt`.`lambda-1`
        )
    } as @Composable () -> Unit
}
