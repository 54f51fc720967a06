/*
 * Finds the files in the app driver directory whose base name equals the given name and whose
 * extension is template.
 */
package com.syrivel.infrastructure.android.view.template

import com.syrivel.editionsmanager.utils.PathUtils

import java.io.File

object TemplateUtils {
    /**
     * Returns an empty array when the path is not a directory or when listing fails.
     */
    fun getFiles(filename: String): Array<File> = File(PathUtils.getAppDriverPath("")).let { dir ->
        if (dir.isDirectory) dir.listFiles { file -> file.nameWithoutExtension == filename && file.extension == "template" } ?: arrayOf() else arrayOf()
    }
}
