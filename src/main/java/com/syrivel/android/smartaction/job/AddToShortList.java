/*
 * Toggles an entity on the shortlist based on a query string. ShortListService checks the current
 * state, and the ShortListEntity and UnShortListEntity jobs change it. With add-only=1, an entity
 * that is already shortlisted is left in place, so the action can only add.
 */
package com.syrivel.android.smartaction.job;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.android.smartaction.SmartActionURLParser;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.service.ShortListService;

import java.util.HashMap;

import timber.log.Timber;

public class AddToShortList implements SmartActionJob {
    private final String params;

    public AddToShortList(String params) {
        this.params = params;
    }

    @Override
    public void execute(Context context) {
        this.execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(final Context context, Bundle extra) {
        HashMap<String, String> parameters = SmartActionURLParser.parseParametersPutStandardID(params);
        TargetType targetType = TargetType.fromString(parameters.get("type"));
        String targetId = parameters.get("id");
        String addItemOnly = parameters.get("add-only");
        try {
            // Integer.parseInt throws NumberFormatException for a missing (null) or non-numeric
            // id, and the catch below logs it and shows a toast.
            if (ShortListService.isShortlisted(Integer.parseInt(targetId), targetType)) {
                // Only the exact value "1" turns on add-only. Values such as "true", or no value
                // at all, let a second call remove the item.
                if(addItemOnly == null || !addItemOnly.equals("1")){
                    new UnShortListEntity(targetId, targetType).execute(context);
                }
            } else {
                new ShortListEntity(targetId, targetType).execute(context);
            }
        }catch(NumberFormatException e){
            Timber.e(e);
            // The toast is shown only when StackManager reports a current activity; the error is
            // logged either way.
            Activity currentActivity = StackManager.INSTANCE.getCurrentActivity();
            if(currentActivity != null) {
                ToastUtilKt.showToast(currentActivity, "Invalid item id", Toast.LENGTH_SHORT);
            }
        }
    }
}
