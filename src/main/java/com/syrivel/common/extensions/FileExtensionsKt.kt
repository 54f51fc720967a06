/*
 * Copies a file to a destination, overwriting any existing target.
 */
@file:JvmName("FileExtensionsKt")

package com.syrivel.common.extensions

import java.io.File

fun File.copy(dest: File) {
    this.copyTo(dest, true)
}
