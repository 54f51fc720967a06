/*
 * Builds a user profile screen in Compose. The public ProfileScreen reads the view models,
 * collects the connections pager into paged items and hands everything to a stateless
 * ProfileScreen. That overload draws a scrolling ConstraintLayout of banner, picture, name, job,
 * counts, connect button and tabbed sections, then emits a back button as a separate sibling.
 * ProfileSections keeps the selected tab in its own state. ConnectionButtonContent turns
 * connect-button taps into either a confirmation dialog or a direct OpenConversation action.
 */
package com.syrivel.android.community.profile

import android.net.Uri
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.RippleDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.syrivel.android.community.R
import com.syrivel.android.community.common.ConfirmationType
import com.syrivel.android.community.common.ConnectionConfirmationAlertDialog
import com.syrivel.android.community.common.ProfilePicture
import com.syrivel.android.community.connections.data.model.CommunityUserWithConnection
import com.syrivel.android.community.connections.data.model.ConnectionAction
import com.syrivel.android.community.connections.presentation.ConnectionState
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.network.NetworkExtendedCommunityUser
import com.syrivel.android.community.profile.composables.ConnectButton
import com.syrivel.android.community.users.CommunityUsersList
import com.syrivel.android.community.users.PagedCommunityUsersWithSearchViewModel
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.sharedpreferences.repository.OAuthPreferences
import com.skydoves.landscapist.glide.GlideImage

/**
 * Banner height before the status bar inset is added; with a 24dp inset the banner is drawn 165dp
 * tall.
 */
private val bannerBaseHeight = 141.dp

/**
 * Passed as pictureResolution to ProfilePicture, while the picture itself is shown at 96dp.
 */
private const val ProfilePictureResolution = 256

/**
 * Adapts the view models to the stateless overload, so that overload can be driven by plain state
 * and callbacks.
 */
@Composable
fun ProfileScreen(
  viewModel: ProfileViewModel,
  connectionsViewModel: PagedCommunityUsersWithSearchViewModel,
  onConnectionAction: (ConnectionAction, NetworkCommunityUser) -> Unit,
  onContactMethodClicked: (Uri) -> Unit,
  onNavigateUp: () -> Unit
) {
  val state = viewModel.uiState
  // Collecting during composition yields LazyPagingItems that recompose this screen as pages load
  // or the search changes.
  val connectionItems =
    connectionsViewModel.communityUsersPager.flow.collectAsLazyPagingItems()
  val searchFieldValue = connectionsViewModel.searchFieldValue
  // The search setter is passed as a method reference, so text typed in the connections list flows
  // back into connectionsViewModel.
  ProfileScreen(
    state = state,
    pagedUsers = connectionItems,
    searchFieldValue = searchFieldValue,
    onConnectionAction = onConnectionAction,
    setSearchFieldValue = connectionsViewModel::updateSearchFieldValue,
    onContactMethodClicked = onContactMethodClicked,
    onNavigateUp = onNavigateUp
  )
}

