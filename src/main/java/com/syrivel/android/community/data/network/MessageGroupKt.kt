/*
 * Adds a member filter for groups under the JVM class name MessageGroupKt.
 */
@file:JvmName("MessageGroupKt")

package com.syrivel.android.community.data.network

/**
 * Drops users whose uid matches any argument; with no arguments it returns every merged member.
 */
fun MessageGroup.allUsersExcept(vararg uids: String): List<NetworkCommunityUser> {
    return this.getAllUsers().filterNot { it.uid in uids }
}
