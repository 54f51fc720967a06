/*
 * Models a Vimeo video's player configuration JSON as nested immutable data classes, with Moshi
 * @Json names mapping snake_case keys to camelCase properties. Except for a CDN's url, every
 * property has a default, so a missing key can fall back to an empty string, zero, false or an
 * empty collection. The request branch carries the HLS stream settings, and only that part can be
 * written back out as an org.json JSONObject through Hls.toJson and ContentDeliveryNetwork.toJson.
 * The video branch holds metadata, owner, thumbnails and version data.
 */
package com.syrivel.android.streaming.data.vimeo.model

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONObject

data class VimeoVideoConfig(
  val request: Request = Request(),
  val video: Video = Video(),
) {
  data class Request(
    val country: String = "",
    val expires: Int = 0,
    val files: Files = Files(),
    val lang: String = "",
    val timestamp: Int = 0,
  ) {
    data class Files(
      @HLSData @param:Json(name = "hls") val hls: Hls = Hls()
    ) {
      @JsonClass(generateAdapter = false)
      data class Hls(
        val captions: String = "",
        @param:Json(name = "default_cdn") val defaultCDN: String = "",
        @param:Json(name = "cdns") val contentDeliveryNetworks: Map<String, ContentDeliveryNetwork> =
          mapOf(),
        @param:Json(name = "separate_av") val separateAv: Boolean = false,
      ) {
        fun toJson(): JSONObject =
          JSONObject()
            .put("captions", captions)
            .put("default_cdn", defaultCDN)
            .put("cdns", JSONObject(contentDeliveryNetworks.mapValues { it.value.toJson() }))
            .put("separate_av", separateAv)

        @JsonClass(generateAdapter = true)
        data class ContentDeliveryNetwork(
          val url: Uri
        ) {
          fun toJson(): JSONObject = JSONObject().put("url", url.toString())
        }
      }
    }
  }

  data class Video(
    @param:Json(name = "allow_hd") val allowHd: Int = 0,
    @param:Json(name = "channel_layout") val channelLayout: String = "",
    @param:Json(name = "default_to_hd") val defaultToHd: Int = 0,
    val duration: Int = 0,
    @param:Json(name = "embed_permission") val embedPermission: String = "",
    val fps: Double = 0.0,
    val hd: Int = 0,
    val height: Int = 0,
    val id: Int = 0,
    val lang: Any? = Any(),
    @param:Json(name = "live_event") val liveEvent: Any? = Any(),
    val owner: Owner = Owner(),
    val privacy: String = "",
    @param:Json(name = "share_url") val shareUrl: String = "",
    val spatial: Int = 0,
    val thumbs: Thumbs = Thumbs(),
    val title: String = "",
    @param:Json(name = "unlisted_hash") val unlistedHash: Any? = Any(),
    val url: Any? = Any(),
    val version: Version = Version(),
    val width: Int = 0,
  ) {
    data class Owner(
      @param:Json(name = "account_type") val accountType: String = "",
      val id: Int = 0,
      val img: String = "",
      @param:Json(name = "img_2x") val img2x: String = "",
      val name: String = "",
      val url: String = "",
    )

    /**
     * Kotlin names cannot begin with a digit, so the numeric JSON keys 1280, 640 and 960 are read
     * into x-prefixed properties.
     */
    data class Thumbs(
      val base: String = "",
      @param:Json(name = "1280") val x1280: String = "",
      @param:Json(name = "640") val x640: String = "",
      @param:Json(name = "960") val x960: String = "",
    )

    data class Version(
      val available: List<Available> = listOf(),
      val current: Any? = Any(),
    ) {
      data class Available(
        @param:Json(name = "file_id") val fileId: Long = 0,
        val id: Int = 0,
        @param:Json(name = "is_current") val isCurrent: Int = 0,
      )
    }
  }
}
