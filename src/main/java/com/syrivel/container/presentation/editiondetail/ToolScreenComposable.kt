/*
 * Builds a developer tools screen in Compose. The screen has a back-navigating top bar, a shared
 * preferences button, a container picker, a switch for debug toasts, and buttons that fire test
 * push notifications. ToolContent lays out the screen and passes the user's choices to its three
 * callbacks. ContainerSelectionDropDownMenu keeps the picked container name in a StateFlow and
 * shows it in a read-only field. TopBarContent renders the titled bar with its back arrow.
 */
package com.syrivel.container.presentation.editiondetail

import android.widget.Toast
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.atouch.plugin.pushnotification.showChatSmartActionDebugNotification
import com.syrivel.atouch.plugin.pushnotification.showDebugNotification
import com.syrivel.atouch.plugin.pushnotification.showOpenWebExternalDebugNotification
import com.syrivel.atouch.plugin.pushnotification.showOpenWebWithAuthenticationDebugNotification
import com.syrivel.atouch.plugin.pushnotification.showSessionSmartActionDebugNotification
import com.syrivel.sharedpreferences.repository.ApplicationPreferences
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Rotation in degrees for the dropdown arrow while the menu is open. At 180 the down arrow points
 * up.
 */
private const val DROPDOWN_ARROW_ROT_EXPAND = 180f
/**
 * Rotation while the menu is closed. 360 degrees is a full turn, so the arrow looks the same as
 * unrotated.
 */
private const val DROPDOWN_ARROW_ROT_SHRINK = 360f

/**
 * Screen entry point. The caller's modifier is not applied to the Scaffold; it is handed only to
 * the container picker column. Back taps, preference-screen taps and container picks are all
 * delegated to the callbacks.
 */
@Suppress("LongMethod")
@Composable
fun ToolContent(
    onContainerSelected: (String) -> Unit,
    onOpenPreferencesStorage: () -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    val expanded = remember { mutableStateOf(false) }
    // Seeded from the stored preference once, when first composed. Later changes made to the
    // preference elsewhere are not reflected here until the state is recreated.
    val showDebugToastState = remember { mutableStateOf(ApplicationPreferences.showDebugToast) }

    // Fixed list of container names offered in the picker, shown in this order. A name is passed
    // unchanged to onContainerSelected when chosen.
    val containers = listOf(
        "aacccontainer",
        "aaohnsfcontainer",
        "asicontainer",
        "atscontainer",
        "carrefourcontainer",
        "conexpocontainer",
        "elcccontainer",
        "fcmcontainer",
        "flibscontainer",
        "gcsdacontainer",
        "g2econtainer",
        "hpbacontainer",
        "idexcontainer",
        "ihacontainer",
        "itscontainer",
        "istecontainer",
        "jckcontainer",
        "jmmcontainer",
        "mibscontainer",
        "nxtcontainer",
        "odacontainer",
        "pgacontainer",
        "premierecontainer",
        "scgcontainer",
        "spacecontainer",
        "standardcontainer",
        "techbiocontainer",
        "visioncontainer",
        "wastecontainer",
        "wildwestvetcontainer",
    )

    val icon = if (expanded.value) {
        Icons.Filled.KeyboardArrowUp
    } else {
        Icons.Filled.KeyboardArrowDown
    }

    // The top bar wraps onBackPressed in a lambda, so the back arrow calls it with no arguments.
    Scaffold(
        topBar = { TopBarContent("Tools", { onBackPressed.invoke() }) },
        content = { contentPadding ->
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Only triggers onOpenPreferencesStorage. Any navigation it causes is up to the
                // caller.
                Button(
                    onClick = { onOpenPreferencesStorage.invoke() },
                    modifier = Modifier.fillMaxWidth(),
                    elevation = ButtonDefaults.elevation(defaultElevation = 10.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    content = {
                        Text("Shared Preferences")
                    }
                )

                // The positional modifier lands in the picker's modifier parameter.
                // selectedItemStateFlow is left at its remembered default.
                ContainerSelectionDropDownMenu(
                    containers,
                    onContainerSelected,
                    modifier
                )

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "Show debug toasts", style = Community.Type.Styles.t5)
                    // Each toggle writes the new value both to ApplicationPreferences and to the
                    // local state. The local write is what makes the Switch redraw, since the
                    // preference is not read again during recomposition.
                    Switch(
                        checked = showDebugToastState.value,
                        onCheckedChange = {
                            ApplicationPreferences.showDebugToast = it
                            showDebugToastState.value = it
                        }
                    )
                }

                // Unlike the buttons below, this one shows the toast before calling its
                // notification helper. The toast text only announces a delay; this code sets no
                // timer itself.
                Button(
                    onClick = {
                        Toast.makeText(
                            context,
                            "Notification in 5 seconds",
                            Toast.LENGTH_SHORT
                        ).show()
                        showDebugNotification(context)
                    },
                    content = {
                        Text("Test PushNotification OpenWebViewer none auth")
                    }
                )

                // The remaining notification buttons call their helper first and then show the
                // same toast. Each button targets a different notification kind, as named in its
                // label.
                Button(
                    onClick = {
                        showOpenWebWithAuthenticationDebugNotification(context)
                        Toast.makeText(
                            context,
                            "Notification in 5 seconds",
                            Toast.LENGTH_SHORT
                        ).show()
                    },
                    content = {
                        Text("Test PushNotification OpenWebViewer with auth")
                    }
                )

                Button(
                    onClick = {
                        showOpenWebExternalDebugNotification(context)
                        Toast.makeText(
                            context,
                            "Notification in 5 seconds",
                            Toast.LENGTH_SHORT
                        ).show()
                    },
                    content = {
                        Text("Test PushNotification OpenWebExternal")
                    }
                )

                // The label mentions an agenda session, and the helper called is the session
                // smart-action one.
                Button(
                    onClick = {
                        showSessionSmartActionDebugNotification(context)
                        Toast.makeText(
                            context,
                            "Notification in 5 seconds",
                            Toast.LENGTH_SHORT
                        ).show()
                    },
                    content = {
                        Text("Test PushNotification ChatSmartActionAgendaSession")
                    }
                )

                Button(
                    onClick = {
                        showChatSmartActionDebugNotification(context)
                        Toast.makeText(
                            context,
                            "Notification in 5 seconds",
                            Toast.LENGTH_SHORT
                        ).show()
                    },
                    content = {
                        Text("Test PushNotification ChatSmartActionChat")
                    }
                )
            }
        }
    )
}

