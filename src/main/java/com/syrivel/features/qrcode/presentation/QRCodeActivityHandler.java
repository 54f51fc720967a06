/*
 * Drives barcode scanning on two threads. This main-looper handler asks the camera for one preview
 * frame at a time, and a private decode thread crops and decodes that frame. The result comes back
 * here as DECODE_SUCCEEDED or DECODE_FAILED. A failure at once requests the next frame, so frames
 * pass through one by one without queueing, while a success hands the Result to the activity and
 * requests nothing more. quitSynchronously ends the decode thread and drops results still pending.
 */
package com.syrivel.features.qrcode.presentation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.syrivel.features.qrcode.presentation.zxing.CameraManager;
import com.syrivel.features.qrcode.presentation.zxing.ViewfinderView;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

/**
 * Runs the scan loop of QRCodeActivity: starts the preview, sends preview frames to a decode thread
 * and, on the main thread, hands a decoded code to the activity or asks for the next frame.
 */
public final class QRCodeActivityHandler extends Handler {

    /**
     * DECODE and QUIT go to the decode thread's handler; the other two come back to this handler.
     */
    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;
    static final int QUIT = 4;

    private enum State { PREVIEW, SUCCESS, DONE }

    private final QRCodeActivity activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;

    public QRCodeActivityHandler(QRCodeActivity activity, Collection<BarcodeFormat> decodeFormats,
                                 String characterSet, CameraManager cameraManager) {
        // Bound to the main looper, so results and follow-up frame requests run on the UI thread
        // whatever thread builds this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        final ViewfinderView viewfinderView = activity.getViewfinderView();
        // The callback runs on the decode thread and passes candidate points to the viewfinder,
        // skipping them when there is no viewfinder.
        decodeThread = new DecodeThread(this, cameraManager, decodeFormats, characterSet,
                new ResultPointCallback() {
                    @Override
                    public void foundPossibleResultPoint(ResultPoint point) {
                        if (viewfinderView != null) {
                            viewfinderView.addPossibleResultPoint(point);
                        }
                    }
                });
        // Started before any frame is requested; getHandler blocks until run has created the
        // decode handler.
        decodeThread.start();
        // SUCCESS lets the guard in restartPreviewAndDecode pass the first frame request.
        state = State.SUCCESS;
        // The preview must run first, because requestPreviewFrame does nothing while the camera is
        // not previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                // No further frame is requested here after a success.
                activity.handleDecode((Result) message.obj, null);
                break;
            case DECODE_FAILED:
                // Keep scanning: ask for the next frame.
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
                break;
            default:
                break;
        }
    }

    /** Stops the decode thread and the preview; returns once the decode thread has ended. */
    public void quitSynchronously() {
        state = State.DONE;
        // stopPreview also clears the camera's pending frame handler, so no new frame reaches the
        // decode thread after QUIT.
        cameraManager.stopPreview();
        // Messages queued before QUIT are still handled first, since the looper processes them in
        // order.
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            // Waits at most 500 ms; a timeout or interrupt is ignored and shutdown carries on.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results posted before the thread ended, so the activity gets no decode after
        // quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        // Acts only from SUCCESS, so a call while a frame is already out sends no second request.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
            activity.drawViewfinder();
        }
    }

    /** Thread that owns the reader and decodes the preview frames it is sent. */
    private static final class DecodeThread extends Thread {

        /**
         * The main-thread handler that receives DECODE_SUCCEEDED and DECODE_FAILED.
         */
        private final Handler resultHandler;
        private final CameraManager cameraManager;
        /**
         * Filled once in the constructor and applied to the reader in run, on the decode thread.
         */
        private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        /**
         * Released in run once handler is assigned; getHandler waits on it so callers never see
         * the handler before it exists.
         */
        private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(Handler resultHandler, CameraManager cameraManager,
                     Collection<BarcodeFormat> decodeFormats, String characterSet,
                     ResultPointCallback resultPointCallback) {
            this.resultHandler = resultHandler;
            this.cameraManager = cameraManager;
            // A null or empty format list falls back to QR codes only.
            if (decodeFormats == null || decodeFormats.isEmpty()) {
                decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            // A null character set leaves the reader's default in place.
            if (characterSet != null) {
                hints.put(DecodeHintType.CHARACTER_SET, characterSet);
            }
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        }

        Handler getHandler() {
            try {
                // If interrupted, it returns whatever handler holds at that moment, possibly null.
                handlerInitLatch.await();
            } catch (InterruptedException ie) {
                // continue
            }
            return handler;
        }

        @Override
        public void run() {
            // Looper.prepare must come before a Handler is created on this thread.
            Looper.prepare();
            // The reader is used only on this thread, so the looper serializes every decode
            // through it.
            final MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            handler = new Handler(Looper.myLooper()) {
                // After QUIT, any later message is ignored.
                private boolean running = true;

                @Override
                public void handleMessage(Message message) {
                    if (!running) {
                        return;
                    }
                    if (message.what == DECODE) {
                        decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                    } else if (message.what == QUIT) {
                        running = false;
                        // Quitting the looper lets Looper.loop return and the thread end, which
                        // join waits for.
                        Looper.myLooper().quit();
                    }
                }
            };
            // Counted down only after handler is assigned, so getHandler never returns the unset
            // field unless interrupted.
            handlerInitLatch.countDown();
            Looper.loop();
        }

        /**
         * Decodes the framing-rect part of one preview frame. In portrait the landscape frame is
         * first turned 90° clockwise, matching the portrait framing rect.
         */
        private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
            if (cameraManager.isPortrait()) {
                // Only the first width*height bytes, the luminance plane, are rotated. Row y
                // becomes column height-1-y; for example, with width 4 and height 2, pixel x=1,y=0
                // moves to index 1*2+2-0-1=3, which is row 1, column 1 of the 2-wide result.
                byte[] rotated = new byte[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        rotated[x * height + height - y - 1] = data[x + y * width];
                    }
                }
                // Width and height swap to describe the rotated buffer.
                int tmp = width;
                width = height;
                height = tmp;
                data = rotated;
            }
            Result rawResult = null;
            // Null while the framing rect is unknown; the frame then counts as failed.
            PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
            if (source != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    rawResult = reader.decodeWithState(bitmap);
                } catch (ReaderException re) {
                    // not found in this frame
                } catch (RuntimeException e) {
                    Timber.w(e, "Decoder error");
                } finally {
                    // Reset after each attempt so reader state from this frame does not carry into
                    // the next.
                    reader.reset();
                }
            }
            // Each frame gets exactly one reply message, which keeps the one-frame-at-a-time loop
            // going.
            if (rawResult != null) {
                Message.obtain(resultHandler, DECODE_SUCCEEDED, rawResult).sendToTarget();
            } else {
                Message.obtain(resultHandler, DECODE_FAILED).sendToTarget();
            }
        }
    }
}
