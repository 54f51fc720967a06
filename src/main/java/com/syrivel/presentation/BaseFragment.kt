/*
 * Provides a base fragment that inflates the layout passed to the Fragment constructor, hands the
 * created view to onBindView, and serves as a coroutine scope on the main dispatcher. The scope's
 * Job is created in onCreate and cancelled in onDestroy, so coroutines belong between those calls.
 * Reading coroutineContext before onCreate throws because the lateinit job is not yet set. In
 * onResume it sets the action bar title, and in onCreateOptionsMenu it inflates a menu, each only
 * when its resource id is nonzero.
 */
package com.syrivel.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseFragment(@LayoutRes val contentLayoutId: Int) : Fragment(contentLayoutId),
    CoroutineScope {

    private var baseView: View? = null

    @MenuRes
    private var menuResId: Int = 0
        set(value) {
            setHasOptionsMenu(true)
            field = value
        }

    @StringRes
    private var titleResId: Int = 0

    private lateinit var job: Job
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    protected open fun onBindView(view: View) {
        baseView = view
    }

    /**
     * Return an AppCompatActivity holding this fragment.
     *
     * @return AppCompatActivity
     */
    private val appCompatActivity: AppCompatActivity
        get() {
            return try {
                activity as AppCompatActivity
            } catch (e: ClassCastException) {
                throw RuntimeException("Subclasses of BaseFragment MUST be used within an AppCompatActivity")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        super.onCreateView(inflater, container, savedInstanceState)?.also {
            // This runs only when the superclass returned a view; an override of onBindView must
            // call super for baseView to be stored.
            onBindView(it)
        }

    override fun onResume() {
        super.onResume()
        // Change options menu title if specified
        appCompatActivity.supportActionBar?.also { actionBar ->
            if (titleResId != 0) {
                actionBar.setTitle(titleResId)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (menuResId != 0) {
            inflater.inflate(menuResId, menu)
        }
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }
}
