/*
 * Compose screens and navigation destinations of the edition selection flow. Routes are the names
 * of EditionSelectionScreens constants; the details route adds the edition code as a path segment,
 * which detailsScreen reads back from the current back stack entry. The details destination keys
 * its EditionDetailViewModel by that code and registers it with the activity, and the branch
 * selector renders that view model's search text and branch list. The tools graph adds the tools
 * and shared preferences destinations to a given graph builder.
 */
package com.syrivel.container.presentation.editiondetail

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.syrivel.android.R
import com.syrivel.common.presentation.utils.showToast
import com.syrivel.container.presentation.editionselection.EditionSelectionContent
import com.syrivel.container.presentation.editionselection.EditionSelectionViewModel
import com.syrivel.editionsmanager.data.remote.Branch

/**
 * Root of the edition selection screen: a navigation host starting on the edition listing, with
 * the routes declared by [EditionDetailNavGraph].
 */
@Composable
fun EditionDetailScreenCreator(
    activity: MainEditionSelectionActivity,
    navController: NavHostController,
    selectionViewModel: EditionSelectionViewModel,
) {
    // Routes are plain enum names, so renaming a constant of EditionSelectionScreens changes its
    // route string.
    NavHost(
        navController = navController,
        startDestination = EditionSelectionScreens.MainListing.name,
        builder = EditionDetailNavGraph(activity, selectionViewModel, navController),
    )
}

/**
 * The listing of current and past editions. Selecting an edition opens its details, the dev tools
 * open the tools graph, and the kill switch's store button opens the store url.
 */
@Composable
internal fun mainListingScreen(
    selectionViewModel: EditionSelectionViewModel,
    navController: NavHostController,
    activity: MainEditionSelectionActivity,
) {
    // Selecting edition code "abc" navigates to "Details/abc"; the details destination must
    // declare the editionCode path argument for detailsScreen to find it.
    EditionSelectionContent(
        viewModel = selectionViewModel,
        onOpenToolScreen = { navController.navigate(EditionSelectionScreens.Tools.name) },
        onEditionSelected = { edition ->
            navController.navigate("${EditionSelectionScreens.Details.name}/${edition.code}")
        },
        onOpenPlayStore = { storeUrl ->
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)))
        },
    )
}

/**
 * Dev tools: the container switcher ("Tools") and the shared preferences viewer ("Preferences").
 */
internal fun toolsGraph(
    builder: NavGraphBuilder,
    activity: MainEditionSelectionActivity,
    selectionViewModel: EditionSelectionViewModel,
    navController: NavHostController,
) {
    // The three callbacks are all built on the shared nav controller; the first also gets the
    // selection view model.
    builder.composable(EditionSelectionScreens.Tools.name) {
        ToolContent(
            ToolsContainerSelected(selectionViewModel, navController),
            ToolsOpenPreferences(navController),
            ToolsBackAction(navController),
        )
    }
    builder.composable(EditionSelectionScreens.Preferences.name) {
        // Collected as state, so the viewer recomposes with the new id whenever the current
        // container id changes.
        val containerId by selectionViewModel.currentContainerId.collectAsState()
        PreferencesStorageContainer(
            activity.applicationContext,
            containerId,
            ToolsSecondBackAction(navController),
        )
    }
}

/**
 * The "editionCode" route argument is a non-null string.
 */
internal fun NavArgumentBuilder.editionCodeArgumentBuilder() {
    type = NavType.StringType
    nullable = false
}

/**
 * Details of the edition named by the current "editionCode" argument. Its view model lives as long
 * as this destination and is handed to the activity, which cancels downloads on back and serves
 * the branch selector.
 */
@Composable
internal fun detailsScreen(
    selectionViewModel: EditionSelectionViewModel,
    activity: MainEditionSelectionActivity,
    navController: NavHostController,
) {
    val context = LocalContext.current
    // Without the argument nothing is drawn, as the composable returns early.
    val editionCode = navController.currentBackStackEntry?.arguments?.getString("editionCode") ?: return
    // Keyed by code, so each edition gets its own view model in the current owner, and the
    // factory, with its getEdition lookup, runs only when none exists yet for that key.
    val detailViewModel = viewModel(key = editionCode) {
        EditionDetailViewModel(
            selectionViewModel.getEdition(editionCode),
            activity.cancelDownloadCallback,
            activity.openEditionCallback,
        )
    }
    // Keyed on the view model instance: runs when the screen first composes and again only if a
    // different instance appears, not on each recomposition.
    LaunchedEffect(detailViewModel) {
        activity.updateCurrentDetailViewModel(detailViewModel)
    }
    // On a failed download a long toast shows the generic error first, then the view model's
    // download state is reset; the branch selector route carries no argument.
    EditionDetailContent(
        viewModel = detailViewModel,
        onNavigationIconClick = { navController.popBackStack() },
        onFailedDownload = {
            context.showToast(context.getString(R.string.container_generic_error), android.widget.Toast.LENGTH_LONG)
            detailViewModel.resetDownloadState()
        },
        onOpenBranchSelector = { navController.navigate(EditionSelectionScreens.BranchListSelection.name) },
    )
}

/**
 * Searchable list of the edition's branches; tapping one hands it to [onBranchSelected].
 */
@Composable
internal fun BranchSelectorContent(
    viewModel: EditionDetailViewModel,
    onBranchSelected: (Branch) -> Unit,
) {
    val searchText by viewModel.searchText.collectAsState()
    val branches by viewModel.branches.collectAsState()
    // Titled with the title of the edition the view model was built for.
    Scaffold(
        topBar = { TopAppBar(title = { Text(viewModel.editionSelected.title) }) },
    ) { contentPadding ->
        Column(modifier = Modifier.padding(contentPadding).fillMaxSize()) {
            // The field shows the view model's searchText and sends every edit to
            // onSearchTextChange, so typed text appears only once the view model updates that
            // state.
            OutlinedTextField(
                value = searchText,
                onValueChange = viewModel::onSearchTextChange,
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            )
            LazyColumn {
                // One row per branch, labelled with its githubBranch; clickable comes before
                // padding, so the padded area is tappable too.
                items(branches) { branch ->
                    Text(
                        text = branch.githubBranch,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onBranchSelected(branch) }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                    )
                    // Drawn after every row, the last one included.
                    Divider()
                }
            }
        }
    }
}

@Composable
internal fun LoaderIndicator(modifier: Modifier = Modifier) {
    // The caller's modifier is passed through for size and placement.
    CircularProgressIndicator(modifier = modifier)
}
