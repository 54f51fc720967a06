package com.syrivel.nomad.shared.analytics

import com.syrivel.nomad.shared.analytics.events.AnalyticsEvent
import com.syrivel.nomad.shared.core.io.getAppStorageDirPath
import com.syrivel.nomad.shared.core.log.Logger
import com.syrivel.nomad.shared.core.remote.getKtorClient
import io.ktor.client.request.forms.submitForm
import io.ktor.http.isSuccess
import io.ktor.http.parameters
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath
import okio.buffer

/**
 * Stores analytics events on the device and sends them in one batch to the statistics endpoint.
 *
 * Each stored event is one JSON object per line of the store file, made of the event parameters,
 * the event context and the user context (snake_case keys). [send] posts them as the form field
 * `data` = `{"stat_events":[...]}` and removes the sent events once the backend accepted them.
 */
class AnalyticsSender(
    private val fileSystem: FileSystem = FileSystem.SYSTEM,
    storePath: (() -> Path)? = null
) {
    private val storeFile: Path by lazy {
        storePath?.invoke() ?: "${getAppStorageDirPath()}/$STORE_FILE_NAME".toPath()
    }

    private val httpClient by lazy { getKtorClient() }

    private val mutex = Mutex()

    /**
     * Appends the event, with its contexts, to the local store.
     */
    suspend fun store(event: AnalyticsEvent, eventContext: EventContext, userContext: UserContext) {
        val line = buildJsonObject {
            event.parameters.forEach { (key, value) -> put(key.value, JsonPrimitive(value)) }
            eventContext.toMap().forEach { (key, value) -> put(key, JsonPrimitive(value)) }
            userContext.toMap().forEach { (key, value) -> put(key, JsonPrimitive(value)) }
        }.toString()
        mutex.withLock {
            fileSystem.appendingSink(storeFile, mustExist = false).buffer().use {
                it.writeUtf8(line).writeUtf8("\n")
            }
        }
    }

    /**
     * Sends every stored event to [endpoint]. With [retry], a failed upload is tried again up to
     * [MAX_ATTEMPTS] times. Succeeds when there is nothing to send.
     */
    suspend fun send(endpoint: String, retry: Boolean): Result<Unit> {
        val events = mutex.withLock { readStoredEvents() }
        if (events.isEmpty()) return Result.success(Unit)

        val data = buildBatch(events)

        val attempts = if (retry) MAX_ATTEMPTS else 1
        var result: Result<Unit> = Result.failure(IllegalStateException("Not sent"))
        for (attempt in 1..attempts) {
            result = runCatching {
                val response = httpClient.submitForm(
                    url = endpoint,
                    formParameters = parameters { append(PARAM_DATA, data) }
                )
                check(response.status.isSuccess()) { "Statistics upload failed: ${response.status}" }
            }
            if (result.isSuccess) break
            Logger.w("Analytics upload attempt $attempt failed: ${result.exceptionOrNull()}")
        }

        if (result.isSuccess) {
            mutex.withLock { removeStoredEvents(events.size) }
        }
        return result
    }

    // Each stored line is already a JSON object, so the lines are joined as they are.
    private fun buildBatch(events: List<String>): String =
        events.joinToString(separator = ",", prefix = "{\"$STAT_EVENTS\":[", postfix = "]}")

    private fun readStoredEvents(): List<String> =
        if (fileSystem.exists(storeFile)) {
            fileSystem.read(storeFile) { readUtf8() }.lines().filter { it.isNotBlank() }
        } else {
            emptyList()
        }

    /**
     * Drops the first [count] events; events stored while the upload ran are kept.
     */
    private fun removeStoredEvents(count: Int) {
        val remaining = readStoredEvents().drop(count)
        if (remaining.isEmpty()) {
            fileSystem.delete(storeFile, mustExist = false)
        } else {
            fileSystem.write(storeFile) {
                remaining.forEach { writeUtf8(it).writeUtf8("\n") }
            }
        }
    }

    companion object {
        private const val STORE_FILE_NAME = "analytics_events.jsonl"
        private const val STAT_EVENTS = "stat_events"
        private const val PARAM_DATA = "data"
        private const val MAX_ATTEMPTS = 3
    }
}
