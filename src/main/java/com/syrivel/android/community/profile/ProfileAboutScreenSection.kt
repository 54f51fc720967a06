/*
 * Renders a profile's About section from an AboutUiState as up to three blocks: a collapsible bio,
 * an interests block holding up to three titled pill lists, and a designations pill list. Each
 * block and each list appears only when its data is non-empty. AboutScreenSection holds the only
 * local state, whether the bio is expanded, and sets the spacing between blocks.
 * AboutScreenSectionPillList draws an optional title and divider above a wrapping row of
 * single-line pills.
 */
package com.syrivel.android.community.profile

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowRow
import com.syrivel.android.community.R
import com.syrivel.android.design.community.composables.Pill
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme

/**
 * Limits how many lines from the About text are visible until the end user taps on
 * the expand label. After tapping the text will be expanded showing all lines and the
 * label will change to the shrink one.
 */
private const val ShrinkedBioLines = 4

@Composable
fun AboutScreenSection(about: AboutUiState, modifier: Modifier = Modifier) {

    // Held with remember and not keyed on about, so the flag survives recomposition and stays as
    // it is when a new bio arrives. It resets to collapsed only when the section leaves
    // composition.
    var expandedBio by remember { mutableStateOf(false) }

    Column(
        modifier = modifier.fillMaxWidth()
    ) {

        // ==========================
        // Profile bio
        // ==========================

        if (about.bio.isNotEmpty()) {

            // Switching maxLines between 4 and Integer.MAX_VALUE, which in practice means no
            // limit, changes the text's height. animateContentSize animates that change instead of
            // letting it jump.
            Text(
                text = about.bio,
                modifier = Modifier.animateContentSize(),
                overflow = TextOverflow.Ellipsis,
                maxLines = if (expandedBio) {
                    Integer.MAX_VALUE
                } else {
                    ShrinkedBioLines
                }
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The toggle label is shown whenever the bio is non-empty, whether or not the text
            // runs past four lines. Each tap flips expandedBio, which swaps both the label string
            // and the bio's maxLines.
            Text(
                text = stringResource(
                    if (expandedBio) {
                        R.string.community_user_profile_about_bio_shrink
                    } else {
                        R.string.community_user_profile_about_bio_expand
                    }
                ),
                modifier = Modifier.clickable { expandedBio = !expandedBio },
                color = Community.Colors.primaryBlue,
                style = Community.Type.Styles.paragraph1
            )

        }

        // ==========================
        //  "Interests" section
        // ==========================

        if (about.iAm.isNotEmpty() || about.iWant.isNotEmpty() || about.interests.isNotEmpty()) {

            // The 48dp gap is added only when a bio was drawn above, so with an empty bio the
            // interests title starts at the top of the column.
            if (about.bio.isNotEmpty()) {
                Spacer(modifier = Modifier.height(48.dp))
            }

            Text(
                text = stringResource(R.string.community_user_profile_about_interests_title),
                color = Community.Colors.darkInk,
                fontWeight = FontWeight.Bold,
                style = Community.Type.Styles.t5
            )

            // The first list gets 16dp top padding and the later lists get 24dp. These offsets are
            // fixed per list, so if iAm is empty, the iWant list still sits 24dp below the
            // interests title.
            if (about.iAm.isNotEmpty()) {
                AboutScreenSectionPillList(
                    title = stringResource(R.string.community_user_profile_about_my_roles_title),
                    list = about.iAm,
                    modifier = Modifier.padding(
                        top = 16.dp
                    )
                )
            }

            if (about.iWant.isNotEmpty()) {
                AboutScreenSectionPillList(
                    title = stringResource(R.string.community_user_profile_about_looking_title),
                    list = about.iWant,
                    modifier = Modifier.padding(
                        top = 24.dp
                    )
                )
            }

            if (about.interests.isNotEmpty()) {
                AboutScreenSectionPillList(
                    title = stringResource(R.string.community_user_profile_about_categories_title),
                    list = about.interests,
                    modifier = Modifier.padding(
                        top = 24.dp
                    )
                )
            }

        }

        // ==========================
        // End user designations
        // ==========================

        if (about.designations.isNotEmpty()) {

            // No spacer comes before this title, so it sits directly under whatever block was
            // drawn last.
            Text(
                text = stringResource(R.string.community_user_profile_about_designation_title),
                color = Community.Colors.darkInk,
                fontWeight = FontWeight.Bold,
                style = Community.Type.Styles.t5
            )

            // No title is passed here, so the default empty title makes the pill list skip its own
            // heading and divider.
            AboutScreenSectionPillList(
                list = about.designations,
                modifier = Modifier.padding(
                    top = 4.dp
                )
            )

        }

        // navigationBarsPadding on an otherwise empty Spacer gives it a height equal to the
        // navigation bar inset, which keeps the last pills clear of the system bar.
        Spacer(modifier = Modifier.navigationBarsPadding())
    }

}

/**
 * Stacks an optional title and divider above a FlowRow of pills, one pill per list entry in list
 * order.
 */
@Composable
private fun AboutScreenSectionPillList(
    title: String = "",
    list: List<String>,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier,
    ) {

        // An empty title hides both the label and the divider, so the pills come straight after
        // the caller's padding.
        if (title.isNotEmpty()) {

            Text(
                text = title,
                color = Community.Colors.label,
                style = Community.Type.Styles.paragraph1
            )

            Divider(
                modifier = Modifier.padding(top = 8.dp),
                color = Community.Colors.line
            )

        }

        // FlowRow wraps pills onto new lines when they run out of width, leaving 8dp between pills
        // on a line and 8dp between lines.
        FlowRow(
            modifier = Modifier.padding(top = 16.dp),
            mainAxisSpacing = 8.dp,
            crossAxisSpacing = 8.dp
        ) {

            list.forEach { item ->

                Pill {

                    // Each item is limited to one line with an ellipsis, so a long entry is cut
                    // short instead of making its pill taller.
                    Text(
                        text = item,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                }

            }

        }

    }

}

/**
 * Wraps the section in CommunityTheme so the Community colors and type styles resolve. The sample
 * data fills all four lists, which shows every block and all three interest titles at once.
 */
@Preview
@Composable
private fun AboutPreview() {

    CommunityTheme {
        AboutScreenSection(
            about = AboutUiState(
                bio = "This is a long bio wrapping over at least two lines " +
                        "which we show in the profile screen underneath the bio ring.",
                designations = listOf("Certified Scrum Master"),
                iAm = listOf(
                    "Author",
                    "Engineer",
                    "Fullstack developer",
                    "Mobile"
                ),
                iWant = listOf(
                    "Professional",
                    "Friends",
                    "Network"
                ),
                interests = listOf(
                    "Technology",
                    "Travel",
                    "Food",
                    "Climate change",
                    "Electronics",
                    "Sports"
                )
            )
        )
    }

}
