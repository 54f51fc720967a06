/*
 * Defers fetching the conversation event subscription use case from Koin until the function is
 * invoked, using the stored qualifier and optional parameters.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.android.messaging.conversation.domain.SubscribeToConversationEventsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SubscribeToConversationEventsLambda(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SubscribeToConversationEventsUseCase {
    override fun invoke(): SubscribeToConversationEventsUseCase {
        // The cast is checked when invoked, not at construction, so the scope that is current at
        // call time is the one used.
        val scope =
            (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        // Koin fails this call if no matching definition exists in the chosen scope.
        return scope.get(SubscribeToConversationEventsUseCase::class, qualifier, parameters)
    }
}
