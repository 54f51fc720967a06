/*
 * Resolves the use case that updates a conversation from user events, through Koin and only on
 * invocation, preferring the component's own scope over the root scope.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.android.messaging.common.domain.UpdateConversationFromUserEventUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class UpdateConversationFromUserEventLambda(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> UpdateConversationFromUserEventUseCase {
    override fun invoke(): UpdateConversationFromUserEventUseCase {
        // A non-scoped component never gets a scope of its own, so the root scope is used for it.
        val scope =
            (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        // The qualifier and parameters given at construction are reused unchanged on every call.
        return scope.get(UpdateConversationFromUserEventUseCase::class, qualifier, parameters)
    }
}
