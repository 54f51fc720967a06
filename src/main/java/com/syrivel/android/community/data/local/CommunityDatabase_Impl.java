/*
 * Room database implementation for a single table, community_users, at schema version 2.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates the table and
 * records the schema identity hash, then hands the callback to the configured SQLite helper
 * factory. The invalidation tracker watches the same table, clearAllTables empties it and compacts
 * the file, and userDao lazily creates one DAO per database instance.
 */
package com.syrivel.android.community.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CommunityDatabase_Impl extends CommunityDatabase {
  /**
   * Volatile so the unlocked read in userDao sees a fully constructed DAO once another thread has
   * published it.
   */
  private volatile CommunityUserDao _communityUserDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version; RoomOpenHelper uses it with the stored identity hash to decide
    // between create, migrate or validate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // uid is the primary key and firstName and lastName are NOT NULL; every other column is
        // nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `community_users` (`uid` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `jobTitle` TEXT, `employerName` TEXT, `ourConnection` TEXT, `ourDirectMessageGroup` TEXT, `isRecommendedForMe` INTEGER, `isBlockedByMe` INTEGER, `isBlockedByThem` INTEGER, `profile_picture_schema_code` TEXT, `profile_picture_path` TEXT, `profile_picture_created_time` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the fixed row 42 so a later open can compare it against the
        // first hash passed at the end of this constructor call.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d3984621ab23dec5f4a32b88068ed95')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used on destructive migration; registered callbacks are told only after the table has
        // been dropped.
        _db.execSQL("DROP TABLE IF EXISTS `community_users`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the invalidation tracker is initialised and before
        // callbacks run, so both see an open handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step so FTS sync triggers do not fire while tables change.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 13 matches the 13 columns; the fourth Column argument is the primary-key
        // position, 1 for uid and 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsCommunityUsers = new HashMap<String, TableInfo.Column>(13);
        _columnsCommunityUsers.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsCommunityUsers.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
        _columnsCommunityUsers.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
        _columnsCommunityUsers.put("jobTitle", new TableInfo.Column("jobTitle", "TEXT", false, 0, null, 1));
        _columnsCommunityUsers.put("employerName", new TableInfo.Column("employerName", "TEXT", false, 0, null, 1));
        _columnsCommunityUsers.put("ourConnection", new TableInfo.Column("ourConnection", "TEXT", false, 0, null, 1));
        _columnsCommunityUsers.put("ourDirectMessageGroup", new TableInfo.Column("ourDirectMessageGroup", "TEXT", false, 0, null, 1));
        _columnsCommunityUsers.put("isRecommendedForMe", new TableInfo.Column("isRecommendedForMe", "INTEGER", false, 0, null, 1));
        _columnsCommunityUsers.put("isBlockedByMe", new TableInfo.Column("isBlockedByMe", "INTEGER", false, 0, null, 1));
        _columnsCommunityUsers.put("isBlockedByThem", new TableInfo.Column("isBlockedByThem", "INTEGER", false, 0, null, 1));
        _columnsCommunityUsers.put("profile_picture_schema_code", new TableInfo.Column("profile_picture_schema_code", "TEXT", false, 0, null, 1));
        _columnsCommunityUsers.put("profile_picture_path", new TableInfo.Column("profile_picture_path", "TEXT", false, 0, null, 1));
        _columnsCommunityUsers.put("profile_picture_created_time", new TableInfo.Column("profile_picture_created_time", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunityUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommunityUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommunityUsers = new TableInfo("community_users", _columnsCommunityUsers, _foreignKeysCommunityUsers, _indicesCommunityUsers);
        // Reads the table shape actually present in the file to compare with the expected one.
        final TableInfo _existingCommunityUsers = TableInfo.read(_db, "community_users");
        // Any difference in columns, types, nullability, keys or indices fails validation, and the
        // message lists expected and found shapes.
        if (! _infoCommunityUsers.equals(_existingCommunityUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "community_users(com.syrivel.android.community.data.local.entities.CommunityUserEntity).\n"
                  + " Expected:\n" + _infoCommunityUsers + "\n"
                  + " Found:\n" + _existingCommunityUsers);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7d3984621ab23dec5f4a32b88068ed95", "e0e25e388493b2a2132145221628d633");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory comes from the configuration; the callback above runs when the database
    // is first opened through it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so the tracker is given only community_users to watch.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "community_users");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `community_users`");
      // Marking success before the finally block commits the delete; a throw from execSQL rolls it
      // back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint runs after the transaction ends so deleted pages are written back to
      // the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation needs, so Room can check
    // they were supplied.
    _typeConvertersMap.put(CommunityUserDao.class, CommunityUserDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty: no auto-migration specs are declared.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Empty list: migrations, if any, must come from the builder configuration.
    List<Migration> _autoMigrations = Arrays.asList();
    return _autoMigrations;
  }

  @Override
  public CommunityUserDao userDao() {
    // Fast path without locking once the DAO exists.
    if (_communityUserDao != null) {
      return _communityUserDao;
    } else {
      synchronized(this) {
        // Second check under the lock keeps two racing threads from creating two DAOs.
        if(_communityUserDao == null) {
          _communityUserDao = new CommunityUserDao_Impl(this);
        }
        return _communityUserDao;
      }
    }
  }
}
