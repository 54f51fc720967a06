/*
 * A shared no-op action; calling it does nothing at all.
 */
package com.syrivel.container.presentation.editiondetail

internal val ContentPreviewStatesAction2: () -> Unit = {}
