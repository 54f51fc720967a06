/*
 * Runs the scanning screen, opening the camera only once the preview surface exists and camera
 * permission is granted. onResume sizes a square frame, reads decode formats from the launching
 * intent and calls preinitCamera; surfaceCreated requests permission and calls it again on grant.
 * initCamera opens the driver and builds the decode handler, which onPause quits before closing
 * the driver. Decoded text goes to BarcodeHandlerManager, and a WAITING_LOGGING result lets
 * onResume retry the stored code after login.
 */
package com.syrivel.features.qrcode.presentation;

import android.Manifest.permission;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.atouch.infrastructure.android.activity.BaseContentPageActivity;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.features.qrcode.domain.BarcodeHandlerManager;
import com.syrivel.features.qrcode.presentation.model.QRCodeState;
import com.syrivel.features.qrcode.presentation.zxing.CameraManager;
import com.syrivel.features.qrcode.presentation.zxing.ViewfinderView;
import com.syrivel.infrastructure.android.view.utils.FragmentUtils;

import java.io.IOException;
import java.util.Collection;

import timber.log.Timber;

/*
 * This activity opens the camera and does the actual scanning on a background thread. It draws a
 * viewfinder to help the user place the barcode correctly and hands each decoded code to the
 * barcode handlers.
 */
