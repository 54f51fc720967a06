/*
 * Adds a DrawerMenu to the content page. It sets the subclass's layout, builds the menu and shows
 * a localized loading title. It also lets the menu handle option items first. The menu listens on
 * BaseEventBus only between onResume and onPause, and each new intent replaces the stored one so
 * that the page id getters read its extras.
 */
package com.syrivel.atouch.infrastructure.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.syrivel.android.uicomponents.menu.DrawerMenu;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

/**
 * Base type used by the Android activities.
 */
public abstract class BaseContentPageWithDrawerActivity extends BaseContentPageActivity {

    /** The drawer menu class. */
    protected DrawerMenu drawerMenu;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before the DrawerMenu is built from this activity, and setPageTitle on
        // the following lines depends on that menu already existing.
        this.setContentView(getLayout());
        drawerMenu = new DrawerMenu(this);
        this.setPageTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("splashscreen_loading"));
    }

    @Override
    protected void onResume() {
        BaseEventBus.register(this.drawerMenu);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseEventBus.unregister(this.drawerMenu);
    }

    /**
     * Returns the android layout defined in the application's R file.
     */
    protected abstract int getLayout();

    protected void setPageTitle(String title) {
        drawerMenu.setBarTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The drawer gets the first chance at the item. A home button press that the drawer did
        // not consume is also passed to the drawer's home listener and then to the superclass.
        if (drawerMenu.onMenuItemSelected(item)) {
            return true;
        } else {
            if (item.getItemId() == android.R.id.home) {
                drawerMenu.handleHomeButtonListener();
            }
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerMenu.onPostCreate();
    }

    @Override
    protected void onNewIntent(final Intent newIntent) {
        super.onNewIntent(newIntent);
        // Without this, getIntent would keep returning the first intent, and getPageId and
        // getParameterId would read stale extras.
        this.setIntent(newIntent);
    }
}
