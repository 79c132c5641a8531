/*
 * Picks the history or favourites table from the list activity's flag and clears it on a new
 * single-thread executor, because Room rejects these calls on the main thread. It then reloads the
 * list through appState so that its observer redraws the screen.
 */
package core;

import android.content.DialogInterface;

import com.CalroBex.SpeechToTextTamil.ListActivity;
import com.CalroBex.SpeechToTextTamil.misc.MyApp;

import java.util.concurrent.Executors;

/**
 * Deletes every row of the shown list off the main thread, then loads the list again.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final ListActivity activity;

    public DeleteConfirmListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final boolean isHistory = activity.isHistory;
        Executors.newSingleThreadExecutor().execute(() -> {
            if (isHistory) MyApp.fileDatabase.fileHistoryDao().deleteAll();
            else MyApp.fileDatabase.translationHistoryDao().deleteAllFavorites();
            // Uses postValue because this runs on the worker thread, not the main thread.
            MyApp.appState.postValue(HistoryItem.load(isHistory));
        });
        dialog.dismiss();
    }
}
