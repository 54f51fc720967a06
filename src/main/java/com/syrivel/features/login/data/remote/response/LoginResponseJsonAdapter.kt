/*
 * Converts LoginResponse to and from JSON with Moshi, using the keys success, message, userId,
 * endFlowUrl and communityToken. The constructor looks up the per-type adapters once, and fromJson
 * and toJson reuse them on every call. fromJson reads each key into a nullable local while
 * streaming through the object. It builds the data class only after the closing brace, so a
 * required key that never appeared is reported once the whole object has been read.
 */
package com.syrivel.features.login.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LoginResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginResponse>() {
    /**
     * Names are matched by position: selectName returns 0 for success through 4 for
     * communityToken, which is the numbering the when branches in fromJson rely on, so reordering
     * this list means renumbering them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "success",
            "message",
            "userId",
            "endFlowUrl",
            "communityToken",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.java,
            emptySet(),
            "success",
        )

    /**
     * Shared by message, userId and endFlowUrl, since all three are non-null strings; the label
     * passed here is just the first of them.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "message",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "communityToken",
        )

    /**
     * The capacity 35 is the exact length of the result: 21 characters for the prefix and opening
     * parenthesis, 13 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(")
            append("LoginResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): LoginResponse {
        // Null here means the key has not been seen yet, which is how the constructor call below
        // tells a missing key from a present one.
        var success: Boolean? = null
        var message: String? = null
        var userId: String? = null
        var endFlowUrl: String? = null
        var communityToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here with unexpectedNull, while
                // an absent key fails later with missingProperty; a repeated key simply overwrites
                // the earlier value.
                0 ->
                    success =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "success",
                                "success",
                                reader,
                            )

                1 ->
                    message =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "message",
                                "message",
                                reader,
                            )

                2 ->
                    userId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "userId",
                                "userId",
                                reader,
                            )

                3 ->
                    endFlowUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "endFlowUrl",
                                "endFlowUrl",
                                reader,
                            )

                // Absent and explicit null both leave communityToken null, so the result cannot
                // tell them apart.
                4 -> communityToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginResponse(
            success =
                success
                    ?: throw Util.missingProperty(
                        "success",
                        "success",
                        reader,
                    ),
            message =
                message
                    ?: throw Util.missingProperty(
                        "message",
                        "message",
                        reader,
                    ),
            userId =
                userId
                    ?: throw Util.missingProperty(
                        "userId",
                        "userId",
                        reader,
                    ),
            endFlowUrl =
                endFlowUrl
                    ?: throw Util.missingProperty(
                        "endFlowUrl",
                        "endFlowUrl",
                        reader,
                    ),
            communityToken = communityToken,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LoginResponse?,
    ) {
        // A null value is rejected instead of being written as JSON null; callers needing that
        // must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("endFlowUrl")
        stringAdapter.toJson(writer, value_.endFlowUrl)
        writer.name("communityToken")
        nullableStringAdapter.toJson(writer, value_.communityToken)
        writer.endObject()
    }
}
