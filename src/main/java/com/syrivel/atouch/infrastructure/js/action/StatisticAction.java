/*
 * Records a view statistic for this template from a slash-separated string sent by the page.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;

import com.syrivel.android.core.service.template.WebViewJavascriptBridge;
import com.syrivel.statistics.domain.repository.StatisticRepository;

import java.util.Arrays;

class StatisticAction extends JSActionHandler {
    private final String templateID;

    StatisticAction(Context context, String templateID) {
        super(context);
        this.templateID = templateID;
    }

    @Override
    public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
        if ( data != null ) {
            // Needs exactly three parts, type/option1/option2: a/b/c sends type a with options b
            // and c, while a/b or a/b/c/d sends nothing; split drops trailing empty strings, so
            // a/b/ also counts as two parts.
            String[] parms = data.toString().split("/");
            if ( parms.length == 3 ) {
                sendViewTemplateStatistic(parms[0], templateID, parms[1], parms[2]);
            }

            // The empty reply goes out for any non-null data, even when the part count was wrong
            // and nothing was recorded.
            if ( callback != null ) {
                callback.callback("");
            }
        }
    }


    private void sendViewTemplateStatistic(String type, String templateID, String option1, String option2) {
        StatisticRepository.INSTANCE.send(type, templateID, Arrays.asList(option1, option2));
    }
}
