/*
 * Wraps a Koin lookup of the message event processing use case in a no-argument function, choosing
 * the scope at call time rather than at construction.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.android.messaging.common.domain.ProcessMessageEventUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ProcessMessageEventLambda(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ProcessMessageEventUseCase {
    override fun invoke(): ProcessMessageEventUseCase {
        // For example, a plain KoinComponent with no scope of its own gets the use case from the
        // root scope.
        val scope =
            (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get(ProcessMessageEventUseCase::class, qualifier, parameters)
    }
}
