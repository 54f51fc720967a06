/*
 * Fills a list row with an icon and a title that may carry a count. When the count attribute is a
 * URL, the count is fetched in the background through BadgeCountWebService and written into the
 * title when it returns. Otherwise the attribute is run at once as a query against the current
 * edition. The icon is hidden when the item's parent node uses layoutBasic.
 */
package com.syrivel.infrastructure.android.view.list.strategy;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.service.BadgeCountWebService;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.plist.XMLNode;

class TextTypeStrategy extends BaseTypeStrategy implements ITypeViewStrategy {
    TextTypeStrategy(Context context) {
        super(context);
    }

    @Override
    public void populateView(ImageView icon, TextView text, XMLNode node) {
        buildIcon(icon, resolveIconPath(node));
        buildTextView(node, text);
        // Icon visibility follows the parent node's layout, not the item's own.
        final XMLNode hostedNode = node.getParent();
        if (hostedNode.getAttribute("itemLayoutRef").equals("layoutBasic")) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
        }
    }

    private void buildTextView(XMLNode node, TextView v) {
        String title = node.getAttribute("title");
        String count = node.getAttribute("count");
        if (StringUtils.isNotNullAndNotEmpty(count)) {
            int countValue = 0;
            // For a URL, countValue stays 0, so the plain title is set below and RemoteCountTask
            // replaces it later.
            if(URLUtil.isValidUrl(count)) {
                setURLCountValue(count, v, title);
            } else {
                countValue = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(count).execForInt();
            }
            // A count of zero or less leaves the title bare. For example, a count of 3 formats the
            // title and 3 through the localized text_type_cell_title pattern.
            if(countValue > 0) {
                title = String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("text_type_cell_title"), title, countValue);
            }
        }
        v.setText(title);
    }

    private void setURLCountValue(String url, TextView v, String defaultTitle) {
        // Each call starts a new task, so repopulating the row on resume fetches the count again.
        new RemoteCountTask(v,defaultTitle).execute(url);
    }

    private class RemoteCountTask extends AsyncTask<String, Void, Integer> {

        private final TextView textView;
        private String title;
        private RemoteCountTask(TextView v, String aTitle) {
            textView = v;
            title = aTitle;
        }

        @Override
        protected Integer doInBackground(String... url) {
            BadgeCountWebService service = new BadgeCountWebService();
            return service.getCount(url[0]);
        }

        @Override
        protected void onPostExecute(Integer countValue) {
            // Runs on the main thread, so the TextView can be changed. The title held here has no
            // count, so repeated fetches do not stack counts.
            if(countValue > 0) {
                title = String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("text_type_cell_title"), title, countValue);
                textView.setText(title);
            }
        }
    }
}
