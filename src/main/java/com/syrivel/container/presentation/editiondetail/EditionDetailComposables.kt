/*
 * Builds the edition detail screen: title and subtitle, download controls, overview text, images,
 * dates and location, and a delete action. The first overload reads the selected edition, download
 * progress and dev-type flag from the view model, collects its download state and branch flag as
 * Compose state, and passes all of these plus view model methods as callbacks to the stateless
 * overload, which lays out the scaffold. DownloadContent turns each DownloadState into which
 * controls are visible, and calls back into the view model or the caller when the state becomes
 * SUCCESS, CANCELLED or FAILED. Deletion is confirmed through a platform alert dialog whose
 * lifetime follows a local openDialog flag. Previews call the stateless overload directly with
 * editionMock.
 */
package com.syrivel.container.presentation.editiondetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.bumptech.glide.request.RequestOptions
import com.syrivel.android.R
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory
import com.syrivel.container.presentation.editiondetail.DownloadState.*
import com.syrivel.container.presentation.formatEndDate
import com.syrivel.container.presentation.formatLocation
import com.syrivel.container.presentation.formatStartDate
import com.syrivel.editionsmanager.data.remote.Branch
import com.syrivel.editionsmanager.data.remote.Edition
import com.skydoves.landscapist.glide.GlideImage

/**
 * Rounded shape shared by every EditionImage surface, whether the image is shown alone or in the
 * row.
 */
private val editionPictureShape = RoundedCornerShape(8.dp)
/**
 * Share of the screen width each image gets when several are shown; on a 360dp screen this gives
 * 324dp.
 */
private const val EDITION_IMAGE_WIDTH_RATIO = .9f
/**
 * Lower bound in physical pixels, converted to dp with the current density in EditionImages; at
 * density 2.0 it is 322dp, so a 360dp screen still uses 324dp.
 */
private const val EDITION_IMAGE_MIN_WIDTH_PX = 644

/**
 * Connects the view model to the stateless overload below. Only downloadState and branchDownloaded
 * are collected from flows, so changes to them recompose the screen; the other values are read
 * straight from the view model each time this function composes.
 */
@Composable
fun EditionDetailContent(
    viewModel: EditionDetailViewModel,
    onNavigationIconClick: () -> Unit,
    onFailedDownload: () -> Unit,
    onOpenBranchSelector: () -> Unit,
    modifier: Modifier = Modifier
) {

    val isContainerDevType = viewModel.isContainerDevType()
    val edition = viewModel.editionSelected
    val downloadState by viewModel.downloadState.collectAsState()
    val branchDownloaded by viewModel.branchDownloaded.collectAsState()
    // Pair of numbers forwarded unchanged; DownloadContent uses them only as format arguments for
    // the IN_PROGRESS text.
    val downloadProgress = viewModel.editionDownloadProgress

    EditionDetailContent(
        editionSelected = edition,
        downloadState = downloadState,
        downloadProgress = downloadProgress,
        branchDownloaded = branchDownloaded,
        onNavigationIconClick = onNavigationIconClick,
        onDownloadEdition = viewModel::downloadEdition,
        onOpenEdition = viewModel::openEdition,
        onDownloadFailed = onFailedDownload,
        onDownloadCancelled = viewModel::resetDownloadState,
        onDeleteEdition = viewModel::deleteEdition,
        isContainerDevType = isContainerDevType,
        onOpenBranchSelector = onOpenBranchSelector,
        modifier = modifier
    )

}

/**
 * Stateless screen layout that can be driven from previews. The only state it keeps itself is
 * whether the delete confirmation is open; everything else comes in as parameters, and user
 * actions go out through the callbacks.
 */
