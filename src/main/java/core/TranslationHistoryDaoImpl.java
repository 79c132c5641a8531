/*
 * Keeps favourites in the translationHistory table with raw SQL, marking them with isFav 1; reads
 * and deletes touch only those rows.
 */
package core;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public class TranslationHistoryDaoImpl implements TranslationHistoryDao {
    private final RoomDatabase database;

    public TranslationHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public void insertFavorite(String text, String lang) {
        database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO translationHistory (inputText, inputLang, outputText, outputLang, isFav, createAt) VALUES (?, ?, ?, ?, 1, ?)",
                new Object[]{text, lang, text, lang, System.currentTimeMillis()});
    }

    @Override
    public List<HistoryItem> getFavorites() {
        List<HistoryItem> items = new ArrayList<>();
        // Newest first by createAt, then id. Each favourite gets a null file name, which tells it
        // apart from a saved history file when it is opened.
        try (Cursor cursor = database.query("SELECT inputText FROM translationHistory WHERE isFav = 1 ORDER BY createAt DESC, id DESC", null)) {
            while (cursor.moveToNext()) items.add(new HistoryItem(cursor.getString(0), null));
        }
        return items;
    }

    @Override
    public void deleteAllFavorites() {
        // Only favourite rows are removed; other rows in the table stay.
        database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM translationHistory WHERE isFav = 1");
    }
}
