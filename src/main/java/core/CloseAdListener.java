/*
 * Dismisses the main activity's custom dialog when the ad's close view is clicked; the dialog is
 * read at click time.
 */
package core;

import android.view.View;

import com.CalroBex.SpeechToTextTamil.MainActivity;

/**
 * Closes the dialog ad.
 */
public class CloseAdListener implements View.OnClickListener {
    private final MainActivity activity;

    public CloseAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.customDialog.dismiss();
    }
}
