/*
 * Splits editions into upcoming and past lists.
 */
package com.syrivel.editionsmanager.data.remote

data class Editions(

val comingEditions: List<Edition>,

val pastEditions: List<Edition>
)
