/*
 * Provides the set-conversation-as-read use case lazily through Koin. It resolves against the
 * component's scope if it is scoped, or the root scope if not.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.android.messaging.common.domain.SetConversationAsReadUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SetConversationAsReadLambda(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SetConversationAsReadUseCase {
    /**
     * Each invocation performs a fresh lookup. Whether the same instance comes back depends on how
     * the use case is defined in Koin.
     */
    override fun invoke(): SetConversationAsReadUseCase {
        val scope =
            (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get(SetConversationAsReadUseCase::class, qualifier, parameters)
    }
}
