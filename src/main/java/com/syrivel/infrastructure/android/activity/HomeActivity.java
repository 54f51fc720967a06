/*
 * Home activity that shows the main menu page, or the page named by a non-empty PAGE_KEY extra.
 * When it is launched from recents, it broadcasts the application load intent and finishes instead
 * of building content. Back asks for confirmation before removing the task, an edition reset
 * closes the activity, and both sync-finished events reload its content. A remote config fetch
 * starts on every create.
 */
package com.syrivel.infrastructure.android.activity;

import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.atouch.infrastructure.android.application.event.OnEditionResetEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnSyncFinishedEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnUserDataSyncFinishedEvent;
import com.syrivel.common.remoteconfig.RemoteConfig;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.squareup.otto.Subscribe;

import kotlin.Unit;

public class HomeActivity extends XMLNodeContentPageActivity {

	/**
	 * Defaults to main_page_id, is replaced by a non-empty PAGE_KEY extra, and is what getPageId
	 * returns.
	 */
	private String menuPageID;

	@Override
	protected void doOnCreate() {

		// Assigned first so getPageId has a value even on the recents path, which never runs
		// super.doOnCreate.
		menuPageID = getString(R.string.main_page_id);
		final Intent intent = getIntent();

		if (((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0)) {
			// launched from recents: restart the application load flow instead
			sendBroadcast(NavigationIntentFactory.buildApplicationLoadIntent(this));
			finish();
		} else {
			super.doOnCreate();
			if (intent.hasExtra("PAGE_KEY")) {
				// hasExtra has just succeeded, so getExtras is not null here.
				final String pageKey = intent.getExtras().getString("PAGE_KEY");
				if (StringUtils.isNotNullAndNotEmpty(pageKey)) {
					menuPageID = pageKey;
				}
			}
		}

		// Runs on both branches, including the one that finishes at once.
		RemoteConfig.INSTANCE.fetch();
	}

	@Override
	public void onBackPressed() {
		// The dialog cannot be cancelled, so only its buttons close it; OK removes the whole task
		// instead of just finishing this activity.
		DialogBuilderFactory.createAlertDialog(this, true, null, builder -> {
			// quit_message is a format string whose placeholder receives the app name.
			builder.setTitle(String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("quit_message"), getString(R.string.app_name)))
					.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {
						dialog.dismiss();
						finishAndRemoveTask();
					})
					.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss())
					.setCancelable(false);
			// The builder callback is a Kotlin function type, so it must return Unit.
			return Unit.INSTANCE;
		}).show();
	}

	@Override
	protected String getPageId() {
		return menuPageID;
	}

	@Subscribe
	@Override
	public void onEditionResetEvent(OnEditionResetEvent event) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records this page in the history on every resume, passing the slide-view flag held by
		// the base class.
		storePageInHistory(pageHasSlideView);
	}

	@Subscribe
	public void onSyncFinishedEvent(OnSyncFinishedEvent onSyncFinishedEvent) {
		notifyReloadContent();
	}

	@Subscribe
	public void onUserDataSyncFinishedEvent(OnUserDataSyncFinishedEvent onUserDataSyncFinishedEvent) {
		notifyReloadContent();
	}
}
