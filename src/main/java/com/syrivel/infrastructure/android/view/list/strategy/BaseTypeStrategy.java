/*
 * Shared base for list item strategies: it keeps the Context, picks an item's icon name from its
 * node and loads that icon with Glide.
 */
package com.syrivel.infrastructure.android.view.list.strategy;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.infrastructure.plist.XMLNode;

public class BaseTypeStrategy {
    private final Context context;

    public BaseTypeStrategy(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected String resolveIconPath(XMLNode node) {
        // A non-empty icon attribute wins; otherwise ressourceId is returned without any check.
        final String itemIconPath = node.getAttribute("icon");
        if (StringUtils.isNotNullAndNotEmpty(itemIconPath))
            return itemIconPath;
        return node.getAttribute("ressourceId");
    }

    public boolean buildIcon(ImageView v, String itemIcon) {
        if(StringUtils.isNotNullAndNotEmpty( itemIcon )) {
            // The path is images joined with the resolution folder and then the icon name. An
            // empty name requests nothing, so the ImageView keeps whatever it showed before.
            Glide.with(context).load(PathHelper.INSTANCE.getFilePath(
                                        PathHelper.INSTANCE.appendPath("images",
                                                PathHelper.INSTANCE.appendPath(
                                                        LocalizableResourceUtils.INSTANCE.getResolutionPathWithTrailingSlash(),
                                                        itemIcon)))).into(v);
        }
        // Returns true whether or not an image was requested.
        return true;
    }
}
