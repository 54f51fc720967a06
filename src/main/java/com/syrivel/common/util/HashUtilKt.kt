/*
 * Hex-encodes byte arrays and builds an MD5 hex digest of a string with its length appended.
 */
@file:JvmName("HashUtilKt")

package com.syrivel.common.util

import java.io.IOException
import java.security.MessageDigest

@Throws(IOException::class)
fun ByteArray?.byteArray2Hex(): String? {
  // Each byte becomes two lowercase hex digits, for example -1 becomes ff. A null receiver gives
  // null.
  return this?.joinToString("") { String.format("%02x", it) }
}

/**
 * Generates 32 characters MD5 sumHex + length of string
 */
fun String.hashMD5withLength(): String {
  val digest = MessageDigest.getInstance("md5")
  digest.update(this.toByteArray())
  val md5Bytes = digest.digest()

  val md5Hex = md5Bytes.byteArray2Hex()
  // The appended length counts UTF-16 chars, not the UTF-8 bytes hashed above.
  return md5Hex + this.length
}
