/*
 * Sends every text-to-speech progress callback, tagged with its kind and utterance id, to the
 * debug log of the activity given at construction; it holds no other state.
 */
package core;

import android.speech.tts.UtteranceProgressListener;

import com.CalroBex.SpeechToTextTamil.MainActivity;

/**
 * Logs the progress of a read-back.
 */
public class TtsProgressListener extends UtteranceProgressListener {
    private final MainActivity activity;

    public TtsProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String utteranceId) {
        activity.logDebug("TTS start " + utteranceId);
    }

    @Override
    public void onDone(String utteranceId) {
        activity.logDebug("TTS done " + utteranceId);
    }

    @Override
    public void onError(String utteranceId) {
        activity.logDebug("TTS error " + utteranceId);
    }
}
