package com.syrivel.android.map.renderer.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.syrivel.android.R;
import com.syrivel.android.map.renderer.gl.GLBitmapMarker;
import com.syrivel.android.map.renderer.gl.GLMarker;
import com.syrivel.android.map.renderer.gl.GLTexture;

/**
 * The user's position on the floor: a marker lying on the floor (an arrow turned to the bearing
 * when one is known, a dot otherwise) over a translucent accuracy circle. Position, accuracy and
 * bearing changes are animated by a CurrentLocationMarkerAnimator; every animation step updates
 * the marker and calls the listener, which redraws or follows the marker. Accuracy is a radius in
 * the floor's scaled units, like marker heights. Must be created on the GL thread (textures).
 */
public class CurrentLocationMarker extends GLMarker
        implements CurrentLocationMarkerAnimator.OnCurrentLocationMarkerAnimatorListener {

    public interface OnCurrentLocationMarkerListener {
        void onMarkerUpdated();
    }

    private static final int ICON_SIZE_PX = 128;
    private static final int ACCURACY_CIRCLE_SIZE_PX = 256;
    private static final int ACCURACY_FILL_COLOR = 0x331E63D6;
    private static final int ACCURACY_STROKE_COLOR = 0x801E63D6;

    /**
     * Drawn under the marker by FloorMesh; follows the marker's visibility.
     */
    public final GLMarker accuracyCircle;

    private final GLTexture bearingTexture;
    private final GLTexture noBearingTexture;
    private final CurrentLocationMarkerAnimator animator;
    private final OnCurrentLocationMarkerListener listener;
    private final PointF position = new PointF();
    private boolean autoFollow;

    public CurrentLocationMarker(Context context, OnCurrentLocationMarkerListener listener) {
        this.listener = listener;
        bearingTexture = new GLTexture(GLBitmapMarker.getBitmapFromVectorDrawable(context, R.drawable.locate_arrow_m, ICON_SIZE_PX, ICON_SIZE_PX));
        noBearingTexture = new GLTexture(GLBitmapMarker.getBitmapFromVectorDrawable(context, R.drawable.ic_geolocation, ICON_SIZE_PX, ICON_SIZE_PX));
        setTexture(noBearingTexture);
        setStanding(false);

        accuracyCircle = new GLMarker(new GLTexture(createAccuracyCircleBitmap()));
        accuracyCircle.setStanding(false);
        accuracyCircle.setObjectHeight(0f);

        animator = new CurrentLocationMarkerAnimator(this);
        setVisible(false);
    }

    private static Bitmap createAccuracyCircleBitmap() {
        final Bitmap bitmap = Bitmap.createBitmap(ACCURACY_CIRCLE_SIZE_PX, ACCURACY_CIRCLE_SIZE_PX, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final float strokeWidth = ACCURACY_CIRCLE_SIZE_PX / 64f;
        final float center = ACCURACY_CIRCLE_SIZE_PX / 2f;
        final float radius = center - strokeWidth;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ACCURACY_FILL_COLOR);
        canvas.drawCircle(center, center, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ACCURACY_STROKE_COLOR);
        canvas.drawCircle(center, center, radius, paint);
        return bitmap;
    }

    public boolean isAutoFollow() {
        return autoFollow;
    }

    public void setAutoFollow(boolean autoFollow) {
        this.autoFollow = autoFollow;
    }

    /**
     * The arrow shows the bearing; without one the marker is a dot.
     */
    public void setBearingEnabled(boolean enabled) {
        setTexture(enabled ? bearingTexture : noBearingTexture);
    }

    public PointF getPosition() {
        return position;
    }

    /**
     * Moves the marker at once (no animation); the next animated move starts from the new point.
     */
    public void setPosition(float x, float y) {
        position.set(x, y);
        animator.invalidate();
    }

    /**
     * @param accuracy radius of the accuracy circle; 0 hides it.
     */
    public void setAccuracy(float accuracy) {
        accuracyCircle.setObjectHeight(Math.max(0f, accuracy) * 2f);
    }

    /**
     * Animates the accuracy, bearing (degrees) and position to the given values.
     */
    public void animateTo(float accuracy, float bearing, float x, float y) {
        animator.animateTo(accuracy, bearing, x, y);
    }

    @Override
    public void onAnimate(float accuracy, float bearing, float x, float y) {
        setAccuracy(accuracy);
        setAngle(bearing);
        position.set(x, y);
        if (listener != null) {
            listener.onMarkerUpdated();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        accuracyCircle.setVisible(visible);
    }

    /**
     * The floor changed: the next position is jumped to instead of animated from the old floor's.
     */
    public void invalidateForNewFloor() {
        animator.invalidate();
    }

    /**
     * Releases the textures (GL thread). Running animations are cancelled on the main thread,
     * where animators live.
     */
    public void destroy() {
        animator.invalidate();
        bearingTexture.destroy();
        noBearingTexture.destroy();
        accuracyCircle.getTexture().destroy();
    }
}
