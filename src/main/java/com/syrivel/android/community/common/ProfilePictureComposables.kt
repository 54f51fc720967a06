/*
 * Draws circular community profile pictures: a single avatar loaded through Glide with a white
 * halo and an optional gradient ring, an overlapping two-avatar group, and a list row that pairs
 * an avatar with a name, an optional job and a trailing slot. The user-based overload forwards the
 * picture resource and the recommendation flag to the resource-based overload. That overload picks
 * between a tinted placeholder and the network image, and the placeholder also serves as Glide's
 * loading and failure content. In inspection mode only the placeholder is drawn, so no Glide
 * request runs. Previews render each variant with mock or dummy users inside the theme.
 */
package com.syrivel.android.community.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrivel.android.community.data.model.mocks.testUsers
import com.syrivel.android.design.R
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.network.NetworkFileResource
import com.syrivel.android.community.tools.LoadKoinForPreview
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.skydoves.landscapist.glide.GlideImage
import timber.log.Timber

/**
 * Shows a single mock user's avatar with 8 dp padding.
 */
@DesignerPreview
@DesignerComponentPreview(hasTheme = true)
@Composable
private fun PreviewProfilePicture() {
    CommunityTheme {

        ProfilePicture(
            testUsers["Gabriel"]!!,
            Modifier.padding(8.dp)
        )
    }
}

@DesignerPreview
@DesignerComponentPreview(hasTheme = true)
@Composable
private fun PreviewProfilePictureDouble() {
    CommunityTheme {
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {

            ProfilePicture(
                testUsers["Gabriel"]!!
            )
            Spacer(modifier = Modifier.width(8.dp))

            // This copy differs from the first avatar only in its isOnline flag.
            ProfilePicture(
                testUsers["Gabriel"]!!.copy(isOnline = true)
            )

        }
    }
}

@DesignerPreview
@DesignerComponentPreview(hasTheme = true)
@Composable
private fun PreviewProfilePictures() {
    CommunityTheme {
        // Shows a group built from two mock users.
        GroupProfilePictures(
            listOf(
                testUsers["Gabriel"]!!,
                testUsers["Nicolas"]!!
            ),
            Modifier.padding(8.dp)
        )
    }
}

@DesignerPreview
@DesignerComponentPreview
@Composable
private fun PreviewListItem() {
    CommunityTheme {
        // The meta slot receives a send icon button to preview trailing content.
        CommunityUserListItem(
            user = testUsers["Nicolas"]!!,
            onClick = {},
            metaContent = {
                IconButton(
                    onClick = {}
                ) {
                    Icon(painter = painterResource(id = R.drawable.ic_fa_send), contentDescription = null)
                }
            }
        )
    }
}

/**
 * This is the default diameter. In the list item, 16 dp of padding on each side brings the
 * avatar's footprint to 16 + 40 + 16 = 72 dp, which matches the row's height cap.
 */
private val DefaultProfilePictureSize = 40.dp
/**
 * The Surface draws this gradient ring as its border only for users recommended to the viewer.
 */
private val RecommendedConnectionStatusStroke = BorderStroke(
    1.5.dp,
    Brush.horizontalGradient(listOf(Color(0xFFFFA903), Color(0xFFFF6190)))
)
/**
 * This value is passed both to getAbsolutePath and to getCacheKey, so the image path and the cache
 * signature both depend on it.
 */
private const val DefaultProfilePictureResolution = 128

/**
 * Each group avatar is this fraction of the group size. For example, 40 dp × 0.6 gives 24 dp.
 */
private const val GroupPicturesSizeRatioDefault = 0.6f

/**
 * These layout IDs let the group layout find each avatar's measurable whatever the order of the
 * children.
 */
private const val GroupPic1 = "PIC1"
private const val GroupPic2 = "PIC2"

/**
 * This user fills in when the list has fewer than two entries, so the group always draws two
 * circles.
 */
private val DefaultUserForPlaceholder = NetworkCommunityUser.default
internal val FakeOuterStrokeWidth = 1.5.dp
/**
 * The placeholder icon fills 80% of the circle, which leaves a margin inside its border.
 */
private const val PlaceholderIconSizeRatio = 0.8f

