/*
 * Opens the map on the exhibit hall that holds a booth, given a smart-action parameter string.
 * execute parses the booth id and an optional page id, then looks up the booth's hall id and
 * foreign object id in show data. It records a view-booth statistic and starts a map intent that
 * targets the booth. If the booth id or hall id is missing, the job stops and shows a localized
 * toast on the current activity when one exists.
 */
package com.syrivel.android.smartaction.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.android.smartaction.SmartActionURLParser;
import com.syrivel.android.smartaction.openpage.OpenPageSubSmartAction;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.statistics.StatisticBridge;
import com.syrivel.infrastructure.android.broadcastreceiver.AndroidNavigationBroadcastReceiver;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.intent.MapIntentFactory;
import com.syrivel.statistics.data.model.StatisticEvents;

import java.util.Map;

public class ViewBooth implements SmartActionJob {

    private final String parameters;

    public ViewBooth(String parameters) {
        this.parameters = parameters;
    }

    @Override
    public void execute(Context context) {
        // The one-argument form delegates with an empty bundle, and the two-argument form never
        // reads that bundle.
        execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(Context context, Bundle params) {

        Map<String, String> parsedParameter = SmartActionURLParser.parseParametersPutStandardID(parameters);
        String boothId = parsedParameter.get("id");
        // The page id is passed only to the statistic and may be null.
        String pageId = parsedParameter.get("entityId");

        // TextUtils.isEmpty treats null and "" alike, so a missing "id" key ends the job here.
        if (TextUtils.isEmpty(boothId)) {
            Activity activity = StackManager.INSTANCE.getCurrentActivity();
            // The toast needs a live activity; with none on the stack the job still returns
            // silently without navigating.
            if (activity != null) {
                ToastUtilKt.showToast(activity,
                        LocalizableResourceUtils.INSTANCE.getLocalizedString("map_cannot_find_booth"),
                        Toast.LENGTH_SHORT);
            }
            return;
        }

        // Looks up the booth's hall from the current edition's show data, binding the booth id to
        // ":id".
        String exhibitHallId =
                CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_select_booth_exhibithallid)
                        .addStringParam(":id", boothId)
                        .execForString();

        if (TextUtils.isEmpty(exhibitHallId)) {
            Activity activity = StackManager.INSTANCE.getCurrentActivity();
            if (activity != null) {
                ToastUtilKt.showToast(activity,
                        LocalizableResourceUtils.INSTANCE.getLocalizedString("map_cannot_find_exhibitor_hall"),
                        Toast.LENGTH_SHORT);
            }
            return;
        }

        // The page key is the map action code with the hall id appended; a hall id of 12 gives the
        // code followed by "12".
        String exhibitHallMapFragment = OpenPageSubSmartAction.MAP.getActionCode() + exhibitHallId;

        // The same ":id" binding reads the booth's foreign object id, which goes to both the
        // statistic and the map target.
        String foreignObjectId =
                CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_select_booth_foreignobjectid)
                        .addStringParam(":id", boothId)
                        .execForString();

        sendViewBoothStatistics(foreignObjectId, pageId);

        Intent intent = MapIntentFactory.buildGoToMapIntent(
                context,
                new Intent(context, AndroidNavigationBroadcastReceiver.class),
                exhibitHallMapFragment
        );
        // These extras tell the map page which parameter name ("id") and value to select, and
        // repeat the page key.
        intent.putExtra("targetParameterName", "id");
        intent.putExtra("targetParameterValue", foreignObjectId);
        intent.putExtra("PAGE_KEY", exhibitHallMapFragment);
        intent.putExtra("com.syrivel.intent.STICKY", true);

        context.startActivity(intent);
    }

    /**
     * The boothId parameter receives the foreign object id from execute, not the parsed booth id.
     */
    private static void sendViewBoothStatistics(String boothId, String pageId) {
        StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.VIEW_BOOTH, boothId, pageId);
    }
}
