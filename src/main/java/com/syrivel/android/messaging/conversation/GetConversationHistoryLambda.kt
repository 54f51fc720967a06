/*
 * Resolves the conversation history use case from Koin only when invoked, so a caller can hold
 * this function and defer the lookup until it needs the use case.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.android.messaging.conversation.domain.GetConversationHistoryUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class GetConversationHistoryLambda(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetConversationHistoryUseCase {
    override fun invoke(): GetConversationHistoryUseCase {
        // A component that is also a KoinScopeComponent resolves from its own scope. Any other
        // component falls back to the root scope of its Koin instance.
        val scope =
            (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get(GetConversationHistoryUseCase::class, qualifier, parameters)
    }
}
