/*
 * Records one user's read state within a message group and is serialized along with it.
 */
package com.syrivel.android.community.data.network

import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * A missing hideMessageBeforeTimestamp decodes as false, while an explicit JSON null stays null;
 * lastReadTimestamp has no default, so it must be present.
 */
@JsonClass(generateAdapter = true)
data class MessageGroupState(
    val uid: String,
    val hideMessageBeforeTimestamp: Boolean? = false,
    val lastReadTimestamp: Int,
    val user: NetworkCommunityUser?
) : Serializable {
    companion object {
        const val serialVersionUID = 1L
    }
}
