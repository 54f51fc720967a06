/*
 * Shows a cancellable progress dialog, then looks up the shared location whose id comes from the
 * launching intent in local user data. On a local hit, it processes the wrapped intent stored
 * under "DECORATE_INTENT_KEY" and finishes. On a miss, it downloads the data with
 * FetchUserDataAsyncTask and then either processes the wrapped intent or shows a toast and
 * finishes. Cancelling the dialog finishes the activity, and the download callback checks
 * isFinishing so that a cancelled lookup does nothing more. Every exit goes through finish, which
 * dismisses the dialog, so the dialog must exist before any callback can run.
 */
package com.syrivel.android.peoplefinder.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.syrivel.android.peoplefinder.dataprovider.UserDataReader;
import com.syrivel.android.peoplefinder.task.DownloadResultStrategy;
import com.syrivel.android.peoplefinder.task.FetchUserDataAsyncTask;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.domain.entity.userdata.SharedLocationData;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;

public class FetchPeopleFinderDataActivity extends AppCompatActivity implements DialogInterface.OnCancelListener {

    /**
     * Extra key that carries the shared location id; ShareLocationFetchDataIntentDecorator fills
     * it when it builds the intent that starts this activity.
     */
    public static final String SHARE_LOCATION_ID_INTENT_KEY = "SHARE_LOCATION_ID";
    /**
     * Created in onCreate before the lookup starts; finish dereferences it, so it must be set
     * before any path can call finish.
     */
    private AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown before the lookup so that every later finish call, from success,
        // failure or cancel, has a dialog to dismiss.
        displayProcessDialog();
        String sharedLocationID = getIntent().getStringExtra(SHARE_LOCATION_ID_INTENT_KEY);
        UserDataReader userDataReader = new UserDataReader(this);
        // The local store is tried first; a download starts only if this query reports failure.
        userDataReader.onLoadSharedLocation(sharedLocationID, createOnLoadSharedLocationResultStrategy(sharedLocationID));
    }

    private void displayProcessDialog() {
        AlertDialog.Builder alertDialogBuilder = DialogBuilderFactory.INSTANCE.newProgressAlertDialogBuilder(
                this,
                LocalizableResourceUtils.INSTANCE.getLocalizedString("sharelocation_lookup_dialog_title"),
                LocalizableResourceUtils.INSTANCE.getLocalizedString("sharelocation_lookup_dialog_content"));

        alertDialogBuilder.setOnCancelListener(this);
        alertDialogBuilder.setCancelable(true);

        progressDialog = alertDialogBuilder.create();
        progressDialog.show();
    }

    /**
     * A local hit goes straight to the wrapped intent, while a miss falls back to downloading the
     * same id, so both routes end in processNextIntent or finish.
     */
    private UserDataProvider.ResultStrategy<SharedLocationData> createOnLoadSharedLocationResultStrategy(final String sharedLocationID) {
        return new UserDataProvider.ResultStrategy<SharedLocationData>() {
            @Override
            public void onSuccess(SharedLocationData result) {
                processNextIntent();
            }

            @Override
            public void onFail() {
                fetchUserData(sharedLocationID, createDownloadResultStrategy());
            }
        };
    }

    private void fetchUserData(String sharedLocationId, DownloadResultStrategy downloadResultStrategy) {
        FetchUserDataAsyncTask fetchUserDataAsyncTask = new FetchUserDataAsyncTask(this, downloadResultStrategy);
        fetchUserDataAsyncTask.execute(sharedLocationId);
    }

    private DownloadResultStrategy createDownloadResultStrategy() {
        return result -> {
            // A lookup that the user cancelled while it downloaded stays cancelled.
            if (isFinishing()) {
                return;
            }
            // On true the downloaded data is treated like a local hit; on false a localized toast
            // tells the user the shared location cannot be shown and the activity closes without
            // processing the wrapped intent.
            if (result) {
                processNextIntent();
            } else {
                ToastUtilKt.showToast(this, LocalizableResourceUtils.INSTANCE.getLocalizedString("cannot_display_sharedLocation"), Toast.LENGTH_SHORT);
                finish();
            }
        };
    }

    private void processNextIntent() {
        // ShareLocationFetchDataIntentDecorator stored the wrapped intent under this key.
        // Processing it here resumes the navigation the original intent asked for, now that the
        // data is available.
        DecoratedIntent decoratedIntent = getIntent().getParcelableExtra("DECORATE_INTENT_KEY");
        decoratedIntent.processIntent(this);
        finish();
    }

    @Override
    public void finish() {
        // Dismissed before super.finish so that the dialog window does not outlive the activity;
        // success, failure and cancel all pass through here.
        progressDialog.dismiss();
        super.finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }


}
