/*
 * A shorthand that builds the delegate for this fragment, for use with Kotlin's by syntax.
 */
package com.syrivel.presentation.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
