/*
 * Converts between JSON objects and MyRankResponse by hand. Reading matches each field name to an
 * index, fills local variables and builds the object only after the JSON object closes. A field
 * present as JSON null, or never present, throws. Writing always emits all three fields.
 */
package com.syrivel.features.myrank.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class MyRankResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyRankResponse>() {

    /**
     * The order here fixes the indexes that selectName returns: 0 result, 1 userRank, 2
     * failureReason.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result",
            "userRank",
            "failureReason")

    /**
     * One String adapter serves all three fields, since every field is a String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "result")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MyRankResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MyRankResponse {
        var result: String? = null
        var userRank: String? = null
        var failureReason: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A field sent as JSON null fails here, before the object ends.
                    result = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("result", "result", reader)
                }
                1 -> {
                    userRank = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("userRank", "userRank", reader)
                }
                2 -> {
                    failureReason = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("failureReason", "failureReason", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field must have been seen at least once. If a key repeats, the last value wins.
        return MyRankResponse(
            result = result ?: throw Util.missingProperty("result", "result", reader),
            userRank = userRank ?: throw Util.missingProperty("userRank", "userRank", reader),
            failureReason = failureReason ?: throw Util.missingProperty("failureReason", "failureReason",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MyRankResponse?) {
        // A null value cannot be written unless the adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value.result)
        writer.name("userRank")
        stringAdapter.toJson(writer, value.userRank)
        writer.name("failureReason")
        stringAdapter.toJson(writer, value.failureReason)
        writer.endObject()
    }
}