@Composable
fun ProfilePicture(
    image: NetworkFileResource?,
    modifier: Modifier = Modifier,
    isRecommendedForMe: Boolean = false,
    @DrawableRes defaultImage: Int = R.drawable.ic_fa_circle_user,
    size: Dp = DefaultProfilePictureSize,
    pictureResolution: Int? = DefaultProfilePictureResolution
) {
    // A null border means non-recommended users get no ring.
    val stroke = if (isRecommendedForMe) RecommendedConnectionStatusStroke else null

    // The halo radius is half the smaller side plus 1.5 dp. For a 40 dp picture that gives 20 +
    // 1.5 = 21.5 dp, so the white circle peeks 1.5 dp past the Surface edge.
    Surface(
        modifier = modifier
            .size(size)
            .drawBehind {
                // Fake white background reaching slightly beyond the circle, below the border stroke.
                drawCircle(
                    Color.White,
                    radius = (this.size.minDimension / 2) + FakeOuterStrokeWidth.toPx()
                )
            },
        shape = CircleShape,
        color = Color.White,
        border = stroke
    ) {
        // In inspection mode the placeholder gets no defaultImage argument, so it always shows the
        // default silhouette and Glide is never called.
        if (LocalInspectionMode.current) {
            ProfilePicturePlaceholder()
        } else {
            // The path is null when image is null. A null or empty path falls back to the
            // placeholder with the default silhouette rather than defaultImage.
            val path = image?.getAbsolutePath(pictureResolution)
            Box {
                if (path.isNullOrEmpty()) {
                    ProfilePicturePlaceholder()
                } else {
                    // Glide keeps the transformed resource in its disk cache and decodes it at the
                    // picture's pixel size, for example 40 dp at density 2.0 gives 80 px. The
                    // request is keyed by the resource's cache key and cropped to a circle. The
                    // image!! call holds because a non-empty path can only come from a non-null
                    // image. Both the loading and failure states show the placeholder with
                    // defaultImage.
                    GlideImage(
                        imageModel = path,
                        requestOptions = {
                            RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .override(with(LocalDensity.current) { size.toPx() }.toInt())
                                .signature(image!!.getCacheKey(pictureResolution))
                                .circleCrop()
                        },
                        requestListener = ProfilePictureGlideListener,
                        failure = { ProfilePicturePlaceholder(defaultImage) },
                        loading = { ProfilePicturePlaceholder(defaultImage) },
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}

@Composable
fun ProfilePicture(
    user: NetworkCommunityUser,
    modifier: Modifier = Modifier,
    size: Dp = DefaultProfilePictureSize,
    pictureResolution: Int? = DefaultProfilePictureResolution
) {
    // The nullable recommendation flag is compared with true, so null counts as not recommended.
    // No defaultImage is forwarded, so the default silhouette applies.
    ProfilePicture(
        image = user.pictureFileResource,
        isRecommendedForMe = user.isRecommendedForMe == true,
        size = size,
        pictureResolution = pictureResolution,
        modifier = modifier
    )
}

/**
 * Placeholder used for the profile picture.
 *
 * @param defaultImage The resource ID of the image to draw. Defaults to a generic user silhouette.
 */
@Composable
internal fun ProfilePicturePlaceholder(@DrawableRes defaultImage: Int = R.drawable.ic_fa_circle_user) {
    // The border uses a single theme line color, not a gradient.
    val gradientColor = Community.Colors.line
    val outerBorderStrokeWidth = 1.5.dp
    Box(
        modifier = Modifier
            .fillMaxSize()
            .border(BorderStroke(outerBorderStrokeWidth, gradientColor), CircleShape)
    ) {
        // The tint recolors the whole drawable to the label color, whatever colors the drawable
        // itself uses.
        Image(
            painter = painterResource(defaultImage),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(PlaceholderIconSizeRatio),
            colorFilter = ColorFilter.tint(Community.Colors.label)
        )
    }
}

@Composable
fun GroupProfilePictures(
    users: List<NetworkCommunityUser>,
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
    picturesSizeRatio: Float = GroupPicturesSizeRatioDefault
) {
    // For the default values, 40 dp × 0.6 gives 24 dp per avatar.
    val pictureSize = size * picturesSizeRatio
    // Both children are always composed. Missing users are replaced by the placeholder user.
    Layout(
        content = {
            ProfilePicture(
                users.getOrNull(0) ?: DefaultUserForPlaceholder,
                Modifier.layoutId(GroupPic1),
                pictureSize
            )
            ProfilePicture(
                users.getOrNull(1) ?: DefaultUserForPlaceholder,
                Modifier.layoutId(GroupPic2),
                pictureSize
            )
        },
        modifier = modifier
    ) { measurables, constraints ->
        // Start by measuring every child
        val pic1 = measurables.first { it.layoutId == GroupPic1 }.measure(constraints)
        // The children are measured with the parent's constraints as they are, so each one's size
        // comes from its own size modifier within those bounds.
        val pic2 = measurables.first { it.layoutId == GroupPic2 }.measure(constraints)

        // The layout reports a size × size square regardless of what the children measure.
        val componentSize = size.roundToPx()
        // With the defaults, the offset is (40 − 24) dp = 16 dp. The second avatar's bottom-right
        // corner therefore meets the square's corner, and the two avatars overlap by 8 dp
        // diagonally.
        val proportionalPadding = (size - pictureSize).roundToPx()

        // Place pictures and set total size
        layout(componentSize, componentSize) {
            pic1.place(0, 0)
            // The second avatar is placed after the first, so it draws on top where they overlap.
            pic2.place(proportionalPadding, proportionalPadding)
        }
    }
}

/**
 * A reusable profile picture list item intended for presenting essential information
 * about a [user]. It includes the user profile picture, display name and job (if any).
 * The job is optional; if null, its row is not displayed.
 *
 * @param modifier Modifier to be applied to the list item.
 * @param user community user with information about the person, their picture, etc.
 * @param onClick Action to be performed on item click
 * @param metaContent Composable content with additional contextual information.
 */
@Composable
fun CommunityUserListItem(
    user: NetworkCommunityUser,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    metaContent: @Composable BoxScope.() -> Unit = {},
) {
    // Because clickable comes before padding, the whole row, including its 16 dp end padding,
    // responds to taps. Its height is capped at 72 dp.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .heightIn(max = 72.dp)
            .padding(end = 16.dp)
    ) {
        // Profile picture with its padding takes up 72.dp
        ProfilePicture(user, Modifier.padding(16.dp))

        // With weight 1, the text column takes all remaining width, which pushes the meta box to
        // the end of the row.
        Column(modifier = Modifier
            .weight(1f)
            .align(Alignment.CenterVertically)) {
            // Title
            Text(
                text = user.displayName,
                style = Community.Type.Styles.paragraph2,
                color = Community.Colors.darkInk,
                modifier = Modifier.paddingFromBaseline(top = 17.sp),
            )
            // Secondary text
            user.job?.let {
                // The job is kept to one line and ends with an ellipsis when it is too long.
                Text(
                    text = it,
                    style = Community.Type.Styles.label3,
                    color = Community.Colors.label,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // Meta text
        Box(modifier = Modifier.align(Alignment.CenterVertically), content = metaContent)
    }
}

/**
 * Both callbacks return false, so Glide carries on with its normal handling: it sets the image or
 * triggers the failure content. A successful load also logs the model and its data source at debug
 * level.
 */
private object ProfilePictureGlideListener : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ) = false

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        Timber.d("$model loaded from $dataSource")
        return false
    }
}

/** Preview picture, shaped like a community file server resource. */
private val DummyProfilePictureResource = NetworkFileResource(
    schemaCode = "spacecommunity",
    path = "/public/var/a/c/7/b/290%20avatar_b6963c01-629e-4bcb-b134-7680a2735611.jpeg",
    createdTime = "2022-04-26T20:17:10.815467"
)

/** Preview user with a job and a picture. */
private val DummyNetworkCommunityUser = NetworkCommunityUser(
    uid = "1",
    firstName = "Jane",
    lastName = "Doe",
    jobTitle = "Blah",
    pictureFileResource = DummyProfilePictureResource
)

@Preview(widthDp = 500, showBackground = true)
@Composable
private fun PlaceholderPreview() {
    // Each of the remaining previews calls this before entering the theme.
    LoadKoinForPreview()
    CommunityTheme {
        Box(Modifier.padding(20.dp)) {
            ProfilePicturePlaceholder()
        }
    }
}

@Preview(widthDp = 180, showBackground = true)
@Composable
private fun ProfilePicturePreview() {
    LoadKoinForPreview()
    CommunityTheme {
        // With isRecommendedForMe set, this preview shows the gradient ring around the dummy
        // picture.
        ProfilePicture(
            image = DummyProfilePictureResource,
            isRecommendedForMe = true,
            modifier = Modifier.padding(20.dp)
        )
    }
}

@Preview(widthDp = 180, showBackground = true)
@Composable
private fun GroupPreview() {
    LoadKoinForPreview()
    // remember keeps the same list instance across recompositions of the preview.
    val users = remember {
        listOf(
            NetworkCommunityUser(
                uid = "1",
                firstName = "Jane",
                lastName = "Doe",
                jobTitle = "Blah",
                pictureFileResource = DummyProfilePictureResource
            ),
            NetworkCommunityUser(
                uid = "2",
                firstName = "John",
                lastName = "Roe",
                jobTitle = "Blahtoo",
                pictureFileResource = DummyProfilePictureResource
            )
        )
    }
    CommunityTheme {
        // An 80 dp group gives 48 dp avatars, and the second one is offset by 32 dp on each axis.
        GroupProfilePictures(
            users = users,
            modifier = Modifier.padding(20.dp),
            size = 80.dp,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CommunityUserListItemPreview() {
    LoadKoinForPreview()
    CommunityTheme {
        // The trailing lambda is the meta slot. It holds an empty row with 17 dp of top padding.
        CommunityUserListItem(
            user = DummyNetworkCommunityUser
        ) {
            Row(Modifier.padding(top = 17.dp)) {}
        }
    }
}