@Composable
fun EditionDetailContent(
    editionSelected: Edition,
    downloadState: DownloadState,
    downloadProgress: Pair<Int, Int>,
    branchDownloaded: Boolean,
    onNavigationIconClick: () -> Unit,
    onDownloadEdition: () -> Unit,
    onOpenEdition: () -> Unit,
    onDownloadFailed: () -> Unit,
    onDownloadCancelled: () -> Unit,
    onDeleteEdition: () -> Unit,
    isContainerDevType: Boolean,
    onOpenBranchSelector: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Plain remember, so the flag survives recomposition but not a configuration change; while it
    // is true, the confirmation dialog below stays shown.
    var openDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The caller's modifier is not applied to the Scaffold; it reaches only TitleContent below.
    Scaffold(modifier = Modifier.navigationBarsPadding(),
        topBar = {
            TopBarContent(
                onNavigationIconClick = onNavigationIconClick,
                onOpenBranchSelector = onOpenBranchSelector,
                isContainerDevType = isContainerDevType
            )
        }) {
        // Scrolling is applied before the scaffold's inner padding, so that padding lies inside
        // the scrolled content, and the extra 30dp bottom padding keeps the last item clear of the
        // edge.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())
                .padding(it)
                .padding(bottom = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // TitleContent emits its Texts straight into this Column, so the title and subtitle
            // are stacked and centred by this Column's alignment.
            TitleContent(
                modifier = modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                edition = editionSelected
            )
            DownloadContent(
                downloadState = downloadState,
                progress = downloadProgress,
                onDownloadEdition = onDownloadEdition,
                onOpenEdition = onOpenEdition,
                onDownloadFailed = onDownloadFailed,
                onDownloadCancelled = onDownloadCancelled,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .padding(horizontal = 16.dp)
            )
            Text(
                text = stringResource(R.string.overview_title),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                style = Community.Type.Styles.headline
            )
            // A null description becomes an empty Text, which still takes its horizontal padding.
            Text(
                text = editionSelected.description ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = Community.Colors.lightInk,
                style = Community.Type.Styles.label2
            )
            // When there are no images, no image block is composed at all; EditionImages is only
            // ever given a non-empty list.
            editionSelected.images.toList().takeIf { it.isNotEmpty() }?.let { images ->
                EditionImages(
                    modifier = Modifier.padding(top = 16.dp), images = images
                )
            }

            InformationContent(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(), edition = editionSelected
            )

            // The delete action is offered only when the branch is marked downloaded and the
            // download state is DOWNLOADED; any other combination hides it.
            if (branchDownloaded && (downloadState == DownloadState.DOWNLOADED)) {
                TextButton(onClick = { openDialog = true },
                    modifier = Modifier.padding(horizontal = 16.dp),
                    content = { Text(text = stringResource(id = R.string.delete_edition)) })
            }
            if (openDialog) {
                // The key is Unit, so one dialog is created each time openDialog turns true. When
                // the flag turns false, this branch leaves composition and onDispose dismisses the
                // dialog. If the whole screen leaves composition while the dialog is open, it is
                // dismissed the same way.
                DisposableEffect(Unit) {
                val dialog = DialogBuilderFactory.createAlertDialog(context, false) {
                    // Deletion runs before the flag is cleared; clearing it disposes the effect,
                    // which dismisses the dialog.
                    setPositiveButton(context.getString(android.R.string.ok)) { _, _ ->
                        onDeleteEdition()
                        openDialog = false
                    }
                    setNegativeButton(context.getString(android.R.string.cancel)) { _, _ ->
                        openDialog = false
                    }
                    // Resets the flag when the dialog is cancelled without either button, so the
                    // delete button can open it again.
                    setOnCancelListener { openDialog = false }
                }
                dialog.show()
                onDispose { dialog.dismiss() }
                }
            }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            AnimatedVisibility(
                modifier = Modifier.align(Alignment.Center),
                visible = false,
                enter = fadeIn(),
                exit = fadeOut()
            ) { LoaderIndicator() }
        }
    }
}

/**
 * Emits the title and an optional subtitle with no wrapper of its own, so they are laid out by the
 * caller's container. The modifier is applied to the title only; the subtitle has its own top
 * padding.
 */
@Composable
internal fun TitleContent(
    edition: Edition,
    modifier: Modifier = Modifier
) {
    Text(
        text = edition.title,
        modifier = modifier,
        color = Community.Colors.lightInk,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = Community.Type.Styles.t4,
    )

    if (edition.subTitle != null) {
        Text(
            text = edition.subTitle ?: "",
            modifier = Modifier.padding(top = 8.dp),
            color = Community.Colors.lightInk,
            textAlign = TextAlign.Center,
            style = Community.Type.Styles.paragraph2,
        )
    }
}

/**
 * Top bar with no title. The close icon is always shown and calls onNavigationIconClick; the
 * branch selector icon is added only when isContainerDevType is true.
 */
@Composable
internal fun TopBarContent(
    onNavigationIconClick: () -> Unit,
    onOpenBranchSelector: () -> Unit,
    isContainerDevType: Boolean,
    modifier: Modifier = Modifier,
) {
    TopAppBar(modifier = modifier,
        title = {},
        navigationIcon = {
            IconButton(onClick = onNavigationIconClick) {
                Icon(painter = painterResource(id = R.drawable.ic_outline_close_24px), contentDescription = null)
            }
        },
        actions = {
            if (isContainerDevType) {
                IconButton(onClick = onOpenBranchSelector) {
                    Icon(painter = painterResource(id = R.drawable.ic_outline_menu_24px), contentDescription = null)
                }
            }
        },
        backgroundColor = Color.White
    )
}

