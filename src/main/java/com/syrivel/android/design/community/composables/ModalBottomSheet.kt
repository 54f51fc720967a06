/*
 * Wraps Material's modal bottom sheet in Community styling: rounded top corners, a white sheet and
 * a half-transparent darkInk scrim. The caller's sheet content goes into a full-width column
 * beneath a small centered drag handle. The caller owns the ModalBottomSheetState, which decides
 * when the sheet shows or hides.
 */
package com.syrivel.android.design.community.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme

/**
 * Only the top two corners are rounded, because the sheet rises from the bottom edge.
 */
internal val sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)

@ExperimentalMaterialApi
@Composable
fun CommunityModalBottomSheetLayout(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    sheetContentModifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState,
    content: @Composable () -> Unit
) {
    // sheetContentModifier reaches only the inner sheet column, while modifier applies to the
    // whole layout, including the main content.
    ModalBottomSheetLayout(
        sheetContent = { CommunitySheetContent(sheetContentModifier, sheetContent) },
        modifier = modifier,
        sheetState = sheetState,
        sheetShape = sheetShape,
        sheetBackgroundColor = Color.White,
        scrimColor = Community.Colors.darkInk.copy(alpha = 0.5f),
        content = content
    )
}

@Composable
internal fun CommunitySheetContent(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // fillMaxWidth is chained after the caller's modifier, so the column still spans the sheet's
    // width.
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 4 dp spacer, the 4 dp handle and the 16 dp spacer give a fixed 24 dp header above
        // the content.
        Spacer(Modifier.fillMaxWidth().height(4.dp))
        Box(
            Modifier
                .size(width = 40.dp, height = 4.dp)
                .background(color = Color(0xFFE0E5EB), shape = RoundedCornerShape(4.dp))
                .align(Alignment.CenterHorizontally))
        Spacer(Modifier.fillMaxWidth().height(16.dp))

        content()
    }
}

@Composable
@Preview
private fun SheetPreview() {
    CommunityTheme {
        // Previews the content column alone, without the sheet layout, so no ModalBottomSheetState
        // is needed.
        CommunitySheetContent {
            Column(verticalArrangement = Arrangement.Top) {
                Text(text = "Some Test Content...")
            }
        }
    }
}
