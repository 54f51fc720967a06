package com.syrivel.atouch.domain.geolocalization;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.common.util.ATouchMainLooper;
import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.utils.MapPositionResolver;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

import java.util.function.Supplier;

public class CurrentUserPositionProvider {
    /**
     * Delay in milliseconds before the lookup progress dialog may appear; a lookup that finishes
     * sooner never shows it.
     */
    private static final int PROGRESS_DIALOG_DELAY = 2000;

    public interface MapPositionListener {
        void onResult(GeolocationPosition position);
        void onCancel();
    }
    /**
     * Shared by all callers; null means no live position is known, so resolve falls back to asking
     * the user.
     */
    private static GeolocationPosition liveMapPosition;
    /**
     * Cleared when a dialog is requested and set again only by that dialog's dismiss listener, so
     * a resolve call made while a dialog is pending opens nothing and its listener gets no
     * callback.
     */
    private static boolean canShowSelectPositionDialog = true;

    public static void saveLiveMapPosition(GeolocationPosition position) {
        liveMapPosition = position;
    }

    /**
     * Returns true when the user has to choose, with the listener called later or not at all, and
     * false when the live position was delivered synchronously.
     */
    public static boolean resolve(MapPositionListener listener) {
        if (liveMapPosition == null) {
            requestLocation(listener);
            return true;
        } else {
            // The live position is persisted before the listener sees it, the same as a position
            // chosen in the dialog.
            MapPositionPersistentStorage.INSTANCE.saveIAmHere(liveMapPosition);
            listener.onResult(liveMapPosition);
            return false;
        }
    }

    /**
     * Returns only the live position, which may be null, and never opens the dialog.
     */
    public static GeolocationPosition resolve() {
        return liveMapPosition;
    }

    private static void requestLocation(final MapPositionListener positionListener) {
        if (canShowSelectPositionDialog) {
            canShowSelectPositionDialog = false;
            ATouchMainLooper.runOnUiHandler(new Runnable() {
                // Read by the delayed progress-dialog task through a supplier; once true, that
                // task skips showing the dialog.
                private boolean canCancelProgressDialog = false;

                @Override
                public void run() {
                    final Activity context = StackManager.INSTANCE.getCurrentActivity();
                    final AlertDialog.Builder dialogBuilder = DialogBuilderFactory.INSTANCE.newAlertDialogBuilder(context);
                    dialogBuilder.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("select_booth_dialog_title"));
                    // Dismiss fires after a cancel as well as after a selection, so the flag is
                    // reset in both cases.
                    dialogBuilder.setOnDismissListener(dialogInterface -> canShowSelectPositionDialog = true);
                    dialogBuilder.setOnCancelListener(dialogInterface -> positionListener.onCancel());
                    final AlertDialog dialog = dialogBuilder.create();
                    dialog.setView(new CurrentUserPositionSelectorView(context, (zoneInfo, title, foreignId, pathToImage, profileUrl) -> {
                        // Created before the lookup starts; it is shown only if
                        // canCancelProgressDialog is still false when the delayed check runs.
                        final AlertDialog progressDialog = createProgressDialog(context, () -> canCancelProgressDialog);
                        final MapPositionResolver geozoneMapPositionResolver = new MapPositionResolver(context);
                        final MapPosition resolvedMapPosition =
                                geozoneMapPositionResolver.newPositionFromGeozone(foreignId, title);
                        final DefaultGeolocationPosition resolvedGeolocationPosition =
                                new DefaultGeolocationPosition(resolvedMapPosition);
                        MapPositionPersistentStorage.INSTANCE.saveIAmHere(resolvedGeolocationPosition);
                        // Must be set before the delayed check runs, otherwise a progress dialog
                        // would appear after the result was already delivered.
                        canCancelProgressDialog = true;
                        progressDialog.dismiss();
                        positionListener.onResult(resolvedGeolocationPosition);
                        dialog.dismiss();
                    }));
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    dialog.show();
                }
            });
        }
    }

    /**
     * Builds the dialog without showing it and schedules the show for PROGRESS_DIALOG_DELAY later;
     * the no-argument Handler binds to the calling thread's looper, so this must be called from a
     * looper thread.
     */
    private static AlertDialog createProgressDialog(final Context context, final Supplier<Boolean> canCancelSupplier) {
        AlertDialog progressDialog = DialogBuilderFactory.INSTANCE.newProgressAlertDialogBuilder(
                context,
                null,
                LocalizableResourceUtils.INSTANCE.getLocalizedString("map_object_coordinates_lookup")).create();
        new Handler().postDelayed(() -> {
            if (!canCancelSupplier.get()) {
                progressDialog.show();
            }
        }, PROGRESS_DIALOG_DELAY);

        return progressDialog;
    }
}