/**
 * Maps the download state to UI. A loader shows for STARTING, IN_PROGRESS, CANCELLING and SUCCESS.
 * The download button shows for READY_TO_DOWNLOAD, NO_PACKAGE_FOUND and FAILED. The open button
 * shows only for DOWNLOADED. Whenever the open button is hidden, the state's status text appears
 * below instead.
 */
@Composable
private fun DownloadContent(
    downloadState: DownloadState,
    progress: Pair<Int, Int>,
    onDownloadEdition: () -> Unit,
    onOpenEdition: () -> Unit,
    onDownloadFailed: () -> Unit,
    onDownloadCancelled: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each flag is remembered with downloadState as its key, so it is recomputed whenever a new
    // state arrives.
    val isLoading by remember(
        downloadState
    ) { derivedStateOf { arrayOf(STARTING, IN_PROGRESS, CANCELLING, SUCCESS).contains(downloadState) } }

    val downloadButtonVisible by remember(
        downloadState
    ) { derivedStateOf { arrayOf(READY_TO_DOWNLOAD, NO_PACKAGE_FOUND, FAILED).contains(downloadState) } }

    val openButtonVisible by remember(
        downloadState
    ) { derivedStateOf { arrayOf(DOWNLOADED).contains(downloadState) } }

    // Runs once for each distinct state value, and again if this composable re-enters composition
    // while that state holds. SUCCESS opens the edition without a tap, CANCELLED resets the state
    // through onDownloadCancelled, and FAILED calls the caller's failure handler. Receiving the
    // same state twice in a row does not run it again.
    LaunchedEffect(downloadState) {
        when (downloadState) {
            SUCCESS -> onOpenEdition()
            CANCELLED -> onDownloadCancelled()
            FAILED -> onDownloadFailed()
            else -> {}
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's modifier is applied here as well as on the Column, so its padding is
        // applied at both levels.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

            if (downloadButtonVisible) {
                // NO_PACKAGE_FOUND shows the icon greyed out and disabled. READY_TO_DOWNLOAD and
                // FAILED show it in blue and enabled, and a click calls onDownloadEdition.
                IconButton(
                    onClick = onDownloadEdition,
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.ic_outline_cloud_download_24px),
                            contentDescription = "",
                            modifier = Modifier.size(48.dp),
                            tint = if (downloadState == NO_PACKAGE_FOUND) {
                                Community.Colors.placeholder
                            } else {
                                Community.Colors.primaryBlue
                            }
                        )
                    },
                    enabled = downloadState != NO_PACKAGE_FOUND
                )
            }

            // Drawn in the same Box as the download button, so the loader takes that spot while
            // the button is hidden during loading states.
            LoadingIndicator(isLoading = isLoading)
        }


        if (openButtonVisible) {
            Button(
                onClick = onOpenEdition,
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Community.Colors.primaryBlue
                ),
                content = { Text(text = stringResource(R.string.edition_open_button), color = Color.White) }
            )
        } else {

            // text is an optional string resource id on the state; null gives an empty label. For
            // IN_PROGRESS the two progress numbers become format arguments, so progress 3 to 10
            // passes 3 and then 10 into the string.
            val text = downloadState.text?.let {
                when (downloadState) {
                    IN_PROGRESS -> stringResource(
                        it,
                        progress.first,
                        progress.second
                    )
                    else -> stringResource(it)
                }

            }

            // animateContentSize smooths the size change when the label switches between states or
            // progress values.
            Text(
                text = text ?: "",
                modifier = Modifier.animateContentSize(),
                color = Community.Colors.lightInk,
            )
        }
    }
}

/**
 * Fades the loader in and out as isLoading changes, instead of adding or removing it abruptly.
 */
@Composable
private fun LoadingIndicator(isLoading: Boolean = false, modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        AnimatedVisibility(
            modifier = Modifier.align(Alignment.Center),
            visible = isLoading,
            enter = fadeIn(),
            exit = fadeOut()
        ) { LoaderIndicator(modifier = Modifier.padding(16.dp)) }
    }

}

/**
 * Fixed 220dp-high card that fills the available width. Any caller modifier is chained after these
 * defaults, which is how the row passes its computed width.
 */
@Composable
fun EditionImage(imageModel: String, modifier: Modifier = Modifier) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp)
            .then(modifier), shape = editionPictureShape, elevation = 4.dp,
    ) {
        // Glide loads imageModel with default request options. The no_image bitmap is shown if
        // loading fails, and the placeholder resource is used only in previews.
        GlideImage(
            imageModel = imageModel,
            requestOptions = { RequestOptions() },
            error = ImageBitmap.imageResource(id = R.drawable.no_image),
            previewPlaceholder = R.drawable.edition_selection_image_standard,
        )
    }
}

/**
 * With one image, it is shown full width with 16dp side padding. With two or more, they go into a
 * horizontal row that snaps to items. The list is expected to be non-empty, because images.first()
 * would throw on an empty list.
 */
