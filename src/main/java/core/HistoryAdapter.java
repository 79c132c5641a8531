/*
 * Adapts a list of HistoryItem to rows that show each item's text. The list can be swapped through
 * the public items field, after which the caller calls notifyDataSetChanged.
 */
package core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.VoiceTypingInBengali.SpeechToTextBengali.R;

import java.util.List;

/**
 * Shows the texts of the history or favourites rows; a null list shows nothing.
 */
public class HistoryAdapter extends BaseAdapter {
    private final Activity activity;
    public List<HistoryItem> items;

    public HistoryAdapter(Activity activity, List<HistoryItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public HistoryItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates a new row only otherwise.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.history_row, parent, false);
        ((TextView) row.findViewById(R.id.txtHistoryItem)).setText(getItem(position).text);
        return row;
    }
}
