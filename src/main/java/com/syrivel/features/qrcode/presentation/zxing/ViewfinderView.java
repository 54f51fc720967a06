/*
 * Draws a scanning overlay over the camera preview: everything outside the framing rectangle from
 * the camera manager is dimmed, the rectangle is outlined, a laser line pulses across its middle
 * and candidate result points are scaled from preview to view coordinates. Callers feed points
 * through addPossibleResultPoint, and each draw moves that list into a "last" slot, so points
 * appear once at full strength and once faded. In portrait, rectangles are transposed and points
 * are turned 90 degrees about the frame centre. drawResultBitmap freezes the display on an image
 * until drawViewfinder clears it.
 */
package com.syrivel.features.qrcode.presentation.zxing;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.syrivel.android.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ViewfinderView extends View {

    private static final int CURRENT_POINT_OPACITY = 0xA0;
    private static final int MAX_RESULT_POINTS = 20;
    private static final int POINT_SIZE = 6;
    private static final long ANIMATION_DELAY = 80;

    private CameraManager cameraManager;
    private final Paint paint;
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private final int frameColor;
    private final int laserColor;
    private final int resultPointColor;
    private int scannerAlpha;
    private List<ResultPoint> possibleResultPoints;
    private List<ResultPoint> lastPossibleResultPoints;
    /**
     * Frame transposed on the first portrait draw; later draws compare its left edge with the
     * returned frame to decide whether to transpose again.
     */
    private Rect oldFrame = null;
    /**
     * True only during the first draw, the one where portrait frames are transposed
     * unconditionally.
     */
    private boolean portraitModeRotationNotDone;
    private final boolean isPortraitMode;
    private Rect oldPreviewFrame = null;
    /**
     * Laser alpha ramp, advanced one entry per draw; at 80 ms per redraw a full pulse takes about
     * 640 ms.
     */
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};

    public ViewfinderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Resources resources = this.getResources();
        this.maskColor = resources.getColor(R.color.grey_ton5);
        this.resultColor = resources.getColor(R.color.grey_ton8);
        this.frameColor = resources.getColor(R.color.black);
        this.laserColor = resources.getColor(R.color.red);
        this.resultPointColor = resources.getColor(R.color.yellow_a75);
        this.scannerAlpha = 0;
        this.possibleResultPoints = new ArrayList<>(5);
        this.lastPossibleResultPoints = null;
        // Only the first flag is cleared after a draw; isPortraitMode keeps deciding point
        // rotation for the view's lifetime.
        this.portraitModeRotationNotDone = super.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        this.isPortraitMode = super.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void setCameraManager(final CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Without a frame the draw is skipped entirely, including the delayed redraw request;
        // setCameraManager must have been called before the first draw.
        final Rect frame = this.cameraManager.getFramingRect();
        if (null == frame) {
            return;
        }
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        if (portraitModeRotationNotDone) {
            // Transposes the rectangle: left 100, top 300, right 500, bottom 900 becomes left 300,
            // top 100, right 900, bottom 500.
            frame.set(frame.top, frame.left, frame.bottom, frame.right);
            oldFrame = frame;
            Timber.d("rotate portrait");
        }

        if (null != oldFrame && !portraitModeRotationNotDone && oldFrame.left != frame.left) {
            frame.set(frame.top, frame.left, frame.bottom, frame.right);
        }

        if (portraitModeRotationNotDone) {
            this.paint.setColor((this.resultBitmap != null) ? this.resultColor : this.maskColor);
            // Bars above, left of, right of and below the frame; the +1 offsets keep the frame's
            // right and bottom edge pixels unmasked.
            canvas.drawRect(0, 0, width, frame.top, this.paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, this.paint);
            canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, this.paint);
            canvas.drawRect(0, frame.bottom + 1, width, height, this.paint);
        } else {
            this.paint.setColor((this.resultBitmap != null) ? this.resultColor : this.maskColor);
            canvas.drawRect(0, 0, width, frame.top, this.paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, this.paint);
            canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, this.paint);
            canvas.drawRect(0, frame.bottom + 1, width, height, this.paint);
        }


        if (this.resultBitmap != null) {
            this.paint.setAlpha(CURRENT_POINT_OPACITY);
            canvas.drawBitmap(this.resultBitmap, null, frame, this.paint);
        } else {
            this.paint.setColor(this.frameColor);
            canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, this.paint);
            canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, this.paint);
            canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, this.paint);
            canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, this.paint);
            this.paint.setColor(this.laserColor);
            this.paint.setAlpha(SCANNER_ALPHA[this.scannerAlpha]);
            // Wraps the index, e.g. 7 becomes (7+1)%8 = 0.
            this.scannerAlpha = (this.scannerAlpha + 1) % SCANNER_ALPHA.length;
            // Frame top 100 and height 300 give middle 250, so the laser covers rows 249 to 251.
            final int middle = (frame.height() / 2) + frame.top;

            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, this.paint);

            // Gets the same first-draw transpose and left-edge check as the view frame, so both
            // scale factors use matching orientations.
            final Rect previewFrame = this.cameraManager.getFramingRectInPreview();
            if (portraitModeRotationNotDone) {
                previewFrame.set(previewFrame.top, previewFrame.left, previewFrame.bottom, previewFrame.right);
                oldPreviewFrame = previewFrame;
            }

            if (null != oldPreviewFrame && !portraitModeRotationNotDone && oldPreviewFrame.left != previewFrame.left) {
                previewFrame.set(previewFrame.top, previewFrame.left, previewFrame.bottom, previewFrame.right);
            }

            // A 600-pixel-wide frame over a 300-pixel-wide preview gives 2.0, so a point at x 40
            // lands 80 pixels right of the frame's left edge.
            final float scaleX = (float) frame.width() / previewFrame.width();
            final float scaleY = (float) frame.height() / previewFrame.height();
            final List<ResultPoint> currentPossible = this.possibleResultPoints;
            final List<ResultPoint> currentLast = this.lastPossibleResultPoints;
            final int frameLeft = frame.left;
            final int frameTop = frame.top;
            if (currentPossible.isEmpty()) {
                this.lastPossibleResultPoints = null;
            } else {
                // A fresh list lets addPossibleResultPoint keep adding while this draw iterates
                // the old one, which becomes the faded set next draw; the lock below is the same
                // one addPossibleResultPoint takes.
                this.possibleResultPoints = new ArrayList<>(5);
                this.lastPossibleResultPoints = currentPossible;
                this.paint.setAlpha(CURRENT_POINT_OPACITY);
                this.paint.setColor(this.resultPointColor);
                synchronized (currentPossible) {
                    for (final ResultPoint point : currentPossible) {
                        if (isPortraitMode) {
                            ResultPoint testPoint = new ResultPoint(frameLeft + (point.getX() * scaleX), frameTop + (point.getY() * scaleY));
                            Matrix matrix = new Matrix();
                            // Rotating 90 degrees about the centre maps offset (dx, dy) to (-dy,
                            // dx): with centre (200, 200), the point (250, 200) moves to (200,
                            // 250).
                            testPoint = rotate(90f, testPoint.getX(), testPoint.getY(), (frame.centerX()), (frame.centerY()), matrix);
                            canvas.drawCircle(testPoint.getX(), testPoint.getY(), POINT_SIZE, this.paint);
                        } else {
                            canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                                    frameTop + (int) (point.getY() * scaleY), POINT_SIZE, this.paint);
                        }
                    }
                }
            }
            if (currentLast != null) {
                // Half opacity (0x50); the landscape branch also halves the radius, while the
                // portrait branch keeps POINT_SIZE.
                this.paint.setAlpha(CURRENT_POINT_OPACITY / 2);
                this.paint.setColor(this.resultPointColor);
                synchronized (currentLast) {
                    final float radius = POINT_SIZE / 2f;
                    for (final ResultPoint point : currentLast) {
                        if (isPortraitMode) {
                            ResultPoint testPoint = new ResultPoint(frameLeft + (point.getX() * scaleX), frameTop + (point.getY() * scaleY));
                            Matrix matrix = new Matrix();
                            testPoint = rotate(90f, testPoint.getX(), testPoint.getY(), (frame.centerX()), (frame.centerY()), matrix);
                            canvas.drawCircle(testPoint.getX(), testPoint.getY(), POINT_SIZE, this.paint);
                        } else {
                            canvas.drawCircle(frameLeft
                                    + (int) (point.getX() * scaleX), frameTop
                                    + (int) (point.getY() * scaleY), radius, this.paint);
                        }
                    }
                }
            }
            // Repaints only the frame plus a POINT_SIZE margin, so circles on the edge are
            // covered; this loop runs only while no result bitmap is set.
            this.postInvalidateDelayed(ANIMATION_DELAY,
                    frame.left - POINT_SIZE,
                    frame.top - POINT_SIZE,
                    frame.right + POINT_SIZE,
                    frame.bottom + POINT_SIZE);
        }
        // Later draws transpose only when the left-edge checks above call for it.
        portraitModeRotationNotDone = false;
    }

    private ResultPoint rotate(final float theta, final float x1, final float y1, final int x2, final int y2, final Matrix m) {
        float[] point = new float[2];
        m.setRotate(theta, x2, y2);
        point[0] = x1;
        point[1] = y1;
        m.mapPoints(point);
        return new ResultPoint(point[0], point[1]);
    }


    /**
     * Recycles the frozen bitmap and redraws, restarting the live overlay and its redraw loop; a
     * bitmap passed to drawResultBitmap must not be used after this.
     */
    public void drawViewfinder() {
        final Bitmap resultBitmap = this.resultBitmap;
        this.resultBitmap = null;
        if (null != resultBitmap) {
            resultBitmap.recycle();
        }
        this.invalidate();
    }

    /**
     * Draw a bitmap with the result points highlighted instead of the live
     * scanning display.
     *
     * @param barcode An image of the decoded barcode.
     */
    public void drawResultBitmap(final Bitmap barcode) {
        // Also halts the laser loop, since onDraw only schedules the next redraw when no bitmap is
        // set.
        this.resultBitmap = barcode;
        this.invalidate();
    }

    public void addPossibleResultPoint(final ResultPoint point) {
        final List<ResultPoint> points = this.possibleResultPoints;
        synchronized (points) {
            points.add(point);
            final int size = points.size();
            if (size > MAX_RESULT_POINTS) {
                // Past 20 entries the oldest are dropped down to 10: with 21 points, subList(0,
                // 11) is cleared.
                points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
        }
    }

}
