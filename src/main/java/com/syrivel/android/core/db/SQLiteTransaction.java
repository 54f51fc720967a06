/*
 * Runs caller-supplied work, or a list of SQL statements, inside one transaction on the writable
 * database that DatabaseProvider returns for the edition parameters. It commits only when the work
 * completes without throwing. Failures are logged, not rethrown, so callers read isSuccessFull
 * afterwards. Every public method synchronizes on the instance.
 */
package com.syrivel.android.core.db;

import android.database.sqlite.SQLiteDatabase;

import com.syrivel.common.edition.model.EditionParameters;
import com.syrivel.container.data.local.edition.DatabaseProvider;
import com.syrivel.database.DataProvider;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class SQLiteTransaction {
  private final DataProvider databaseProvider;
  private boolean transactionIsSuccessful = false;

  public SQLiteTransaction(EditionParameters editionParameters) {
    databaseProvider = DatabaseProvider.getShowDatabase(editionParameters);
  }

  public synchronized void execute(SQLiteTransactionQueryExecutor executor) {
    SQLiteDatabase db = databaseProvider.getWritableDatabase();
    try {
      db.beginTransaction();
      executor.exec(db);
      // Set only after exec returns. Any exception leaves it false, so the finally block skips
      // setTransactionSuccessful and endTransaction rolls all the work back.
      transactionIsSuccessful = true;
    } catch (Exception e) {
      transactionIsSuccessful = false;
      Timber.e(e, "SQL transaction cannot be executed.");
    } finally {
      if (transactionIsSuccessful) {
        db.setTransactionSuccessful();
      }
      db.endTransaction();
    }
  }

  public synchronized void execute(String... queries) {
    execute(Arrays.asList(queries));
  }

  /**
   * Statements run in list order. The first one that throws stops the loop, and the earlier
   * statements are rolled back with it.
   */
  public synchronized void execute(List<String> queries) {
    execute(db -> {
      for (String query : queries) {
        db.execSQL(query);
      }
    });
  }

  /**
   * Reflects only the most recent execute call on this instance.
   */
  public synchronized boolean isSuccessFull() {
    return transactionIsSuccessful;
  }

  public interface SQLiteTransactionQueryExecutor {

    void exec(SQLiteDatabase db) throws Exception;

  }

}
