/*
 * Registers the edition screens on a NavGraphBuilder, and an instance serves directly as the
 * graph-builder lambda. Invoking it adds the main listing, whatever toolsGraph adds to the same
 * builder, a details route keyed by edition code, and a branch picker. All of these share the
 * activity, view model and controller given to the constructor.
 */
package com.syrivel.container.presentation.editiondetail

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.syrivel.container.presentation.editionselection.EditionSelectionViewModel

internal class EditionDetailNavGraph(
    private val activity: MainEditionSelectionActivity,
    private val selectionViewModel: EditionSelectionViewModel,
    private val navController: NavHostController,
) : (NavGraphBuilder) -> Unit {

    override operator fun invoke(builder: NavGraphBuilder) {
        builder.composable("MainListing") {
            mainListingScreen(selectionViewModel, navController, activity)
        }

        toolsGraph(builder, activity, selectionViewModel, navController)

        // The {editionCode} placeholder must match the name given to navArgument, or the value
        // never reaches the destination.
        builder.composable(
            "Details/{editionCode}",
            arguments = listOf(navArgument("editionCode") { editionCodeArgumentBuilder() }),
        ) {
            detailsScreen(selectionViewModel, activity, navController)
        }

        builder.composable("BranchListSelection") {
            // While the activity holds no details view model, this route draws nothing.
            activity.detailsViewModel?.let { vm ->
                BranchSelectorContent(vm) {
                    vm.setSelectedBranch(it.githubBranch)
                    navController.popBackStack()
                }
            }
        }
    }

}
