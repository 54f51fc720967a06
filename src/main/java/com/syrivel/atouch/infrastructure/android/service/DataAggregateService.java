/*
 * Runs data-aggregate syncs as queued background work. sync builds an intent with the table,
 * record limit, today-only flag and a timestamp, then enqueues it; onHandleWork fetches
 * transaction strings through the synchronize extension, applies them to the current edition's
 * database in one SQLiteTransaction, and posts a finished event with the outcome, the intent's
 * action and its timestamp. processResponse turns a server reply into the flat list of transaction
 * strings that the database step takes.
 */
package com.syrivel.atouch.infrastructure.android.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.syrivel.android.core.db.SQLiteTransaction;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnDataAggregateSyncFinishedEvent;
import com.syrivel.common.edition.EditionValues;
import com.syrivel.common.edition.model.EditionParameters;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Synchronizes data aggregates and applies the returned transactions to the
 * database of the current edition.
 */
public class DataAggregateService extends JobIntentService {

	/**
	 * Action set on every intent built by sync; the extras keys that follow carry its parameters.
	 */
	public static final String DATA_AGGREGATE_SYNC = "com.syrivel.intent.action.DATA_AGGREGATE_SYNC";

	public static final String ACTION_TABLE = "com.syrivel.extra.ACTION_TABLE";

	public static final String ACTION_MAX_RECORDS = "com.syrivel.extra.ACTION_MAX_RECORDS";

	public static final String ACTION_ONLY_TODAY = "com.syrivel.extra.ACTION_ONLY_TODAY";

	public static final String TIMESTAMP = "com.syrivel.extra.TIMESTAMP";

	private static final String JSON_RESPONSE_RESULT = "result";

	private static final String JSON_RESPONSE_TRANSACTIONS = "transactions";

	private static final String RESPONSE_SUCCESS = "success";

	/**
	 * JobIntentService expects one fixed job id per service class across all enqueueWork calls.
	 */
	private static final int SERVICE_ID = 210685;

	@Override
	protected void onHandleWork(Intent intent) {
		// A null intent returns here and posts no finished event at all.
		if (intent == null) {
			return;
		}
		// sync
		try {
			// Any exception from fetching or from updateDatabase, including its
			// IllegalStateException on a failed transaction, lands in the catch and posts a
			// failure event instead.
			updateDatabase(DataAggregateServiceExtKt.synchronize(this, intent));
			BaseEventBus.post(new OnDataAggregateSyncFinishedEvent(true,
					intent.getAction(), getTimestamp(intent)));
		} catch (Exception e) {
			Timber.w(e, "Unable to process intent %s", intent.getAction());
			BaseEventBus.post(new OnDataAggregateSyncFinishedEvent(false,
					intent.getAction(), getTimestamp(intent)));
		}

	}

	protected List<String> processResponse(String responseString) throws JSONException,
			ConnectException {
		Timber.i("Processing SyncData Response");
		final JSONObject jsonObject = new JSONObject(responseString);

		// Compares result to success ignoring case; any other value raises ConnectException
		// carrying the whole reply, and a missing result field raises JSONException from
		// getString.
		if (jsonObject.getString(JSON_RESPONSE_RESULT).equalsIgnoreCase(RESPONSE_SUCCESS)) {
			return processResponseSuccess(jsonObject);
		} else {
			throw new ConnectException(responseString);
		}
	}

	/**
	 * Flattens an array of arrays in order: transactions [["a","b"],["c"]] gives [a, b, c], and an
	 * empty outer array gives an empty list.
	 */
	private List<String> processResponseSuccess(JSONObject jsonObject) throws JSONException {

		final List<String> responseList = new ArrayList<>();
		final JSONArray transactionsRecords = jsonObject.getJSONArray(JSON_RESPONSE_TRANSACTIONS);

		if (transactionsRecords != null && transactionsRecords.length() > 0) {
			for (int recordIndex = 0; recordIndex < transactionsRecords.length(); recordIndex++) {
				final JSONArray transactions = transactionsRecords.getJSONArray(recordIndex);
				for (int transactionIndex = 0; transactionIndex < transactions.length(); transactionIndex++) {
					responseList.add(transactions.getString(transactionIndex));
				}
			}
		}

		return responseList;
	}

	private void updateDatabase(List<String> dataAggregateResponseList) {
		EditionParameters editionSelected = EditionValues.INSTANCE.getCurrentEdition();
		if (editionSelected == null) {
			Timber.e("Cannot update database, no current edition!");
		}

		Timber.i("Updating Database");
		SQLiteTransaction transaction = new SQLiteTransaction(editionSelected);
		transaction.execute(dataAggregateResponseList);
		// Throwing here is what turns a failed transaction into a failure event in onHandleWork.
		if (transaction.isSuccessFull()) {
			Timber.i("Data aggregate synchronization succeeded");
		} else {
			Timber.e("Data aggregate synchronization failed");
			throw new IllegalStateException("Data aggregate synchronization failed");
		}
	}

	protected long getTimestamp(Intent intent) {
		// Intents without this extra report timestamp 0.
		return intent.getLongExtra(TIMESTAMP, 0);
	}

	public static Intent sync(Context context, String maxRecords, String table, boolean onlyToday) {

		Intent syncTestIntent = new Intent(context, DataAggregateService.class);
		syncTestIntent.setAction(DataAggregateService.DATA_AGGREGATE_SYNC);
		syncTestIntent.putExtra(DataAggregateService.TIMESTAMP, System.currentTimeMillis());
		syncTestIntent.putExtra(DataAggregateService.ACTION_MAX_RECORDS, maxRecords);
		syncTestIntent.putExtra(DataAggregateService.ACTION_TABLE, table);
		syncTestIntent.putExtra(DataAggregateService.ACTION_ONLY_TODAY, onlyToday);

		enqueueWork(context, DataAggregateService.class, SERVICE_ID, syncTestIntent);

		// The returned intent holds the same timestamp that the finished event later repeats,
		// which lets a caller match that event to this request.
		return syncTestIntent;
	}
}
