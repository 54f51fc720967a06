/*
 * Stores and reads community user records in the SQLite table community_users through Room. Writes
 * go through two statement adapters built once in the constructor: an insert-or-replace adapter
 * that flattens each entity into thirteen columns, and a delete adapter keyed on uid. Each
 * insertAll or delete call runs in its own transaction. Reads bind their arguments once, then hand
 * a Callable to CoroutinesRoom.createFlow, which reruns it and emits a fresh result whenever the
 * table is invalidated. All four read callables turn cursor rows back into entities with the same
 * column rules: the connection column goes through the shared Converters instance, and the three
 * picture columns become an optional nested object.
 */
package com.syrivel.android.community.data.local;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrivel.android.community.data.local.entities.CommunityUserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommunityUserDao_Impl implements CommunityUserDao {
  // Database that every statement and Flow here runs against; it also supplies the transaction
  // calls used by insertAll and delete.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertAll call, so the SQL text and the
  // binding order below stay fixed for the life of this object.
  private final EntityInsertionAdapter<CommunityUserEntity> __insertionAdapterOfCommunityUserEntity;

  // Binds only the uid, so delete matches rows by that column alone and ignores every other field
  // of the entity passed in.
  private final EntityDeletionOrUpdateAdapter<CommunityUserEntity> __deletionAdapterOfCommunityUserEntity;

  // One instance, shared by the insert binder and all four read callables, that turns the
  // connection object into a string column and back again.
  private final Converters __converters = new Converters();

  public CommunityUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter pairs the SQL from createQuery with bind, which fills its placeholders from one
    // entity; Room calls bind once per entity handed to insert.
    this.__insertionAdapterOfCommunityUserEntity = new EntityInsertionAdapter<CommunityUserEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key constraint is replaced
        // instead of raising an error. The thirteen placeholders follow the column order listed
        // here, and bind must fill indexes 1 through 13 in exactly that order, so adding or moving
        // a column means changing both.
        return "INSERT OR REPLACE INTO `community_users` (`uid`,`firstName`,`lastName`,`jobTitle`,`employerName`,`ourConnection`,`ourDirectMessageGroup`,`isRecommendedForMe`,`isBlockedByMe`,`isBlockedByThem`,`profile_picture_schema_code`,`profile_picture_path`,`profile_picture_created_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommunityUserEntity value) {
        // Each nullable field is checked first, so a null becomes SQL NULL through bindNull and
        // only a present string reaches bindString. The same pattern repeats for indexes 1 to 7.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getJobTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getJobTitle());
        }
        if (value.getEmployerName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmployerName());
        }
        // Column 6 holds whatever string connectionToJson returns for the connection object. If
        // that converter returns null, the column is written as NULL.
        final String _tmp = CommunityUserDao_Impl.this.__converters.connectionToJson(value.getOurConnection());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getOurDirectMessageGroup() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOurDirectMessageGroup());
        }
        // Nullable Booleans are stored as integers: true as 1, false as 0 and null as SQL NULL, so
        // all three states survive a round trip. Indexes 8, 9 and 10 use this same mapping.
        final Integer _tmp_1;
        if (value.isRecommendedForMe() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isRecommendedForMe() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isBlockedByMe() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isBlockedByMe() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.isBlockedByThem() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isBlockedByThem() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        // The picture object is spread over the three flat columns 11 to 13. When the object is
        // present, each of its fields is bound separately and may itself be NULL.
        final CommunityUserEntity.FileResourceEntity _tmpPictureFileResource = value.getPictureFileResource();
        if (_tmpPictureFileResource != null) {
          if (_tmpPictureFileResource.getSchemaCode() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpPictureFileResource.getSchemaCode());
          }
          if (_tmpPictureFileResource.getPath() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpPictureFileResource.getPath());
          }
          if (_tmpPictureFileResource.getCreatedTime() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpPictureFileResource.getCreatedTime());
          }
        } else {
          // A null picture writes all three columns as NULL, which is the exact state the read
          // side checks to rebuild a null picture. A picture whose three fields are all null is
          // written the same way, so it reads back as a null picture, not as an object of nulls.
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
      }
    };
    this.__deletionAdapterOfCommunityUserEntity = new EntityDeletionOrUpdateAdapter<CommunityUserEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by exact equality on uid, unlike the LIKE match used by findByUid.
        return "DELETE FROM `community_users` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommunityUserEntity value) {
        // A null uid binds NULL, and uid = NULL is never true in SQL, so such an entity deletes
        // nothing.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
  }

  @Override
  public void insertAll(final CommunityUserEntity... users) {
    // Room rejects this blocking call when it is made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All rows of the varargs array go in under one transaction. If binding or inserting any of
    // them throws, setTransactionSuccessful is skipped and endTransaction rolls back every row of
    // this call. An empty array commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommunityUserEntity.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is always ended, whether it commits or rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CommunityUserEntity user) {
    // Same transaction shape as insertAll. A delete that matches no row still commits without
    // error.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's uid into the DELETE statement and executes it.
      __deletionAdapterOfCommunityUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<CommunityUserEntity>> getAll() {
    final String _sql = "SELECT * FROM community_users";
    // This query has zero arguments, so the pooled statement needs no binding before it is handed
    // to the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array is what Room watches. Any write that invalidates community_users,
    // including insertAll and delete above, makes the callable run again and the Flow emit a new
    // list. The false argument means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"community_users"}, new Callable<List<CommunityUserEntity>>() {
      @Override
      public List<CommunityUserEntity> call() throws Exception {
        // A new cursor is opened on each run of the callable and closed in the finally block
        // below, so every emission reflects the table at the time of that run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run instead of being assumed from the
          // SELECT * order. A missing column throws here, before any row is read.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
          final int _cursorIndexOfEmployerName = CursorUtil.getColumnIndexOrThrow(_cursor, "employerName");
          final int _cursorIndexOfOurConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "ourConnection");
          final int _cursorIndexOfOurDirectMessageGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ourDirectMessageGroup");
          final int _cursorIndexOfIsRecommendedForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedForMe");
          final int _cursorIndexOfIsBlockedByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockedByMe");
          final int _cursorIndexOfIsBlockedByThem = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockedByThem");
          final int _cursorIndexOfPictureSchemaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_schema_code");
          final int _cursorIndexOfPicturePath = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_path");
          final int _cursorIndexOfPictureCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_created_time");
          // Sized from the row count so the list does not need to grow. An empty table yields an
          // empty list, not null.
          final List<CommunityUserEntity> _result = new ArrayList<CommunityUserEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CommunityUserEntity _item;
            final String _tmpUid;
            // Each string column reads as null when the cell is SQL NULL, mirroring the null
            // checks on the bind side.
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpJobTitle;
            if (_cursor.isNull(_cursorIndexOfJobTitle)) {
              _tmpJobTitle = null;
            } else {
              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
            }
            final String _tmpEmployerName;
            if (_cursor.isNull(_cursorIndexOfEmployerName)) {
              _tmpEmployerName = null;
            } else {
              _tmpEmployerName = _cursor.getString(_cursorIndexOfEmployerName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOurConnection)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOurConnection);
            }
            final CommunityUserEntity.OurConnectionEntity _tmpOurConnection;
            // The raw string, or null for a NULL cell, goes straight to jsonToConnection, so the
            // resulting object depends entirely on that converter.
            _tmpOurConnection = __converters.jsonToConnection(_tmp);
            final String _tmpOurDirectMessageGroup;
            if (_cursor.isNull(_cursorIndexOfOurDirectMessageGroup)) {
              _tmpOurDirectMessageGroup = null;
            } else {
              _tmpOurDirectMessageGroup = _cursor.getString(_cursorIndexOfOurDirectMessageGroup);
            }
            final Boolean _tmpIsRecommendedForMe;
            final Integer _tmp_1;
            // A NULL cell stays null; otherwise any nonzero integer reads as true. Example: a
            // stored 0 gives false, 1 gives true, 2 also gives true, and NULL gives null.
            if (_cursor.isNull(_cursorIndexOfIsRecommendedForMe)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecommendedForMe);
            }
            if (_tmp_1 == null) {
              _tmpIsRecommendedForMe = null;
            } else {
              _tmpIsRecommendedForMe = _tmp_1 != 0;
            }
            final Boolean _tmpIsBlockedByMe;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsBlockedByMe)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlockedByMe);
            }
            if (_tmp_2 == null) {
              _tmpIsBlockedByMe = null;
            } else {
              _tmpIsBlockedByMe = _tmp_2 != 0;
            }
            final Boolean _tmpIsBlockedByThem;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsBlockedByThem)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlockedByThem);
            }
            if (_tmp_3 == null) {
              _tmpIsBlockedByThem = null;
            } else {
              _tmpIsBlockedByThem = _tmp_3 != 0;
            }
            final CommunityUserEntity.FileResourceEntity _tmpPictureFileResource;
            // The picture is null only when all three of its columns are NULL. If even one is set,
            // for example only the path, a FileResourceEntity is built with a null schema code and
            // a null created time.
            if (_cursor.isNull(_cursorIndexOfPictureSchemaCode) && _cursor.isNull(_cursorIndexOfPicturePath) && _cursor.isNull(_cursorIndexOfPictureCreatedTime)) {
              _tmpPictureFileResource = null;
            } else {
              final String _tmpSchemaCode;
              if (_cursor.isNull(_cursorIndexOfPictureSchemaCode)) {
                _tmpSchemaCode = null;
              } else {
                _tmpSchemaCode = _cursor.getString(_cursorIndexOfPictureSchemaCode);
              }
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPicturePath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPicturePath);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(_cursorIndexOfPictureCreatedTime)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfPictureCreatedTime);
              }
              _tmpPictureFileResource = new CommunityUserEntity.FileResourceEntity(_tmpSchemaCode,_tmpPath,_tmpCreatedTime);
            }
            // The constructor takes the picture before the connection fields, which is not the
            // column order. Arguments are matched by position, so any change to the entity's
            // parameter list must be mirrored here and in the other three read callables.
            _item = new CommunityUserEntity(_tmpUid,_tmpFirstName,_tmpLastName,_tmpJobTitle,_tmpEmployerName,_tmpPictureFileResource,_tmpOurConnection,_tmpOurDirectMessageGroup,_tmpIsRecommendedForMe,_tmpIsBlockedByMe,_tmpIsBlockedByThem);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to Room only when this callable is finalized by the
        // garbage collector, because the Flow may rerun the query with the same statement at any
        // time until then.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<CommunityUserEntity>> loadAllByUids(final String... userUids) {
    // The SQL is built on every call, because the IN list needs one placeholder per uid passed in.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM community_users WHERE uid IN (");
    final int _inputSize = userUids.length;
    // Example: three uids give SELECT * FROM community_users WHERE uid IN (?,?,?) and an argument
    // count of 3. Zero uids give an empty IN list and an argument count of 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The statement is acquired with exactly as many argument slots as placeholders, so the
    // binding loop below must fill each of them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Placeholders are numbered from 1, so binding starts at index 1 and follows the array order.
    int _argIndex = 1;
    for (String _item : userUids) {
      // A null element binds NULL, and uid IN (NULL) matches no row, so null entries add nothing
      // to the result. A duplicated uid still returns its matching row once, because IN only tests
      // membership.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Arguments were bound before createFlow, so every rerun triggered by a table change queries
    // the same uids. Watching a different set needs a new call.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"community_users"}, new Callable<List<CommunityUserEntity>>() {
      @Override
      public List<CommunityUserEntity> call() throws Exception {
        // Row mapping from here on is identical to getAll; any change to the columns must be made
        // in all four read callables.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
          final int _cursorIndexOfEmployerName = CursorUtil.getColumnIndexOrThrow(_cursor, "employerName");
          final int _cursorIndexOfOurConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "ourConnection");
          final int _cursorIndexOfOurDirectMessageGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ourDirectMessageGroup");
          final int _cursorIndexOfIsRecommendedForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedForMe");
          final int _cursorIndexOfIsBlockedByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockedByMe");
          final int _cursorIndexOfIsBlockedByThem = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockedByThem");
          final int _cursorIndexOfPictureSchemaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_schema_code");
          final int _cursorIndexOfPicturePath = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_path");
          final int _cursorIndexOfPictureCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_created_time");
          // Result order is whatever SQLite returns for this query, since there is no ORDER BY; it
          // need not follow the order of the uids passed in.
          final List<CommunityUserEntity> _result = new ArrayList<CommunityUserEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CommunityUserEntity _item_1;
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpJobTitle;
            if (_cursor.isNull(_cursorIndexOfJobTitle)) {
              _tmpJobTitle = null;
            } else {
              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
            }
            final String _tmpEmployerName;
            if (_cursor.isNull(_cursorIndexOfEmployerName)) {
              _tmpEmployerName = null;
            } else {
              _tmpEmployerName = _cursor.getString(_cursorIndexOfEmployerName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOurConnection)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOurConnection);
            }
            final CommunityUserEntity.OurConnectionEntity _tmpOurConnection;
            _tmpOurConnection = __converters.jsonToConnection(_tmp);
            final String _tmpOurDirectMessageGroup;
            if (_cursor.isNull(_cursorIndexOfOurDirectMessageGroup)) {
              _tmpOurDirectMessageGroup = null;
            } else {
              _tmpOurDirectMessageGroup = _cursor.getString(_cursorIndexOfOurDirectMessageGroup);
            }
            final Boolean _tmpIsRecommendedForMe;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsRecommendedForMe)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecommendedForMe);
            }
            if (_tmp_1 == null) {
              _tmpIsRecommendedForMe = null;
            } else {
              _tmpIsRecommendedForMe = _tmp_1 != 0;
            }
            final Boolean _tmpIsBlockedByMe;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsBlockedByMe)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlockedByMe);
            }
            if (_tmp_2 == null) {
              _tmpIsBlockedByMe = null;
            } else {
              _tmpIsBlockedByMe = _tmp_2 != 0;
            }
            final Boolean _tmpIsBlockedByThem;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsBlockedByThem)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlockedByThem);
            }
            if (_tmp_3 == null) {
              _tmpIsBlockedByThem = null;
            } else {
              _tmpIsBlockedByThem = _tmp_3 != 0;
            }
            final CommunityUserEntity.FileResourceEntity _tmpPictureFileResource;
            if (_cursor.isNull(_cursorIndexOfPictureSchemaCode) && _cursor.isNull(_cursorIndexOfPicturePath) && _cursor.isNull(_cursorIndexOfPictureCreatedTime)) {
              _tmpPictureFileResource = null;
            } else {
              final String _tmpSchemaCode;
              if (_cursor.isNull(_cursorIndexOfPictureSchemaCode)) {
                _tmpSchemaCode = null;
              } else {
                _tmpSchemaCode = _cursor.getString(_cursorIndexOfPictureSchemaCode);
              }
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPicturePath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPicturePath);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(_cursorIndexOfPictureCreatedTime)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfPictureCreatedTime);
              }
              _tmpPictureFileResource = new CommunityUserEntity.FileResourceEntity(_tmpSchemaCode,_tmpPath,_tmpCreatedTime);
            }
            // Built with the same positional argument order as in getAll.
            _item_1 = new CommunityUserEntity(_tmpUid,_tmpFirstName,_tmpLastName,_tmpJobTitle,_tmpEmployerName,_tmpPictureFileResource,_tmpOurConnection,_tmpOurDirectMessageGroup,_tmpIsRecommendedForMe,_tmpIsBlockedByMe,_tmpIsBlockedByThem);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only on finalization, for the same reason as in getAll: the Flow keeps reusing
        // this bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<CommunityUserEntity> findByUid(final String uid) {
    // LIKE is used instead of =, so % and _ in the argument act as wildcards, and by SQLite's
    // default, ASCII letters match regardless of case. LIMIT 1 keeps at most one row, and with no
    // ORDER BY the query does not fix which row wins when several match.
    final String _sql = "SELECT * FROM community_users WHERE uid LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL. LIKE NULL is never true, so the Flow then emits null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The Callable returns a single entity, so each table change reruns the lookup and emits the
    // current match or null.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"community_users"}, new Callable<CommunityUserEntity>() {
      @Override
      public CommunityUserEntity call() throws Exception {
        // Same open, map and close cycle as the list queries, but only the first row is ever read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
          final int _cursorIndexOfEmployerName = CursorUtil.getColumnIndexOrThrow(_cursor, "employerName");
          final int _cursorIndexOfOurConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "ourConnection");
          final int _cursorIndexOfOurDirectMessageGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ourDirectMessageGroup");
          final int _cursorIndexOfIsRecommendedForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedForMe");
          final int _cursorIndexOfIsBlockedByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockedByMe");
          final int _cursorIndexOfIsBlockedByThem = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockedByThem");
          final int _cursorIndexOfPictureSchemaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_schema_code");
          final int _cursorIndexOfPicturePath = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_path");
          final int _cursorIndexOfPictureCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_created_time");
          final CommunityUserEntity _result;
          // moveToFirst returns false when no row matched. The else branch then yields null
          // instead of throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpJobTitle;
            if (_cursor.isNull(_cursorIndexOfJobTitle)) {
              _tmpJobTitle = null;
            } else {
              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
            }
            final String _tmpEmployerName;
            if (_cursor.isNull(_cursorIndexOfEmployerName)) {
              _tmpEmployerName = null;
            } else {
              _tmpEmployerName = _cursor.getString(_cursorIndexOfEmployerName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOurConnection)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOurConnection);
            }
            final CommunityUserEntity.OurConnectionEntity _tmpOurConnection;
            _tmpOurConnection = __converters.jsonToConnection(_tmp);
            final String _tmpOurDirectMessageGroup;
            if (_cursor.isNull(_cursorIndexOfOurDirectMessageGroup)) {
              _tmpOurDirectMessageGroup = null;
            } else {
              _tmpOurDirectMessageGroup = _cursor.getString(_cursorIndexOfOurDirectMessageGroup);
            }
            final Boolean _tmpIsRecommendedForMe;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsRecommendedForMe)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecommendedForMe);
            }
            if (_tmp_1 == null) {
              _tmpIsRecommendedForMe = null;
            } else {
              _tmpIsRecommendedForMe = _tmp_1 != 0;
            }
            final Boolean _tmpIsBlockedByMe;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsBlockedByMe)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlockedByMe);
            }
            if (_tmp_2 == null) {
              _tmpIsBlockedByMe = null;
            } else {
              _tmpIsBlockedByMe = _tmp_2 != 0;
            }
            final Boolean _tmpIsBlockedByThem;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsBlockedByThem)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlockedByThem);
            }
            if (_tmp_3 == null) {
              _tmpIsBlockedByThem = null;
            } else {
              _tmpIsBlockedByThem = _tmp_3 != 0;
            }
            final CommunityUserEntity.FileResourceEntity _tmpPictureFileResource;
            if (_cursor.isNull(_cursorIndexOfPictureSchemaCode) && _cursor.isNull(_cursorIndexOfPicturePath) && _cursor.isNull(_cursorIndexOfPictureCreatedTime)) {
              _tmpPictureFileResource = null;
            } else {
              final String _tmpSchemaCode;
              if (_cursor.isNull(_cursorIndexOfPictureSchemaCode)) {
                _tmpSchemaCode = null;
              } else {
                _tmpSchemaCode = _cursor.getString(_cursorIndexOfPictureSchemaCode);
              }
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPicturePath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPicturePath);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(_cursorIndexOfPictureCreatedTime)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfPictureCreatedTime);
              }
              _tmpPictureFileResource = new CommunityUserEntity.FileResourceEntity(_tmpSchemaCode,_tmpPath,_tmpCreatedTime);
            }
            _result = new CommunityUserEntity(_tmpUid,_tmpFirstName,_tmpLastName,_tmpJobTitle,_tmpEmployerName,_tmpPictureFileResource,_tmpOurConnection,_tmpOurDirectMessageGroup,_tmpIsRecommendedForMe,_tmpIsBlockedByMe,_tmpIsBlockedByThem);
          } else {
            // A missing user surfaces as a null emission, which collectors of this Flow must
            // handle.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<CommunityUserEntity> findByName(final String firstName, final String lastName) {
    // Both names are matched with LIKE and joined by AND, so the wildcard and case rules of
    // findByUid apply to each. LIMIT 1 returns at most one of possibly several people with
    // matching names.
    final String _sql = "SELECT * FROM community_users WHERE firstName LIKE ? AND lastName LIKE ? LIMIT 1";
    // Two argument slots, filled below at index 1 for firstName and index 2 for lastName, in their
    // order in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (firstName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, firstName);
    }
    // Index set explicitly to 2 for the lastName placeholder, which matches its position in the
    // SQL.
    _argIndex = 2;
    // A null name binds NULL, which makes its LIKE test never true. A null for either argument
    // therefore yields a null emission.
    if (lastName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastName);
    }
    // Like findByUid, this watches the whole table, so any write to community_users reruns the
    // name lookup even when it touched other people.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"community_users"}, new Callable<CommunityUserEntity>() {
      @Override
      public CommunityUserEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
          final int _cursorIndexOfEmployerName = CursorUtil.getColumnIndexOrThrow(_cursor, "employerName");
          final int _cursorIndexOfOurConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "ourConnection");
          final int _cursorIndexOfOurDirectMessageGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "ourDirectMessageGroup");
          final int _cursorIndexOfIsRecommendedForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommendedForMe");
          final int _cursorIndexOfIsBlockedByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockedByMe");
          final int _cursorIndexOfIsBlockedByThem = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockedByThem");
          final int _cursorIndexOfPictureSchemaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_schema_code");
          final int _cursorIndexOfPicturePath = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_path");
          final int _cursorIndexOfPictureCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_created_time");
          final CommunityUserEntity _result;
          // No matching row leads to the null branch below.
          if (_cursor.moveToFirst()) {
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpJobTitle;
            if (_cursor.isNull(_cursorIndexOfJobTitle)) {
              _tmpJobTitle = null;
            } else {
              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
            }
            final String _tmpEmployerName;
            if (_cursor.isNull(_cursorIndexOfEmployerName)) {
              _tmpEmployerName = null;
            } else {
              _tmpEmployerName = _cursor.getString(_cursorIndexOfEmployerName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOurConnection)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOurConnection);
            }
            final CommunityUserEntity.OurConnectionEntity _tmpOurConnection;
            _tmpOurConnection = __converters.jsonToConnection(_tmp);
            final String _tmpOurDirectMessageGroup;
            if (_cursor.isNull(_cursorIndexOfOurDirectMessageGroup)) {
              _tmpOurDirectMessageGroup = null;
            } else {
              _tmpOurDirectMessageGroup = _cursor.getString(_cursorIndexOfOurDirectMessageGroup);
            }
            final Boolean _tmpIsRecommendedForMe;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsRecommendedForMe)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecommendedForMe);
            }
            if (_tmp_1 == null) {
              _tmpIsRecommendedForMe = null;
            } else {
              _tmpIsRecommendedForMe = _tmp_1 != 0;
            }
            final Boolean _tmpIsBlockedByMe;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsBlockedByMe)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlockedByMe);
            }
            if (_tmp_2 == null) {
              _tmpIsBlockedByMe = null;
            } else {
              _tmpIsBlockedByMe = _tmp_2 != 0;
            }
            final Boolean _tmpIsBlockedByThem;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsBlockedByThem)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlockedByThem);
            }
            if (_tmp_3 == null) {
              _tmpIsBlockedByThem = null;
            } else {
              _tmpIsBlockedByThem = _tmp_3 != 0;
            }
            final CommunityUserEntity.FileResourceEntity _tmpPictureFileResource;
            if (_cursor.isNull(_cursorIndexOfPictureSchemaCode) && _cursor.isNull(_cursorIndexOfPicturePath) && _cursor.isNull(_cursorIndexOfPictureCreatedTime)) {
              _tmpPictureFileResource = null;
            } else {
              final String _tmpSchemaCode;
              if (_cursor.isNull(_cursorIndexOfPictureSchemaCode)) {
                _tmpSchemaCode = null;
              } else {
                _tmpSchemaCode = _cursor.getString(_cursorIndexOfPictureSchemaCode);
              }
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPicturePath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPicturePath);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(_cursorIndexOfPictureCreatedTime)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfPictureCreatedTime);
              }
              _tmpPictureFileResource = new CommunityUserEntity.FileResourceEntity(_tmpSchemaCode,_tmpPath,_tmpCreatedTime);
            }
            // Positional arguments here follow the same order as in the other read callables.
            _result = new CommunityUserEntity(_tmpUid,_tmpFirstName,_tmpLastName,_tmpJobTitle,_tmpEmployerName,_tmpPictureFileResource,_tmpOurConnection,_tmpOurDirectMessageGroup,_tmpIsRecommendedForMe,_tmpIsBlockedByMe,_tmpIsBlockedByThem);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed even when mapping throws, so a failure in a converter does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement with both name arguments only once this callable is finalized.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns the shared immutable empty list from Collections, so callers cannot add to it.
    return Collections.emptyList();
  }
}
