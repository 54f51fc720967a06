package com.syrivel.container.presentation.editiondetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.syrivel.android.design.community.theme.Community

// used by lambda1
internal val ToolScreenLambda1: @Composable RowScope.() -> Unit = {
    Text(text = "Preferences Storage", style = Community.Type.Styles.t5)
}
