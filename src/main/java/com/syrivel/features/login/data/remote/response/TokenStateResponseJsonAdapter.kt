/*
 * Converts TokenStateResponse to and from JSON with Moshi, covering credentialState, authUrl, user
 * and providerExtraData. Adapters for String, the nested UserResponse and a String-to-String map
 * are looked up once in the constructor and reused by fromJson and toJson. fromJson streams the
 * object into nullable locals, then checks that the two required strings appeared before building
 * the result; user and providerExtraData may be null.
 */
package com.syrivel.features.login.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class TokenStateResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TokenStateResponse>() {
    /**
     * Positions 0 to 3 here are the indexes the when in fromJson matches, so the order must stay
     * in step with those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "credentialState",
            "authUrl",
            "user",
            "providerExtraData",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "credentialState",
        )

    private val nullableUserResponseAdapter: JsonAdapter<UserResponse?> =
        moshi.adapter<UserResponse?>(
            UserResponse::class.java,
            emptySet(),
            "user",
        )

    /**
     * Types.newParameterizedType describes Map<String, String> so Moshi can pick a map adapter
     * whose keys and values are strings.
     */
    private val nullableMapOfStringStringAdapter:
        JsonAdapter<Map<String, String>?> =
        moshi.adapter<Map<String, String>?>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java,
            ),
            emptySet(),
            "providerExtraData",
        )

    /**
     * Capacity 40 equals the output length: 21 for the prefix, 18 for TokenStateResponse and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("TokenStateResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): TokenStateResponse {
        var credentialState: String? = null
        var authUrl: String? = null
        var user: UserResponse? = null
        // Starting at emptyMap means an absent providerExtraData key yields an empty map, while an
        // explicit JSON null replaces it with null.
        var providerExtraData: Map<String, String>? = emptyMap()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    credentialState =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "credentialState",
                                "credentialState",
                                reader,
                            )

                // As with credentialState, an explicit null fails here while a missing key fails
                // only after endObject.
                1 ->
                    authUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "authUrl",
                                "authUrl",
                                reader,
                            )

                // The nested user object is parsed by the UserResponse adapter; an absent or null
                // user leaves this null.
                2 -> user = nullableUserResponseAdapter.fromJson(reader)
                3 ->
                    providerExtraData =
                        nullableMapOfStringStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TokenStateResponse(
            credentialState =
                credentialState
                    ?: throw Util.missingProperty(
                        "credentialState",
                        "credentialState",
                        reader,
                    ),
            authUrl =
                authUrl
                    ?: throw Util.missingProperty(
                        "authUrl",
                        "authUrl",
                        reader,
                    ),
            user = user,
            providerExtraData = providerExtraData,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TokenStateResponse?,
    ) {
        // Same null rule as the login adapter: wrap in nullSafe() to write a null
        // TokenStateResponse.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("credentialState")
        stringAdapter.toJson(writer, value_.credentialState)
        writer.name("authUrl")
        stringAdapter.toJson(writer, value_.authUrl)
        writer.name("user")
        nullableUserResponseAdapter.toJson(writer, value_.user)
        writer.name("providerExtraData")
        nullableMapOfStringStringAdapter.toJson(writer, value_.providerExtraData)
        writer.endObject()
    }
}
