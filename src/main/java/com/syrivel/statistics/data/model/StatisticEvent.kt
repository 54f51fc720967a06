/*
 * Holds one analytics event as a record of twelve nullable, mutable strings. Every property
 * defaults to null, so an instance can be built empty and filled field by field. Equals, hashCode
 * and copy come from the data class.
 */
package com.syrivel.statistics.data.model

data class StatisticEvent(
  var action: String? = null,
  var actionParameter1: String? = null,
  var actionParameter2: String? = null,
  var actionFrom: String? = null,
  var eventTime: String? = null,
  var applicationVersion: String? = null,
  var applicationVersionNumber: String? = null,
  var sessionId: String? = null,
  var internetAccessType: String? = null,
  var locale: String? = null,
  var deviceOsVersion: String? = null,
  var userId: String? = null) {

  /**
   * Replaces the data-class default with a form that quotes each value. A null property prints as
   * 'null' inside the quotes, so it looks the same as the literal text null.
   */
  override fun toString(): String {
    return "StatisticEvent{" +
        "action='" + action + '\'' +
        ", actionParameter1='" + actionParameter1 + '\'' +
        ", actionParameter2='" + actionParameter2 + '\'' +
        ", actionFrom='" + actionFrom + '\'' +
        ", eventTime='" + eventTime + '\'' +
        ", applicationVersion='" + applicationVersion + '\'' +
        ", applicationVersionNumber='" + applicationVersionNumber + '\'' +
        ", sessionId='" + sessionId + '\'' +
        ", internetAccessType='" + internetAccessType + '\'' +
        ", locale='" + locale + '\'' +
        ", deviceOsVersion='" + deviceOsVersion + '\'' +
        ", userId='" + userId + '\'' +
        '}'
  }
}
