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

@DesignerPreview
@DesignerComponentPreview(hasTheme = true)
@Composable
private fun PreviewProfilePicture() {
    SherpaTheme {

        // The !! throws if testUsers has no "Gabriel" entry, so renaming that mock user breaks
        // this preview.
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
    SherpaTheme {
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {

            ProfilePicture(
                testUsers["Gabriel"]!!
            )
            // A fixed 8dp gap keeps the two pictures from touching.
            Spacer(modifier = Modifier.width(8.dp))

            // Same user copied with isOnline set to true, so the default and online states render
            // side by side.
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
    SherpaTheme {
        // Two distinct users feed the group variant, and either lookup throws if its key is
        // absent.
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
    SherpaTheme {
        CommunityUserListItem(
            user = testUsers["Nicolas"]!!,
            onClick = {},
            trailingContent = {
                IconButton(
                    onClick = {}
                ) {
                    Icon(painter = painterResource(id = R.drawable.ic_fa_send), contentDescription = null)
                }
            }
        )
    }
}
