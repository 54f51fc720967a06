package com.syrivel.android.messaging.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel

import com.syrivel.android.community.data.model.mocks.testUsers
import com.syrivel.android.design.R as DesignR

internal object `ComposableSingletons$MessagingHomeScaffoldKt` {
  // Start of val lambda_1: @Composable BoxScope.() -> Unit
  internal val `lambda_1`: @Composable BoxScope.() -> Unit = @Composable {
  }
  // Start of val lambda_2: @Composable () -> Unit
  internal val `lambda_2`: @Composable () -> Unit = @Composable {
    // A null description leaves the icon unannounced by accessibility services.
    Icon(painter = painterResource(id = DesignR.drawable.ic_fa_edit), contentDescription = null)
  }
  // Start of val lambda_3: @Composable () -> Unit
  internal val `lambda_3`: @Composable () -> Unit = @Composable {
    // The !! throws if the mock user map has no such key; all three callbacks do nothing.
    MessagingHomeScaffold(
        viewModel(), testUsers["Jordan"]!!, null, {  }, {  }, {  })
  }
}