public class QRCodeActivity extends BaseContentPageActivity
    implements SurfaceHolder.Callback, DialogInterface.OnClickListener {

  /**
   * Side of the square scan frame, as a percentage of the screen width; see setScannerFrameSize.
   */
  public static final int SCANNER_DIMENSIONS_IN_PERCENT = 80;

  private CameraManager cameraManager;
  private QRCodeActivityHandler handler;
  private ViewfinderView viewfinderView;
  /**
   * True between surfaceCreated and surfaceDestroyed; decides whether preinitCamera opens the
   * camera now or waits for the surface callback.
   */
  private boolean hasSurface;
  private Collection<BarcodeFormat> decodeFormats;
  private String characterSet;
  /**
   * Outcome of the last handled code; a WAITING_LOGGING value carries the code that onResume
   * retries once a user is logged in.
   */
  private QRCodeState scannedCodeState;

  ViewfinderView getViewfinderView() { return this.viewfinderView; }
  public Handler getHandler() { return handler; }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    scannedCodeState = QRCodeState.STATE_PENDING;
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.qrcode_view);
    viewfinderView = (ViewfinderView) findViewById(R.id.camera_view_viewfinder_view);
    handler = null;
    hasSurface = false;
    cameraManager = new CameraManager(this);
    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Only a code parked for login with non-empty text is retried; if still no user is logged in,
    // the reset below drops it.
    if (scannedCodeState.state == QRCodeState.State.WAITING_LOGGING && StringUtils.isNotNullAndNotEmpty(scannedCodeState.pendingQrCode)) {
      if (UserLocalDataSource.INSTANCE.isUserLogged()) {
        scannedCodeState = BarcodeHandlerManager.INSTANCE.handle(this, scannedCodeState.pendingQrCode);
        if (scannedCodeState.state != QRCodeState.State.WAITING_LOGGING) {
          finish();
        }
      }
    }
    // Runs even after finish() above, so a parked code is tried at most once per resume.
    scannedCodeState = QRCodeState.STATE_PENDING;
    setScannerFrameSize();
    viewfinderView.setCameraManager(cameraManager);
    Intent intent = getIntent();
    decodeFormats = QRDecodeFormatManager.parseDecodeFormats(intent);
    // onPause closed the driver; a surface that stayed alive gets the camera back here.
    preinitCamera();
  }

  private void setScannerFrameSize() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // The integer math runs before rounding: a 1080 px wide screen gives 1080 * 80 / 100 = 864, so
    // the frame is 864 x 864.
    int dimension = Math.round(displayMetrics.widthPixels * SCANNER_DIMENSIONS_IN_PERCENT /100);
    cameraManager.setManualFramingRect(dimension, dimension);
  }

  /**
   * The camera is opened only once the surface exists. From the first onResume this only
   * registers the callback; surfaceCreated later calls it again.
   */
  private void preinitCamera() {
    SurfaceView surfaceView = (SurfaceView) findViewById(R.id.camera_view_preview_view);
    SurfaceHolder surfaceHolder = surfaceView.getHolder();
    if (hasSurface) {
      initCamera(surfaceHolder);
    } else {
      surfaceHolder.addCallback(this);
    }
  }

  /**
   * On an IOException or RuntimeException from openDriver, the dialog is shown and no handler is
   * created, so getHandler stays null.
   */
  private void initCamera(SurfaceHolder surfaceHolder) {
    try {
      cameraManager.openDriver(surfaceHolder);
    } catch (IOException ioe) {
      Timber.w(ioe);
      displayFrameworkBugMessageAndExit();
      return;
    } catch (RuntimeException e) {
      Timber.w(e, "Unexpected error initializing camera");
      displayFrameworkBugMessageAndExit();
      return;
    }
    // The handler is built once per resume; onPause sets it back to null, so the next successful
    // open makes a fresh one.
    if (handler == null) {
      handler = new QRCodeActivityHandler(this, decodeFormats, characterSet, cameraManager);
    }
  }

  private void displayFrameworkBugMessageAndExit() {
    DialogBuilderFactory.INSTANCE.newAlertDialogBuilder(this)
        .setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("camera_not_available")).create().show();
  }

  @Override
  protected void onPause() {
    if (handler != null) {
      // The handler is quit and dropped before the driver closes, so a later initCamera creates a
      // new one.
      handler.quitSynchronously();
      handler = null;
    }
    cameraManager.closeDriver();
    // Without a surface, the callback added by preinitCamera is still registered; it is removed
    // here and added again on the next resume.
    if (!hasSurface) {
      SurfaceView surfaceView = (SurfaceView) findViewById(R.id.camera_view_preview_view);
      SurfaceHolder surfaceHolder = surfaceView.getHolder();
      surfaceHolder.removeCallback(this);
    }
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    cameraManager.stopPreview();
    cameraManager.closeDriver();
    Timber.d("qrcode activity onDestroy()");
    super.onDestroy();
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
  }

  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder) {
    // Only the first creation after a destroy asks for permission; repeated callbacks are ignored.
    if (!hasSurface) {
      hasSurface = true;
      checkPermissionsAndStartCamera();
    }
  }

  private void checkPermissionsAndStartCamera() {
    // An empty result array does nothing; a grant reruns preinitCamera, which now opens the camera
    // because hasSurface is true; a denial closes the screen.
    FragmentUtils.requestPermissionsResult(this, new String[] { permission.CAMERA }, 105, (requestCode, _permissions, _grantResults) -> {
      if (_grantResults.length > 0 && requestCode == 105) {
        if (_grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          preinitCamera();
        } else {
          finish();
        }
      }
    });
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Cleared so the next preinitCamera waits for a new surface instead of opening the camera on
    // one that is gone.
    hasSurface = false;
  }

  /*
   * A barcode has been found: hand it to the barcode handlers and close unless a login is pending.
   */
  public void handleDecode(Result rawResult, Bitmap barcode) {
    String qrCode = rawResult.getText();
    Timber.d("QRCodeActivity located QR code:%s", qrCode);
    scannedCodeState = BarcodeHandlerManager.INSTANCE.handle(this, qrCode);
    // The returned state is kept so that onResume can find a code parked for login.
    if (scannedCodeState.state != QRCodeState.State.WAITING_LOGGING) {
      finish();
    }
  }

  public void drawViewfinder() {
    viewfinderView.drawViewfinder();
  }

  public CameraManager getCameraManager() {
    return cameraManager;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    finish();
  }
}
