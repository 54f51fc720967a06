/*
 * Draws an edition picker with Jetpack Compose. The view-model overload collects the loading flag
 * and the current and past edition lists from the view model's state flows. It then either shows a
 * kill-switch screen for the first current edition or passes the plain values to the stateless
 * overload. That overload lays out a top bar, one snapping horizontal row of cards per section and
 * a fading progress indicator while loading. Each card loads an image from the edition's image
 * list or from a per-edition folder on disk, and reports taps through onEditionSelected.
 */
package com.syrivel.container.presentation.editionselection

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bumptech.glide.request.RequestOptions
import com.syrivel.android.R
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.container.presentation.formatEndDate
import com.syrivel.container.presentation.formatLocation
import com.syrivel.container.presentation.formatStartDate
import com.syrivel.editionsmanager.data.remote.Branch
import com.syrivel.editionsmanager.data.remote.Edition
import com.syrivel.editionsmanager.utils.PathHelper
import com.skydoves.landscapist.glide.GlideImage
import kotlin.ranges.coerceAtLeast
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import java.io.File

/**
 * Minimum card width in physical pixels. It is converted to dp with the current density, so at
 * density 3.0 it becomes about 214.7 dp.
 */
private const val EDITION_CARD_MIN_WIDTH_PX = 644

private val editionPictureHeight = 180.dp
private val editionPictureShape = RoundedCornerShape(8.dp)

/**
 * Each collectAsState subscription recomposes this screen whenever its flow emits a new value.
 */
