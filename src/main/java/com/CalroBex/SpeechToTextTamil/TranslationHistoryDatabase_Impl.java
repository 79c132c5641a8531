/*
 * Room database implementation for the translationHistory and fileHistory tables. createOpenHelper
 * supplies a version 1 delegate that creates, drops, opens and validates the schema, then builds
 * the SQLite helper from the configuration. createInvalidationTracker registers both tables for
 * change tracking. clearAllTables empties both in one transaction, and each DAO getter creates its
 * DAO lazily, once per database, using double-checked locking on a volatile field.
 */
package com.CalroBex.SpeechToTextTamil;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import core.FileHistoryDao;
import core.TranslationHistoryDao;
import core.TranslationHistoryDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TranslationHistoryDatabase_Impl extends TranslationHistoryDatabase {
  // Volatile so that threads reading without the lock see a DAO written inside the lock fully
  // built.
  public volatile TranslationHistoryDaoImpl _translationHistoryDaoImpl;
  public volatile FileHistoryDao _fileHistoryDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's schema version is 1, and the first hash passed below matches the identity
    // hash that createAllTables writes into room_master_table; RoomOpenHelper compares the two on
    // open to detect a schema mismatch.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run against a file that already holds the tables without
        // failing; every column is NOT NULL, and id is an autoincrement key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `translationHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inputText` TEXT NOT NULL, `inputLang` TEXT NOT NULL, `outputText` TEXT NOT NULL, `outputLang` TEXT NOT NULL, `isFav` INTEGER NOT NULL, `createAt` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fileHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `fileText` TEXT NOT NULL, `createdOn` INTEGER NOT NULL, `lastUpdatedOn` INTEGER NOT NULL, `isFav` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row holding the identity hash, even if this runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '922aa903cbbf6c00736a8914673d50e2')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays for createAllTables to
        // overwrite.
        _db.execSQL("DROP TABLE IF EXISTS `translationHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `fileHistory`");
        if (TranslationHistoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TranslationHistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            TranslationHistoryDatabase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (TranslationHistoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TranslationHistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            TranslationHistoryDatabase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker initialized before registered
        // callbacks get onOpen, so those callbacks can already run queries that the tracker
        // observes.
        TranslationHistoryDatabase_Impl.this.mDatabase = _db;
        TranslationHistoryDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (TranslationHistoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TranslationHistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            TranslationHistoryDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Triggers that sync FTS tables are removed before migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected layout is rebuilt here: capacity 7 matches the seven columns, true marks
        // NOT NULL, and only id has primary key position 1, while 0 means the column is not part
        // of the key.
        final HashMap<String, TableInfo.Column> _columnsTranslationHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsTranslationHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTranslationHistory.put("inputText", new TableInfo.Column("inputText", "TEXT", true, 0, null, 1));
        _columnsTranslationHistory.put("inputLang", new TableInfo.Column("inputLang", "TEXT", true, 0, null, 1));
        _columnsTranslationHistory.put("outputText", new TableInfo.Column("outputText", "TEXT", true, 0, null, 1));
        _columnsTranslationHistory.put("outputLang", new TableInfo.Column("outputLang", "TEXT", true, 0, null, 1));
        _columnsTranslationHistory.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, 1));
        _columnsTranslationHistory.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTranslationHistory = new HashSet(0);
        final HashSet _indicesTranslationHistory = new HashSet(0);
        final TableInfo _infoTranslationHistory = new TableInfo("translationHistory", _columnsTranslationHistory, _foreignKeysTranslationHistory, _indicesTranslationHistory);
        // TableInfo.read loads the table as it exists on disk; any difference in columns, keys or
        // indices returns an invalid result whose message shows expected and found together, and
        // fileHistory is then not checked.
        final TableInfo _existingTranslationHistory = TableInfo.read(_db, "translationHistory");
        if (! _infoTranslationHistory.equals(_existingTranslationHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "translationHistory(com.CalroBex.SpeechToTextTamil.TranslationHistory).\n"
                  + " Expected:\n" + _infoTranslationHistory + "\n"
                  + " Found:\n" + _existingTranslationHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsFileHistory = new HashMap<String, TableInfo.Column>(6);
        _columnsFileHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFileHistory.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsFileHistory.put("fileText", new TableInfo.Column("fileText", "TEXT", true, 0, null, 1));
        _columnsFileHistory.put("createdOn", new TableInfo.Column("createdOn", "INTEGER", true, 0, null, 1));
        _columnsFileHistory.put("lastUpdatedOn", new TableInfo.Column("lastUpdatedOn", "INTEGER", true, 0, null, 1));
        _columnsFileHistory.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysFileHistory = new HashSet(0);
        final HashSet _indicesFileHistory = new HashSet(0);
        final TableInfo _infoFileHistory = new TableInfo("fileHistory", _columnsFileHistory, _foreignKeysFileHistory, _indicesFileHistory);
        final TableInfo _existingFileHistory = TableInfo.read(_db, "fileHistory");
        if (! _infoFileHistory.equals(_existingFileHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "fileHistory(com.CalroBex.SpeechToTextTamil.FileHistory).\n"
                  + " Expected:\n" + _infoFileHistory + "\n"
                  + " Found:\n" + _existingFileHistory);
        }
        // Valid only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "922aa903cbbf6c00736a8914673d50e2", "df7a27eb1554ffa8162570bd8b911fcc");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context is rejected before any helper is built, while a null name, as used for an
    // in-memory database, passes through to the helper factory.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables and no views, only writes to the two listed tables notify
    // observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "translationHistory","fileHistory");
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread; both deletes share one transaction, and because endTransaction
    // sits in finally, a failure before setTransactionSuccessful rolls both back.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `translationHistory`");
      _db.execSQL("DELETE FROM `fileHistory`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public final FileHistoryDao fileHistoryDao() {
    // The unlocked read is the fast path, and the second check inside the lock stops two threads
    // from each creating a DAO.
    if (_fileHistoryDao == null) {
      synchronized(this) {
        if(_fileHistoryDao == null) {
          _fileHistoryDao = new FileHistoryDao(this);
        }
      }
    }
    return _fileHistoryDao;
  }

  @Override
  public final TranslationHistoryDao translationHistoryDao() {
    // Uses the same once-only creation as fileHistoryDao, and returns the implementation class
    // through the TranslationHistoryDao type.
    if (_translationHistoryDaoImpl != null) {
      return _translationHistoryDaoImpl;
    } else {
      synchronized(this) {
        if(_translationHistoryDaoImpl == null) {
          _translationHistoryDaoImpl = new TranslationHistoryDaoImpl(this);
        }
        return _translationHistoryDaoImpl;
      }
    }
  }
}
