/*
 * Wires a navigation drawer to an activity's action bar: it sets up a custom action bar whose
 * title also toggles the drawer, colors the drawer list, and rebuilds the drawer's menu adapter on
 * a background thread on counter, tab, resume and permission-status events. Permission state lives
 * in a static flag that picks the menu icon, plain or with a warning. Resume rechecks permissions
 * and refreshes, pause calls resumeObservers with false, and stop closes the drawer and cancels
 * any pending build.
 */
package com.syrivel.android.uicomponents.menu;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.menu.adapter.SideBarAdapter;
import com.syrivel.android.uicomponents.menu.parsing.CounterList;
import com.syrivel.android.uicomponents.menu.style.MenuItemStyleFactory;
import com.syrivel.atouch.infrastructure.android.activity.BaseContentPageWithDrawerActivity;
import com.syrivel.atouch.infrastructure.android.application.event.OnNotificationCounterUpdateEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnPageTabSelectedEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnPauseEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnResumeEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStopEvent;
import com.syrivel.common.edition.EditionValues;
import com.syrivel.common.edition.model.EditionParameters;
import com.syrivel.common.util.ATouchMainLooper;
import com.syrivel.container.data.local.edition.DatabaseProvider;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.infrastructure.android.activity.permission.PermissionCallbacks;
import com.syrivel.infrastructure.android.activity.permission.PermissionManager;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

@SuppressWarnings({"PMD.FinalFieldCouldBeStatic", "PMD.ExcessiveImports"})
public class DrawerMenu implements PermissionCallbacks {
    private final AppCompatActivity activity;
    private final PermissionManager permissionManager;
    private final DrawerLayout drawerLayout;
    private final ActionBarDrawerToggle drawerToggle;
    private final ActionBar actionBar;
    private final ListView drawerMenuItemView;
    // Shared by every refresh; each refresh runs it on a new Thread.
    private final Runnable taskRunnable;
    // The build thread started last, or null after cancelTask; only this one can be interrupted.
    private Thread task;
    private final ActionBarNotificationCounter actionBarNotificationCounter;
    // Static, so all DrawerMenu instances share it and hasAllPermissions() reads it without an
    // instance; it starts false, so the first drawer shows the warning icon until a check sets it.
    private static boolean hasAllPermissions;

    public DrawerMenu(AppCompatActivity activity) {
        this.activity = activity;
        permissionManager = PermissionManager.newInstance(this.activity, this);

        final EditionPackageResources resources = EditionPackageResources.Companion.getInstance();

        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);

        // Created even when there is no action bar, since later calls on drawerToggle are made
        // unconditionally.
        drawerToggle = newDrawerToggle();

        actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            setupActionBarProperties();
            // Must follow setupActionBarProperties, which installs the custom view whose title
            // receives the click listener.
            setupToggleButtonEventHandlers();
        }
        // With the drawer indicator off, the toggle shows the home-as-up indicator chosen in
        // setToggleButtonDrawable.
        drawerToggle.setDrawerIndicatorEnabled(false);

        drawerMenuItemView = (ListView) activity.findViewById(R.id.left_drawer);
        drawerMenuItemView.setDivider(new ColorDrawable(resources.getTone6()));
        drawerMenuItemView.setBackground(new ColorDrawable(resources.getTone8()));

        // The first menu build starts from setToggleButtonDrawable at the end of the constructor.
        taskRunnable = newDrawerMenuAdapterCreator(activity);
        actionBarNotificationCounter = new ActionBarNotificationCounter(activity);
        setToggleButtonDrawable();
    }

    private ActionBarDrawerToggle newDrawerToggle() {
        return new ActionBarDrawerToggle(
                activity,                     /* host Activity */
                drawerLayout,                    /* DrawerLayout object */
                R.string.app_name,  /* "open drawer" description */
                R.string.app_name  /* "close drawer" description */);
    }

    private void setupActionBarProperties() {
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setBackgroundDrawable(new ColorDrawable(EditionPackageResources.Companion.getInstance().getTone6()));
        try {
            View actionBarView = actionBar.getCustomView();
            // The layout is set only when there is no custom view or its id is not
            // action_bar_view, so a custom view with that id is kept.
            if ((actionBarView == null) || (actionBarView.getId() != R.id.action_bar_view)) {
                actionBar.setCustomView(R.layout.action_bar_home);
            }
        } catch (Resources.NotFoundException e) {
            Timber.e(e, "R.layout.action_bar_home not found.");
        }

        fixHomeIconAppearance();
    }

    private void fixHomeIconAppearance() {
        // Home and logo display end up off, and the custom view's own logo is set to GONE when
        // present.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        final View actionBarLogoView = actionBar.getCustomView().findViewById(R.id.action_bar_logo);
        if (actionBarLogoView != null) {
            actionBarLogoView.setVisibility(View.GONE);
        }
    }

    private void setupToggleButtonEventHandlers() {
        // Make the title region toggle the drawer too
        actionBar.getCustomView().findViewById(R.id.action_bar_title).setOnClickListener(view -> {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    public void onPostCreate() {
        // Synchronize the state of the drawer indicator/affordance
        // with the linked DrawerLayout after onRestoreInstanceState
        // has run.
        drawerToggle.syncState();
    }

    public boolean onMenuItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        return drawerToggle.onOptionsItemSelected(item);
    }

    // The previous build is interrupted before a new thread starts, so an earlier build that has
    // not yet posted its adapter skips it. The caller does not wait for that earlier build.
    private void refreshMenuItems() {
        cancelTask();
        task = new Thread(taskRunnable);
        task.start();

    }

    private void cancelTask() {
        if (task != null) {
            // Interrupting only requests a stop. The previous runnable skips setting its adapter
            // once it sees the interrupt.
            task.interrupt();
            // Clearing the reference makes a second cancelTask do nothing until the next refresh.
            task = null;
        }
    }

    @Subscribe
    public void onNotificationCounterUpdateEvent(OnNotificationCounterUpdateEvent event) {
        updateToolbarAndMenuCounters(event.getTotalNumber());
    }

    private void updateToolbarAndMenuCounters(final int totalNumber) {
        // Only a BaseContentPageWithDrawerActivity gets the action bar count update and the menu
        // rebuild.
        if (activity instanceof BaseContentPageWithDrawerActivity) {
            actionBarNotificationCounter.updateTotalCountView(activity, totalNumber);
            refreshMenuItems();
        }
    }

    @Subscribe
    public void onPageTabSelectedEvent(OnPageTabSelectedEvent event) {
        refreshMenuItems();
    }

    @Subscribe
    public void onResumeEvent(OnResumeEvent event) {
        permissionManager.resumeObservers(true);
        // The flag is recomputed before setToggleButtonDrawable picks the icon and starts a
        // rebuild; the counter update then starts another rebuild, which interrupts that one.
        checkAllPermissions();
        setToggleButtonDrawable();
        closeDrawer();
        updateToolbarAndMenuCounters(CounterList.getTotalNumberOfCounterNotification());
    }

    @Subscribe
    public void onPauseEvent(OnPauseEvent event) {
        permissionManager.resumeObservers(false);
    }

    @Subscribe
    public void onStopEvent(OnStopEvent event) {
        // Also interrupts a pending menu build, so a thread that has not yet passed its interrupt
        // check posts nothing.
        closeDrawer();
        cancelTask();
    }

    private void checkAllPermissions() {
        // Notification permission alone decides the flag unless live mode is shown and a location
        // feature is included, when location must be enabled too; notifications on and location
        // off gives false only in that second case.
        hasAllPermissions = permissionManager.isNotificationEnabled();
        if (permissionManager.isShowLive() && PermissionManager.anyLocationFeatureIncluded()) {
            hasAllPermissions = permissionManager.isLocationEnabled() && permissionManager.isNotificationEnabled();
        }
    }

    private void closeDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        }
    }

    public void setBarTitle(final String title) {
        final TextView actionBarTitle = (TextView) activity.findViewById(R.id.action_bar_title);
        if (actionBarTitle != null) {
            actionBarTitle.setText(title);
        }
    }

    @Override
    public void onBluetoothStatusChanged(int bleStatus) {
        if (PermissionManager.anyLocationFeatureIncluded()) {
            // Bluetooth must be on along with location and notifications; with no location feature
            // included the event is ignored and the flag keeps its value.
            hasAllPermissions = BluetoothAdapter.STATE_ON == bleStatus && permissionManager.isLocationEnabled() && permissionManager.isNotificationEnabled();
            setToggleButtonDrawable();
        }
    }

    @Override
    public void onLocationStatusChanged(boolean locationStatus) {
        if (PermissionManager.anyLocationFeatureIncluded()) {
            // The reported location status stands in for isLocationEnabled, combined with the
            // current Bluetooth and notification states.
            hasAllPermissions = locationStatus && permissionManager.isBluetoothEnabled() && permissionManager.isNotificationEnabled();
            setToggleButtonDrawable();
        }
    }

    @Override
    public void onNotificationStatusChanged(boolean notificationStatus) {
        /*do nothing*/
    }

    private void setToggleButtonDrawable() {
        if (hasAllPermissions) {
            drawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu);
        } else {
            drawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_warning);
        }
        refreshMenuItems();
    }

    public void handleHomeButtonListener() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
            // Opening the drawer from the home button also hides the soft keyboard for the
            // drawer's window.
            InputMethodManager imm = (InputMethodManager) drawerLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(drawerLayout.getWindowToken(), 0);
        }
    }

    public static boolean hasAllPermissions() {
        return hasAllPermissions;
    }

    private Runnable newDrawerMenuAdapterCreator(final Context context) {
        return () -> {
            try {
                EditionParameters edition = EditionValues.INSTANCE.getCurrentEdition();
                // Without a current edition no adapter is built, and the list keeps its previous
                // adapter.
                if (edition == null) {
                    Timber.e("Cannot create Drawer menu");
                    return;
                }
                final SideBarAdapter adapter = MenuItemStyleFactory.createDrawerMenuAdapter(
                        context,
                        DatabaseProvider.getShowDatabase(edition)
                );
                // Checked after the adapter is built and before it is posted, so a thread
                // interrupted by then posts nothing.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // The list is changed from the posted runnable, not from this background thread,
                // since Android views are updated on the UI thread.
                ATouchMainLooper.runOnUiHandler(() -> {
                    drawerMenuItemView.setAdapter(adapter);
                    // A null adapter from the factory is still set, which empties the list, but is
                    // not notified.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                });
            } catch (Throwable throwable) {
                // Any throwable is logged and swallowed, so the build thread ends without
                // propagating it.
                Timber.e(throwable);
            }

        };
    }
}
