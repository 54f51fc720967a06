/*
 * Holds one cached composable lambda that renders ConversationMembersMain in view-members mode,
 * with no members and empty callbacks.
 */
package com.syrivel.android.messaging.conversationmembers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ClassName", "UNCHECKED_CAST")
internal object `ComposableSingletons$ConversationMembersContentKt` {
    /**
     * The cast exposes the lambda as a plain function of a Composer and an Int.
     */
    internal val `lambda-1`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1765979545, false, @Composable {
            ConversationMembersMain(
                ConversationMembersAction.VIEW_MEMBERS,
                emptyList(),
                { },
                { }
            )
        }) as Function2<Composer, Int, Unit>
}
