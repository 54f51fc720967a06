/*
 * Opens a stored user note found by its key. The note is looked up through UserDataProvider, and
 * the result comes back through a ResultStrategy. On success the note screen is started for the
 * note's target ID and type. On failure a toast is shown on the current activity.
 */
package com.syrivel.android.smartaction.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.domain.entity.userdata.UserNote;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.intent.NoteIntentFactory;

public class OpenNote implements SmartActionJob {
    /**
     * Lookup key passed to UserDataProvider.queryBySherpaKey.
     */
    private final String sherpaKey;

    public OpenNote(String sherpaKey) {
        this.sherpaKey = sherpaKey;
    }

    @Override
    public void execute(Context context) {
        // Passes Bundle.EMPTY; the bundle is not read by the two-argument overload either.
        execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(final Context context, Bundle args) {
        UserDataProvider.queryBySherpaKey(sherpaKey).
                execute(UserNote.FACTORY).
                apply(new UserDataProvider.ResultStrategy<UserNote>() {
                    @Override
                    public void onSuccess(UserNote userNote) {
                        // The note's target ID is converted to text because the intent factory
                        // takes it as a string.
                        Intent intent = NoteIntentFactory.buildStartNoteActivityIntent(context,
                                String.valueOf(userNote.getTargetID()),
                                userNote.getTargetType());
                        context.startActivity(intent);
                    }

                    @Override
                    public void onFail() {
                        // The toast needs a live activity; with none on the stack the failure
                        // passes silently.
                        Activity currentActivity = StackManager.INSTANCE.getCurrentActivity();
                        if (currentActivity != null) {
                            //noinspection WrongConstant
                            ToastUtilKt.showToast(currentActivity, LocalizableResourceUtils.INSTANCE
                                    .getLocalizedString("unable_to_find_note_message"), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
