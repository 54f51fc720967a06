/*
 * Abstracts how a file name is turned into a file path.
 */
package com.syrivel.editionsmanager.utils

interface PathHelperContract {
    fun getFilePath(fileName: String): String
}
