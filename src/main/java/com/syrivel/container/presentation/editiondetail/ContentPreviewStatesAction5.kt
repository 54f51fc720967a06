/*
 * A shared no-op action; calling it performs no work.
 */
package com.syrivel.container.presentation.editiondetail

internal val ContentPreviewStatesAction5: () -> Unit = {}
