package com.CalroBex.SpeechToTextTamil;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import v1.g_2;
import v1.i_2;

import core.TranslationHistoryDao;
import core.TranslationHistoryDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TranslationHistoryDatabase_Impl extends TranslationHistoryDatabase {
  public volatile TranslationHistoryDaoImpl _translationHistoryDaoImpl;

  @Override
  public final z1.c_2 e(v1.a_2 configuration) {
    // Schema version 1. The identity hash must match the one written into room_master_table, or
    // opening fails.
    final i_2 _openCallback = new i_2(configuration, new i_2.a_2(1) {
      @Override
      public final void a(a2.a_2 _db) {
        _db.e("CREATE TABLE IF NOT EXISTS `translationHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inputText` TEXT NOT NULL, `inputLang` TEXT NOT NULL, `outputText` TEXT NOT NULL, `outputLang` TEXT NOT NULL, `isFav` INTEGER NOT NULL, `createAt` INTEGER NOT NULL)");
        _db.e("CREATE TABLE IF NOT EXISTS `fileHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `fileText` TEXT NOT NULL, `createdOn` INTEGER NOT NULL, `lastUpdatedOn` INTEGER NOT NULL, `isFav` INTEGER NOT NULL)");
        _db.e("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash that is checked on later opens.
        _db.e("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '922aa903cbbf6c00736a8914673d50e2')");
      }

      @Override
      public final void b(a2.a_2 _db) {
        // Drops both tables when the schema is wiped; the loop below only touches each registered
        // callback.
        _db.e("DROP TABLE IF EXISTS `translationHistory`");
        _db.e("DROP TABLE IF EXISTS `fileHistory`");
        if (TranslationHistoryDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = TranslationHistoryDatabase_Impl.this.g.size(); _i < _size; _i++) {
            TranslationHistoryDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c() {
        if (TranslationHistoryDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = TranslationHistoryDatabase_Impl.this.g.size(); _i < _size; _i++) {
            TranslationHistoryDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void d(a2.a_2 _db) {
        // The open database is stored before callbacks run, so they can use it.
        TranslationHistoryDatabase_Impl.this.a = _db;
        TranslationHistoryDatabase_Impl.this.g(_db);
        if (TranslationHistoryDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = TranslationHistoryDatabase_Impl.this.g.size(); _i < _size; _i++) {
            TranslationHistoryDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public final void f(a2.a_2 _db) {
        // Runs just before validation, once the schema is created.
        x1.b_2.a(_db);
      }

      @Override
      public final void e() {
      }

      @Override
      public final i_2.b_2 g(a2.a_2 _db) {
        final HashMap<String, x1.c_2.a_2> _columnsTranslationHistory = new HashMap<String, x1.c_2.a_2>(7);
        // The first argument 1 marks the primary key column; every column is required not null
        // with no default.
        _columnsTranslationHistory.put("id", new x1.c_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsTranslationHistory.put("inputText", new x1.c_2.a_2(0, 1, "inputText", "TEXT", null, true));
        _columnsTranslationHistory.put("inputLang", new x1.c_2.a_2(0, 1, "inputLang", "TEXT", null, true));
        _columnsTranslationHistory.put("outputText", new x1.c_2.a_2(0, 1, "outputText", "TEXT", null, true));
        _columnsTranslationHistory.put("outputLang", new x1.c_2.a_2(0, 1, "outputLang", "TEXT", null, true));
        _columnsTranslationHistory.put("isFav", new x1.c_2.a_2(0, 1, "isFav", "INTEGER", null, true));
        _columnsTranslationHistory.put("createAt", new x1.c_2.a_2(0, 1, "createAt", "INTEGER", null, true));
        final HashSet _foreignKeysTranslationHistory = new HashSet(0);
        final HashSet _indicesTranslationHistory = new HashSet(0);
        final x1.c_2 _infoTranslationHistory = new x1.c_2("translationHistory", _columnsTranslationHistory, _foreignKeysTranslationHistory, _indicesTranslationHistory);
        final x1.c_2 _existingTranslationHistory = x1.c_2.a(_db, "translationHistory");
        if (! _infoTranslationHistory.equals(_existingTranslationHistory)) {
          return new i_2.b_2("translationHistory(com.CalroBex.SpeechToTextTamil.TranslationHistory).\n"
                  + " Expected:\n" + _infoTranslationHistory + "\n"
                  + " Found:\n" + _existingTranslationHistory, false);
        }
        final HashMap<String, x1.c_2.a_2> _columnsFileHistory = new HashMap<String, x1.c_2.a_2>(6);
        _columnsFileHistory.put("id", new x1.c_2.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsFileHistory.put("fileName", new x1.c_2.a_2(0, 1, "fileName", "TEXT", null, true));
        _columnsFileHistory.put("fileText", new x1.c_2.a_2(0, 1, "fileText", "TEXT", null, true));
        _columnsFileHistory.put("createdOn", new x1.c_2.a_2(0, 1, "createdOn", "INTEGER", null, true));
        _columnsFileHistory.put("lastUpdatedOn", new x1.c_2.a_2(0, 1, "lastUpdatedOn", "INTEGER", null, true));
        _columnsFileHistory.put("isFav", new x1.c_2.a_2(0, 1, "isFav", "INTEGER", null, true));
        final HashSet _foreignKeysFileHistory = new HashSet(0);
        final HashSet _indicesFileHistory = new HashSet(0);
        final x1.c_2 _infoFileHistory = new x1.c_2("fileHistory", _columnsFileHistory, _foreignKeysFileHistory, _indicesFileHistory);
        final x1.c_2 _existingFileHistory = x1.c_2.a(_db, "fileHistory");
        if (! _infoFileHistory.equals(_existingFileHistory)) {
          return new i_2.b_2("fileHistory(com.CalroBex.SpeechToTextTamil.FileHistory).\n"
                  + " Expected:\n" + _infoFileHistory + "\n"
                  + " Found:\n" + _existingFileHistory, false);
        }
        return new i_2.b_2(null, true);
      }
    }, "922aa903cbbf6c00736a8914673d50e2", "df7a27eb1554ffa8162570bd8b911fcc");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context is rejected before the open helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return configuration.a.a(new z1.c_2.b_2(_context, _name, _openCallback, false));
  }

  @Override
  public final g_2 d() {
    // No shadow tables or views; only the two listed tables are tracked for invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g_2(this, _shadowTablesMap, _viewTables, "translationHistory","fileHistory");
  }

  @Override
  public final TranslationHistoryDao translationHistoryDao() {
    // Double-checked creation: the volatile field lets readers skip the lock once the DAO exists.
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
