/*
 * Groups small string, array and date helpers into nested objects, each a thin wrapper over Kotlin
 * standard-library or Calendar calls, with no state shared between them.
 */
package com.syrivel.common.util

import java.util.Calendar
import java.util.Date as JavaDate

object ApacheBridge {

  object String {
    fun join(set: Set<kotlin.String>, separator: kotlin.String): kotlin.String {
      return set.joinToString(separator)
    }
  }

  object Array {
    /**
     * Returns null rather than false when the array is null, so callers get three possible
     * outcomes.
     */
    fun contains(array: kotlin.Array<kotlin.String>?, objectToFind: Any?): Boolean? {
      return array?.contains(objectToFind)
    }

    /**
     * Yields -1 both for a null array and for a missing element.
     */
    fun indexOf(array: kotlin.Array<Any?>?, objectToFind: Any?): Int {
      return array?.indexOf(objectToFind) ?: -1
    }

    fun isEmpty(array: kotlin.Array<Any?>?): Boolean {
      return array == null || array.isEmpty()
    }
    /**
     * Copies array1's elements, then array2's, into a new array, leaving both inputs unchanged.
     */
    fun addAllElements(array1: kotlin.Array<kotlin.String>, array2: kotlin.Array<kotlin.String>): kotlin.Array<kotlin.String> {
      val collection = array1.toMutableList()
      collection.addAll(array2)
      return collection.toTypedArray()
    }
  }

  object Date {

    fun isSameDay(date1: JavaDate, date2: JavaDate): Boolean {
      val cal1 = Calendar.getInstance().apply { time = date1 }
      val cal2 = Calendar.getInstance().apply { time = date2 }
      // Compares era, year and day-of-year in the default time zone, so dates at different hours
      // of the same local day match.
      return cal1[Calendar.ERA] == cal2[Calendar.ERA] && cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
              && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
    }
  }
}
