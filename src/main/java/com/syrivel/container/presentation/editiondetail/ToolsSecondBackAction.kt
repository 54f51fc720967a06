/*
 * Invoking it pops the controller's back stack once, like ToolsBackAction.
 */
package com.syrivel.container.presentation.editiondetail

import androidx.navigation.NavController

internal class ToolsSecondBackAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
