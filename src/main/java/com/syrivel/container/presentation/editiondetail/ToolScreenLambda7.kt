package com.syrivel.container.presentation.editiondetail

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.syrivel.android.R
import com.syrivel.android.design.community.theme.Community

// used by lambda7
internal val ToolScreenLambda7: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_arrow_back_24px),
        contentDescription = "Go back",
        tint = Community.Colors.primaryBlue,
    )
}
