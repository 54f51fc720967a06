package com.syrivel.nomad.shared.core.configuration

import kotlinx.serialization.json.Json
import okio.FileSystem
import okio.Path.Companion.toPath

/**
 * Parses the nomad configuration file (configs.json) read from [fileSystem]. Sections missing from
 * the file keep their default configuration.
 */
class ConfigurationParser(private val fileSystem: FileSystem) {

    private val json = Json { ignoreUnknownKeys = true }

    fun parseConfigurationFromFile(filepath: String): NomadConfiguration {
        val content = fileSystem.read(filepath.toPath()) { readUtf8() }
        return json.decodeFromString(NomadConfiguration.serializer(), content)
    }
}
