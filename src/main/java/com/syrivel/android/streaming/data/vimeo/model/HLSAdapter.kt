/*
 * Moshi adapter that reads the HLS block of a Vimeo file config into Files.Hls for values marked
 * with HLSData. fromJson reads the object field by field and hands the cdns object to
 * parseCdnList. parseCdnList calls parseCdn for each entry, which keeps only the url. Writing goes
 * through the model's own toJson.
 */
package com.syrivel.android.streaming.data.vimeo.model

import android.net.Uri
import com.syrivel.android.streaming.data.vimeo.model.VimeoVideoConfig.Request.Files
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class HLSAdapter {
	@ToJson
	fun toJson(@HLSData data: Files.Hls): String {
		return data.toJson().toString()
	}

	@FromJson
	@HLSData
	fun fromJson(reader: JsonReader): Files.Hls {
		// These defaults hold when a key is absent, so a missing key yields false, an empty string
		// or no CDNs.
		var separateAudioAndVideo = false
		var defaultCdn = ""
		var captions = ""
		var cdns: Map<String, Files.Hls.ContentDeliveryNetwork> = mapOf()

		reader.beginObject()
		while (reader.hasNext()) {
			// Unknown keys are skipped so the reader stays on the next name.
			when (reader.nextName()) {
				"separate_av" -> separateAudioAndVideo = reader.nextBoolean()
				"default_cdn" -> defaultCdn = reader.nextString()
				"captions" -> captions = reader.nextString()
				"cdns" -> cdns = parseCdnList(reader)
				else -> reader.skipValue()
			}
		}
		reader.endObject()

		return Files.Hls(captions, defaultCdn, cdns, separateAudioAndVideo)
	}

	private fun parseCdnList(reader: JsonReader): Map<String, Files.Hls.ContentDeliveryNetwork> {
		val cdns = mutableMapOf<String, Files.Hls.ContentDeliveryNetwork>()

		reader.beginObject()
		while (reader.hasNext()) {
			// Each key is the CDN's name, and a repeated name keeps its last entry.
			cdns[reader.nextName()] = parseCdn(reader)
		}
		reader.endObject()

		return cdns
	}

	private fun parseCdn(reader: JsonReader): Files.Hls.ContentDeliveryNetwork {
		var rawUrl = ""

		reader.beginObject()
		while (reader.hasNext()) {
			if (reader.nextName() == "url") {
				rawUrl = reader.nextString()
			} else {
				// Other CDN fields are skipped
				reader.skipValue()
			}
		}
		reader.endObject()

		// If there is no url field, the empty string is parsed into a Uri.
		return Files.Hls.ContentDeliveryNetwork(Uri.parse(rawUrl))
	}
}
