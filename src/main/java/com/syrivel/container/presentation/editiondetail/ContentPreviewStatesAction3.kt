/*
 * A shared no-op action whose invocation has no effect.
 */
package com.syrivel.container.presentation.editiondetail

internal val ContentPreviewStatesAction3: () -> Unit = {}
