/*
 * Gates an action on session registration. show checks whether the target is a session that
 * requires registration and, if so, opens this activity for a result to display a translated
 * alert; otherwise it calls the listener at once. The activity has no layout of its own and only
 * shows an alert dialog whose single button sets RESULT_OK and finishes. The result callback calls
 * the listener only for this request code with RESULT_OK, so closing the activity any other way
 * leaves the listener uncalled.
 */
package com.syrivel.infrastructure.android.view.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.syrivel.android.core.service.SessionRepository;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.domain.entity.Session;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.database.AppTranslationProvider;

import kotlin.Unit;

public class SessionRegistrationDialogActivity extends AppCompatActivity {

    /**
     * Request code checked in the result callback; a result carrying any other code is ignored.
     */
    public static final int SESSION_REGISTER_DIALOG_CLOSED_REQUEST_CODE = 1500;

    /**
     * Extra keys filled by show and read back in onCreate.
     */
    public static final String INTENT_TITLE_TEXT = "INTENT_TITLE_TEXT";
    public static final String INTENT_MESSAGE_TEXT = "INTENT_MESSAGE_TEXT";
    public static final String INTENT_BUTTON_TEXT = "INTENT_BUTTON_TEXT";

    private static final String TRANSLATION_DB_KEY_MESSAGE = "session.registrationRequired.alert.message";
    private static final String TRANSLATION_DB_KEY_BUTTON = "session.registrationRequired.alert.button.title";
    private static final String TRANSLATION_DB_KEY_TITLE = "session.registrationRequired.alert.title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so the no-title window feature is set before any content
        // is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String titleText = intent.getStringExtra(INTENT_TITLE_TEXT);
        String messageText = intent.getStringExtra(INTENT_MESSAGE_TEXT);
        String buttonText = intent.getStringExtra(INTENT_BUTTON_TEXT);

        // The dialog text comes only from the intent extras; getStringExtra gives null for any
        // extra that was not set.
        DialogBuilderFactory.createAlertDialog(this, true, null,
                (builder) -> {
                    builder.setMessage(messageText)
                            .setTitle(titleText)
                            .setNegativeButton(buttonText, (dialog, which) -> {
                                dialog.dismiss();
                                setResult(RESULT_OK);
                                finish();
                            });
                    return Unit.INSTANCE;
                }).show();
    }

    public static void show(Context mainContext, TargetType targetType, String targetId, ResultListener resultListener) {
        show(null, mainContext, targetType, targetId, resultListener);
    }

    public static void show(View view, Context mainContext, TargetType targetType, String targetId, ResultListener resultListener) {
        // Only a session target with a non-empty id can need registration; every other case,
        // including an unknown session id, calls the listener directly.
        if (TargetType.SESSION == targetType
                && !TextUtils.isEmpty(targetId)) {

            Session session = SessionRepository.INSTANCE.getSession(targetId);
            if (session != null
                    && session.isRegistrationRequired()) {

                // The database translation is preferred; the second argument is the resource
                // fallback key, here built as session_registrationRequired_alert_title.
                String alertTitle = AppTranslationProvider.getString(mainContext, TRANSLATION_DB_KEY_TITLE,
                        "session_registrationRequired_alert_" + "title");
                String alertMessage = AppTranslationProvider.getString(mainContext, TRANSLATION_DB_KEY_MESSAGE,
                        "session_registrationRequired_alert_" + "message");
                String confirmButton = AppTranslationProvider.getString(mainContext, TRANSLATION_DB_KEY_BUTTON,
                        "session_registrationRequired_alert_" + "button_title");

                final Intent intent = new Intent(mainContext, SessionRegistrationDialogActivity.class);
                intent.putExtra(INTENT_MESSAGE_TEXT, alertMessage);
                intent.putExtra(INTENT_BUTTON_TEXT, confirmButton);
                intent.putExtra(INTENT_TITLE_TEXT, alertTitle);
                // Without a view, the activity on top of the stack launches the dialog; with one,
                // its context must be an AppCompatActivity or the cast throws.
                FragmentUtils.startActivityForResult(view == null
                                ? (AppCompatActivity) StackManager.INSTANCE.getCurrentActivity()
                                : (AppCompatActivity) view.getContext(),
                        intent, SESSION_REGISTER_DIALOG_CLOSED_REQUEST_CODE,
                        new FragmentUtils.ActivityResultCallback() {
                            @Override
                            public void onInit() {
                            }

                            @Override
                            public void onResult(int requestCode, int resultCode, Intent data) {
                                // The listener receives mainContext, not the activity that
                                // launched the dialog.
                                if (requestCode == SESSION_REGISTER_DIALOG_CLOSED_REQUEST_CODE
                                        && resultCode == Activity.RESULT_OK)
                                    resultListener.onResult(mainContext);
                            }
                        });
            } else resultListener.onResult(mainContext);
        } else resultListener.onResult(mainContext);
    }

    public interface ResultListener {

        void onResult(Context mainActivity);
    }
}
