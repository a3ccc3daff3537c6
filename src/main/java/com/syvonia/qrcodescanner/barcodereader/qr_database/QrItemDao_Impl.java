/*
 * Implements QrItemDao on Room for three tables: qrGenerate, qrScanModel and bookMark. Inserts go
 * through entity insertion adapters; single-statement deletes and the position update go through
 * shared prepared statements; reads map a cursor row by row into new entity objects. Every write
 * runs in its own transaction, which commits only after setTransactionSuccessful, and every method
 * first checks that it is not inside a coroutine transaction. The constructor builds all
 * statements and adapters once and each call reuses them, so the placeholder order in each SQL
 * string must match the bind calls that fill it.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_database;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;

public final class QrItemDao_Impl implements QrItemDao {
  /**
   * The database that every adapter and statement here is bound to; it also opens and closes the
   * transactions.
   */
  private final RoomDatabase __db;

  /**
   * One insertion adapter per table; each holds its SQL and the rule for binding an entity's
   * getters into it.
   */
  private final EntityInsertionAdapter<qrGenerate> __insertionAdapterOfqrGenerate;

  private final EntityInsertionAdapter<qrScanModel> __insertionAdapterOfqrScanModel;

  private final EntityInsertionAdapter<bookMark> __insertionAdapterOfbookMark;

  /**
   * Each shared statement compiles its SQL once. acquire lends it out and release takes it back,
   * so the same compiled DELETE or UPDATE serves repeated calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCreateHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCreateHistory;

  /**
   * Used by updateQRType, the one shared statement here that writes a value rather than deleting
   * rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateQRType;

  private final SharedSQLiteStatement __preparedStmtOfDeletBookMarkHistory;

  public QrItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // qrGenerate rows go in with their id and eight other columns, bound in column-list order from
    // slot 1 for id to slot 9 for position.
    this.__insertionAdapterOfqrGenerate = new EntityInsertionAdapter<qrGenerate>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a row that breaks a constraint makes the insert throw, and the surrounding
        // transaction then rolls back.
        return "INSERT OR ABORT INTO `qrGenerate` (`id`,`title`,`result`,`dateCreated`,`time`,`qrtype`,`codetype`,`name`,`position`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, qrGenerate value) {
        // Here id is a nullable Long, unlike in the other two tables, so an entity with no id
        // binds SQL NULL in slot 1 instead of a number.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getResult() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResult());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateCreated());
        }
        // time here, and position in slot 9, are primitives and are always bound as numbers, never
        // NULL; the int position widens to long.
        stmt.bindLong(5, value.getTime());
        if (value.getQrtype() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQrtype());
        }
        if (value.getCodetype() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCodetype());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        stmt.bindLong(9, value.getPosition());
      }
    };
    // Scan rows also have nine columns, but contactName and wifiName take the places that name and
    // position have in qrGenerate.
    this.__insertionAdapterOfqrScanModel = new EntityInsertionAdapter<qrScanModel>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: an insert that would break a constraint is dropped silently and insert
        // returns normally, while the row already stored stays unchanged.
        return "INSERT OR IGNORE INTO `qrScanModel` (`id`,`title`,`result`,`dateCreated`,`time`,`qrtype`,`contactName`,`wifiName`,`codetype`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, qrScanModel value) {
        // getId returns a primitive, so slot 1 always gets a number, never NULL.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getResult() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResult());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateCreated());
        }
        stmt.bindLong(5, value.getTime());
        if (value.getQrtype() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQrtype());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactName());
        }
        if (value.getWifiName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWifiName());
        }
        if (value.getCodetype() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCodetype());
        }
      }
    };
    this.__insertionAdapterOfbookMark = new EntityInsertionAdapter<bookMark>(__db) {
      @Override
      public String createQuery() {
        // Same columns, conflict rule and binding order as qrScanModel, written to the bookMark
        // table.
        return "INSERT OR IGNORE INTO `bookMark` (`id`,`title`,`result`,`dateCreated`,`time`,`qrtype`,`contactName`,`wifiName`,`codetype`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, bookMark value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getResult() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResult());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateCreated());
        }
        stmt.bindLong(5, value.getTime());
        if (value.getQrtype() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQrtype());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactName());
        }
        if (value.getWifiName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWifiName());
        }
        if (value.getCodetype() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCodetype());
        }
      }
    };
    this.__preparedStmtOfDeleteCreateHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id; the Long argument is bound at call time, as NULL when the caller
        // passes null.
        final String _query = "DELETE FROM qrGenerate WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same id match as above, against qrScanModel.
        final String _query = "DELETE FROM qrScanModel WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so each run empties the table.
        final String _query = "DELETE FROM qrScanModel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCreateHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties qrGenerate; deleteAllCreateHistory runs it.
        final String _query = "DELETE FROM qrGenerate";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateQRType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes the position column of the qrGenerate row with the given id. The first
        // placeholder is the new position and the second is the id.
        final String _query = "UPDATE qrGenerate SET position = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletBookMarkHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes bookMark rows one at a time by id.
        final String _query = "DELETE FROM bookMark WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * insertAndReturnId supplies the new row's id. That value is computed inside the try, and the
   * commit happens afterwards, when endTransaction runs in finally.
   */
  @Override
  public long insertCreateHistory(final qrGenerate qr) {
    // Throws when called inside a suspending (coroutine) Room transaction, where this blocking
    // path is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfqrGenerate.insertAndReturnId(qr);
      // Marks the work for commit. An exception from the insert skips this line, so endTransaction
      // rolls the transaction back and the exception reaches the caller.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns nothing, so a caller cannot tell an inserted row from one that OR IGNORE skipped.
   */
  @Override
  public void insertScanHistory(final qrScanModel qr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert drops the rowid the database reports; insertCreateHistory is the only insert here
      // that passes it back.
      __insertionAdapterOfqrScanModel.insert(qr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same single-insert transaction as insertScanHistory, against the bookMark table.
   */
  @Override
  public void insertBookMarkHistory(final bookMark bookMark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfbookMark.insert(bookMark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A null argument makes the query compare id = NULL, which SQL never treats as true, so no row
   * is deleted.
   */
  @Override
  public void deleteCreateHistory(final Long s) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before beginTransaction, so the transaction covers only
    // the execution.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCreateHistory.acquire();
    int _argIndex = 1;
    if (s == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, s);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release sits in finally, so the shared statement is handed back even when the delete
      // throws.
      __preparedStmtOfDeleteCreateHistory.release(_stmt);
    }
  }

  /**
   * Same pattern as deleteCreateHistory, on qrScanModel; the row count from executeUpdateDelete is
   * discarded.
   */
  @Override
  public void deleteHistory(final Long s) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistory.acquire();
    int _argIndex = 1;
    if (s == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, s);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHistory.release(_stmt);
    }
  }

  /**
   * Clears every scan row in one transaction; on an empty table the DELETE simply affects 0 rows.
   */
  @Override
  public void deleteAllHistory() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHistory.release(_stmt);
    }
  }

  /**
   * Same as deleteAllHistory, for the qrGenerate table.
   */
  @Override
  public void deleteAllCreateHistory() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCreateHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCreateHistory.release(_stmt);
    }
  }

  /**
   * Returns how many rows changed: 1 for a single matching qrGenerate row, 0 when no row has this
   * id. For example, updateQRType(3, 12) sets position 3 on row 12 and returns 1 if that row
   * exists.
   */
  @Override
  public int updateQRType(final int i, final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQRType.acquire();
    int _argIndex = 1;
    // i goes to slot 1 (position) and id to slot 2, matching the SET and WHERE placeholders in
    // that order.
    _stmt.bindLong(_argIndex, i);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateQRType.release(_stmt);
    }
  }

  /**
   * Deletes one bookMark row by id, with the same null rule as the other deletes by id.
   */
  @Override
  public void deletBookMarkHistory(final Long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletBookMarkHistory.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletBookMarkHistory.release(_stmt);
    }
  }

  /**
   * Returns every qrGenerate row with the highest id first: stored ids 3, 7 and 5 come back as 7,
   * 5, 3. An empty table gives an empty list, never null.
   */
  @Override
  public List<qrGenerate> getCreateHistory() {
    final String _sql = "SELECT * FROM qrGenerate ORDER BY id DESC";
    // Borrows a pooled query object sized for 0 arguments; release in finally hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passes no cancellation signal and asks for no copy of the cursor, so the loop below reads
    // the live cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a column absent from the result makes
      // this throw rather than read the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfQrtype = CursorUtil.getColumnIndexOrThrow(_cursor, "qrtype");
      final int _cursorIndexOfCodetype = CursorUtil.getColumnIndexOrThrow(_cursor, "codetype");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      // The list is pre-sized to the cursor's row count.
      final List<qrGenerate> _result = new ArrayList<qrGenerate>(_cursor.getCount());
      // The cursor starts before the first row, so the loop makes one pass per row, and a cursor
      // with no rows skips it entirely.
      while(_cursor.moveToNext()) {
        final qrGenerate _item;
        // Each row gets a fresh entity, filled one column at a time through setters.
        _item = new qrGenerate();
        final Long _tmpId;
        // getLong on a NULL column would give 0, so this isNull check is what keeps a null id as
        // null in the entity.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        // getString returns null for a NULL column, so the String fields carry NULLs through
        // unchanged.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpResult;
        _tmpResult = _cursor.getString(_cursorIndexOfResult);
        _item.setResult(_tmpResult);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpQrtype;
        _tmpQrtype = _cursor.getString(_cursorIndexOfQrtype);
        _item.setQrtype(_tmpQrtype);
        final String _tmpCodetype;
        _tmpCodetype = _cursor.getString(_cursorIndexOfCodetype);
        _item.setCodetype(_tmpCodetype);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpPosition;
        // A NULL position would read as 0 here, because the value goes into a primitive int.
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        _result.add(_item);
      }
      // The result is a new ArrayList that the caller owns; it has no link back to the cursor once
      // returned.
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement frees both, even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as getCreateHistory, limited to rows whose qrtype equals s; a null s binds NULL,
   * matches nothing and yields an empty list.
   */
  @Override
  public List<qrGenerate> getCreateHistorybyType(final String s) {
    final String _sql = "SELECT * FROM qrGenerate WHERE qrtype = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (s == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, s);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfQrtype = CursorUtil.getColumnIndexOrThrow(_cursor, "qrtype");
      final int _cursorIndexOfCodetype = CursorUtil.getColumnIndexOrThrow(_cursor, "codetype");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final List<qrGenerate> _result = new ArrayList<qrGenerate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final qrGenerate _item;
        _item = new qrGenerate();
        final Long _tmpId;
        // Same null-preserving id read as in getCreateHistory.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpResult;
        _tmpResult = _cursor.getString(_cursorIndexOfResult);
        _item.setResult(_tmpResult);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpQrtype;
        _tmpQrtype = _cursor.getString(_cursorIndexOfQrtype);
        _item.setQrtype(_tmpQrtype);
        final String _tmpCodetype;
        _tmpCodetype = _cursor.getString(_cursorIndexOfCodetype);
        _item.setCodetype(_tmpCodetype);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all scan rows with the highest id first, mapping the nine scan columns, including
   * contactName and wifiName.
   */
  @Override
  public List<qrScanModel> getScanHistory() {
    final String _sql = "SELECT * FROM qrScanModel ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfQrtype = CursorUtil.getColumnIndexOrThrow(_cursor, "qrtype");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfWifiName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiName");
      final int _cursorIndexOfCodetype = CursorUtil.getColumnIndexOrThrow(_cursor, "codetype");
      // Capacity comes from the row count; an empty scan table returns this list empty.
      final List<qrScanModel> _result = new ArrayList<qrScanModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final qrScanModel _item;
        _item = new qrScanModel();
        final long _tmpId;
        // The id is read directly as a primitive long with no null check, so a NULL id would come
        // back as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpResult;
        _tmpResult = _cursor.getString(_cursorIndexOfResult);
        _item.setResult(_tmpResult);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpQrtype;
        _tmpQrtype = _cursor.getString(_cursorIndexOfQrtype);
        _item.setQrtype(_tmpQrtype);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _item.setContactName(_tmpContactName);
        final String _tmpWifiName;
        _tmpWifiName = _cursor.getString(_cursorIndexOfWifiName);
        _item.setWifiName(_tmpWifiName);
        final String _tmpCodetype;
        _tmpCodetype = _cursor.getString(_cursorIndexOfCodetype);
        _item.setCodetype(_tmpCodetype);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Scan rows of one qrtype, highest id first; as in getCreateHistorybyType, a null type returns
   * an empty list.
   */
  @Override
  public List<qrScanModel> getScanHistorybyType(final String s) {
    final String _sql = "SELECT * FROM qrScanModel WHERE qrtype = ? ORDER BY id DESC";
    // One argument slot, which the bind below must fill before DBUtil.query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (s == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, s);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfQrtype = CursorUtil.getColumnIndexOrThrow(_cursor, "qrtype");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfWifiName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiName");
      final int _cursorIndexOfCodetype = CursorUtil.getColumnIndexOrThrow(_cursor, "codetype");
      final List<qrScanModel> _result = new ArrayList<qrScanModel>(_cursor.getCount());
      // For example, with qrtype A on ids 2 and 9 and qrtype B on id 4, passing A returns id 9 and
      // then id 2.
      while(_cursor.moveToNext()) {
        final qrScanModel _item;
        _item = new qrScanModel();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpResult;
        _tmpResult = _cursor.getString(_cursorIndexOfResult);
        _item.setResult(_tmpResult);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpQrtype;
        _tmpQrtype = _cursor.getString(_cursorIndexOfQrtype);
        _item.setQrtype(_tmpQrtype);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _item.setContactName(_tmpContactName);
        final String _tmpWifiName;
        _tmpWifiName = _cursor.getString(_cursorIndexOfWifiName);
        _item.setWifiName(_tmpWifiName);
        final String _tmpCodetype;
        _tmpCodetype = _cursor.getString(_cursorIndexOfCodetype);
        _item.setCodetype(_tmpCodetype);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every bookmark with the highest id first, mapped from the same columns as scan rows
   * but into bookMark objects.
   */
  @Override
  public List<bookMark> getBookMarkHistory() {
    final String _sql = "SELECT * FROM bookMark ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfQrtype = CursorUtil.getColumnIndexOrThrow(_cursor, "qrtype");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfWifiName = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiName");
      final int _cursorIndexOfCodetype = CursorUtil.getColumnIndexOrThrow(_cursor, "codetype");
      final List<bookMark> _result = new ArrayList<bookMark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final bookMark _item;
        _item = new bookMark();
        final long _tmpId;
        // As with scan rows, the id is a primitive long, while the getString fields below may come
        // back null.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpResult;
        _tmpResult = _cursor.getString(_cursorIndexOfResult);
        _item.setResult(_tmpResult);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpQrtype;
        _tmpQrtype = _cursor.getString(_cursorIndexOfQrtype);
        _item.setQrtype(_tmpQrtype);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _item.setContactName(_tmpContactName);
        final String _tmpWifiName;
        _tmpWifiName = _cursor.getString(_cursorIndexOfWifiName);
        _item.setWifiName(_tmpWifiName);
        final String _tmpCodetype;
        _tmpCodetype = _cursor.getString(_cursorIndexOfCodetype);
        _item.setCodetype(_tmpCodetype);
        // Each mapped bookMark is added in cursor order, so the list keeps the descending id
        // order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed here on every path, including an empty
      // table.
      _cursor.close();
      _statement.release();
    }
  }
}