@Composable
fun EditionSelectionContent(
    viewModel: EditionSelectionViewModel,
    onOpenToolScreen: () -> Unit,
    onEditionSelected: (Edition) -> Unit,
    onOpenPlayStore: (appPackageName: String) -> Unit,
    modifier: Modifier = Modifier
) {
    val isLoading by viewModel.isLoading.collectAsState()
    val currentEditions by viewModel.currentEditions.collectAsState()
    val pastEditions by viewModel.pastEditions.collectAsState()

    // Only the first current edition can back the kill-switch screen.
    val currentEdition = currentEditions.firstOrNull()

    // Both conditions must hold. If the kill switch is on but there are no current editions, the
    // normal list is shown instead.
    if (viewModel.isKillSwitched && currentEdition != null) {
        KillswitchScreen(
            edition = currentEdition,
            onOpenPlayStore = onOpenPlayStore
        )
    } else {
        // Hands plain values to the stateless overload, so that layout can be previewed without a
        // view model.
        EditionSelectionContent(
            currentEditions,
            pastEditions,
            isLoading,
            viewModel.isContainerDevType,
            onOpenToolScreen,
            onEditionSelected,
            modifier
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EditionSelectionContent(
    currentEditions: List<Edition>,
    pastEditions: List<Edition>,
    isLoading: Boolean,
    isContainerDevType: Boolean,
    onOpenToolScreen: () -> Unit,
    onEditionSelected: (Edition) -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.title)) },
                actions = {
                    if (isContainerDevType) {
                        IconButton(
                            onClick = onOpenToolScreen,
                            content = {
                                Icon(
                                    imageVector = Icons.Default.Edit,
                                    contentDescription = "Open container toolbox"
                                )
                            },
                        )
                    }
                },
                backgroundColor = Color.White,
                contentColor = Community.Colors.primaryBlue
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding),
        ) {
            // The current section is always emitted, even for an empty list, in which case only
            // its title shows.
            EditionsList(
                title = stringResource(R.string.first_section),
                editions = currentEditions,
                onEditionSelected = onEditionSelected,
                type = EditionCardType.Current,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The past section and its title are left out entirely when there are no past
            // editions.
            if (pastEditions.isNotEmpty()) {
                EditionsList(
                    title = stringResource(R.string.second_section),
                    editions = pastEditions,
                    onEditionSelected = onEditionSelected,
                    type = EditionCardType.Past,
                )
            }
        }

        // This Box is emitted after the Column without the inner padding, so it fills the content
        // area and the spinner is centred over the lists rather than placed below them.
        Box(modifier = Modifier.fillMaxSize()) {
            AnimatedVisibility(
                visible = isLoading,
                modifier = Modifier.align(Alignment.Center),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(48.dp, 48.dp)
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun EditionsList(
    title: String,
    editions: List<Edition>,
    onEditionSelected: (Edition) -> Unit,
    type: EditionCardType,
    modifier: Modifier = Modifier
) {
    // The same state drives both the LazyRow and the snap fling behaviour, so a fling settles on a
    // card boundary.
    val state = rememberLazyListState()

    val density = LocalDensity.current
    val screenWidthDpValue = LocalConfiguration.current.screenWidthDp
    // The card width is the screen width times the type's ratio, raised to the pixel minimum when
    // smaller. For example, a 0.5 ratio on a 400 dp screen gives 200 dp; at density 3.0 this is
    // raised to about 214.7 dp.
    val ratioWidth = screenWidthDpValue.dp * type.widthRatio
    val minWidth = with(density) { EDITION_CARD_MIN_WIDTH_PX.toDp() }
    val width = ratioWidth.coerceAtLeast(minWidth)

    Column(
        modifier = modifier
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp),
            style = Community.Type.Styles.t5,
            fontWeight = FontWeight.SemiBold,
            color = Community.Colors.primaryBlue,
        )

        LazyRow(
            state = state,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            flingBehavior = rememberSnapFlingBehavior(state),
        ) {
            // Items are created by index, so each card reads its edition from the list at that
            // position.
            items(editions.size) { index ->
                val edition = editions[index]
                // Every card in a row gets the same fixed width, which the snapping relies on for
                // even steps.
                EditionCard(edition, Modifier.width(width), onEditionSelected, type)
            }
        }
    }
}

@Composable
private fun EditionCard(
    edition: Edition,
    modifier: Modifier = Modifier,
    onClick: (Edition) -> Unit,
    type: EditionCardType
) {
    // In inspection mode the disk lookup is skipped and an empty model is used, so GlideImage
    // falls back to its preview placeholder.
    val isInPreview = LocalInspectionMode.current
    val emptyImage = ""

    // The first entry of edition.images is used when present. Otherwise the first file that
    // File.listFiles returns from <fileRootPath>/release/<code>_images/ is used, and that order is
    // not guaranteed. If the folder is missing or empty, the nullable toString yields the text
    // "null".
    val image =
        if (isInPreview) emptyImage
        else edition.images.getOrNull(0)
            ?: File(PathHelper.fileRootPath + "/release/" + edition.code + "_images/").listFiles()
                ?.firstOrNull().toString()

    // The whole card surface is the tap target and hands the card's edition back to the caller.
    Surface(
        onClick = { onClick(edition) },
        shape = editionPictureShape,
        modifier = modifier,
        elevation = 4.dp
    ) {
        Column(horizontalAlignment = Alignment.Start) {
            // centerCrop fills the fixed 180 dp picture height. A failed load shows the no_image
            // drawable through error.
            GlideImage(
                imageModel = image,
                Modifier
                    .fillMaxWidth()
                    .height(editionPictureHeight),
                requestOptions = { RequestOptions().centerCrop() },
                error = ImageBitmap.imageResource(id = R.drawable.no_image),
                previewPlaceholder = R.drawable.edition_selection_image_standard
            )
            // The title is kept to one line and ellipsized, so long names don't change card
            // heights within a row.
            Text(
                text = edition.title,
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                style = type.titleStyle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            val context = LocalContext.current
            // A missing start or end date becomes an empty string. The line then reads like "start
            // - " or " - " instead of showing null.
            val startDate = edition.formatStartDate(context) ?: ""
            val endDate = edition.formatEndDate(context) ?: ""
            Text(
                text = "$startDate - $endDate",
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                style = type.dateStyle
            )
            // The location text comes from the formatLocation extension without a context, unlike
            // the date formatters.
            val location = edition.formatLocation()
            Text(
                text = location,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                style = type.locationStyle
            )
        }
    }
}

@ExperimentalFoundationApi
@Preview(
    showBackground = true,
    showSystemUi = true,
    device = "spec:width=411.42857142857144dp,height=850.2857142857143dp,dpi=480",
    apiLevel = 29,
)
@Composable
fun SelectionContentPreview() {
    // The application context is used when starting Koin for this preview render.
    val appContext = LocalContext.current.applicationContext
    startKoin {
        androidContext(appContext)
    }

    val editions = mutableListOf<Edition>()
    // Builds five sample editions whose first field is "0" to "4", each with one image entry and a
    // single branch.
    repeat(5) {
        editions.add(
            Edition(
                it.toString(),
                "1",
                "Event name Event name Event name Event name",
                "sub",
                "description",
                listOf("image"),
                "November 06 2019",
                "November 07 2019",
                "1",
                "City",
                "State",
                "Country",
                false,
                "maximum",
                null,
                null,
                mutableListOf(Branch(0))
            )
        )
    }

    CommunityTheme {
        // The same list is passed as both current and past editions, so both sections render. The
        // dev flag is set so the toolbox icon shows.
        EditionSelectionContent(
            editions,
            editions,
            false,
            isContainerDevType = true,
            onOpenToolScreen = {},
            onEditionSelected = {},
            modifier = Modifier,
        )
    }
}
