/*
 * Draws favourite and visited markers over the visible booths. One UserDataMarker is reused for
 * every booth. Its texture, angle and height are reset just before each drawMarker call, so the
 * settings from the previous booth never carry over.
 */
package com.syrivel.android.map.renderer.items;

import com.syrivel.android.map.floorplan.FloorElement;
import com.syrivel.android.map.renderer.FloorMesh;
import com.syrivel.android.map.renderer.MapSurfaceView;
import com.syrivel.android.map.renderer.gl.GLMarker;
import com.syrivel.android.map.renderer.providers.BoothUserData;
import com.syrivel.android.map.renderer.providers.BoothUserDataProvider;

import java.util.Map;

public class UserDataMesh {
    private final MapSurfaceView mapSurfaceView;
    private final FloorMesh floorMesh;
    private final UserDataMarker userDataMarker;

    public UserDataMesh(MapSurfaceView mapSurfaceView, FloorMesh floorMesh) {
        this.mapSurfaceView = mapSurfaceView;
        this.floorMesh = floorMesh;
        userDataMarker = new UserDataMarker(mapSurfaceView);
    }

    public void draw(float scaleToStartMap) {
        BoothUserDataProvider boothUserDataProvider = mapSurfaceView.getBoothUserDataProvider();
        for (Map.Entry<FloorElement, BoothUserData> entry : boothUserDataProvider.getUserData().entrySet()) {
            if (entry == null) continue;
            FloorElement floorElement = entry.getKey();
            if (floorElement == null || !floorElement.visible()) continue;
            // The combined state is tested first, so a booth that is both favourite and visited
            // gets BOTH rather than FAVORITE. Booths with neither state are skipped.
            if (boothUserDataProvider.isFavoriteAndVisited(entry.getValue())) {
                userDataMarker.setMode(BoothUserDataProvider.ViewMode.BOTH);
            } else if (boothUserDataProvider.isFavorite(entry.getValue())) {
                userDataMarker.setMode(BoothUserDataProvider.ViewMode.FAVORITE);
            } else if (boothUserDataProvider.isVisited(entry.getValue())) {
                userDataMarker.setMode(BoothUserDataProvider.ViewMode.VISITED);
            } else continue;
            // Booth size in world units, scaled by the start-map scale into the units the marker
            // is sized in.
            float boothWidth = floorElement.getWorldSize().x * scaleToStartMap;
            float boothHeight = floorElement.getWorldSize().y * scaleToStartMap;
            userDataMarker.setAngle(floorElement.getAngle());

            setScaleToFit(userDataMarker, boothWidth, boothHeight, UserDataMarker.MARKER_HEIGHT);
            // Skipped when the marker is larger than the booth in either direction. Height never
            // drops below MARKER_HEIGHT, so a booth 0.08 wide after scaling is always skipped.
            if (boothHeight < userDataMarker.getObjectHeight() || boothHeight < userDataMarker.getObjectWidth()
                    || boothWidth < userDataMarker.getObjectHeight() || boothWidth < userDataMarker.getObjectWidth()) {
                continue;
            }

            floorMesh.drawMarker(userDataMarker, floorElement.getCenter(), FloorMesh.FAVORITE_LABEL_DISTANCE_TO_SURFACE);
        }
    }

    public static void setScaleToFit(GLMarker marker, float screenWidth, float screenHeight, float maxHeight) {
        float boxHeight;

        // Try to place the texture into a quad.
        // Let's only concern ourselves with the height.
        // Our objectWidth/objectHeight ratio can be kept.
        boxHeight = (Math.min(screenWidth, screenHeight) / marker.getTextureRatio()); // We compute the max height for our ratio.

        // Continuing the example: min(2 × 0.5, 0.5) = 0.5. A ratio of 1 or more keeps boxHeight,
        // and a ratio below 1 shrinks it to ratio × boxHeight.
        float originalHeight = Math.min(marker.getTextureRatio() * boxHeight, boxHeight);
        // Then min(0.5, 0.5) = 0.5 and max(0.5, 0.1) = 0.5, so maxHeight acts as a lower bound on
        // the height.
        marker.setObjectHeight(Math.max(Math.min(originalHeight, boxHeight), maxHeight));
    }

    public void destroy() {
        userDataMarker.destroy();
    }
}
