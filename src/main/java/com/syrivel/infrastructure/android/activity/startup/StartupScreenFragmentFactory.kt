package com.syrivel.infrastructure.android.activity.startup

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Builds a startup page: a new instance of the given fragment class, with the layout under
 * "fragmentResId" (read by StartupImageFragment) and the image file name under "imageRes".
 */
object StartupScreenFragmentFactory {

    fun newFragment(fragmentClass: Class<out Fragment>, fragmentResId: Int, imageRes: String): Fragment =
        fragmentClass.getDeclaredConstructor().newInstance().apply {
            arguments = Bundle().apply {
                putInt("fragmentResId", fragmentResId)
                putString("imageRes", imageRes)
            }
        }
}
