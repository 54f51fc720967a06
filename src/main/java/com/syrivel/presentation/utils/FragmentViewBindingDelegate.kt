/*
 * A property delegate that creates a fragment's view binding from its root view on first read and
 * keeps it until that view is destroyed. The init block waits for the fragment's onCreate, then
 * observes each new view lifecycle owner and clears the cached binding when that view lifecycle
 * reaches onDestroy. The next read after that builds a fresh binding for the next view. Reads made
 * while no view exists are caught and logged instead of throwing.
 */
package com.syrivel.presentation.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import timber.log.Timber

class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // This is observed with the fragment as owner, so each recreated view registers
                // its own destroy observer.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    // Yields null when the view is not available in the current state
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A cached binding is returned directly. Otherwise, reading viewLifecycleOwner or
        // requireView throws IllegalStateException while the fragment has no view, which sends
        // control to the catch below.
        return binding ?: try {
            if (!fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                    Lifecycle.State.INITIALIZED
                )
            ) {
                throw IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.")
            }
            // The binding is stored so later reads reuse it until the destroy observer sets it
            // back to null.
            viewBindingFactory(thisRef.requireView()).also { this.binding = it }
        } catch (e: IllegalStateException) {
            Timber.w(e, "Current ${thisRef::class.simpleName} state does not allow access to view binding.")
            null as T
        }
    }
}
