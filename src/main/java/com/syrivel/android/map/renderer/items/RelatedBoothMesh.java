/*
 * Draws one shared standing pin over each related booth; the pin is made from a 128 by 128 vector
 * drawable, with its height set to 0.4 of its width. Related booths come from the map view's map,
 * whose values are booth ids looked up in the current floor plan; its keys are not used.
 */
package com.syrivel.android.map.renderer.items;

import androidx.annotation.NonNull;

import com.syrivel.android.R;
import com.syrivel.android.map.floorplan.FloorElement;
import com.syrivel.android.map.renderer.FloorMesh;
import com.syrivel.android.map.renderer.MapSurfaceView;
import com.syrivel.android.map.renderer.gl.GLBitmapMarker;

import java.util.Map;

public class RelatedBoothMesh {
    final private MapSurfaceView mapSurfaceView;
    final private FloorMesh floorMesh;
    private final GLBitmapMarker relatedBoothMarker;

    public RelatedBoothMesh(final @NonNull MapSurfaceView mapSurfaceView,
                            final @NonNull FloorMesh floorMesh) {
        this.mapSurfaceView = mapSurfaceView;
        this.floorMesh = floorMesh;
        this.relatedBoothMarker = new GLBitmapMarker(this.mapSurfaceView.getContext(),
                GLBitmapMarker.getBitmapFromVectorDrawable(mapSurfaceView.getContext(),
                        R.drawable.map_navigation_related_booth, 128, 128));
        this.relatedBoothMarker.setStanding(true);
        this.relatedBoothMarker.setObjectHeight(this.relatedBoothMarker.getObjectWidth() * 0.4f);
    }

    public void draw() {
        for (final Map.Entry<String, String> booth : mapSurfaceView.getRelatedBooths().entrySet()) {
            final FloorElement element = floorMesh.getFloorPlan().getBoothById(booth.getValue());
            // Booths missing from the plan, hidden, or equal to the current destination booth get
            // no pin.
            if (element != null && !element.getBoothId().equals(mapSurfaceView.getToBoothId()) && element.visible()) {
                floorMesh.drawMarker(relatedBoothMarker, element.getCenter(), 0.015f);
            }
        }
    }

    public void destroy() {
        // Frees the only texture this class holds, which draw also uses.
        this.relatedBoothMarker.getTexture().destroy();
    }
}
