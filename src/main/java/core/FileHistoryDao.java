/*
 * Reads and writes the fileHistory table with raw SQL through the Room database it is given. Each
 * read opens a cursor that try-with-resources closes, and each write goes straight to the writable
 * database. getLatestFile and getAll sort the same way, by lastUpdatedOn and then id, both
 * descending, so the row getLatestFile returns matches the first row of getAll.
 */
package core;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the fileHistory table. Room refuses these calls on the main thread.
 */
public class FileHistoryDao {
    private final RoomDatabase database;

    public FileHistoryDao(RoomDatabase database) {
        this.database = database;
    }

    public int getCount() {
        try (Cursor cursor = database.query("SELECT COUNT(*) FROM fileHistory", null)) {
            // A result with no row gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public int countByFileName(String fileName) {
        try (Cursor cursor = database.query("SELECT COUNT(*) FROM fileHistory WHERE fileName = ?", new Object[]{fileName})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * The most recently updated row, or null when the table is empty.
     */
    public FileHistory getLatestFile() {
        // When two rows share an update time, the id tie-break picks the higher id.
        try (Cursor cursor = database.query("SELECT id, fileName, fileText FROM fileHistory ORDER BY lastUpdatedOn DESC, id DESC LIMIT 1", null)) {
            // The constructor stamps createdOn and lastUpdatedOn with the current time, so the
            // returned object carries the stored id, name and text but not the stored timestamps.
            return cursor.moveToFirst() ? new FileHistory(cursor.getLong(0), cursor.getString(1), cursor.getString(2)) : null;
        }
    }

    public void updateFileText(long id, String fileName, String fileText, long lastUpdatedOn) {
        database.getOpenHelper().getWritableDatabase().execSQL(
                "UPDATE fileHistory SET fileName = ?, fileText = ?, lastUpdatedOn = ? WHERE id = ?",
                new Object[]{fileName, fileText, lastUpdatedOn, id});
    }

    public void insert(FileHistory file) {
        // If the new row clashes with a unique key of an existing row, that row is replaced
        // instead of the insert failing.
        database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO fileHistory (id, fileName, fileText, createdOn, lastUpdatedOn, isFav) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{file.id, file.fileName, file.fileText, file.createdOn, file.lastUpdatedOn, file.isFav});
    }

    /**
     * The saved texts with their names, newest first.
     */
    public List<HistoryItem> getAll() {
        List<HistoryItem> items = new ArrayList<>();
        try (Cursor cursor = database.query("SELECT fileText, fileName FROM fileHistory ORDER BY lastUpdatedOn DESC, id DESC", null)) {
            while (cursor.moveToNext()) items.add(new HistoryItem(cursor.getString(0), cursor.getString(1)));
        }
        return items;
    }

    public void deleteAll() {
        database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM fileHistory");
    }
}