/**
 * Read-only dropdown field. The first entry shown is the flow's initial text, "Switch to ...".
 * Picking an entry replaces the text with the item and reports it to the callback. With the
 * default argument, the selection lives only as long as this remembered flow.
 */
@Composable
private fun ContainerSelectionDropDownMenu(
    items: List<String>,
    onContainerSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    selectedItemStateFlow: MutableStateFlow<String> = remember { MutableStateFlow("Switch to ...") }
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Local open/closed flag. It is changed by a press on the field, by the trailing icon, by
        // a menu pick and by a dismiss.
        var expanded by remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        // Tracks presses on the text field through the shared interaction source. This lets a tap
        // on the field body open the menu even though the field accepts no typing.
        val isPressed: Boolean by interactionSource.collectIsPressedAsState()
        val selectedItem = selectedItemStateFlow.collectAsState()

        // Re-runs whenever the pressed state flips. It only sets the menu open on press-down, so
        // releasing does not close the menu again.
        LaunchedEffect(isPressed) {
            if (isPressed) {
                expanded = true
            }
        }

        Text(
            text = "Container",
            fontWeight = FontWeight.SemiBold,
            style = Community.Type.Styles.label2
        )

        // Field value and placeholder both show the current selection. The empty onValueChange is
        // harmless because readOnly blocks edits.
        OutlinedTextField(
            value = selectedItem.value,
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            placeholder = {
                Text(text = selectedItem.value)
            },
            trailingIcon = {
                IconButton(onClick = { expanded = !expanded }) {
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = "Trailing icon for dropdown menu",
                        modifier = Modifier.rotate(
                            if (expanded) DROPDOWN_ARROW_ROT_EXPAND else DROPDOWN_ARROW_ROT_SHRINK
                        )
                    )
                }
            },
            interactionSource = interactionSource,
            colors = ExposedDropdownMenuDefaults.textFieldColors(
                textColor = Community.Colors.lightInk,
                backgroundColor = Color.White
            )
        )

        // A tap outside the menu or a back press ends up in onDismissRequest, which closes the
        // menu without changing the selection.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Order on click is callback first, then the displayed value, then closing the menu.
            // Picking the already selected item still calls onContainerSelected again.
            items.forEach { item ->
                DropdownMenuItem(
                    onClick = {
                        onContainerSelected(item)
                        selectedItemStateFlow.value = item
                        expanded = false
                    }
                ) {
                    Text(text = item)
                }
            }
        }
    }
}

/**
 * Plain top bar on a white background, with the title in a SemiBold headline style. The back arrow
 * calls onNavigationIconClick directly.
 */
@Composable
fun TopBarContent(title: String, onNavigationIconClick: () -> Unit, modifier: Modifier = Modifier) {
    val backgroundColor = Color.White
    TopAppBar(
        title = {
            Text(
                title,
                color = Community.Colors.primaryBlue,
                fontWeight = FontWeight.SemiBold,
                style = Community.Type.Styles.headline
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigationIconClick) {
                // The accessibility description for the back icon is the literal text "Test".
                Icon(Icons.Default.ArrowBack, "Test")
            }
        },
        backgroundColor = backgroundColor
    )
}

/**
 * Design-time preview inside CommunityTheme. The three empty lambdas mean taps in the preview have
 * no effect.
 */
@Preview
@Composable
fun Content_Preview_Tools() {
    CommunityTheme {
        ToolContent({}, {}, {})
    }
}
