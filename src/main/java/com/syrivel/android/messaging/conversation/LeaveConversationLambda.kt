/*
 * Acts as a deferred getter for the leave-conversation use case. Each invocation asks Koin for it,
 * using the stored qualifier and parameters.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.android.messaging.common.domain.LeaveConversationUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LeaveConversationLambda(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> LeaveConversationUseCase {
    override fun invoke(): LeaveConversationUseCase {
        val scope =
            (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        // The optional qualifier selects among named definitions. The parameters factory, when
        // present, is passed to Koin to build injection parameters for this lookup.
        return scope.get(LeaveConversationUseCase::class, qualifier, parameters)
    }
}
