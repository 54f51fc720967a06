package com.syrivel.common.di

import com.syrivel.common.util.CoroutineHelper
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import timber.log.Timber

/**
 * Koin scope containers. You can your scopes here with the scope container.
 * The scope containers uses lazy instantiation, so you are sure that your scope will be kept for the application lifecycle
 * You can also reset your private scopes if needed. if you use this functionality, use with careful as any property
 * used in the old scope reference MUST be dereferenced to avoid leaks
 */
object KoinScopes : KoinComponent {


  val EDITION_SCOPE_QUALIFIER = named("EDITION")
  val edition = ScopeContainer(EDITION_SCOPE_QUALIFIER)

  val EDITION_PACKAGE_SCOPE_QUALIFIER = named("EDITION PACKAGE")
  val editionPackage = ScopeContainer(EDITION_PACKAGE_SCOPE_QUALIFIER)

  /**
   * Container for Koin scopes
   * @param qualifier the qualifier used for the scope
   * @param scopeId the scope id, "default" if not given
   */
  class ScopeContainer(private val qualifier: Qualifier, private val scopeId: String = "default") {

    // Null until the first invoke or after a closed scope is dropped. Both invoke and reset write
    // it.
    private var _scope: Scope? = null

    private val injector = object : KoinComponent {}
    private val resetMutex = Mutex()

    /**
     * Create the scope and store it in the scope container
     * @return the created scope
     */
    private fun createScope(): Scope =
      injector.getKoin().getOrCreateScope(scopeId, qualifier).also {
        // Stored so later invoke calls reuse this scope instead of asking Koin again.
        _scope = it
      }

    /**
     * Get the scope. The method is synchronized, and make a first check on a non-closed scope
     * If the scope is closed, the stored reference is de-referenced, and a new one is created.
     * You might need to get a new instance of a component from this scope after a re-creation
     * @return the scope
     */
    operator fun invoke(): Scope = synchronized(this) {
      try {
        // A null scope fails this check too, so the first call is logged like a closed scope
        // before one is created.
        check(_scope?.isNotClosed() == true) { "Tried to invoke ${qualifier.value} scope, but it's closed. It will be de-referenced for a re-creation." }
      } catch (e: IllegalStateException) {
        Timber.d(e)
        _scope = null
      }
      _scope ?: createScope()
    }

    /**
     * Reset the scope: the current one is closed and a new one is created.
     * Operation is guarded by a mutex
     */
    fun reset() {
      CoroutineHelper.ui {
        try {
          // The owner is this container, so a nested reset from the same owner throws
          // IllegalStateException, which the catch below swallows.
          resetMutex.withLock(this@ScopeContainer) {
            // Holders of components from the old scope must drop them, because createScope
            // replaces the stored reference.
            _scope?.close()
            createScope()
          }
        } catch (e: IllegalStateException) {
          // A failure while closing or re-creating the scope is ignored
        }
      }
    }
  }
}
