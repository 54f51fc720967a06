/*
 * Holds the two button tints from the community theme: primary blue when enabled and the
 * placeholder colour when disabled.
 */
@file:JvmName("ButtonConnectionStateKt")

package com.syrivel.android.community.connections.presentation

import androidx.compose.ui.graphics.Color
import com.syrivel.android.design.community.theme.Community

val textColorWhenButtonEnable: Color = Community.Colors.primaryBlue

val textColorWhenButtonDisable: Color = Community.Colors.placeholder
