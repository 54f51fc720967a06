/*
 * Renders a tappable session header card: a 48dp-tall rounded, bordered surface that calls the
 * caller's showSessionDetail callback on click. Inside, a tinted square tile holding an icon sits
 * on the left, with the session title stacked over the timestamp on the right. The preview
 * function calls LoadKoinForPreview before opening CommunityTheme.
 */
package com.syrivel.android.messaging.conversation.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrivel.android.community.tools.LoadKoinForPreview
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.messaging.R

@Composable
fun SessionHeader(
    titleSession: String,
    timeStamp: String,
    showSessionDetail: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Passing onClick to the Surface makes the whole card one click target. The caller's modifier
    // is placed first in the chain, so the fixed 48dp height and full width are added after
    // whatever the caller supplies.
    Surface(
        onClick = showSessionDetail,
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, Community.Colors.line),
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tile is 48dp square, the same as the card height, so it fills the card's left
            // edge. The 24dp icon is centered inside it.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(Community.Colors.lightBlue),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_fa_presentation),
                    contentDescription = "screen",
                    modifier = Modifier.size(24.dp)
                )
            }
            // The vertical padding and the two fixed text rows add up to 6 + 20 + 16 + 6 = 48dp,
            // exactly the card height.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 6.dp)
                    .fillMaxWidth()
            ) {
                // The title row is fixed at 20dp, so long titles are cut off with an ellipsis
                // instead of making the card taller.
                Text(
                    modifier = Modifier
                        .height(20.dp)
                        .fillMaxWidth(),
                    text = titleSession,
                    color = Community.Colors.darkInk,
                    overflow = TextOverflow.Ellipsis,
                    style = Community.Type.Styles.paragraph2,
                )
                // The timestamp gets the smaller 16dp row and a lighter label color, setting it
                // below the title.
                Text(
                    modifier = Modifier
                        .height(16.dp)
                        .fillMaxWidth(),
                    text = timeStamp,
                    color = Community.Colors.label,
                    overflow = TextOverflow.Ellipsis,
                    style = Community.Type.Styles.label3,
                )
            }
        }
    }
}

@Preview(device = Devices.NEXUS_5)
@Composable
private fun SessionHeaderPreview() {
    // LoadKoinForPreview is called before CommunityTheme, so its setup runs first in the preview's
    // composition.
    LoadKoinForPreview()
    CommunityTheme {
    }
}
