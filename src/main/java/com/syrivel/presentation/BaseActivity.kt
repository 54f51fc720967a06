/*
 * Provides a base activity whose content view is one of two generated bindings, chosen by the
 * withToolbar constructor flag. The binding is created lazily and set as content in onCreate.
 * Because of that, the toolbar getter returns a toolbar only after onCreate has run and only for
 * the toolbar layout; otherwise it logs a warning and returns null. A progress fragment can be
 * added to or removed from a container whose id also depends on the flag, and it is looked up by
 * ProgressFragment.TAG so that at most one is attached through it.
 */
package com.syrivel.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.syrivel.presentation.databinding.EmptyActivityBinding
import com.syrivel.presentation.databinding.EmptyActivityWithToolbarBinding
import com.syrivel.presentation.widgets.ProgressFragment
import timber.log.Timber

abstract class BaseActivity(
    private val withToolbar: Boolean = false,
) : AppCompatActivity() {

    /**
     * The binding is built lazily so that layoutInflater is read only on first use. The delegate
     * object is kept, rather than using by lazy, because toolbar calls isInitialized on it.
     */
    private val bindingDelegate = lazy {
        if (withToolbar) EmptyActivityWithToolbarBinding.inflate(layoutInflater)
        else EmptyActivityBinding.inflate(layoutInflater)
    }

    private val binding: ViewBinding
        get() = bindingDelegate.value

    /**
     * The loader is placed in the root of the toolbar layout, or in fragment_container of the
     * plain layout.
     */
    private val loaderContainerLayoutId by lazy {
        if (withToolbar) R.id.empty_activity_with_toolbar_root
        else R.id.fragment_container
    }

    val toolbar: MaterialToolbar?
        get() {
            return when {
                bindingDelegate.isInitialized() -> {
                    if (binding is EmptyActivityWithToolbarBinding) {
                        (binding as EmptyActivityWithToolbarBinding).toolbar
                    } else {
                        Timber.w(
                            "Trying to access Toolbar but current layout is not " +
                                    "holding any one.\nUse 'withToolbar' constructor argument " +
                                    "to add one."
                        )
                        null
                    }
                }
                else -> {
                    Timber.w("Trying to access Toolbar but layout has not been inflated yet.")
                    // Access to Toolbar is called at incorrect time. Layout must be inflated.
                    null
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
    }

    /**
     * Adds a ProgressFragment when shouldShow is true and none is found by tag, and removes the
     * one found when shouldShow is false, so repeated calls with the same value change nothing.
     */
    private fun showLoader(shouldShow: Boolean) {
        // Bypass loader if lifecycle is stopped
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        val fragment = supportFragmentManager.findFragmentByTag(ProgressFragment.TAG)

        if (shouldShow) {
            if (fragment == null) {
                supportFragmentManager.beginTransaction().apply {
                    add(loaderContainerLayoutId, ProgressFragment(), ProgressFragment.TAG)
                    commit()
                }
            }
        } else if (fragment != null) {
            supportFragmentManager.beginTransaction().apply {
                remove(fragment)
                commit()
            }
        }
    }
}
