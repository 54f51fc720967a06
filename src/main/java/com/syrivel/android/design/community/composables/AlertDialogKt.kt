/*
 * Shows a modal dialog with an optional centered title and body text above a row of one or two
 * buttons. AlertDialog builds the text block inside a rounded Surface within a platform Dialog,
 * then hands both button slots to DialogButtonsLayout, which measures them itself with a custom
 * measure policy. The caller owns dismissal: onDismissRequest is passed straight to Dialog, and
 * nothing here closes the dialog. Four previews render the single-button, title-only, text-only
 * and two-button cases.
 */
package com.syrivel.android.design.community.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.syrivel.android.design.community.theme.Community

/**
 * Both styles center their text, and the centering shows only because each Text below is given
 * fillMaxWidth.
 */
internal val dialogTitleStyle = Community.Type.Styles.t6.copy(
    color = Community.Colors.darkInk,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    textAlign = TextAlign.Center
)

internal val dialogTextStyle = Community.Type.Styles.paragraph1.copy(
    color = Community.Colors.darkInk,
    textAlign = TextAlign.Center
)

private val dialogShape = RoundedCornerShape(16.dp)

/**
 * Used twice, as the Spacer's width and in the measure arithmetic, so the two buttons and the gap
 * add up to the row width only while both uses share this value.
 */
private val dialogButtonsSpacing = 8.dp

/**
 * Title and text are plain strings, while both buttons are slots, so callers supply their own
 * Button and click handling.
 */
@Composable
fun AlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    dismissButton: (@Composable () -> Unit)? = null,
    title: String? = null,
    text: String? = null
) {
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        Surface(modifier = modifier, shape = dialogShape) {
            Column {
                // Padding is applied only when there is text to show; with neither title nor text
                // this column is empty and takes no space, leaving the button row flush with the
                // top of the surface.
                Column(
                    modifier = if (title != null || text != null) Modifier.padding(16.dp) else Modifier,
                ) {
                    title?.let {
                        Text(
                            text = it,
                            modifier = Modifier.fillMaxWidth(),
                            style = dialogTitleStyle
                        )
                    }

                    // The gap exists only between a title and a text, so a lone title or lone text
                    // gets no trailing space; the Spacer's top padding gives it an 8dp height.
                    if (title != null && text != null) {
                        Spacer(
                            modifier = Modifier.padding(top = 8.dp)
                        )
                    }

                    text?.let {
                        Text(
                            text = it,
                            modifier = Modifier.fillMaxWidth(),
                            style = dialogTextStyle
                        )
                    }
                }

                // Sits below the text block and spans the surface width with its own background
                // and 16dp padding.
                DialogButtonsLayout(
                    confirmButton = confirmButton,
                    dismissButton = dismissButton
                )
            }
        }
    }
}


@Composable
internal fun DialogButtonsLayout(
    confirmButton: @Composable () -> Unit,
    dismissButton: @Composable (() -> Unit)?
) {
    //  Simple dialog layout with 1 or 2 buttons equally sized for the container space
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Community.Colors.background)
            .padding(16.dp)
    ) {

        // The dismiss button is emitted first, so placeRelative puts it on the start side and
        // confirm on the end side, mirrored in right-to-left layouts. The Spacer carries the
        // "Spacer" layoutId so the measure policy can tell it apart from the buttons.
        Layout(
            content = {

                dismissButton?.let {
                    it()
                    Spacer(
                        Modifier
                            .width(dialogButtonsSpacing)
                            .layoutId("Spacer")
                    )
                }

                confirmButton()
            },
            measurePolicy = object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {

                    // The branch depends on how many child nodes the slots emit, not on whether
                    // dismissButton is null, so a slot that emits several nodes changes the split.
                    // Example: with maxWidth 601px at density 2, the 8dp gap is 16px, and each
                    // button gets (601 - 16) / 2 = 292px; integer division leaves 1px unfilled on
                    // the end side.
                    val childConstraints: Int = if (measurables.size == 1) {
                        constraints.maxWidth
                    } else {
                        (constraints.maxWidth - dialogButtonsSpacing.toPx().toInt()) / 2
                    }

                    val placeables = measurables.map {
                        it.measure(
                            if (it.layoutId != "Spacer") {
                                Constraints(
                                    minWidth = childConstraints,
                                    maxWidth = childConstraints,
                                    minHeight = constraints.minHeight,
                                    maxHeight = constraints.maxHeight
                                )
                            } else {
                                // The Spacer gets the parent constraints unchanged, so its own
                                // width modifier sets its size.
                                constraints
                            }
                        )
                    }

                    // The row is as tall as its tallest child, and every child is placed at y = 0,
                    // so shorter children align to the top.
                    val maxHeight = placeables.maxOf { it.height }

                    // The width is always the full incoming maxWidth, and children are laid out
                    // start to end by adding each placed width to posX.
                    return layout(width = constraints.maxWidth, height = maxHeight) {
                        var posX = 0
                        placeables.forEach {
                            it.placeRelative(x = posX, y = 0)
                            posX += it.width
                        }
                    }
                }
            }
        )
    }
}

/**
 * Each preview passes a no-op dismiss callback and buttons with empty onClick, so they show only
 * the layout.
 */
@Preview(showBackground = true, name = "Dialog - 1 button")
@Composable
private fun PreviewAlertDialogSingleButton() {
    AlertDialog(
        onDismissRequest = {},
        confirmButton = { Button(onClick = {}, content = { Text("Confirm") }) },
        title = "Lorem ipsum",
        text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, " +
                "sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."
    )
}

/**
 * With only a title, no Spacer is emitted and the title sits alone in the padded column.
 */
@Preview(showBackground = true, name = "Dialog - Title only")
@Composable
private fun PreviewAlertDialogTitleOnly() {
    AlertDialog(
        onDismissRequest = {},
        confirmButton = { Button(onClick = {}, content = { Text("Confirm") }) },
        title = "Lorem ipsum"
    )
}


@Preview(showBackground = true, name = "Dialog - Text only")
@Composable
private fun PreviewAlertDialogTextOnly() {
    AlertDialog(
        onDismissRequest = {},
        confirmButton = { Button(onClick = {}, content = { Text("Confirm") }) },
        text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, " +
                "sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."
    )
}


/**
 * Only this preview exercises the two-button branch of the measure policy, including the Spacer.
 */
@Preview(showBackground = true, name = "Dialog - 2 buttons")
@Composable
private fun PreviewAlertDialogTwoButtons() {
    AlertDialog(
        onDismissRequest = {},
        confirmButton = { Button(onClick = {}, content = { Text("Confirm") }) },
        dismissButton = { Button(onClick = {}, content = { Text("Dismiss") }) },
        title = "Lorem ipsum",
        text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, " +
                "sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."
    )
}
