/*
 * Builds the Android Intents the app uses to navigate between pages, reload, share text, open web
 * views and open chat. Most navigation builders target AndroidNavigationBroadcastReceiver with a
 * GO_TO, GO_TO_HOME or GO_TO_CHAT action and put the destination in extras keyed by the constants
 * below. Other builders name an activity or use a system action directly. The overloads are
 * layered: the two-argument buildGoToPageIntent is the base, and the tab, target-parameter and
 * sticky variants each call it and then add extras. The class has no fields besides constants, and
 * callers must broadcast or start whatever it returns.
 */
package com.syrivel.infrastructure.android.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.gui.ChatWebViewActivity;
import com.syrivel.android.gui.InternalWebViewActivityAuth;
import com.syrivel.atouch.infrastructure.android.task.ApplicationLoaderActivity;
import com.syrivel.common.edition.EditionValues;
import com.syrivel.container.presentation.editiondetail.MainEditionSelectionActivity;
import com.syrivel.infrastructure.android.activity.HomeActivity;
import com.syrivel.infrastructure.android.activity.XMLNodeContentPageActivity;
import com.syrivel.infrastructure.android.broadcastreceiver.AndroidNavigationBroadcastReceiver;

public class NavigationIntentFactory {
	/**
	 * Extra keys shared between these builders and the components that read the resulting intents.
	 */
	public static final String PAGE_KEY = "PAGE_KEY";
	public static final String FROM_PAGE_KEY = "FROM_PAGE_KEY";
	public static final String TAB_ID_KEY = "TAB_ID_KEY";
	public static final String TAB_ARGS_KEY = "TAB_ARGS_KEY";
	public static final String INVALID_TAB_ID = "____INVALID_TAB_ID";
	public static final String FROM_HOME = "FROM_HOME";

	public static final String GO_TO_CHAT = "com.syrivel.android.intent.GO_TO_CHAT";

	public static final String GO_TO = "com.syrivel.android.intent.GO_TO";

	public static final String GO_TO_SIGN_IN_PAGE = "com.syrivel.android.intent.SIGN_IN_ACTION";

	/**
	 * STICKY is used only as a boolean extra key set to true, never as an action.
	 */
	public static final String STICKY = "com.syrivel.intent.STICKY";

	public static final String GO_TO_HOME = "com.syrivel.android.intent.GO_TO_HOME";

	public static final String GO_TO_PREVIOUS_PAGE = "com.syrivel.android.intent.GO_TO_PREVIOUS_PAGE";

	private static final int homeActivityDefaultFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP;

	/**
	 * Passes an empty page key, which the two-argument overload's not-null-and-not-empty check
	 * filters out, so no PAGE_KEY extra is written.
	 */
	public static Intent buildGoToHomePageIntent(Context context) {
		return buildGoToHomePageIntent(context, "");
	}

