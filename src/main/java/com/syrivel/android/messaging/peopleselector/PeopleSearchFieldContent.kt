/*
 * Emits the people selector's search input pieces: an optional prefix icon and prefix text taken
 * from the selector type, one closable pill per selected user when multiple selection is enabled,
 * then a single-line text field. The caller owns the text value, the selection list, the focus
 * requester and the keyboard controller. The field only reports edits and pill closes back through
 * the callbacks.
 */
package com.syrivel.android.messaging.peopleselector

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.design.community.composables.InputPill
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.messaging.R
import com.syrivel.android.messaging.common.presentation.TextFieldWithPlaceholder

/**
 * Has no layout of its own, so the caller's container arranges the icon, text, pills and field
 * row.
 */
@Composable
fun PeopleSearchFieldContent(
    type: PeopleSelectorType,
    selectedUsers: List<NetworkCommunityUser>,
    onUserUnselected: (NetworkCommunityUser) -> Unit,
    focusRequester: FocusRequester,
    keyboard: SoftwareKeyboardController?,
    value: String,
    textFieldInteractionSource: MutableInteractionSource,
    onValueChange: (String) -> Unit,
) {
    // A null content description marks the icon as decorative for accessibility; it is tinted in
    // the placeholder colour.
    type.prefixIcon?.let { resId ->
        Icon(painterResource(resId), null, tint = Community.Colors.placeholder)
    }
    type.prefixText?.let {
        Text(
            stringResource(it),
            color = Community.Colors.darkInk,
            style = Community.Type.Styles.paragraph1
        )
    }
    // Pills appear only for multi-select types; single-select shows none here even when
    // selectedUsers is non-empty.
    if (type.selectMultiple) {
        selectedUsers.forEach { user ->
            InputPill(
                user.displayName,
                onClose = { onUserUnselected(user) }
            )
        }
    }
    // Fixed 32 dp row height; the field's own CenterVertically alignment overrides the row's Top
    // alignment.
    Row(
        modifier = Modifier.height(32.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The focus requester is attached here, so requesting focus on it lands on this field;
        // Done only hides the keyboard.
        TextFieldWithPlaceholder(
            value = value,
            placeholder = stringResource(id = R.string.search_placeholder),
            interactionSource = textFieldInteractionSource,
            onValueChange = onValueChange,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .focusRequester(focusRequester),
            singleLine = true,
            textStyle = Community.Type.Styles.paragraph1,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text
            ),
            keyboardActions = KeyboardActions(onDone = { keyboard?.hide() })
        )
    }
}
