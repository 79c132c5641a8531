/*
 * Receives speech recognizer callbacks for the main activity. Results and errors both return the
 * mic UI to idle first. A result then appends the top match to the trimmed box text, records an
 * undo state and resets the favourite icon. The remaining callbacks only log or do nothing.
 */
package core;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.CalroBex.SpeechToTextTamil.MainActivity;

import java.util.ArrayList;

/**
 * Appends the best recognition result to the box, followed by the language's end character, and
 * returns the mic to idle when listening ends.
 */
public class SpeechResultListener implements RecognitionListener {
    private final MainActivity activity;
    private final String endChar;

    public SpeechResultListener(MainActivity activity, String endChar) {
        this.activity = activity;
        this.endChar = endChar;
    }

    @Override
    public void onResults(Bundle results) {
        activity.resetMicUi();
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // When the recognizer returns no matches there is nothing to add, and the mic has already
        // been reset above.
        if (matches == null || matches.isEmpty()) return;
        String current = activity.inputText.getText().toString().trim();
        // For example, box text "hello " with match "world" and end char "." becomes "hello
        // world."; an empty box gives "world.".
        activity.inputText.setText(current.isEmpty() ? matches.get(0) + endChar : current + " " + matches.get(0) + endChar);
        activity.saveUndoState();
        activity.resetFavoriteIcon();
    }

    @Override
    public void onError(int error) {
        activity.logDebug("SpeechRecognizer error " + error);
        activity.resetMicUi();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        activity.logDebug("onReadyForSpeech");
    }

    @Override
    public void onBeginningOfSpeech() {
        activity.logDebug("onBeginningOfSpeech");
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        activity.logDebug("onEndOfSpeech");
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
