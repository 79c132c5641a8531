/*
 * Puts the given file's text in the main activity's input box and moves the cursor to its end; it
 * touches views, so it must run on the UI thread.
 */
package core;

import com.CalroBex.SpeechToTextTamil.MainActivity;

/**
 * Shows the reopened history row in the box.
 */
public class LatestFileRunnable implements Runnable {
    private final MainActivity activity;
    private final FileHistory file;

    public LatestFileRunnable(MainActivity activity, FileHistory file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        activity.inputText.setText(file.fileText);
        activity.moveCursorToEnd();
    }
}
