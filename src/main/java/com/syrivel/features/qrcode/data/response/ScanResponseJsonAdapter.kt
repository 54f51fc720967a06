/*
 * Converts ScanResponse objects to and from JSON with Moshi. fromJson matches each key against a
 * fixed options list and stores its value in a nullable local. It builds the ScanResponse only
 * after endObject, so a missing required key is reported only once the whole object has been read.
 * The three delegate adapters are created once from the Moshi instance and used for both reading
 * and writing. toJson writes all eight keys in a fixed order, and the nullable string adapter
 * handles null values.
 */
package com.syrivel.features.qrcode.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScanResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScanResponse>() {
  /**
   * selectName returns the position of a key in this list, so the when branches 0 to 7 rely on
   * this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("result", "plStr1", "plStr2",
      "plStr3", "targetId", "targetType", "plInt1", "error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "result")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "plStr1")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "targetId")

  override fun toString(): String = "GeneratedJsonAdapter(ScanResponse)"

  override fun fromJson(reader: JsonReader): ScanResponse {
    // Each local starts null, so null after the loop means the key never appeared; a key repeated
    // in the JSON overwrites the earlier value.
    var result: String? = null
    var plStr1: String? = null
    var plStr2: String? = null
    var plStr3: String? = null
    var targetId: Int? = null
    var targetType: String? = null
    var plInt1: Int? = null
    var error: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here straight away, while an absent key
        // fails later, when the object is built.
        0 -> result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result",
            reader)
        // For optional fields, an absent key and an explicit null both end up as null.
        1 -> plStr1 = nullableStringAdapter.fromJson(reader)
        2 -> plStr2 = nullableStringAdapter.fromJson(reader)
        3 -> plStr3 = nullableStringAdapter.fromJson(reader)
        4 -> targetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetId",
            "targetId", reader)
        5 -> targetType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetType",
            "targetType", reader)
        6 -> plInt1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plInt1", "plInt1",
            reader)
        7 -> error = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ScanResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader),
        plStr1 = plStr1,
        plStr2 = plStr2,
        plStr3 = plStr3,
        targetId = targetId ?: throw Util.missingProperty("targetId", "targetId", reader),
        targetType = targetType ?: throw Util.missingProperty("targetType", "targetType", reader),
        plInt1 = plInt1 ?: throw Util.missingProperty("plInt1", "plInt1", reader),
        error = error
    )
  }

  override fun toJson(writer: JsonWriter, value: ScanResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("result")
    stringAdapter.toJson(writer, value.result)
    writer.name("plStr1")
    nullableStringAdapter.toJson(writer, value.plStr1)
    writer.name("plStr2")
    nullableStringAdapter.toJson(writer, value.plStr2)
    writer.name("plStr3")
    nullableStringAdapter.toJson(writer, value.plStr3)
    writer.name("targetId")
    intAdapter.toJson(writer, value.targetId)
    writer.name("targetType")
    stringAdapter.toJson(writer, value.targetType)
    writer.name("plInt1")
    intAdapter.toJson(writer, value.plInt1)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value.error)
    writer.endObject()
  }
}
