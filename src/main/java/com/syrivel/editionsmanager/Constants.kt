/*
 * Declares the shared date pattern of four-digit year, two-digit month and day.
 */
package com.syrivel.editionsmanager

const val DATE_FORMAT = "yyyy-MM-dd"
