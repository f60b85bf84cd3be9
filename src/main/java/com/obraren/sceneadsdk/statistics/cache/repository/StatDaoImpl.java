/*
 * Implements StatDao directly on Room's runtime classes, with SQL text and column names supplied
 * by StringDecoder. Each write checks that it is not inside a suspending transaction, then runs
 * its statement in its own transaction that ends in a finally block, so a thrown exception rolls
 * the change back. Fixed statements come from SharedSQLiteStatement and are reused. The list-based
 * updates compile a new statement on each call, because their placeholder count follows the list
 * size. Reads use pooled RoomSQLiteQuery objects and always close the cursor and release the
 * query.
 */
package com.obraren.sceneadsdk.statistics.cache.repository;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class StatDaoImpl implements StatDao {
    private final RoomDatabase database;
    /**
     * Writes one Stat row with the SQL from createQuery, binding fields in the order set in bind.
     */
    private final EntityInsertionAdapter<Stat> insertionAdapter;
    /**
     * Shared compiled statement for deleteUploaded; each acquire must be paired with a release so
     * the statement can be reused.
     */
    private final SharedSQLiteStatement deleteUploadedStatement;
    /**
     * Shared compiled statement for resetUploading, handled with the same acquire and release
     * pairing.
     */
    private final SharedSQLiteStatement resetUploadStatement;

    public StatDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<Stat>(__db) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("");
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Stat value) {
                // Positions 1 to 7 must follow the placeholder order of the insert SQL: id,
                // sessionId, eventName, content, statCacheTime, uploadEnable, uploadSuccess.
                stmt.bindLong(1, value.id);
                // Null strings are bound as SQL NULL, because bindString rejects a null value.
                if (value.sessionId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.sessionId);
                }
                if (value.eventName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.eventName);
                }
                if (value.content == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.content);
                }
                stmt.bindLong(5, value.statCacheTime);
                final int _tmp;
                // Booleans are stored as integers, true as 1 and false as 0; getPendingStats
                // reverses this by reading any non-zero value as true.
                _tmp = value.uploadEnable ? 1 : 0;
                stmt.bindLong(6, _tmp);
                final int _tmp_1;
                _tmp_1 = value.uploadSuccess ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
            }
        };
        this.deleteUploadedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = StringDecoder.decode("");
                        return StringDecoder.decode("");
            }
        };
        this.resetUploadStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = StringDecoder.decode("");
                        return StringDecoder.decode("");
            }
        };
    }

    @Override
    public void insert(Stat stat) {
        // Room check that throws when called from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(stat);
            // Success is marked only after the insert returns; if the insert throws,
            // endTransaction rolls the transaction back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void markUploaded(List<String> stats) {
        database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(StringDecoder.decode(""));
        // For stats of [a, b, c] the SQL becomes the prefix, then ?,?,? and then the suffix, and
        // a, b and c are bound to indices 1, 2 and 3.
        StringUtil.appendPlaceholders(_stringBuilder, stats.size());
        _stringBuilder.append(StringDecoder.decode(""));
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        // SQLite bind indices start at 1, and a null entry is bound as NULL.
        int _argIndex = 1;
        for (String _item : stats) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteUploaded() {
        database.assertNotSuspendingTransaction();
        // Acquire hands out the shared compiled statement; the release in finally returns it even
        // if execution throws, so the next call can reuse it.
        final SupportSQLiteStatement _stmt = deleteUploadedStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteUploadedStatement.release(_stmt);
        }
    }

    @Override
    public void markUploading(List<String> stats) {
        database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Built the same way as markUploaded; only the decoded SQL text differs.
        _stringBuilder.append(StringDecoder.decode(""));
        StringUtil.appendPlaceholders(_stringBuilder, stats.size());
        _stringBuilder.append(StringDecoder.decode(""));
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : stats) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void resetUploading() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = resetUploadStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            resetUploadStatement.release(_stmt);
        }
    }

    @Override
    public int countNotUploaded() {
        final String _sql = StringDecoder.decode("");
        final String decode = StringDecoder.decode("");
        // The query takes no bind arguments, so the pooled RoomSQLiteQuery is acquired with a
        // count of 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(decode, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // A result with no row yields 0; otherwise the first column of the first row holds the
            // count.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Stat> getPendingStats() {
        final String _query = StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws if the result set lacks a named column, so a schema
            // mismatch fails here instead of reading the wrong column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            // Pre-sized to the number of rows the cursor reports.
            final List<Stat> _result_1 = new ArrayList<Stat>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Stat _item;
                _item = new Stat();
                // Each row becomes a new Stat; string columns may come back null.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                _item.eventName = _cursor.getString(_cursorIndexOfEventName);
                _item.content = _cursor.getString(_cursorIndexOfContent);
                _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
                _item.uploadEnable = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
                _item.uploadSuccess = _tmp_1 != 0;
                _result_1.add(_item);
            }
            return _result_1;
        } finally {
            // The cursor is closed and the query returned to its pool even if mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
