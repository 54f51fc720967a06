/*
 * Immutable community member profile with relationship fields; everything except uid and the two
 * names is optional and defaults to null.
 */
package com.syrivel.android.community.data.model

data class CommunityUser(
  val uid: String,

  val firstName: String,
  val lastName: String,
  val jobTitle: String? = null,
  val employerName: String? = null,
  val pictureFileResource: FileResource? = null,

  val ourConnection: OurConnection? = null,
  val ourDirectMessageGroup: String? = null,

  val isRecommendedForMe: Boolean? = null,
  val isBlockedByMe: Boolean? = null,
  val isBlockedByThem: Boolean? = null
){
  /**
   * Prints only the names and uid, so the nested connection and the flags stay out of the text.
   */
  override fun toString(): String {
    return "CommunityUser($firstName $lastName | $uid)"
  }
}
