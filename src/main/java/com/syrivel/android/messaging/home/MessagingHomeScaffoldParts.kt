package com.syrivel.android.messaging.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * The home content area: the section content fills the space left inside the scaffold's bars.
 */
@Composable
internal fun MessagingHomeContent(
    contentPadding: PaddingValues,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding),
        content = content
    )
}

/**
 * The bottom navigation icon of a section. The navigation item carries the content description.
 */
@Composable
internal fun SectionIcon(section: MessagingHomeSection) {
    Icon(painter = painterResource(id = section.icon), contentDescription = null)
}

/**
 * The bottom navigation label of a section: its title.
 */
@Composable
internal fun SectionLabel(section: MessagingHomeSection) {
    Text(text = stringResource(id = section.title))
}