@Composable
internal fun ProfileScreen(
  state: ProfileUiState,
  pagedUsers: LazyPagingItems<CommunityUserWithConnection>,
  searchFieldValue: String,
  onConnectionAction: (ConnectionAction, NetworkCommunityUser) -> Unit,
  setSearchFieldValue: (String) -> Unit,
  onContactMethodClicked: (Uri) -> Unit,
  onNavigateUp: () -> Unit
) {
  val density = LocalDensity.current
  // The status bar's top inset is read in pixels and converted to dp; it both extends the banner
  // behind the status bar and pushes the back button below it.
  val statusBarHeight = with(density) { WindowInsets.statusBars.getTop(density).toDp() }
  val bannerHeight = bannerBaseHeight + statusBarHeight
  // Empty when there is no user or no job, and it also sets the job line's top margin further
  // down.
  val summary = state.user?.job.orEmpty()
  // Read from OAuthPreferences on every composition and compared with the profile uid to hide the
  // connect button on the signed-in user's own profile.
  val currentUserId = OAuthPreferences.CommunityToken.uid
  // Plain white backdrop emitted before the scrolling content as a sibling, not as its parent.
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(Color.White)
  )
  ConstraintLayout(
    modifier = Modifier.verticalScroll(rememberScrollState())
  ) {
    // References form a vertical chain: banner, picture, name, job, stats, connect button,
    // sections. Each element's top links to the previous element's bottom, and its start and end
    // link to the parent so it is centred.
    val (bannerRef,
      profilePictureRef
    ) = createRefs()
    val (displayNameRef,
      jobRef,
      stats
    ) = createRefs()
    val (profileSectionsRef) = createRefs()
    val (connectButtonRef) = createRefs()
    // Uses the banner file's absolute path when the user and banner exist, otherwise the
    // placeholder drawable. The same placeholder also serves as the loading and error image.
    GlideImage(
      imageModel = state.user?.bannerFileResource?.getAbsolutePath(null)
        ?: R.drawable.user_profile_banner_placeholder,
      modifier = Modifier
        .constrainAs(bannerRef) {
          top.linkTo(parent.top)
          start.linkTo(parent.start)
          end.linkTo(parent.end)
        }
        .height(bannerHeight),
      requestBuilder = { Glide.with(LocalContext.current).asDrawable() },
      requestOptions = { RequestOptions().signature(ObjectKey(state.user?.uid.orEmpty())) },
      placeHolder = ImageBitmap.imageResource(R.drawable.user_profile_banner_placeholder),
      error = ImageBitmap.imageResource(R.drawable.user_profile_banner_placeholder),
      previewPlaceholder = R.drawable.user_profile_banner_placeholder
    )
    // Uses a reduced copy of the loaded user, or NetworkCommunityUser.default while no user is
    // loaded.
    ProfilePicture(
      user = state.user?.let { NetworkExtendedCommunityUser.reduced(it) }
        ?: NetworkCommunityUser.default,
      modifier = Modifier.constrainAs(profilePictureRef) {
        top.linkTo(
          anchor = bannerRef.bottom,
          margin = 24.dp
        )
        start.linkTo(parent.start)
        end.linkTo(parent.end)
      },
      size = 96.dp,
      pictureResolution = ProfilePictureResolution
    )
    Text(
      text = state.user?.displayName.orEmpty(),
      modifier = Modifier.constrainAs(displayNameRef) {
        top.linkTo(
          anchor = profilePictureRef.bottom,
          margin = 16.dp
        )
        start.linkTo(parent.start)
        end.linkTo(parent.end)
      },
      color = Community.Colors.darkInk,
      style = Community.Type.Styles.t5
    )
    Text(
      text = summary,
      modifier = Modifier
        .padding(horizontal = 16.dp)
        .constrainAs(jobRef) {
          width = Dimension.fillToConstraints
          // A blank job drops the 4dp gap under the name. For example, job "" places the empty
          // text directly under the name, and stats follow 4dp later.
          top.linkTo(
            displayNameRef.bottom,
            margin = if (summary.isBlank()) 0.dp else 4.dp
          )
          start.linkTo(parent.start)
          end.linkTo(parent.end)
        },
      color = Community.Colors.label,
      style = Community.Type.Styles.label2
    )
    Row(
      modifier = Modifier.constrainAs(stats) {
        top.linkTo(
          jobRef.bottom,
          margin = 4.dp
        )
        start.linkTo(parent.start)
        end.linkTo(parent.end)
      },
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.Top
    ) {
      // Counts fall back to 0 while the user is null. pluralResource uses the count both to pick
      // the plural form and as the formatted number, so 1 and 5 can produce different wording.
      val connectionsCount = state.user?.connectionsCount ?: 0
      Text(
        text = pluralResource(
          id = R.plurals.community_user_profile_connections_count,
          count = connectionsCount,
          connectionsCount
        ),
        color = Community.Colors.label,
        style = Community.Type.Styles.label3.copy(fontWeight = FontWeight.Medium)
      )
      // Middle-dot separator between the connections and followers counts.
      Text(
        text = "\u00b7",
        color = Community.Colors.darkInk,
        style = Community.Type.Styles.label3
      )
      val followersCount = state.user?.followersCount ?: 0
      Text(
        text = pluralResource(
          id = R.plurals.community_user_profile_followers_count,
          count = followersCount,
          followersCount
        ),
        color = Community.Colors.label,
        style = Community.Type.Styles.label3.copy(fontWeight = FontWeight.Medium)
      )
    }
    // This box is always laid out, even when it shows nothing, because the sections anchor their
    // top to its bottom.
    Box(
      modifier = Modifier
        .padding(horizontal = 16.dp)
        .constrainAs(connectButtonRef) {
          width = Dimension.fillToConstraints
          top.linkTo(
            anchor = stats.bottom
          )
          start.linkTo(parent.start)
          end.linkTo(parent.end)
        }
    ) {
      // The button appears only when both a connection state and a user are present.
      state.connectionState?.let { connectionState ->
        state.user?.let { profile ->
          // Show the connection status only on other users' profiles
          if (profile.uid != currentUserId) {
            ConnectionButtonContent(
              connectionState = connectionState,
              user = profile,
              onConnectionAction = onConnectionAction
            )
          }
        }
      }
    }
    // Stretched between the connect button's bottom and the parent's bottom by fillToConstraints.
    ProfileSections(
      state = state,
      pagedUsers = pagedUsers,
      searchFieldValue = searchFieldValue,
      setSearchFieldValue = setSearchFieldValue,
      onContactMethodClicked = onContactMethodClicked,
      onConnectionAction = onConnectionAction,
      modifier = Modifier.constrainAs(profileSectionsRef) {
        top.linkTo(connectButtonRef.bottom)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        height = Dimension.fillToConstraints
      }
    )
  }
  // Emitted after the scrolling layout and outside it, so it does not scroll with the content. It
  // sits 16dp below the status bar inset.
  Box(
    modifier = Modifier.padding(
      start = 16.dp,
      top = statusBarHeight + 16.dp
    )
  ) {
    NavigateUpButton(
      onClick = onNavigateUp
    )
  }
}

