/*
 * Lets code outside Koin injection fetch the Android Context registered in Koin.
 */
package com.syrivel.common.di

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

object ContextInjector : KoinComponent {

  fun get(): Context {
    val component: KoinComponent = this
    // Non-scoped components resolve from Koin's root scope.
    val koinScope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
    return koinScope.get()
  }

}
