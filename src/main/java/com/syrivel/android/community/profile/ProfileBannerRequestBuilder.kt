/*
 * Builds a Glide drawable request for the profile banner from the composition's context, with a
 * cross-fade transition applied as the image appears.
 */
package com.syrivel.android.community.profile

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

private object ProfileBannerRequestBuilder {

  @Composable
  operator fun invoke(): RequestBuilder<Drawable> {
    val context = LocalContext.current
    // Using the application context ties the request to the app's lifecycle rather than to the
    // hosting activity.
    return Glide.with(context.applicationContext)
      .asDrawable()
      .transition(DrawableTransitionOptions.withCrossFade())
  }
}