/**
 * Shows the connect button for one user. It keeps any pending confirmation in local state and
 * renders the dialog while that state is set.
 */
@Composable
fun ConnectionButtonContent(
  connectionState: ConnectionState,
  user: NetworkExtendedCommunityUser,
  onConnectionAction: (ConnectionAction, NetworkCommunityUser) -> Unit,
  modifier: Modifier = Modifier
) {
  // Holds the dialog kind and the listing it applies to; null means no dialog is shown.
  val confirmationDialog = remember {
    mutableStateOf<Pair<ConfirmationType, CommunityUserWithConnection>?>(null)
  }
  // Remembered per dialog state and callback, so a new onConnectionAction rebuilds the handler.
  // RequestConnection and Pending open the matching confirmation dialog. Accepted skips the dialog
  // and asks to open a conversation. Any other state does nothing.
  val onConnectionButtonClick = remember(confirmationDialog, onConnectionAction) {
    { listing: CommunityUserWithConnection ->
      when (listing.connectionState) {
        ConnectionState.RequestConnection -> {
          confirmationDialog.value = ConfirmationType.Request to listing
        }
        ConnectionState.Pending -> {
          confirmationDialog.value = ConfirmationType.Pending to listing
        }
        ConnectionState.Accepted -> {
          onConnectionAction(
            ConnectionAction.OpenConversation,
            listing.user
          )
        }
        else -> Unit
      }
    }
  }
  // Each tap wraps the reduced user and the current connection state in a new listing before
  // dispatching it.
  ConnectButton(
    state = connectionState,
    modifier = modifier,
    onClickConnectState = {
      onConnectionButtonClick(
        CommunityUserWithConnection(
          user = NetworkExtendedCommunityUser.reduced(user),
          connectionState = connectionState
        )
      )
    }
  )
  // The dialog gets the same onConnectionAction callback, and dismissing it clears the state,
  // which hides it on the next composition.
  confirmationDialog.value?.let { confirmation ->
    ConnectionConfirmationAlertDialog(
      connectionConfirmation = confirmation,
      onConnectionAction = onConnectionAction,
      onDismissConfirmation = remember(confirmationDialog) {
        { confirmationDialog.value = null }
      }
    )
  }
}

/**
 * Tabbed lower half of the profile. The selected tab starts at defaultTab and lives in a plain
 * remember, so it is not restored after the activity is recreated.
 */
@Composable
internal fun ProfileSections(
  state: ProfileUiState,
  pagedUsers: LazyPagingItems<CommunityUserWithConnection>,
  searchFieldValue: String,
  setSearchFieldValue: (String) -> Unit,
  onContactMethodClicked: (Uri) -> Unit,
  onConnectionAction: (ConnectionAction, NetworkCommunityUser) -> Unit,
  modifier: Modifier = Modifier,
  defaultTab: ProfileTab = ProfileTab.About
) {
  val context = LocalContext.current
  val currentProfileTab = remember {
    mutableStateOf(defaultTab)
  }
  Column(modifier = modifier) {
    // The selected index is the enum ordinal, so ProfileTab declaration order must match the order
    // in which tabs are emitted below.
    TabRow(
      selectedTabIndex = currentProfileTab.value.ordinal,
      backgroundColor = Color.Transparent,
      contentColor = Community.Colors.primaryBlue,
      indicator = { tabPositions: List<TabPosition> ->
        val indicatorPosition = tabPositions[currentProfileTab.value.ordinal]
        Box(
          modifier = Modifier
            .customTabIndicatorOffset(indicatorPosition)
            .fillMaxWidth()
            .height(4.dp)
            .background(
              color = LocalContentColor.current,
              shape = RoundedCornerShape(
                topStart = 4.dp,
                topEnd = 4.dp
              )
            )
        )
      },
      divider = {}
    ) {
      // One Tab for each ProfileTab value, in declaration order; tapping a tab just replaces the
      // remembered selection.
      ProfileTab.values().forEach { tab ->
        Tab(
          selected = (currentProfileTab.value == tab),
          onClick = { currentProfileTab.value = tab },
          selectedContentColor = Community.Colors.primaryBlue,
          unselectedContentColor = Community.Colors.label
        ) {
          // Calls invoke on ProfileTabLabel(tab) to draw that tab's label.
          with(ProfileTabLabel(tab)) { invoke() }
        }
      }
    }
    // Cross-fades between section contents whenever the selected tab changes.
    Crossfade(
      targetState = currentProfileTab.value,
      modifier = Modifier.padding(16.dp)
    ) { tab ->
      when (tab) {
        ProfileTab.About -> {
          // About and Contact each fall back to the shared placeholder when their data reports
          // isEmpty().
          if (!state.about.isEmpty()) {
            AboutScreenSection(about = state.about)
          } else {
            EmptySectionPlaceholder()
          }
        }
        ProfileTab.Contact -> {
          if (!state.contact.isEmpty()) {
            ContactScreenSection(
              contact = state.contact,
              onContactMethodClicked = onContactMethodClicked
            )
          } else {
            EmptySectionPlaceholder()
          }
        }
        ProfileTab.Connections -> {
          // A search that matches nothing keeps the list, so its search field stays to clear it.
          if (pagedUsers.itemCount > 0 || searchFieldValue.isNotEmpty()) {
            // Tapping a user in the list starts ProfileActivity with the intent built from that
            // user.
            CommunityUsersList(pagedUsers, searchFieldValue, setSearchFieldValue, onConnectionAction,
              { context.startActivity(ProfileActivity.getProfileIntent(context, it)) })
          } else {
            EmptySectionPlaceholder()
          }
        }
        else -> Unit
      }
    }
  }
}