@Composable
private fun EditionImages(images: List<String>, modifier: Modifier = Modifier) {
    if (images.size == 1) {
        EditionImage(imageModel = images.first(), modifier = modifier.padding(horizontal = 16.dp))
    } else {
        val lazyListState = rememberLazyListState()
        val density = LocalDensity.current
        val configuration = LocalConfiguration.current
        // Ninety percent of the screen width, but never below 644px in dp. At density 3.0, 644px
        // is about 214.7dp, so on a 360dp screen the 324dp share wins.
        val imageWidth = (configuration.screenWidthDp.dp * EDITION_IMAGE_WIDTH_RATIO)
            .coerceAtLeast(with(density) { EDITION_IMAGE_MIN_WIDTH_PX.toDp() })

        // The snap fling behaviour shares the list state, so each fling settles on an item
        // boundary; the 16dp content padding matches the spacing between items.
        LazyRow(
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            flingBehavior = rememberSnapFlingBehavior(lazyListState),
            modifier = modifier.fillMaxWidth()
        ) {
            items(images) { image ->
                EditionImage(
                    modifier = Modifier.width(imageWidth),
                    imageModel = image
                )
            }
        }
    }
}

/**
 * Information section: a heading, then start and end dates joined by " - ", then the location. The
 * formatting itself is done by the edition extension functions, which receive the current context
 * for the dates.
 */
@Composable
private fun InformationContent(edition: Edition, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(id = R.string.information_title),
            fontWeight = FontWeight.SemiBold,
            style = Community.Type.Styles.headline)
        Text(
            text = edition.formatStartDate(
                context = LocalContext.current
            ) + " - " + edition.formatEndDate(
                context = LocalContext.current
            ),
            color = Community.Colors.lightInk,
            style = Community.Type.Styles.label2
        )
        Text(
            text = edition.formatLocation(),
            color = Community.Colors.lightInk,
            style = Community.Type.Styles.label2
        )
    }
}



/**
 * One preview per DownloadState from the provider. branchDownloaded is true and there is one
 * image, so the DOWNLOADED preview also shows the delete button and a single full-width image.
 */
@Composable
@Preview("Preview States")
fun ContentPreview_States(
    @PreviewParameter(EditionStatesPreviewParameterProvider::class)
    state: DownloadState
) {
    CommunityTheme {
        EditionDetailContent(
            editionSelected = editionMock.copy(images = listOf("image")),
            downloadState = state,
            downloadProgress = 0 to 0,
            branchDownloaded = true,
            onNavigationIconClick = {},
            onDownloadEdition = {},
            onOpenEdition = {},
            onDownloadFailed = {},
            onDownloadCancelled = {},
            onDeleteEdition = {},
            isContainerDevType = true,
            onOpenBranchSelector = {},
        )
    }
}

/**
 * Previews image layouts for each edition from the provider, with the state fixed at DOWNLOADED so
 * the open and delete buttons appear.
 */
@Composable
@Preview("Preview Images")
fun ContentPreview_Images(
    @PreviewParameter(EditionImagesPreviewParameterProvider::class)
    edition: Edition
) {
    CommunityTheme {
        EditionDetailContent(
            editionSelected = edition,
            downloadState = DOWNLOADED,
            downloadProgress = 0 to 0,
            branchDownloaded = true,
            onNavigationIconClick = {},
            onDownloadEdition = {},
            onOpenEdition = {},
            onDownloadFailed = {},
            onDownloadCancelled = {},
            onDeleteEdition = {},
            isContainerDevType = true,
            onOpenBranchSelector = {},
        )
    }
}

/**
 * Sample edition for previews. It has a subtitle, a long description, a null venueName, and four
 * branches that all have id 0 and differ only in branch name.
 */
internal val editionMock = Edition(
    code = "1",
    type = "maximum",
    title = "Event name",
    subTitle = "Short catchphrase",
    description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor " +
        "incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud " +
        "exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure " +
        "dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. " +
        "Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit " +
        "anim id est laborum.",
    startDate = "November 06 2019",
    endDate = "November 07 2019",
    venueName = null,
    venueCity = "City",
    venueState = "State",
    venueCountry = "Country",
    isExpired = false,
    maximumBuildType = null,
    branches = mutableListOf(
        Branch(0, authorName = "authorName", githubBranch = "develop/branch1", branchType = "type"),
        Branch(0, authorName = "authorName", githubBranch = "develop/branch2", branchType = "type"),
        Branch(0, authorName = "authorName", githubBranch = "develop/branch3", branchType = "type"),
        Branch(0, authorName = "authorName", githubBranch = "develop/branch4", branchType = "type")
    )
)
