/*
 * Supplies ViewPager2 pages as FileImageFragment instances, splash images first and onboarding
 * images after, each built from the onboarding_static_image layout and an image file name.
 */
package com.syrivel.features.onboarding.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syrivel.android.R
import com.syrivel.infrastructure.android.activity.startup.StartupScreenFragmentFactory
import java.util.LinkedList

class OnboardingAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {

    var splashScreenImages = LinkedList<Pair<String, Int>>()
    var onboardingImages = listOf<String>()

    override fun getItemCount(): Int {
        // Positions 0 to splash count minus 1 are splash screens and the rest are onboarding
        // screens.
        return splashScreenImages.size + onboardingImages.size
    }

    override fun createFragment(position: Int): Fragment {
        return if (position in 0 until splashScreenImages.size) {
            StartupScreenFragmentFactory.newFragment(
                    FileImageFragment::class.java,
                    R.layout.onboarding_static_image,
                    splashScreenImages[position].first
            )
        } else {
            // Example: 2 splash and 3 onboarding images give 5 pages, and position 3 shows
            // onboardingImages[1].
            StartupScreenFragmentFactory.newFragment(
                    FileImageFragment::class.java,
                    R.layout.onboarding_static_image,
                    onboardingImages[position - splashScreenImages.size]
            )
        }
    }
}
