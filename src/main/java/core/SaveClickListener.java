package core;

import android.view.View;

import com.CalroBex.SpeechToTextTamil.SettingsActivity;

/**
 * The settings are stored as they are chosen; Save confirms them with the saved dialog.
 */
public class SaveClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public SaveClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing is written here, because each setting was stored when it was chosen.
        activity.showSavedDialog();
    }
}
