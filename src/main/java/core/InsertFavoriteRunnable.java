package core;

import com.CalroBex.SpeechToTextTamil.MainActivity;
import com.CalroBex.SpeechToTextTamil.misc.MyApp;

/**
 * Stores the box's trimmed text as a favourite. The text and language are taken when it is made,
 * on the main thread.
 */
public class InsertFavoriteRunnable implements Runnable {
    private final String text;
    private final String lang;

    public InsertFavoriteRunnable(MainActivity activity) {
        // The text and locale are read here because views may only be touched on the main thread,
        // while run() does the database write.
        this.text = activity.inputText.getText().toString().trim();
        this.lang = String.valueOf(activity.locale);
    }

    @Override
    public void run() {
        MyApp.fileDatabase.translationHistoryDao().insertFavorite(text, lang);
    }
}
