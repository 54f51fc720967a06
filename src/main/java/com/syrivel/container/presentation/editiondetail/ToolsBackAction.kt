/*
 * Wraps popBackStack as a no-argument callback that returns to the previous destination.
 */
package com.syrivel.container.presentation.editiondetail

import androidx.navigation.NavController

internal class ToolsBackAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
