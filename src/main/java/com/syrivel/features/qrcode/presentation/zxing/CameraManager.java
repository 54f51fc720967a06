package com.syrivel.features.qrcode.presentation.zxing;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

/**
 * Opens the back camera, runs its preview on the activity's surface and hands single preview
 * frames to a decode handler. The framing rects are kept in sensor (landscape) coordinates and the
 * same Rect instances are returned on every call; ViewfinderView transposes them in place once
 * when the screen is in portrait.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static final int MIN_FRAME_SIZE = 240;

    private final Context context;
    private Camera camera;
    private boolean initialized;
    private boolean previewing;
    private Point screenResolution;
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private int requestedFramingRectWidth;
    private int requestedFramingRectHeight;

    private Handler previewHandler;
    private int previewMessage;

    /** Hands one preview frame to the registered handler, then forgets it (one shot). */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler = previewHandler;
            Point resolution = cameraResolution;
            if (handler != null && resolution != null) {
                handler.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
                previewHandler = null;
            } else {
                Timber.d("Got preview callback, but no handler or resolution available");
            }
        }
    };

    public CameraManager(Context context) {
        this.context = context;
    }

    public boolean isPortrait() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Opens the camera driver (once) and shows its preview on the given surface.
     *
     * @throws IOException when no camera can be opened or the surface cannot be used
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("No back-facing camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        if (!initialized) {
            initialized = true;
            initFromCameraParameters(theCamera);
            if (requestedFramingRectWidth > 0 && requestedFramingRectHeight > 0) {
                setManualFramingRect(requestedFramingRectWidth, requestedFramingRectHeight);
                requestedFramingRectWidth = 0;
                requestedFramingRectHeight = 0;
            }
        }
        setDesiredCameraParameters(theCamera);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
            // The framing rects depend on the screen, which may have rotated before the next open.
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        Camera theCamera = camera;
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /**
     * Asks for a single preview frame; it is sent to the handler as a message with the given what,
     * arg1/arg2 holding the preview width/height and obj the YUV data.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        Camera theCamera = camera;
        if (theCamera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            theCamera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** Asks the camera to focus once, if it supports auto focus. */
    public synchronized void requestAutoFocus() {
        Camera theCamera = camera;
        if (theCamera != null && previewing) {
            try {
                theCamera.autoFocus(null);
            } catch (RuntimeException e) {
                Timber.w(e, "Unexpected exception while focusing");
            }
        }
    }

    /**
     * The scan frame on screen, centred, in landscape coordinates. Null until the camera is open.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (camera == null || screenResolution == null) {
                return null;
            }
            int width = findDesiredDimensionInRange(screenResolution.x);
            int height = findDesiredDimensionInRange(screenResolution.y);
            int size = Math.min(width, height);
            int leftOffset = (screenResolution.x - size) / 2;
            int topOffset = (screenResolution.y - size) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + size, topOffset + size);
            Timber.d("Calculated framing rect: %s", framingRect);
            framingRectInPreview = toPreviewRect(framingRect);
        }
        return framingRect;
    }

    private static int findDesiredDimensionInRange(int resolution) {
        int dim = 5 * resolution / 8;
        return Math.max(dim, Math.min(MIN_FRAME_SIZE, resolution));
    }

    /**
     * The scan frame in preview-frame coordinates, used to crop the preview data for decoding.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            // Computed together with the framing rect, so both are in the same (untransposed) axes.
            getFramingRect();
        }
        return framingRectInPreview;
    }

    private Rect toPreviewRect(Rect frame) {
        if (cameraResolution == null || screenResolution == null) {
            return null;
        }
        Rect rect = new Rect(frame);
        rect.left = rect.left * cameraResolution.x / screenResolution.x;
        rect.right = rect.right * cameraResolution.x / screenResolution.x;
        rect.top = rect.top * cameraResolution.y / screenResolution.y;
        rect.bottom = rect.bottom * cameraResolution.y / screenResolution.y;
        return rect;
    }

    /**
     * Sets the scan frame size in pixels, centred on the screen. Before the camera is open the size
     * is remembered and applied on open.
     */
    public synchronized void setManualFramingRect(int width, int height) {
        if (initialized && screenResolution != null) {
            if (width > screenResolution.x) {
                width = screenResolution.x;
            }
            if (height > screenResolution.y) {
                height = screenResolution.y;
            }
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            Timber.d("Calculated manual framing rect: %s", framingRect);
            framingRectInPreview = toPreviewRect(framingRect);
        } else {
            requestedFramingRectWidth = width;
            requestedFramingRectHeight = height;
        }
    }

    /**
     * Wraps the part of a preview frame inside the framing rect. Width and height are those of the
     * data as given (already rotated when the caller rotated it).
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        int left = Math.max(0, Math.min(rect.left, width - 1));
        int top = Math.max(0, Math.min(rect.top, height - 1));
        int rectWidth = Math.max(1, Math.min(rect.width(), width - left));
        int rectHeight = Math.max(1, Math.min(rect.height(), height - top));
        return new PlanarYUVLuminanceSource(data, width, height, left, top, rectWidth, rectHeight, false);
    }

    /**
     * Screen size in landscape terms (long side first) and the closest supported preview size.
     */
    private void initFromCameraParameters(Camera theCamera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenResolution = new Point(longSide, shortSide);
        Camera.Parameters parameters = theCamera.getParameters();
        cameraResolution = findBestPreviewSize(parameters, screenResolution);
        Timber.d("Screen resolution: %s, camera resolution: %s", screenResolution, cameraResolution);
    }

    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size current = parameters.getPreviewSize();
        if (sizes == null || sizes.isEmpty()) {
            return new Point(current.width, current.height);
        }
        double screenRatio = (double) screen.x / screen.y;
        Camera.Size best = null;
        double bestScore = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            // Prefer the aspect ratio of the screen, then the size closest to the screen.
            double ratioDistance = Math.abs((double) longSide / shortSide - screenRatio);
            double sizeDistance = Math.abs(longSide * shortSide - screen.x * screen.y) / (double) (screen.x * screen.y);
            double score = ratioDistance * 4 + sizeDistance;
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best == null ? new Point(current.width, current.height) : new Point(best.width, best.height);
    }

    private void setDesiredCameraParameters(Camera theCamera) {
        Camera.Parameters parameters = theCamera.getParameters();
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        try {
            theCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            Timber.w(e, "Camera rejected parameters, keeping its defaults");
        }
        Camera.Size actual = theCamera.getParameters().getPreviewSize();
        if (actual != null && (cameraResolution == null
                || actual.width != cameraResolution.x || actual.height != cameraResolution.y)) {
            cameraResolution = new Point(actual.width, actual.height);
            if (framingRect != null) {
                framingRectInPreview = toPreviewRect(framingRect);
            }
        }
        // The sensor is landscape; the preview follows the screen in portrait.
        theCamera.setDisplayOrientation(isPortrait() ? 90 : 0);
    }
}
