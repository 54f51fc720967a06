/*
 * Shows a startup image whose file name comes from the "imageRes" fragment argument, resolving it
 * to a decoded URI and loading it with Glide. It falls back to the app icon when there is no
 * argument or loading fails.
 */
package com.syrivel.features.onboarding.presentation

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.syrivel.android.R
import com.syrivel.editionsmanager.utils.PathUtils
import com.syrivel.infrastructure.android.activity.startup.StartupImageFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class FileImageFragment : StartupImageFragment() {


    /**
     * runBlocking holds the calling thread, usually the main thread, until the IO lookup finishes,
     * so a slow lookup delays the UI.
     */
    private fun getDecodedImageUriIO(fileName: String): String? {
        return runBlocking(Dispatchers.IO) {
            PathUtils.getDecodedImageUri(fileName)
        }
    }

    override fun setImageDrawable(imageView: ImageView) {

        // A null or empty argument loads the icon directly. Otherwise the error request shows the
        // icon if the resolved URI is null or fails to load.
        arguments?.getString("imageRes").also { imageUrl ->
            if (imageUrl.isNullOrEmpty()) Glide.with(this).load(R.drawable.icon).into(imageView)
            else Glide
                    .with(this)
                    .load(getDecodedImageUriIO(imageUrl))
                    .error(Glide.with(this).load(R.drawable.icon))
                    .into(imageView)
        }
    }

}
