/*
 * Builds a shortlist export from a template and offers it through the system share chooser.
 * execute asks TemplateFactory.newSqlContentXml for the data of templateID. The callback merges
 * that data into the template text, and applyContent wraps the generated text in a share intent.
 * The Bundle overload ignores its extras and runs the same path.
 */
package com.syrivel.android.smartaction.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.android.core.service.template.TemplateFactory;
import com.syrivel.android.core.service.template.XMLTemplate;
import com.syrivel.android.core.utils.FileContentProvider;
import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

public class ExportShortlist implements SmartActionJob {

    private final String templateID;

    public ExportShortlist(String templateID) {
        this.templateID = templateID;
    }

    @Override
    public void execute(Context context, Bundle extra) {
        this.execute(context);
    }

    @Override
    public void execute(final Context context) {

        TemplateFactory.newSqlContentXml(templateID).getData(
                inputStreamContent -> {
                    // templateID names both the SQL content and the template file, so the id "x"
                    // reads the file "x.template".
                    XMLTemplate shortlistTemplate = new XMLTemplate(
                            FileContentProvider.INSTANCE.getContent(templateID + ".template"),
                            inputStreamContent);
                    // The text is generated and shared inside the callback, so it is ready only
                    // once getData delivers the stream.
                    String content = shortlistTemplate.generateContent(context);
                    applyContent(context, content);
                });
    }

    public void applyContent(final Context context, String content) {
        // The subject comes from the localized "shortlist_email_subject" string, and the generated
        // text becomes the body.
        Intent sendIntent = NavigationIntentFactory.buildTextShareRequest(
                LocalizableResourceUtils.INSTANCE.getLocalizedString("shortlist_email_subject"),
                content);

        Intent chooserIntent = Intent.createChooser(sendIntent,
                LocalizableResourceUtils.INSTANCE.getLocalizedString("share_shortlist_dialog_title"));
        // The chooser needs FLAG_ACTIVITY_NEW_TASK because the context passed in may not be an
        // Activity.
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(chooserIntent);
    }
}
