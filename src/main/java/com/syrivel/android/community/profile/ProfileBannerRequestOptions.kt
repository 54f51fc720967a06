/*
 * Produces Glide request options that cache the decoded resource on disk and key the cache by the
 * user's banner when one is available.
 */
package com.syrivel.android.community.profile

import androidx.compose.runtime.Composable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.syrivel.android.community.data.network.NetworkExtendedCommunityUser

private class ProfileBannerRequestOptions(
  private val user: NetworkExtendedCommunityUser?,
) {

  @Composable
  operator fun invoke() = RequestOptions()
    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
    .apply {
      // If the user, banner resource or cache key is null, no signature is set and the options
      // keep only the disk cache strategy.
      user?.bannerFileResource?.getCacheKey(256)?.let { cacheKey ->
        signature(cacheKey)
      }
    }
}
