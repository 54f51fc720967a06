/*
 * Reads and writes SyncUpdateResponse as a JSON object with Moshi. fromJson matches each key
 * against a fixed name list and fills local variables. A bit mask records which defaulted fields
 * arrived; when both result and transactions are present it calls the constructor directly.
 * Otherwise it looks up the synthetic defaults constructor by reflection and caches it. toJson
 * writes all four fields in a fixed order.
 */
package com.syrivel.userdatasync.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SyncUpdateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SyncUpdateResponse>() {
  /**
   * Positions here must match the branch numbers in fromJson; selectName returns -1 for any name
   * not in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("result", "transactions",
      "credentialState", "error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "result")

  private val listOfListOfStringAdapter: JsonAdapter<List<List<String>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "transactions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "credentialState")

  /**
   * Cached reflective constructor; volatile so a lookup made on one thread is seen by others, and
   * a race at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SyncUpdateResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SyncUpdateResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): SyncUpdateResponse {
    // Bit 0 stands for result and bit 1 for transactions; a set bit means the field was absent and
    // its Kotlin default must apply.
    var constructorMask = -1
    var result: String? = null
    var transactions: List<List<String>>? = null
    var credentialState: String? = null
    var error: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // result
          result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result",
              reader)
          // Clearing bit 0 marks result as supplied; an explicit JSON null throws instead, since
          // the property is non-null.
          constructorMask = constructorMask and 1.inv()
        }
        1 -> {
          // transactions
          transactions = listOfListOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("transactions", "transactions", reader)
          constructorMask = constructorMask and 2.inv()
        }
        2 -> {
          // credentialState
          credentialState = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          // error
          error = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading both fields clears bits 0 and 1, leaving 0xfffffffc; if only result arrived
    // the mask is 0xfffffffe and the defaults path supplies an empty transactions list.
    if (constructorMask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return SyncUpdateResponse(
        result = result as String,
        transactions = transactions as List<List<String>>,
        credentialState = credentialState,
        error = error
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SyncUpdateResponse> = this.constructorRef ?:
          SyncUpdateResponse::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults, and the
      // trailing null fills the marker parameter; credentialState and error have no defaults, so
      // they pass as read, or null if absent.
      return localConstructor.newInstance(result, transactions, credentialState, error,
          constructorMask, null)
    }
  }

  /**
   * Rejects a null response object; callers must wrap the adapter with nullSafe to write one.
   */
  override fun toJson(writer: JsonWriter, value_: SyncUpdateResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("result")
    stringAdapter.toJson(writer, value_.result)
    writer.name("transactions")
    listOfListOfStringAdapter.toJson(writer, value_.transactions)
    writer.name("credentialState")
    nullableStringAdapter.toJson(writer, value_.credentialState)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
