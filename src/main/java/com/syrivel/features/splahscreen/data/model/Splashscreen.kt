/*
 * Immutable splash screen record holding its file name, delay, order, random flag and weight.
 */
package com.syrivel.features.splahscreen.data.model

data class Splashscreen(
    val id: Int,
    val filename: String,
    val delay: Int,
    val order: Int,
    val random: Boolean,
    val weight: Int
) {
    override fun toString(): String =
        "Splashscreen{id=$id, filename='$filename', delay=$delay, order=$order, random=$random, weight=$weight}"
}
