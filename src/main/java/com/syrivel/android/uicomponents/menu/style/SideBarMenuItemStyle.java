/*
 * Renders one drawer menu item: its title, an optional icon and, when it has a smart action, a
 * click handler and selected-state colouring. applyTo resolves the smart action URI once,
 * lowercases it and keeps it in smartAction. The selection check then parses smartAction and
 * compares it with the current page on the stack. Clicking closes the drawer and broadcasts the
 * action.
 */
package com.syrivel.android.uicomponents.menu.style;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.smartaction.SmartActionURLParser;
import com.syrivel.android.uicomponents.menu.MenuItemStyle;
import com.syrivel.android.uicomponents.menu.parsing.SmartActionUri;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.infrastructure.android.activity.XMLNodeContentPageActivity;

class SideBarMenuItemStyle implements MenuItemStyle {
    private final String title;
    private final String iconAssetPath;
    private final SmartActionUri smartActionUri;
    /**
     * Set by applyTo, so it stays null until the style has been applied with a smart action.
     */
    private String smartAction;

    SideBarMenuItemStyle(String title, String iconPath, SmartActionUri smartActionUri) {
        this.title = title;
        this.iconAssetPath = iconPath;
        this.smartActionUri = smartActionUri;
    }

    @Override
    public View applyTo(View view) {
        Context context = view.getContext();

        TextView titleViewTextView = view.findViewById(R.id.titleView);
        titleViewTextView.setText(title);

        if (iconAssetPath != null) {
            ImageView iconView = view.findViewById(R.id.iconView);
            // The icon path nests as the images folder, then the resolution path, then the icon's
            // own path, and Glide loads it asynchronously into iconView.
            Glide.with(context).load(
                    PathHelper.INSTANCE.getFilePath(
                            PathHelper.INSTANCE.appendPath(
                                    context.getString(R.string.images_folder_name),
                                    PathHelper.INSTANCE.appendPath(
                                            LocalizableResourceUtils.INSTANCE.getResolutionPathWithTrailingSlash(),
                                            iconAssetPath
                                    )
                            )
                    )
            ).into(iconView);
        }

        if (smartActionUri != null) {
            // Lowercased so the comparison with the lowercased current page id ignores case.
            this.smartAction = smartActionUri.resolveUri(context).toLowerCase();
            addOnClickListener(view);
            updateSelectedItemAppearance(view, titleViewTextView);
        }

        return view;
    }

    private void addOnClickListener(View view) {
        if (smartActionUri == null) return;
        view.setOnClickListener(v -> {
            Context context = v.getContext();
            // The view's context is cast to Activity to find the drawer; a layout without
            // drawer_layout just skips closing it.
            DrawerLayout drawerLayout = ((Activity) context).findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                drawerLayout.closeDrawers();
            }

            // broadcast resolves the URI again, so parameter queries use the data current at click
            // time rather than the value cached in smartAction.
            smartActionUri.broadcast(context);
        });
    }

    private void updateSelectedItemAppearance(View view, TextView titleView) {
        EditionPackageResources editionPackageResources = EditionPackageResources.Companion.getInstance();
        // Each branch sets typeface, text colour and background, so the outcome doesn't depend on
        // how the view was styled before.
        if (currentPageIsMySmartAction()) {
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setTextColor(editionPackageResources.getSidemenuSelectedTextColor());
            view.setBackgroundColor(editionPackageResources.getSidemenuSelectedBackgroundColor());
        } else {
            titleView.setTypeface(null, Typeface.NORMAL);
            titleView.setTextColor(editionPackageResources.getIconTextColor());
            view.setBackgroundColor(editionPackageResources.getTone8());
        }
    }

    private boolean currentPageIsMySmartAction() {
        if (StringUtils.isNullOrEmpty(this.smartAction)) return false;

        String pageId = StackManager.INSTANCE.getCurrentPage().pageId.toLowerCase();
        String tabId = this.getCurrentTabId(pageId);
        SmartActionURLParser.SmartActionURL mySmartAction = SmartActionURLParser.createSmartActionURL(this.smartAction);
        boolean pageMatches = mySmartAction.mainParameterEquals(pageId);
        // An action without a tabid parameter matches every tab of its page. With one, its value
        // must equal the tab id loaded for the current page; for example, tabid news highlights
        // only while that page shows tab news.
        boolean tabMatches = !mySmartAction.optionalParametersContainKey("tabid") ||
                mySmartAction.optionalParametersItemEquals("tabid", tabId);
        return pageMatches && tabMatches;
    }

    private String getCurrentTabId(String id) {
        return XMLNodeContentPageActivity.loadTabId(id);
    }
}
