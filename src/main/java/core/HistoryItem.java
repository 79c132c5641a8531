package core;

import com.CalroBex.SpeechToTextTamil.misc.MyApp;

import java.util.List;

/**
 * A row of the history or favourites list. A favourite has no fileName.
 */
public class HistoryItem {
    public final String text;
    public final String fileName;

    public HistoryItem(String text, String fileName) {
        this.text = text;
        this.fileName = fileName;
    }

    /**
     * Loads the saved texts, or the favourites, newest first. Runs off the main thread.
     */
    public static List<HistoryItem> load(boolean isHistory) {
        // Both queries go through Room, so call this on a worker thread. Favourites come back with
        // a null fileName.
        return isHistory ? MyApp.fileDatabase.fileHistoryDao().getAll()
                : MyApp.fileDatabase.translationHistoryDao().getFavorites();
    }
}
