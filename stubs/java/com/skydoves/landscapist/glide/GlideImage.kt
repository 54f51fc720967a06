// Stand-in for the Landscapist 1.x Glide image composable (com.github.skydoves:landscapist-glide),
// whose 1.x line is not served here: loads the model through Glide and shows it, with the
// placeholder, error, loading and failure slots the app's callers pass.
package com.skydoves.landscapist.glide

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

private sealed interface LoadState {
    object Loading : LoadState
    class Success(val image: ImageBitmap) : LoadState
    object Failure : LoadState
}

@Composable
fun GlideImage(
    imageModel: Any?,
    modifier: Modifier = Modifier,
    requestBuilder: @Composable () -> RequestBuilder<Drawable> = { Glide.with(LocalContext.current).asDrawable() },
    requestOptions: @Composable () -> RequestOptions = { RequestOptions() },
    requestListener: RequestListener<Drawable>? = null,
    contentScale: ContentScale = ContentScale.Crop,
    placeHolder: ImageBitmap? = null,
    error: ImageBitmap? = null,
    loading: @Composable (BoxScope.() -> Unit)? = null,
    failure: @Composable (BoxScope.() -> Unit)? = null,
    previewPlaceholder: Int = 0,
) {
    if (LocalInspectionMode.current && previewPlaceholder != 0) {
        Image(painterResource(previewPlaceholder), null, modifier, contentScale = contentScale)
        return
    }
    var state by remember(imageModel) { mutableStateOf<LoadState>(LoadState.Loading) }
    val request = requestBuilder().apply(requestOptions()).load(imageModel).listener(requestListener)
    DisposableEffect(imageModel) {
        val target = object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                state = LoadState.Success(resource.toBitmap().asImageBitmap())
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                state = LoadState.Failure
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        }
        request.into(target)
        // Nothing is cleared on disposal in this stub, so the Glide request is not cancelled when
        // the composable leaves or imageModel changes, while the library ties the load to the
        // composition and stops it there.
        onDispose { }
    }
    Box(modifier) {
        when (val current = state) {
            is LoadState.Success -> Image(current.image, null, Modifier.matchParentSize(), contentScale = contentScale)
            LoadState.Loading -> loading?.invoke(this)
                ?: placeHolder?.let { Image(it, null, Modifier.matchParentSize(), contentScale = contentScale) }
            LoadState.Failure -> failure?.invoke(this)
                ?: error?.let { Image(it, null, Modifier.matchParentSize(), contentScale = contentScale) }
        }
    }
}
