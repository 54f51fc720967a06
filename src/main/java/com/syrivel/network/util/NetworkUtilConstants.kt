/*
 * JvmName makes Java callers reach CLIENT_USER_AGENT through NetworkUtilKt.
 */
@file:JvmName("NetworkUtilKt")

package com.syrivel.network.util

const val CLIENT_USER_AGENT = "Nomad-Android"