	/**
	 * Unlike buildGoToPageTabIntent, this also marks the intent STICKY and carries a tab argument
	 * under TAB_ARGS_KEY. All three values are written even when they are null.
	 */
	public static Intent buildGoToPageAndTabIntent(Context context, String goToPageKey,
								  String goToTabId, String goToTabArgument) {
		Intent intent = new Intent(context, AndroidNavigationBroadcastReceiver.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(GO_TO);
		intent.putExtra(STICKY, true);
		intent.putExtra(PAGE_KEY, goToPageKey);
		intent.putExtra(TAB_ID_KEY, goToTabId);
		intent.putExtra(TAB_ARGS_KEY, goToTabArgument);

		return intent;
	}

	/**
	 * Builds on the GO_TO_HOME intent and always writes TAB_ID_KEY, while PAGE_KEY appears only
	 * when pageKey is non-empty.
	 */
	public static Intent buildGoToHomePageIntent(Context context, String pageKey, String tabId) {
		Intent intent = buildGoToHomePageIntent(context, pageKey);
		intent.putExtra(TAB_ID_KEY, tabId);

		return intent;
	}

	public static Intent buildGoToHomePageIntent(Context context, String pageKey) {
		Intent intent = new Intent(context, AndroidNavigationBroadcastReceiver.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(GO_TO_HOME);

		if (StringUtils.isNotNullAndNotEmpty(pageKey)) {
			intent.putExtra(PAGE_KEY, pageKey);
		}
		return intent;
	}

	public static Intent buildApplicationLoadIntent(Context context) {
		Intent intent = new Intent(context, ApplicationLoaderActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static Intent newSmartActionIntent(final String uriAsString) {
		if (uriAsString.startsWith("http://") || uriAsString.startsWith("https://")) {
			return null;
		}

		final String uriPrefix = EditionValues.INSTANCE.getEditionCode() + "://";
		final Uri uri;
		if (!uriAsString.startsWith(uriPrefix)) {
			final String appPrefixedUriAsString = uriPrefix + uriAsString;
			uri = Uri.parse(appPrefixedUriAsString);
		} else {
			uri = Uri.parse(uriAsString);
		}
		return NavigationIntentFactory.newSmartActionIntent(uri);
	}

	/**
	 * Mirrors newSmartActionIntent: it returns null for anything that is not http or https, and
	 * otherwise a plain ACTION_VIEW intent with no component, so the system picks the handler.
	 */
	public static Intent newUniversalLinkIntent(final String uriAsString){
		if (!uriAsString.startsWith("http://") && !uriAsString.startsWith("https://")){
			return null;
		}

		Intent universalLinkIntent = new Intent(Intent.ACTION_VIEW);
		universalLinkIntent.setData(Uri.parse(uriAsString));
		return universalLinkIntent;
	}

	/**
	 * CLEAR_TASK with NEW_TASK discards the whole back stack and makes HomeActivity its new root.
	 * By contrast, getHomeActivityReorderToFrontIntent brings an existing HomeActivity forward
	 * without clearing anything.
	 */
	public static Intent getResetHomeActivityIntent(Context context) {
		Intent i = new Intent(context, HomeActivity.class);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		return i;
	}

	public static Intent getHomeActivityReorderToFrontIntent(Context context) {
		Intent i = new Intent(context, HomeActivity.class);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return i;
	}


	/**
	 * Implicit intent with a custom action, so any component that declares this action can receive
	 * it. The URI travels as the intent data.
	 */
	public static Intent newSmartActionIntent(final Uri uri) {
		Intent intent = new Intent("com.syrivel.intent.action.SMART_ACTION");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(uri);

		return intent;
	}

	/**
	 * With CLEAR_TOP, if HomeActivity is already in the task, the activities above it are finished
	 * instead of a second copy being stacked.
	 */
	public static Intent buildStartHomeActivityIntent(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}

	/**
	 * PAGE_KEY and TAB_ID_KEY are written without checks, unlike in buildGoToHomePageIntent, so
	 * null or empty values reach HomeActivity as they are.
	 */
	public static Intent buildStartHomeActivityIntent(Context context, String pageKey,
													  String tabId) {
		Intent intent = buildStartHomeActivityIntent(context);

		intent.putExtra(PAGE_KEY, pageKey);
		intent.putExtra(TAB_ID_KEY,tabId);

		return intent;
	}

	/**
	 * Starts XMLNodeContentPageActivity directly with the login page id from resources and skips
	 * the broadcast receiver. It is also marked sticky, which buildGoToLoginPageIntent is not.
	 */
	public static Intent buildStartLoginActivityIntent(Context context) {
		Intent intent = new Intent(context, XMLNodeContentPageActivity.class);
		intent.putExtra(PAGE_KEY, context.getString(R.string.login_required_page_id));
		intent.putExtra(STICKY, true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		return intent;
	}

	/**
	 * Clearing the task ensures the edition selection screen starts with nothing behind it.
	 * FROM_HOME tells that activity where it was opened from.
	 */
	public static Intent buildEditionSelectionActivityIntent(Context context) {
		Intent intent = MainEditionSelectionActivity.Companion.newIntent(context);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(FROM_HOME, true);

		return intent;
	}

	public static Intent buildGoToLoginPageIntent(Context context) {
		return buildGoToPageIntent(context,
				context.getString(R.string.login_required_page_id));
	}

	public static Intent buildGoToPageIntentWithStickyExtras(Context context, String pageKey) {
		Intent intent = buildGoToPageIntent(context, pageKey);
		intent.putExtra(STICKY, true);

		return intent;
	}

	public static Intent buildStickyGoToPageIntent(Context context, String pageKey, String tabId) {
		Intent intent = buildGoToPageIntent(context, pageKey, tabId);
		intent.putExtra(STICKY, true);

		return intent;
	}

	public static Intent buildStickyGoToPageIntent(Context context, String pageKey,
												   String targetParameterName, String targetParameterValue) {
		Intent intent = buildGoToPageIntent(context, pageKey, targetParameterName, targetParameterValue);
		intent.putExtra(STICKY, true);

		return intent;
	}

	/**
	 * The tab id is sent as targetParameterValue under the parameter name "id", not under
	 * TAB_ID_KEY as in buildGoToPageTabIntent. For example, ("p", "7") yields targetParameterName
	 * "id" and targetParameterValue "7".
	 */
	public static Intent buildGoToPageIntent(Context context, String pageKey, String tabId) {
		return buildGoToPageIntent(context, pageKey, "id", tabId);
	}

	/**
	 * The literal keys "targetParameterName" and "targetParameterValue" are not among the public
	 * constants, so every reader must use the same literals.
	 */
	public static Intent buildGoToPageIntent(Context context, String pageKey, String targetParameterName,
											 String targetParameterValue) {

		Intent intent = buildGoToPageIntent(context, pageKey);
		intent.putExtra("targetParameterName", targetParameterName);
		intent.putExtra("targetParameterValue", targetParameterValue);

		return intent;
	}

	/**
	 * Base of the GO_TO family. Every page overload above starts from this intent and adds extras
	 * to it.
	 */
	public static Intent buildGoToPageIntent(Context context, String pageKey) {
		Intent intent = new Intent(context, AndroidNavigationBroadcastReceiver.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(GO_TO);
		intent.putExtra(PAGE_KEY, pageKey);

		return intent;
	}

	public static Intent buildGoToPageTabIntent(Context context, String pageKey, String tabId) {
		Intent intent = buildGoToPageIntent(context, pageKey);
		intent.putExtra(TAB_ID_KEY, tabId);

		return intent;
	}
	
	/**
	 * Resolves the string resource first, so an unknown resource id fails here, before any intent
	 * is built.
	 */
	public static Intent buildGoToPageIntent(Context context, int pageKeyResourceId) {
		return buildGoToPageIntent(context, context.getString(pageKeyResourceId));
	}

	/**
	 * Sets no component and no chooser, so the system resolves which app handles the send.
	 */
	public static Intent buildTextShareRequest(String subject, String textToShare) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, textToShare);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setType("text/plain");

		return intent;
	}

	/**
	 * Differs from the next method only in passing false instead of true as the third argument to
	 * InternalWebViewActivityAuth.newIntent.
	 */
	public static Intent buildOpenWebViewAuthenticationIntent(Context context, String url) {
		return InternalWebViewActivityAuth.newIntent(context, Uri.parse(url), false, InternalWebViewActivityAuth.class);
	}

	public static Intent buildOpenWebViewAuthenticationAndAppendEmailIntent(Context context, String url) {
		return InternalWebViewActivityAuth.newIntent(context, Uri.parse(url), true, InternalWebViewActivityAuth.class);
	}

	/**
	 * Routes chat through the receiver with GO_TO_CHAT, carrying the email under the same
	 * "targetParameterValue" key that the page intents use. buildOpenChatIntent instead starts
	 * ChatWebViewActivity directly.
	 */
	public static Intent buildGoToChatIntent(Context context, String email) {
		Intent intent = new Intent(context, AndroidNavigationBroadcastReceiver.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(GO_TO_CHAT);
		intent.putExtra("targetParameterValue", email);

		return intent;
	}

	public static Intent buildOpenChatIntent(Context context, String email){
		Intent intent = new Intent(context, ChatWebViewActivity.class);
		intent.putExtra("targetParameterValue", email);
		// addFlags merges these flags with any already set. REORDER_TO_FRONT brings an existing
		// chat activity forward instead of creating another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);

		return intent;
	}
}
