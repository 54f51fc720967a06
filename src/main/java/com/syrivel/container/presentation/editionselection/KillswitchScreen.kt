/*
 * Renders a blocking screen for an edition: the edition's first image is dimmed behind a button
 * that hands the edition's store URL to the caller, with a bold warning message below. The screen
 * holds no state; navigation is left entirely to the `onOpenPlayStore` callback, and a preview
 * composes it with a sample `Edition`.
 */
package com.syrivel.container.presentation.editionselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.syrivel.android.R
import com.syrivel.android.design.community.theme.Community
import com.syrivel.container.presentation.editiondetail.EditionImage
import com.syrivel.editionsmanager.data.remote.Branch
import com.syrivel.editionsmanager.data.remote.Edition

/**
 * Stateless: each recomposition reads only `edition` and string resources, so the caller owns what
 * happens after the button is pressed.
 */
@Composable
fun KillswitchScreen(
    edition: Edition,
    onOpenPlayStore: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The content lambda's `it` is the Scaffold's inner padding, applied first in the Column so
    // content starts below the top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(id = R.string.app_name)) }
            )
        }
    ) {
        // The first padding clears the app bar; the second adds a 20dp margin. `spacedBy` puts
        // 20dp between the image box and the message.
        Column(
            modifier = Modifier
                .padding(it)
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Box draws children in order, so the Button, declared second, sits on top of the
            // image.
            Box {
                // An edition with no images passes an empty string. Modifier order matters: clip
                // rounds both layers, the black background is drawn at full opacity, and only the
                // image inside `graphicsLayer` gets alpha 0.6, so about 40% black shows through
                // and darkens it.
                EditionImage(
                    imageModel = edition.images.firstOrNull() ?: "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(color = Color.Black)
                        .graphicsLayer { alpha = 0.6f }
                )
                // Centered over the image; if `storeUrl` is null the click does nothing, though
                // the button stays enabled.
                Button(
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Black
                    ),
                    modifier = Modifier
                        .align(Alignment.Center),
                    onClick = {
                        edition.storeUrl?.let(onOpenPlayStore)
                    }
                ) {
                    // Null `contentDescription` leaves the icon to accessibility as decoration;
                    // the Text beside it carries the meaning.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_shopping_bag),
                        contentDescription = null,
                        tint = Color.White
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(id = R.string.container_killswitch_open_store),
                        color = Color.White,
                        style = Community.Type.Styles.button
                    )
                }
            }
            // Borrows only the `t5` font size, not the rest of that style; color and weight are
            // set here.
            Text(
                text = stringResource(id = R.string.container_killswitch_message),
                color = Community.Colors.darkRed,
                fontWeight = FontWeight.Bold,
                fontSize = Community.Type.Styles.t5.fontSize,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
            )
        }
    }
}

/**
 * Preview only: the no-op callback means tapping the button has no effect.
 */
@Preview
@Composable
fun KillswitchPreview() {
    KillswitchScreen(
        edition = Edition(
            "Edition title",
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
            "",
            null,
            null,
            mutableListOf(Branch())
        ),
        onOpenPlayStore = {}
    )
}
