/*
 * Opens note-taking for an entity named in a query string, but only after login succeeds. The
 * parameters are parsed inside onSuccess with parseParametersPutStandardID, so either a keyless
 * first item or an explicit id names the target. The lowercased "type" key selects the TargetType,
 * and the intent from NoteIntentFactory is sent as a broadcast.
 */
package com.syrivel.android.smartaction.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.android.smartaction.SmartActionURLParser;
import com.syrivel.atouch.domain.login.LoginDSL;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.intent.NoteIntentFactory;

import java.util.HashMap;

public class AddToNote implements SmartActionJob {
    private final String params;

    public AddToNote(String  params) {
        this.params = params;
    }

    @Override
    public void execute(Context context) {
        this.execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(final Context context, Bundle extra) {
        LoginDSL.INSTANCE.login(context, new LoginListener() {
            @Override
            public void onSuccess() {
                // For example, "42&type=session" gives target id "42" and type "session".
                // "Type=session" also matches, because keys are lowercased.
                HashMap<String, String> parameters = SmartActionURLParser.parseParametersPutStandardID(params);
                // A missing type passes null to TargetType.fromString, and a missing id passes
                // null to the intent factory.
                TargetType targetType = TargetType.fromString(parameters.get("type"));
                String targetId = parameters.get("id");
                Intent intent = NoteIntentFactory.buildAnnotateEntityIntent(context, targetId, targetType);
                context.sendBroadcast(intent);
            }

            @Override
            public void onError() {
                // Do nothing, user is not logged in
            }
        });
    }
}
