/*
 * Renders a centered empty-state block of an image, a bold title and an optional caption, each
 * taken from Android resource IDs. The surrounding column carries one localized content
 * description, while the image itself has none. A search wrapper passes fixed search resources,
 * and a preview shows an inbox variant inside the community theme.
 */
package com.syrivel.android.community.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrivel.android.community.R
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme

@Composable
internal fun SearchEmptyIllustration() {
    // The arguments are positional and map in order to illustration, title, modifier and caption.
    Illustration(
        R.drawable.illustration_search,
        R.string.search_empty_results_title,
        Modifier.fillMaxSize(),
        R.string.search_empty_results_caption
    )
}

@Composable
fun Illustration(
    @DrawableRes illustration: Int,
    @StringRes title: Int,
    modifier: Modifier = Modifier,
    @StringRes caption: Int? = null,
) {
    // This string is resolved here because stringResource is composable and the semantics lambda
    // below is not.
    val illustrationSemantics = stringResource(id = R.string.illustration)
    Column(
        modifier = modifier
            .fillMaxSize()
            .semantics(mergeDescendants = false) {
                // With mergeDescendants false, the title and caption texts stay separate
                // accessibility nodes instead of being folded into this description.
                contentDescription = illustrationSemantics
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null description marks the image as decorative, so the column's description stands for
        // it.
        Image(
            painter = painterResource(id = illustration),
            contentDescription = null,
        )
        val context = LocalContext.current
        // The title is bold and sits 14 dp below the image.
        Text(
            text = context.getString(title),
            modifier = Modifier.padding(top = 14.dp),
            color = Community.Colors.label,
            textAlign = TextAlign.Center,
            style = Community.Type.Styles.paragraph1,
            fontWeight = FontWeight.Bold
        )
        // A null caption emits no second Text, so the column holds only the image and the title.
        caption?.let {
            Text(
                text = LocalContext.current.getString(it),
                color = Community.Colors.label,
                textAlign = TextAlign.Center,
                style = Community.Type.Styles.paragraph1
            )
        }
    }
}

@Preview
@Composable
private fun IllustrationPreview() {
    CommunityTheme {
        Illustration(
            illustration = R.drawable.ic_empty_inbox,
            title = R.string.inbox_empty,
            caption = R.string.inbox_empty_long,
        )
    }
}
