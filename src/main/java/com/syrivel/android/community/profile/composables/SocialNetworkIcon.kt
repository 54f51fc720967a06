/*
 * Draws round, tappable badges for social networks, plus a centered wrapping row to arrange them.
 * SocialNetworkIcon takes its accessibility label from a `when` over the network and its drawable
 * from getSocialNetworkIcon. Both map Facebook, Twitter and LinkedIn explicitly and send every
 * other value to a generic fallback. The preview renders one badge per enum value.
 */
package com.syrivel.android.community.profile.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.syrivel.android.community.R
import com.syrivel.android.community.data.model.SocialNetwork
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme

@Composable
fun SocialNetworkIcon(
    socialNetwork: SocialNetwork,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // These branches must match those in getSocialNetworkIcon; a network added to only one of the
    // two gets a specific picture with the generic label, or the reverse.
    val socialNetworkDescription = when (socialNetwork) {
        SocialNetwork.Facebook -> stringResource(R.string.social_network_icon_facebook)
        SocialNetwork.Twitter -> stringResource(R.string.social_network_icon_twitter)
        SocialNetwork.LinkedIn -> stringResource(R.string.social_network_icon_linkedin)
        else -> stringResource(R.string.social_network_icon_other)
    }

    // Passing onClick to Surface makes the whole 56dp circle the touch target, with a white fill
    // and a 1dp border in the theme's line colour.
    Surface(
        onClick = onClick,
        modifier = modifier
            .size(56.dp)
            .semantics {
                // The label sits on the Surface, so screen readers announce the tappable circle as
                // a whole.
                contentDescription = socialNetworkDescription
            },
        shape = CircleShape,
        color = Color.White,
        border = BorderStroke(1.dp, Community.Colors.line),
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // contentDescription is null so the inner icon is not announced a second time after
            // the Surface label.
            Icon(
                painter = painterResource(getSocialNetworkIcon(socialNetwork)),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}

/**
 * Children wrap onto new lines with 8dp gaps on both axes; lastLineMainAxisAlignment keeps a
 * partly filled final line centered too.
 */
@Composable
fun SocialNetworkIconsLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) = FlowRow(
    modifier = modifier,
    mainAxisAlignment = MainAxisAlignment.Center,
    mainAxisSpacing = 8.dp,
    crossAxisAlignment = FlowCrossAxisAlignment.Center,
    crossAxisSpacing = 8.dp,
    lastLineMainAxisAlignment = MainAxisAlignment.Center,
    content = content,
)

/**
 * The parameter is nullable, and null also takes the else branch. The three network drawables come
 * from the design module's R, while the fallback arrow comes from this module's R.
 */
private fun getSocialNetworkIcon(network: SocialNetwork?) =
    when (network) {
        SocialNetwork.Twitter -> com.syrivel.android.design.R.drawable.ic_fa_twitter
        SocialNetwork.Facebook -> com.syrivel.android.design.R.drawable.ic_fa_facebook
        SocialNetwork.LinkedIn -> com.syrivel.android.design.R.drawable.ic_fa_linkedin
        else -> R.drawable.ic_fa_arrow_up_right
    }

/****************************************
 *         Previews
 ****************************************/
@Preview
@Composable
private fun SocialNetworkIconPreview() {
    CommunityTheme {
        FlowRow(
            modifier = Modifier.padding(16.dp),
            mainAxisAlignment = MainAxisAlignment.Center,
            mainAxisSpacing = 8.dp,
            crossAxisAlignment = FlowCrossAxisAlignment.Center,
            crossAxisSpacing = 8.dp,
        ) {
            // Every enum value is rendered, so any value without its own branch shows up here with
            // the fallback arrow and label.
            SocialNetwork.values().forEach {
                SocialNetworkIcon(
                    socialNetwork = it,
                    onClick = {},
                )
            }
        }
    }
}
