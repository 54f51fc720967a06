/*
 * Removes an item from the shortlist. The ID is validated as in ShortListEntity. A logged-in user
 * gets the row deleted and an unfavorite toast. Without a login only a "login required" toast
 * appears, with no login prompt. Each path ends in a single toast when an activity is present.
 */
package com.syrivel.android.smartaction.job;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;

public class UnShortListEntity implements SmartActionJob {

    private final TargetType targetType;
    private String entityId;

    public UnShortListEntity(String entityId, TargetType targetType) {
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
        // Fetched first; the chosen message is shown only if this is non-null.
        Activity currentActivity = StackManager.INSTANCE.getCurrentActivity();

        String message;
        if (TextUtils.isEmpty(entityId)) {
            message = "Invalid item id";
        } else {
            if (UserLocalDataSource.INSTANCE.isUserLogged()) {
                int id = Integer.parseInt(entityId);
                // The row is found by numeric ID, the target type's string form and the "flag_ex"
                // and "shortlist" labels.
                UserDataProvider.delete(id, this.targetType.toString(), "flag_ex",
                        "shortlist");
                message = LocalizableResourceUtils.INSTANCE
                        .getLocalizedString("map_marked_as_unfavorite");
            } else {
                message = LocalizableResourceUtils.INSTANCE
                        .getLocalizedString("login_required");
            }
        }
        // The delete above runs even when no toast can be shown.
        if (currentActivity != null) {
            ToastUtilKt.showToast(currentActivity, message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void execute(Context context, Bundle args) {
        execute(context);
    }
}
