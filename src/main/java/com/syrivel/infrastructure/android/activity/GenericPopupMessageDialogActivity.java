/*
 * Shows an alert dialog built from intent extras and finishes the activity when the user picks a
 * button. A missing or empty title falls back to the app name, and missing or empty button texts
 * fall back to the localized "close" and "continueButton" strings. A positive button appears only
 * when a smart action link extra is present, and it opens the parsed link with an ACTION_VIEW
 * intent.
 */
package com.syrivel.infrastructure.android.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.common.extensions.StringExtensionsKt;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

public class GenericPopupMessageDialogActivity extends AppCompatActivity {
    /**
     * Extra keys read in onCreate; callers put string values under these names.
     */
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_MESSAGE_TEXT = "message";
    public static final String INTENT_BUTTON_YES = "button_yes";
    public static final String INTENT_BUTTON_NO = "button_no";
    public static final String INTENT_SMART_ACTION_NAME = "smart_action_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String title = intent.getStringExtra(INTENT_TITLE);
        String smartActionLink = intent.getStringExtra(INTENT_SMART_ACTION_NAME);
        String message = intent.getStringExtra(INTENT_MESSAGE_TEXT);
        String buttonYes = intent.getStringExtra(INTENT_BUTTON_YES);
        String buttonNo = intent.getStringExtra(INTENT_BUTTON_NO);

        final AlertDialog.Builder builder = DialogBuilderFactory.INSTANCE.newAlertDialogBuilder(this);

        // The message is set exactly as received, even when the extra is absent.
        builder.setMessage(message)
                .setTitle(StringUtils.isNullOrEmpty(title) ? getString(R.string.app_name) : title)
                .setNegativeButton(StringUtils.isNullOrEmpty(buttonNo) ? LocalizableResourceUtils.INSTANCE.getLocalizedString("close") : buttonNo, (dialogInterface, i) -> {
                            // Dismissing and then finishing closes the host activity together with
                            // its dialog.
                            dialogInterface.dismiss();
                            finish();
                        }
                );

        // Only null is checked here, so an empty link still adds the positive button, unlike the
        // text fallbacks, which also treat an empty value as missing.
        if (smartActionLink != null) {
            builder.setPositiveButton(StringUtils.isNullOrEmpty(buttonYes) ? LocalizableResourceUtils.INSTANCE.getLocalizedString("continueButton") : buttonYes, (dialogInterface, i) -> {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW);
                // The link goes through parseUrl before being used as the intent data.
                urlIntent.setData(StringExtensionsKt.parseUrl(smartActionLink));
                startActivity(urlIntent);
                GenericPopupMessageDialogActivity.this.finish();
            });
        }

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
