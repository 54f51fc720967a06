/*
 * Holds device, app and user details for analytics. toMap flattens them to string pairs keyed by
 * UserContextKey values, and EMPTY is a placeholder instance.
 */
package com.syrivel.nomad.shared.analytics

data class UserContext(
	val deviceName: String,
	val deviceOsVersion: String,
	val deviceScreenSize: String,
	val deviceFamily: String,
	val applicationVersion: String,
	val applicationVersionNumber: String,
	val internetAccessType: String,
	val locale: String,
	val udid: String,
	val userId: String,
	val pushAlias: String,
	val userAgent: String
) {
	
	/**
	 * Emits thirteen pairs from twelve fields, because Ip has no field and always maps to an empty
	 * string. The pairs keep this listed order, so user_id comes before udid.
	 */
	fun toMap(): Map<String, String> {
		return mapOf(
			UserContextKey.DeviceName.value to deviceName,
			UserContextKey.DeviceOsVersion.value to deviceOsVersion,
			UserContextKey.DeviceScreenSize.value to deviceScreenSize,
			UserContextKey.DeviceFamily.value to deviceFamily,
			UserContextKey.ApplicationVersion.value to applicationVersion,
			UserContextKey.ApplicationVersionNumber.value to applicationVersionNumber,
			UserContextKey.InternetAccessType.value to internetAccessType,
			UserContextKey.Locale.value to locale,
			UserContextKey.UserId.value to userId,
			UserContextKey.Udid.value to udid,
			UserContextKey.PushAlias.value to pushAlias,
			UserContextKey.Ip.value to "",
			UserContextKey.UserAgent.value to userAgent
		)
	}

	/**
	 * Each entry holds the key string used by toMap; Ip is the only key without a matching
	 * constructor field.
	 */
	enum class UserContextKey(val value: String) {
		DeviceName("device_name"),
		DeviceOsVersion("device_os_version"),
		DeviceScreenSize("device_screen_size"),
		DeviceFamily("device_family"),
		ApplicationVersion("application_version"),
		ApplicationVersionNumber("application_version_number"),
		InternetAccessType("internet_access_type"),
		Locale("locale"),
		UserId("user_id"),
		Udid("udid"),
		PushAlias("push_alias"),
		Ip("ip"),
		UserAgent("user_agent")
	}

	companion object {
		/**
		 * Every field holds the text "null", not a Kotlin null. So toMap on EMPTY gives that text
		 * for each field key and an empty string for ip.
		 */
		val EMPTY = UserContext(
			deviceName = "null",
			deviceOsVersion = "null",
			deviceScreenSize = "null",
			deviceFamily = "null",
			applicationVersion = "null",
			applicationVersionNumber = "null",
			internetAccessType = "null",
			locale = "null",
			udid = "null",
			userId = "null",
			pushAlias = "null",
			userAgent = "null"
		)
	}
}
