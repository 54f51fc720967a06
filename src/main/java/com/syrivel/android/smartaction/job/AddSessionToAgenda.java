/*
 * Adds a session to the agenda through the session registration dialog. The id is checked for
 * being numeric when the job is built, and the add-to-agenda broadcast is sent from the dialog
 * callback.
 */
package com.syrivel.android.smartaction.job;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;
import com.syrivel.infrastructure.android.view.utils.SessionRegistrationDialogActivity;

public class AddSessionToAgenda implements SmartActionJob {

    private String entityId;

    public AddSessionToAgenda(String entityId){
        // Any parse failure, including a null id, stores "", so execute shows the "Invalid item
        // id" toast instead of the dialog. For example, "12" is kept and "12a" becomes "".
        try {
            Integer.parseInt(entityId);
            this.entityId = entityId;
        } catch (Exception e){
            this.entityId = "";
        }
    }

    @Override
    public void execute(Context context) {
        this.execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(Context context, Bundle extra) {
        if (TextUtils.isEmpty(entityId)) {
            Toast.makeText(context, "Invalid item id", Toast.LENGTH_SHORT).show();
        } else {
            // The broadcast is sent with the dialog's own context, and only when
            // SessionRegistrationDialogActivity invokes this callback.
            SessionRegistrationDialogActivity.show(context, TargetType.SESSION, entityId, (dialogContext) ->
                    dialogContext.sendBroadcast(AgendaIntentFactory.buildAddSessionToAgendaIntent(dialogContext, entityId))
            );
        }
    }
}
