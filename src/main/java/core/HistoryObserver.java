/*
 * Sets the new list on both the activity and its adapter, so item clicks and the rows on screen
 * use the same list, then redraws.
 */
package core;

import androidx.lifecycle.Observer;

import com.CalroBex.SpeechToTextTamil.ListActivity;

import java.util.List;

/**
 * Puts each newly loaded list on the screen.
 */
public class HistoryObserver implements Observer<List<HistoryItem>> {
    private final ListActivity activity;

    public HistoryObserver(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<HistoryItem> items) {
        activity.historyItems = items;
        activity.adapter.items = items;
        activity.adapter.notifyDataSetChanged();
    }
}
