/*
 * Provides a live tile that layers a map, an activation image and a button image inside the tile's
 * view. Geolocation counts as available only when a floor plan is stored and permission is
 * granted. That check picks which image is shown when the tile binds and which action the tile
 * returns. Once bound, the tile's listener callback fades between the two images, and
 * mapViewVisible remembers the last state it applied.
 */
package com.syrivel.android.uicomponents.livetile.tile

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.syrivel.android.R
import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.features.map.permission.domain.GeolocationPermissionManager
import com.syrivel.infrastructure.android.io.BitmapLoader
import com.syrivel.infrastructure.android.view.map.maptile.MapLayout
import com.syrivel.presentation.extensions.setGone
import com.syrivel.presentation.extensions.setVisible
import com.syrivel.presentation.extensions.showOrHide

import org.koin.core.component.KoinComponent

class MapTile(
    title: String,
    label: String,
    action: String,
    private val actionNotGeolocated: String,
    private val activationImagePath: String,
    private val buttonImagePath: String
) : AbstractTile(title, label, action), MapLayout.GeolocationServiceEventListener, KoinComponent {

    /**
     * A non-null mapView marks the tile as bound, so later bindView calls add no more children.
     */
    private var mapView: MapLayout? = null
    private var button: ImageView? = null
    private var activationView: ImageView? = null
    /**
     * Starts false, so the first callback reporting true runs the fade-out animation.
     */
    private var mapViewVisible = false

    override fun bindView(convertView: View) {
        (convertView as ViewGroup).run {
            // If the view has not bind yet
            if (mapView == null) {
                // The add order sets stacking from bottom to top: map, then activation image, then
                // button.
                addView(createMapView(context))
                addView(createActivationView(context))
                addView(createButtonView(context))

                // Go to geolocation on click
                button?.showOrHide(isGeolocationAvailable())
                activationView?.showOrHide(!isGeolocationAvailable())

                // Tapping the activation image starts the geolocation permission request.
                activationView?.setOnClickListener { GeolocationPermissionManager.displayPermissionRequestForGeolocation(convertView.context) }

                findViewById<View>(R.id.title_id)?.bringToFront()
                mapView!!.displaySavedUserPosition()
            }
        }
    }

    override fun applyTo(convertView: View): Tile {
        convertView.setBackgroundResource(0) // remove visual effect from super class
        // The binding guard means repeated applyTo calls reuse the views already added.
        bindView(convertView)
        return this
    }

    override fun getAction(): String {
        // Example: with permission granted but no stored floor plan, the tile returns
        // actionNotGeolocated.
        return if (isGeolocationAvailable()) {
            super.getAction()
        } else {
            actionNotGeolocated
        }
    }

    private fun isGeolocationAvailable(): Boolean {
        return GeolocationPreferences.floorPlan.isNotEmpty() && GeolocationPermissionManager.hasRequiredPermission()
    }

    private fun createActivationView(context: Context): ImageView {
        // Each create method builds its view once and then hands back the same instance.
        if(activationView == null) {
            activationView = createImageView(context, activationImagePath)
        }
        return activationView!!
    }

    private fun createButtonView(context: Context): ImageView {
        if (button == null) {
            button = createImageView(context, buttonImagePath)
        }
        return button!!
    }

    private fun createMapView(context: Context): MapLayout {
        if (mapView == null) {
            mapView = MapLayout(context, this)
            mapView!!.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1f
            )
        }
        return mapView!!
    }

    private fun createImageView(context: Context, name: String): ImageView {
        return ImageView(context).run {
            setImageBitmap(BitmapLoader.loadFromReleaseDirectory(LocalizableResourceUtils.getImagePath(name)))
            // -1 is MATCH_PARENT, and FIT_XY stretches the bitmap to fill the tile without keeping
            // its aspect ratio.
            layoutParams = ViewGroup.MarginLayoutParams(-1,-1)
            scaleType = ImageView.ScaleType.FIT_XY
            this
        }
    }

    override fun onGeolocationAvailabilityChanged(geolocAvailable: Boolean) {
        // The callback acts only while geolocation is currently available and the reported value
        // differs from the last one applied. Otherwise it does nothing.
        if(isGeolocationAvailable() && mapViewVisible != geolocAvailable) {

            mapViewVisible = geolocAvailable
            if (geolocAvailable) {
                // Fades the activation image out over 250 ms, then shows the button and removes
                // the image from layout.
                activationView?.animate()
                    ?.alpha(0f)
                    ?.setDuration(250)
                    ?.withStartAction { activationView?.setVisible() }
                    ?.withEndAction {
                        button?.setVisible()
                        activationView?.setGone()
                    }
            } else {
                // Fades the activation image back in over 500 ms and hides the button as the fade
                // starts.
                activationView?.animate()
                    ?.alpha(1f)
                    ?.setDuration(500)
                    ?.withStartAction {
                        activationView?.setVisible()
                        button?.setGone()
                    }
            }
        }
    }

}
