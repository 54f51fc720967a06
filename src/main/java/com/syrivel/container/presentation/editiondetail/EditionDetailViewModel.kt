package com.syrivel.container.presentation.editiondetail

/**
 * 5000 milliseconds, which is five seconds, stored as an Int.
 */
private const val STOP_TIME_IN_MILLIS: Int = 5000
