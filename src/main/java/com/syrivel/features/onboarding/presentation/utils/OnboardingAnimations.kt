package com.syrivel.features.onboarding.presentation.utils

import android.animation.Animator
import android.view.View
import com.syrivel.presentation.extensions.setGone
import com.syrivel.presentation.extensions.setVisible

/**
 * Fade between two buttons in the onboarding flow.
 */
fun fadeOnboardingButtons(
    from: View,
    to: View,
    fadeIn: Long,
    fadeOut: Long,
) {
    // The listener stays on this view's animator, so it also clears one left from an earlier call
    // where this view was `to`.
    from.animate()
        .alpha(0f)
        .setDuration(fadeOut)
        .setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // ignore
            }

            override fun onAnimationEnd(animation: Animator) {
                from.setGone()
                // Restore full opacity after hiding, so the view is opaque when it is shown again.
                from.alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator) {
                // ignore
            }

            override fun onAnimationRepeat(animation: Animator) {
                // ignore
            }
        })

    // Immediately show the ending, even though it has alpha of 0f
    // This triggers the fade in at the same time as the fade out
    to.setVisible()
    // Start from transparent even if the view was opaque before.
    to.alpha = 0f

    to.animate()
        .alpha(1f)
        .setDuration(fadeIn)
        .setListener(null)
}
