package core;

import java.util.List;

/**
 * The favourites, kept in the translationHistory table with isFav 1.
 */
public interface TranslationHistoryDao {

    void insertFavorite(String text, String lang);

    /**
     * Favourites come back newest first, with a null fileName.
     */
    List<HistoryItem> getFavorites();

    void deleteAllFavorites();
}
