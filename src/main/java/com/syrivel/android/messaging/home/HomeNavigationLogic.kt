/*
 * Switches the home NavHostFragment to a section and calls back only once the switch is confirmed.
 * navigateToSection gets the controller through findNavController, navigates with options that
 * save and restore each section's back stack, then checks where it landed.
 */
package com.syrivel.android.messaging.home

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination

import com.syrivel.android.messaging.R

import timber.log.Timber

internal const val RESULT_OPEN_COMMUNITY_USERS = 1001

/**
 * Logic path for navigating to a section in [MessagingHomeActivity] NavHostFragment
 */
internal fun MessagingHomeActivity.navigateToSection(
    section: MessagingHomeSection,
    onDestinationReached: () -> Unit,
) {
    val navController = findNavController()

    // Popping to the graph's start destination with saveState, then restoring state, returns each
    // section to its previous screen. setLaunchSingleTop avoids stacking a second copy of a
    // section.
    val navOptions = NavOptions.Builder()
        .setLaunchSingleTop(true)
        .setRestoreState(true)
        .setPopUpTo(
            navController.graph.findStartDestination().id,
            inclusive = false,
            saveState = true,
        )
        .build()

    try {
        navController.navigate(
            resId = section.id,
            args = null,
            navOptions = navOptions
        )

        // require throws IllegalArgumentException when section.id is not in the current
        // destination's hierarchy. The catch below logs it, so onDestinationReached is skipped.
        require(
            navController.currentDestination
                ?.hierarchy
                ?.any { navDestination -> navDestination.id == section.id } == true
        )
        onDestinationReached()
    } catch (exception: IllegalArgumentException) {
        Timber.e(exception, "Unable to reach destination ${section.name}.")
    }
}

internal fun MessagingHomeActivity.findNavController(): NavController {
    return (supportFragmentManager.findFragmentById(R.id.home_nav_host_fragment) as NavHostFragment)
        .navController
}
