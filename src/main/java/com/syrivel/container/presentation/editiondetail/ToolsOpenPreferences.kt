/*
 * Callback that navigates to the "Preferences" route, which must exist in the controller's graph
 * or navigate throws.
 */
package com.syrivel.container.presentation.editiondetail

import androidx.navigation.NavController

internal class ToolsOpenPreferences(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate("Preferences")
    }
}
