/*
 * A single flat marker that shows a booth's favourite and visited state by switching among three
 * textures built once in the constructor. The favourite icon is tinted with the repository's
 * favourite colour, and the visited icon with white. The combined icon is rendered at 256 by 128,
 * twice the width of the other two. destroy frees all three textures.
 */
package com.syrivel.android.map.renderer.items;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.syrivel.android.R;
import com.syrivel.android.map.renderer.MapSurfaceView;
import com.syrivel.android.map.renderer.gl.GLBitmapMarker;
import com.syrivel.android.map.renderer.gl.GLMarker;
import com.syrivel.android.map.renderer.gl.GLTexture;
import com.syrivel.android.map.renderer.providers.BoothUserDataProvider;

public class UserDataMarker extends GLMarker {
    private static final int BLEND_COLOR = Color.WHITE;
    private static final int BLEND_TRANSPARENCY = 200;
    private static final int BLEND_BACKGROUND_TRANSPARENCY = 100;
    /**
     * Used both as the starting object height and as the minimum height passed to
     * UserDataMesh.setScaleToFit.
     */
    public static final float MARKER_HEIGHT = 0.1f;

    private final GLTexture favoriteMarker;
    private final GLTexture visitedMarker;
    private final GLTexture favoriteVisitedMarker;

    public UserDataMarker(MapSurfaceView mapSurfaceView) {
        setObjectHeight(MARKER_HEIGHT);
        int favoriteColor = mapSurfaceView.getFloorPlanRepository().getFavoriteBoothColor();
        Bitmap bitmapFavorite = GLBitmapMarker.getBitmapFromVectorDrawable(mapSurfaceView.getContext(), R.drawable.ic_map_favorite, 128, 128, favoriteColor, BLEND_TRANSPARENCY);
        favoriteMarker = new GLTexture(bitmapFavorite);
        Bitmap bitmapVisited = GLBitmapMarker.getBitmapFromVectorDrawable(mapSurfaceView.getContext(), R.drawable.check_circle, 128, 128, BLEND_COLOR, BLEND_BACKGROUND_TRANSPARENCY);
        visitedMarker = new GLTexture(bitmapVisited);
        Bitmap bitmapBoth = GLBitmapMarker.getBitmapFromVectorDrawable(mapSurfaceView.getContext(), R.drawable.map_navigation_fav_visited_two, 256, 128, Color.TRANSPARENT, BLEND_BACKGROUND_TRANSPARENCY);
        favoriteVisitedMarker = new GLTexture(bitmapBoth);
        setStanding(false);
    }

    public void destroy() {
        favoriteMarker.destroy();
        visitedMarker.destroy();
        favoriteVisitedMarker.destroy();
    }

    /**
     * Modes other than these three leave the current texture in place.
     */
    public void setMode(BoothUserDataProvider.ViewMode mode) {
        switch(mode) {
            case BOTH:
                setTexture(favoriteVisitedMarker);
                break;
            case FAVORITE:
                setTexture(favoriteMarker);
                break;
            case VISITED:
                setTexture(visitedMarker);
                break;
        }
    }
}
