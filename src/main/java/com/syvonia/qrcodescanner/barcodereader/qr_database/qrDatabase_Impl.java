/*
 * Builds the SQLite open helper for a Room database with three tables (qrScanModel, qrGenerate and
 * bookMark) and hands out one shared QrItemDao. The delegate creates all three tables plus Room's
 * master table holding an identity hash when the database is first created. When a database is
 * opened, the delegate stores it, starts the invalidation tracker and then runs any registered
 * callbacks. After migrations, validateMigration compares each live table with the expected
 * columns and stops on any mismatch. The invalidation tracker watches the same three tables, and
 * clearAllTables empties them in a single transaction.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class qrDatabase_Impl extends qrDatabase {
  /**
   * Created lazily. It is volatile so that the unlocked null check in getItemDao sees an instance
   * that another thread has fully published.
   */
  private volatile QrItemDao _qrItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given version 6. The first hash string after the delegate is the same value
    // written into room_master_table in createAllTables, and RoomOpenHelper checks the stored hash
    // against it on open, so the two must change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // qrScanModel and bookMark share the same nine columns, and their id is INTEGER NOT NULL
        // with no AUTOINCREMENT, so the caller supplies it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `qrScanModel` (`id` INTEGER NOT NULL, `title` TEXT, `result` TEXT, `dateCreated` TEXT, `time` INTEGER NOT NULL, `qrtype` TEXT, `contactName` TEXT, `wifiName` TEXT, `codetype` TEXT, PRIMARY KEY(`id`))");
        // Unlike the other two tables, id here may be null and is AUTOINCREMENT, so SQLite assigns
        // it; time and position are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `qrGenerate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `result` TEXT, `dateCreated` TEXT, `time` INTEGER NOT NULL, `qrtype` TEXT, `codetype` TEXT, `name` TEXT, `position` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookMark` (`id` INTEGER NOT NULL, `title` TEXT, `result` TEXT, `dateCreated` TEXT, `time` INTEGER NOT NULL, `qrtype` TEXT, `contactName` TEXT, `wifiName` TEXT, `codetype` TEXT, PRIMARY KEY(`id`))");
        // A bookkeeping table with a single row under a fixed id that holds the schema identity
        // hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"13c833e98891f16f95f8d98c9ac5ecb6\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables and leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `qrScanModel`");
        _db.execSQL("DROP TABLE IF EXISTS `qrGenerate`");
        _db.execSQL("DROP TABLE IF EXISTS `bookMark`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added on the database builder and is null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before tracker setup and before the user callbacks run, so code
        // reached from either already sees this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes a name, an SQL type, a not-null flag and a primary-key position, where
        // 1 marks the single key column and 0 a plain column. For example, id is (INTEGER, true,
        // 1), which matches `id INTEGER NOT NULL ... PRIMARY KEY(id)`.
        final HashMap<String, TableInfo.Column> _columnsQrScanModel = new HashMap<String, TableInfo.Column>(9);
        _columnsQrScanModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsQrScanModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsQrScanModel.put("result", new TableInfo.Column("result", "TEXT", false, 0));
        _columnsQrScanModel.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", false, 0));
        _columnsQrScanModel.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsQrScanModel.put("qrtype", new TableInfo.Column("qrtype", "TEXT", false, 0));
        _columnsQrScanModel.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0));
        _columnsQrScanModel.put("wifiName", new TableInfo.Column("wifiName", "TEXT", false, 0));
        _columnsQrScanModel.put("codetype", new TableInfo.Column("codetype", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQrScanModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQrScanModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQrScanModel = new TableInfo("qrScanModel", _columnsQrScanModel, _foreignKeysQrScanModel, _indicesQrScanModel);
        final TableInfo _existingQrScanModel = TableInfo.read(_db, "qrScanModel");
        // TableInfo.equals compares columns, foreign keys and indices. Any difference, such as a
        // changed nullability, aborts opening with both schemas in the message.
        if (! _infoQrScanModel.equals(_existingQrScanModel)) {
          throw new IllegalStateException("Migration didn't properly handle qrScanModel(com.syvonia.qrcodescanner.barcodereader.qr_database.qrScanModel).\n"
                  + " Expected:\n" + _infoQrScanModel + "\n"
                  + " Found:\n" + _existingQrScanModel);
        }
        final HashMap<String, TableInfo.Column> _columnsQrGenerate = new HashMap<String, TableInfo.Column>(9);
        // notNull is false because qrGenerate declares id without NOT NULL.
        _columnsQrGenerate.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsQrGenerate.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsQrGenerate.put("result", new TableInfo.Column("result", "TEXT", false, 0));
        _columnsQrGenerate.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", false, 0));
        _columnsQrGenerate.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsQrGenerate.put("qrtype", new TableInfo.Column("qrtype", "TEXT", false, 0));
        _columnsQrGenerate.put("codetype", new TableInfo.Column("codetype", "TEXT", false, 0));
        _columnsQrGenerate.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsQrGenerate.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQrGenerate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQrGenerate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQrGenerate = new TableInfo("qrGenerate", _columnsQrGenerate, _foreignKeysQrGenerate, _indicesQrGenerate);
        final TableInfo _existingQrGenerate = TableInfo.read(_db, "qrGenerate");
        if (! _infoQrGenerate.equals(_existingQrGenerate)) {
          throw new IllegalStateException("Migration didn't properly handle qrGenerate(com.syvonia.qrcodescanner.barcodereader.qr_database.qrGenerate).\n"
                  + " Expected:\n" + _infoQrGenerate + "\n"
                  + " Found:\n" + _existingQrGenerate);
        }
        final HashMap<String, TableInfo.Column> _columnsBookMark = new HashMap<String, TableInfo.Column>(9);
        _columnsBookMark.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBookMark.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsBookMark.put("result", new TableInfo.Column("result", "TEXT", false, 0));
        _columnsBookMark.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", false, 0));
        _columnsBookMark.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsBookMark.put("qrtype", new TableInfo.Column("qrtype", "TEXT", false, 0));
        _columnsBookMark.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0));
        _columnsBookMark.put("wifiName", new TableInfo.Column("wifiName", "TEXT", false, 0));
        _columnsBookMark.put("codetype", new TableInfo.Column("codetype", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookMark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookMark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookMark = new TableInfo("bookMark", _columnsBookMark, _foreignKeysBookMark, _indicesBookMark);
        final TableInfo _existingBookMark = TableInfo.read(_db, "bookMark");
        if (! _infoBookMark.equals(_existingBookMark)) {
          throw new IllegalStateException("Migration didn't properly handle bookMark(com.syvonia.qrcodescanner.barcodereader.qr_database.bookMark).\n"
                  + " Expected:\n" + _infoBookMark + "\n"
                  + " Found:\n" + _existingBookMark);
        }
      }
    }, "13c833e98891f16f95f8d98c9ac5ecb6", "a2542ae3c4859cb6cd5743dc95b80593");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory held by the configuration picks the concrete helper. The file name comes from
    // the builder, which GenerateFragment sets to "db".
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers of these table names are notified when committed writes touch them.
    return new InvalidationTracker(this, "qrScanModel","qrGenerate","bookMark");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so a failure leaves every table unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `qrScanModel`");
      _db.execSQL("DELETE FROM `qrGenerate`");
      _db.execSQL("DELETE FROM `bookMark`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run in finally, after endTransaction. The checkpoint moves write-ahead-log
      // pages into the main file, and VACUUM is skipped while an outer transaction is still open
      // because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public QrItemDao getItemDao() {
    // Double-checked locking: once the DAO exists, this path skips the lock, and the second check
    // inside the lock stops two threads from each creating one.
    if (_qrItemDao != null) {
      return _qrItemDao;
    } else {
      synchronized(this) {
        if(_qrItemDao == null) {
          _qrItemDao = new QrItemDao_Impl(this);
        }
        return _qrItemDao;
      }
    }
  }
}
