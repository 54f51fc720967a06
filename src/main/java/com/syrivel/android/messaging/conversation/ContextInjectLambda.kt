/*
 * Supplies an Android Context from Koin on demand. It is a function object that resolves from the
 * component's own scope when the component has one, and from the Koin root scope otherwise.
 */
package com.syrivel.android.messaging.conversation

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ContextInjectLambda(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Context {
    override fun invoke(): Context {
        val scope =
            (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        // The lookup runs again on every call, because nothing is cached here.
        return scope.get(Context::class, qualifier, parameters)
    }
}
