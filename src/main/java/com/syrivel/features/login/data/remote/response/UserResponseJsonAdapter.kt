/*
 * Converts UserResponse objects to and from JSON with Moshi, reading five named fields in any
 * order and writing them back in a fixed order. fromJson matches each key against the options
 * table by index. Required fields (id, firstName, lastName) go through the non-null string
 * adapter, and optional ones (backingType, nickName) go through the nullable one. The object is
 * built only after the closing brace, and toJson mirrors this, writing all five names.
 */
package com.syrivel.features.login.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponse>() {
    /**
     * The position of each name here must match the when branches in fromJson: id is 0 and
     * nickName is 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "backingType", "firstName", "lastName", "nickName")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "backingType")

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("UserResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): UserResponse? {
        reader.beginObject()
        var id: String? = null
        var backingType: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var nickName: String? = null
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for a required key throws at once, while a missing key is
                // caught only after the loop: {"id":null} fails here, but {} fails in the
                // constructor call.
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> backingType = this.nullableStringAdapter.fromJson(reader)
                2 -> firstName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                3 -> lastName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                4 -> nickName = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped along with their whole value, nested objects
                    // included, so extra fields in the payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Optional fields default to null when absent, so only the three required ones need a
        // presence check here.
        return UserResponse(id ?: throw Util.missingProperty("id", "id", reader), backingType,
                firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName ?: throw Util.missingProperty("lastName", "lastName", reader), nickName)
    }

    override fun toJson(writer: JsonWriter, value_: UserResponse?) {
        if (value_ == null) {
            // Callers that may hold a null UserResponse must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("backingType")
        // Whether a null optional value is written as null or left out depends on the writer's
        // serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, value_.backingType)
        writer.name("firstName")
        this.stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        this.stringAdapter.toJson(writer, value_.lastName)
        writer.name("nickName")
        this.nullableStringAdapter.toJson(writer, value_.nickName)
        writer.endObject()
    }
}
