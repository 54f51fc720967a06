package com.syrivel.nomad.shared.core.configuration.deserializers

import com.syrivel.nomad.shared.core.actualOS
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Reads one feature section of the configuration, shaped as
 * `{"default": {...}, "android": {...}}`.
 *
 * [deserialize] decodes the shared "default" node with [deserializer] (or returns [defaultValue]
 * when that node is absent or null) and keeps the node of the current platform in [platformNode],
 * so that subclasses can let its keys override single fields of the decoded value.
 */
abstract class AbstractNodeSerializer<D : P, P : Any> : KSerializer<P> {

    abstract val deserializer: KSerializer<D>

    abstract val defaultValue: D

    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    /**
     * The platform node of the section read last by [deserialize], or null when the section has
     * none.
     */
    @get:JvmName("platformNodeValue")
    protected var platformNode: JsonObject? = null
        private set

    protected fun getPlatformNode(): JsonObject? = platformNode

    override fun deserialize(decoder: Decoder): P {
        val node = (decoder as JsonDecoder).decodeJsonElement() as? JsonObject
        platformNode = node?.get(PLATFORM_NODE) as? JsonObject
        val defaultNode = node?.get(DEFAULT_NODE)
        if (defaultNode == null || defaultNode is JsonNull) {
            return defaultValue
        }
        return Json { decodeContentFormat() }.decodeFromJsonElement(deserializer, defaultNode)
    }

    companion object {
        const val DEFAULT_NODE = "default"
        val PLATFORM_NODE = actualOS.name.lowercase()
    }
}

/**
 * Format used to decode configuration content: keys the models do not declare are ignored.
 */
fun JsonBuilder.decodeContentFormat() {
    ignoreUnknownKeys = true
}

/**
 * Decodes this element as [T].
 */
inline fun <reified T> JsonElement.decodeContent(): T =
    Json { decodeContentFormat() }.decodeFromJsonElement<T>(this)

/**
 * Decodes the value stored under [key] as [T], or null when the key is absent.
 */
inline fun <reified T> JsonObject.decodeContent(key: String): T? =
    this[key]?.decodeContent<T>()
