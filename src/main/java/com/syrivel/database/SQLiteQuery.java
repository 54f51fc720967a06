/*
 * Wraps a SQL string and a map of placeholder substitutions. Each exec, template or list call
 * first builds the final SQL by text replacement, then passes it to the IDataProvider or
 * SqliteQueryHelper to run. Parameters are chained on before an exec call. Because every call
 * rebuilds the text from the stored request, the same query can run again after its parameters
 * change.
 */
package com.syrivel.database;

import android.database.Cursor;

import com.syrivel.database.extensions.SQLiteQueryExtensionsKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class SQLiteQuery {
	private final IDataProvider dataProvider;
	private final String request;
	private final HashMap<String, String> parameters;

	public interface SqliteTemplate<T> {
		T execute(Cursor cursor) throws Exception;
	}

	public SQLiteQuery(IDataProvider dataProvider, String request) {
		this.dataProvider = dataProvider;
		this.request = request;
		this.parameters = new HashMap<String, String>();
	}

	/**
	 * Returns true only when the long result is exactly 1; a result of 0, 2 or anything else gives
	 * false.
	 */
	public boolean execForBoolean() {
		return execForLong() == 1L;
	}

	public long execForLong() {
		String request = filterParameters();
		return dataProvider.simpleQueryForLong(request);
	}

	public long execForLong(final long defaultValue) {
		String request = filterParameters();
		final long id = dataProvider.simpleQueryForLong(request);
		// A result of 0 counts as absent, so a real 0 also yields the default; for example, 0 with
		// a default of -1 returns -1.
		return id != 0 ? id : defaultValue;
	}

	public int execForInt() {
		// The narrowing cast keeps only the low 32 bits, so a long outside int range wraps around.
		return (int) execForLong();
	}

	public String execForString(final String defaultValue) {
		final String id = execForString();
		return id != null ? id : defaultValue;
	}

	public String execForString() {
		String request = filterParameters();
		return dataProvider.simpleQueryForString(request);
	}

	public Cursor execForCursor() {
		String request = filterParameters();
		return dataProvider.rawQuery(request);
	}

	/**
	 * Each key is used as a regular expression over the whole request, and every match is
	 * replaced. The value is quoted so that $ and backslash stay literal. HashMap order is
	 * unspecified, so the substitutions run in no fixed order.
	 */
	public String filterParameters() {
		String request = this.request;
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			final String param = entry.getKey();
			final String value = entry.getValue();

			request = request.replaceAll(param, Matcher.quoteReplacement(value));
		}
		return request;
	}

	public void exec(boolean isBulk) {
		final String request = filterParameters();
		dataProvider.execSQL(request, isBulk);
	}

	/**
	 * Use template to get your cursor : the template hides the management of the cursor
	 *
	 * @param template                : function that takes a cursor in parameter and return data from it
	 * @param dataToReturnIfException : data returned if the query fails
	 * @param <T>
	 * @return the data retrieved
	 */
	public <T> T applyTemplate(SqliteTemplate<T> template, T dataToReturnIfException) {
		return SqliteQueryHelper.INSTANCE.applyTemplate(dataProvider, template, filterParameters(), dataToReturnIfException);
	}

	/**
	 * Retrieve list of data from database using one query
	 *
	 * @param modelCreator
	 * @param <T>
	 * @return
	 */
	public <T> List<T> list(SqliteTemplate<T> modelCreator, String... queryParams) {
		return SqliteQueryHelper.INSTANCE.list(dataProvider, modelCreator, filterParameters(), queryParams);
	}

	public SQLiteQuery addStringParam(String param, String value) {
		return SQLiteQueryExtensionsKt.addParam(this, param, value);
	}

	public SQLiteQuery addStringPrefixParam(String param, String value) {
		// Appends a % wildcard, so "ab" becomes "ab%" and, under SQL LIKE, matches any value
		// starting with "ab".
		return SQLiteQueryExtensionsKt.addParam(this, param, value + "%");
	}

	/**
	 * A later put with the same key replaces the earlier value.
	 */
	public SQLiteQuery addParamToMap(String param, String value) {
		parameters.put(param, value);
		return this;
	}

	/**
	 * Returns the live map, so changes made through it affect the next filterParameters call.
	 */
	public HashMap<String, String> getParameters() {
		return parameters;
	}
}
