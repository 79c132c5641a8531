/*
 * Starts the main activity with the tapped item's text and file name as extras, looking the item
 * up by position in the activity's own list.
 */
package core;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.CalroBex.SpeechToTextTamil.ListActivity;
import com.CalroBex.SpeechToTextTamil.MainActivity;

/**
 * Opens the tapped text on the main screen, under its file name when it has one.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final ListActivity activity;

    public ItemClickListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HistoryItem item = activity.historyItems.get(position);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("historyItem", item.text);
        // A favourite passes a null file name here.
        intent.putExtra("fileName", item.fileName);
        activity.startActivity(intent);
    }
}