/**
 * Back button drawn over the banner, with the ripple computed for white content in a light theme
 * so the press feedback matches the white arrow.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NavigateUpButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  CompositionLocalProvider(
    LocalRippleConfiguration provides RippleConfiguration(
      color = RippleDefaults.rippleColor(
        contentColor = Color.White,
        lightTheme = true
      ),
      rippleAlpha = RippleDefaults.rippleAlpha(
        contentColor = Color.White,
        lightTheme = true
      )
    )
  ) {
    IconButton(
      onClick = onClick,
      modifier = modifier
        .background(
          color = Community.Colors.darkInk.copy(alpha = 0.4F),
          shape = CircleShape
        )
    ) {
      Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back),
        contentDescription = null,
        tint = Color.White
      )
    }
  }
}

/**
 * Centred label shown 48dp below the tabs when a section has nothing to display.
 */
@Composable
private fun EmptySectionPlaceholder() {
  Text(
    text = stringResource(id = R.string.community_user_profile_empty_section_placeholder),
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = 48.dp),
    color = Community.Colors.label,
    fontWeight = FontWeight.Medium,
    textAlign = TextAlign.Center,
    style = Community.Type.Styles.label2
  )
}

/**
 * Tab indicator modifier. It is built with composed because animateDpAsState needs composition.
 * Width and left edge both animate over 250ms when the selected tab changes.
 */
private fun Modifier.customTabIndicatorOffset(
  currentTabPosition: TabPosition
): Modifier = composed(
  inspectorInfo = debugInspectorInfo {
    name = "tabIndicatorOffset"
    value = currentTabPosition
  }
) {
  val currentTabWidth by animateDpAsState(
    targetValue = currentTabPosition.width,
    animationSpec = tween(
      durationMillis = 250,
      easing = FastOutSlowInEasing
    )
  )
  val indicatorOffset by animateDpAsState(
    targetValue = currentTabPosition.left,
    animationSpec = tween(
      durationMillis = 250,
      easing = FastOutSlowInEasing
    )
  )
  // Filling the row and then wrapping to bottom-start pins the indicator to the row's bottom-left
  // before the offset moves it. For a tab at left 120dp with width 120dp, the indicator starts at
  // x 136dp and is 88dp wide.
  return@composed this
    .fillMaxWidth()
    .wrapContentSize(Alignment.BottomStart)
    .offset(
      x = indicatorOffset + 16.dp
    )
    .width(currentTabWidth - 16.dp * 2) // -16.dp * 2 to take paddings into account
}

/**
 * Wraps Resources.getQuantityString. count chooses the plural category for the current locale, and
 * formatArgs fill the string's placeholders.
 */
@Composable
private fun pluralResource(
  id: Int,
  count: Int,
  vararg formatArgs: Any = emptyArray()
): String {
  val context = LocalContext.current
  return context.resources.getQuantityString(
    id,
    count,
    *formatArgs
  )
}

/**
 * Preview wrapped in CommunityTheme.
 */
@Composable
@Preview
private fun ProfileScreenPreview() {
  CommunityTheme {
  }
}

@Composable
@Preview(
  showBackground = true,
  backgroundColor = 0x00FF00FF
)
/**
 * Preview for the connections tab, wrapped in CommunityTheme, with a background colour set on the
 * preview annotation.
 */
private fun ProfileConnectionsTabScreenPreview() {
  CommunityTheme {
  }
}
