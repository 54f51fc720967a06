package com.syrivel.android.community.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrivel.android.community.data.network.LinkState
import com.squareup.moshi.JsonClass

/** User model. */
@JsonClass(generateAdapter = true)
@Entity(tableName = "community_users")
data class CommunityUserEntity(
	/** uid of the user. */
	@PrimaryKey
	val uid: String,

	/** First name of the user. */
	@ColumnInfo(name = "first_name")
	val firstName: String,

	/** Last name of the user. */
	@ColumnInfo(name = "last_name")
	val lastName: String,

	/** The user job title. Null if they haven't supplied one. */
	@ColumnInfo(name = "job_title")
	val jobTitle: String? = null,

	/** The user employer name. Null if they haven't supplied one. */
	@ColumnInfo(name = "employerName")
	val employerName: String? = null,

	@ColumnInfo(name = "picture_file_resource")
	val pictureFileResource: FileResourceEntity? = null,
	@ColumnInfo(name = "our_connection")
	val ourConnection: OurConnectionEntity? = null,
	@ColumnInfo(name = "our_direct_message_group")
	val ourDirectMessageGroup: String? = null,
	/** Whether the user is recommended for me. */
	@ColumnInfo(name = "is_recommended")
	val isRecommendedForMe: Boolean? = null,
	/** Whether I blocked the user. */
	@ColumnInfo(name = "from_blocked_list")
	val isBlockedByMe: Boolean? = null,
	/** Whether the user blocked me. */
	@ColumnInfo(name = "to_blocked_list")
	val isBlockedByThem: Boolean? = null,
) {

	/**
	 * Plain value held in picture_file_resource. schemaCode, path and createdTime are all
	 * required, so a missing field cannot be represented.
	 */
	data class FileResourceEntity constructor(
		/** kind of file */
		@ColumnInfo(name = "schema_code")
		val schemaCode: String,

		/** Download path for the file. */
		@ColumnInfo(name = "path")
		val path: String,

		/** First-time-uploaded date. */
		@ColumnInfo(name = "created_time")
		val createdTime: String,
	)

	/**
	 * Declares its own table, but CommunityDatabase lists only CommunityUserEntity, so that table
	 * is never created. Inside community_users it is stored as JSON through Converters. The user
	 * and connectedUser fields embed whole user copies, including their own ourConnection.
	 */
	@JsonClass(generateAdapter = true)
	@Entity(tableName = "our_connections")
	data class OurConnectionEntity constructor(
		@PrimaryKey val uid: String,
		@ColumnInfo(name = "link_state")
		val linkState: LinkState? = null,
		@ColumnInfo(name = "deleted") val deleted: Boolean? = false,
		@ColumnInfo(name = "user") val user: CommunityUserEntity? = null,
		@ColumnInfo(name = "connected_user") val connectedUser: CommunityUserEntity,
	)
}
