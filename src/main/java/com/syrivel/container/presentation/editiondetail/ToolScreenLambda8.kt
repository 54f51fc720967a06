package com.syrivel.container.presentation.editiondetail

import androidx.compose.runtime.Composable

// used by lambda8
internal val ToolScreenLambda8: @Composable () -> Unit = {
    ToolContent(ToolScreenLambda8_1, ToolScreenLambda8_2, ToolScreenLambda8_3)
}
