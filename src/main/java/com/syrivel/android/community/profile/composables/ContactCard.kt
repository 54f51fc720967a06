/*
 * Draws one tappable contact entry as a rounded, outlined card whose label, icon and accessibility
 * description all come from the given ContactCardType, while the caller supplies the shown text
 * and the click action. Inside the card, a text column on the left sits beside a circular icon
 * badge on the right. The file ends with a themed preview of a phone card.
 */
package com.syrivel.android.community.profile.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrivel.android.community.R
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme

/**
 * The opt-in is needed because the clickable Surface overload that takes onClick is marked
 * experimental in Compose Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ContactCard(
    type: ContactCardType,
    content: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // This when is an expression with no else branch, so any new ContactCardType value will not
    // compile until it gets its own description string here.
    val description = when (type) {
        ContactCardType.Phone -> stringResource(R.string.contact_card_phone)
        ContactCardType.Email -> stringResource(R.string.contact_card_email)
        ContactCardType.Website -> stringResource(R.string.contact_card_website)
        ContactCardType.Other -> stringResource(R.string.contact_card_other)
    }
    Surface(
        onClick = onClick,
        modifier = modifier.semantics {
            // Screen readers get the per-type string, set on the whole clickable surface, rather
            // than only the visible label and content texts.
            contentDescription = description
        },
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(1.dp, Community.Colors.line)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weight gives this column all the width left after the 40dp badge, so long
            // content wraps instead of pushing the icon off the card; the end padding keeps an 8dp
            // gap between them.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // type.label is a string resource id, resolved here into the small caption shown
                // above the content.
                Text(
                    text = stringResource(type.label),
                    style = Community.Type.Styles.label3.copy(
                        color = Community.Colors.label
                    )
                )
                Text(
                    text = content,
                    style = Community.Type.Styles.paragraph1.copy(
                        color = Community.Colors.darkInk
                    )
                )
            }
            // Both the circular background and the 40dp size sit on the same box, so the circle
            // fills exactly 40dp.
            Box(
                modifier = Modifier
                    .background(Community.Colors.lightBlue, shape = CircleShape)
                    .size(40.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    painter = painterResource(type.icon),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                    tint = Community.Colors.primaryBlue
                )
            }
        }
    }
}

@Preview
@Composable
private fun ContactCardPreview() {
    CommunityTheme {
        // The trailing lambda is onClick, left empty because the preview has no action to run.
        ContactCard(type = ContactCardType.Phone, content = "+00 000 0000") {}
    }
}
