/*
 * Handles a container choice in three steps: it stores the id in the selection view model, asks
 * that view model to fetch the manifest, then pops back to the previous screen.
 */
package com.syrivel.container.presentation.editiondetail

import androidx.navigation.NavController
import com.syrivel.container.presentation.editionselection.EditionSelectionViewModel
import kotlinx.coroutines.flow.update

internal class ToolsContainerSelected(
    private val selectionViewModel: EditionSelectionViewModel,
    private val navController: NavController,
) : (String) -> Unit {
    override fun invoke(id: String) {
        selectionViewModel.currentContainerId.update { id }
        selectionViewModel.fetchManifest()
        navController.popBackStack()
    }
}
