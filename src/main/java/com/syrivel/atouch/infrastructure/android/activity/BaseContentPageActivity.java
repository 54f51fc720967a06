/*
 * Base activity for content pages. It colours the status and action bars from the edition
 * resources, slides pages in and out, and mirrors each lifecycle step onto BaseEventBus as an
 * event. It stays registered on the bus from onStart to onDestroy. Its page id and parameter are
 * read from the launching intent and feed the StackManager history that finish pops.
 */
package com.syrivel.atouch.infrastructure.android.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnCreateEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnPauseEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnResumeEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStartEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStopEvent;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.presentation.BaseActivity;

public abstract class BaseContentPageActivity extends BaseActivity {

    protected String getPageId() {
        final Intent callingIntent = getIntent();
        // Returns null when the launching intent has no "PAGE_KEY" extra.
        return callingIntent.getStringExtra("PAGE_KEY");
    }

    protected String getParameterId() {
        final Intent callingIntent = getIntent();
        return callingIntent.getStringExtra("targetParameterValue");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditionPackageResources editionInstance = EditionPackageResources.Companion.getInstance();

        // Add background color in status bar
        final Window window = this.getWindow();
        // The window must draw system bar backgrounds for the status bar colour set on the next
        // line to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(editionInstance.getTone8());

        final ActionBar actionBar = this.getSupportActionBar();

        // This is null when the theme provides no action bar, and then only the status bar is
        // coloured.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(editionInstance.getTone6()));
        }
        // Carries the concrete subclass, so listeners can tell which page was created.
        postApplicationEvent(new OnCreateEvent(this.getClass()));
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-right animation replaces the default exit
        // transition, mirroring the slide-left used in onCreate. The page is then removed from the
        // navigation stack.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        StackManager.INSTANCE.popLastPage();
    }

    @Override
    protected void onPause() {
        postApplicationEvent(new OnPauseEvent());
        super.onPause();
    }

    @Override
    protected void onResume() {
        postApplicationEvent(new OnResumeEvent());
        super.onResume();
    }

    @Override
    protected void onStart() {
        postApplicationEvent(new OnStartEvent());
        // Registration lasts until onDestroy, so the activity still receives bus events while it
        // is stopped.
        BaseEventBus.register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        postApplicationEvent(new OnStopEvent());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        BaseEventBus.unregister(this);
        super.onDestroy();
    }

    private void postApplicationEvent(final Object message) {
        BaseEventBus.post(message);
    }

    public void storePageInHistory(boolean doesPageRequireToAddToHistory) {
        // Hands StackManager the page id and parameter from the current intent, together with the
        // caller's flag.
        StackManager.INSTANCE.addPageToNavigationHistory(getPageId(), doesPageRequireToAddToHistory, getParameterId());
    }
}
