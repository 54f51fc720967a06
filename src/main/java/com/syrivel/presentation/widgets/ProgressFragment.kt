/*
 * A fragment that only inflates the progress layout and exposes its class name as TAG.
 */
package com.syrivel.presentation.widgets

import com.syrivel.presentation.BaseFragment
import com.syrivel.presentation.R

class ProgressFragment : BaseFragment(R.layout.progress_fragment) {
    companion object {
        val TAG = ProgressFragment::class.java.name
    }
}
