/*
 * Adds an item to the shortlist after login. The constructor keeps the ID only if it parses as an
 * int. Execute rejects an empty ID with a toast, otherwise asks LoginDSL to log in. On success it
 * shows the session registration dialog, and that dialog's callback inserts a ShortList row and
 * toasts.
 */
package com.syrivel.android.smartaction.job;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.atouch.domain.login.LoginDSL;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.domain.entity.userdata.ShortList;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.view.utils.SessionRegistrationDialogActivity;

public class ShortListEntity implements SmartActionJob {

    private final TargetType targetType;
    /**
     * The ID text, or "" when it did not parse: "42" is kept, while "4a", null or "99999999999"
     * become "".
     */
    private String entityId;

    public ShortListEntity(String entityId, TargetType targetType) {
        try {
            Integer.parseInt(entityId);
            this.entityId = entityId;
        } catch (Exception e) {
            this.entityId = "";
        }
        this.targetType = targetType;
    }

    @Override
    public void execute(Context context) {

        // An empty ID means the constructor rejected it; the message is fixed, not localized.
        if (TextUtils.isEmpty(this.entityId)) {
            Activity currentActivity = StackManager.INSTANCE.getCurrentActivity();
            if (currentActivity != null) {
                ToastUtilKt.showToast(currentActivity, "Invalid item id", Toast.LENGTH_SHORT);
            }
            return;
        }

        // onError is empty, so a failed login gives no feedback.
        LoginListener listener = new LoginListener() {
            @Override
            public void onSuccess() {
                // The dialog's callback supplies the context used for the later toast.
                SessionRegistrationDialogActivity.show(context, targetType, entityId, contextListener -> onSessionRegistrationDialogListenerResult(contextListener));
            }

            @Override
            public void onError() {
            }
        };
        LoginDSL.INSTANCE.login(context, listener);
    }

    private void onSessionRegistrationDialogListenerResult(Context context) {
        // Parsing cannot throw here, since the constructor keeps only text that parsed.
        int id = Integer.parseInt(entityId);
        // Rows are inserted with the type label "regular".
        UserDataProvider.insert(new ShortList(id, targetType, "regular"));

        //noinspection WrongConstant
        ToastUtilKt.showToast(context, LocalizableResourceUtils.INSTANCE
                        .getLocalizedString("map_marked_as_favorite"),
                Toast.LENGTH_SHORT);
    }

    @Override
    public void execute(Context context, Bundle args) {
        execute(context);
    }
}
