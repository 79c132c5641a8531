/*
 * Exercises MainActivity's own controls: the mic and language buttons, the edit keys, read-back,
 * share, copy, favourite and autosave. Each test launches through AppRunner.start, presses views
 * with click, which idles the main looper 10 ms so posted work lands, and then checks the box
 * text, shadow state or the Room tables. Platform effects are injected or read through Robolectric
 * shadows, such as granted permissions, network state, installed packages, recognizer results,
 * toasts and started intents. Database reads go through AppRunner.onDatabase and waitFor because
 * saving happens off the main thread.
 */
package com.CalroBex.SpeechToTextTamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalroBex.SpeechToTextTamil.misc.MyApp;
import com.VoiceTypingInBengali.SpeechToTextBengali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The test application, used here for permissions, system services and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        AppRunner.idle(10);
    }

    private static String text(MainActivity activity) {
        return activity.inputText.getText().toString();
    }

    /**
     * Every share button starts a chooser; this checks the chooser action and unwraps the intent
     * inside it.
     */
    private static Intent sharedIntent(MainActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Wraps one phrase as the recognizer's result list, in the shape onResults delivers.
     */
    private static Bundle results(String words) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        return bundle;
    }

    @Test
    public void micTypesTheWordsInTheSelectedLanguageAndASecondTapStops() {
        // Permission is granted before launch so the first mic tap can listen at once.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = AppRunner.start(AppRunner.launcherIntent());

        click(activity, R.id.imgMic1);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // Before any language tap, the recognizer is asked for bn-IN.
        assertEquals("bn-IN", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(recognizer).triggerOnResults(results("ami bhalo"));
        // The recognized words are written into the box with one extra trailing character
        // appended, and the mic then counts as inactive (0).
        assertEquals("ami bhalo\u0964", text(activity));
        assertEquals(0, activity.micActive);

        // Switching to the first language makes the next tap request en-US and leaves the mic
        // active (1).
        click(activity, R.id.btnLang1);
        click(activity, R.id.imgMic1);
        assertEquals("en-US", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(1, activity.micActive);
        // A second tap stops listening without creating a new recognizer and shows the mic-off
        // layout again.
        click(activity, R.id.imgMic1);
        assertSame(recognizer, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(0, activity.micActive);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.layOutMicOff).getVisibility());
    }

    @Test
    public void micWithoutNetworkOrPermissionDoesNotListen() {
        MainActivity activity = AppRunner.start(AppRunner.launcherIntent());
        click(activity, R.id.imgMic1);
        // Without the permission, the tap only requests RECORD_AUDIO and creates no recognizer.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(0, activity.micActive);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks both mobile and wifi as disconnected so the network check fails even though the
        // permission is now granted.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        click(activity, R.id.imgMic1);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.layOutMicOff).getVisibility());
    }

    @Test
    public void languageChoiceIsStoredAndSurvivesARestart() {
        MainActivity activity = AppRunner.start(AppRunner.launcherIntent());
        click(activity, R.id.btnLang1);

        // The choice is stored in the shared preferences, so a fresh start reads it back.
        assertTrue(MyApp.prefs.getBoolean("IsPrimaryLangSelected", false));
        assertEquals(new Locale("en", "US"), activity.locale);
        assertEquals("Tap the mic and speak English", activity.inputText.getHint().toString());

        MainActivity restarted = AppRunner.start(AppRunner.launcherIntent());
        // After a restart the chosen button's text gets a marker prefix, and the other button
        // keeps its plain label.
        assertEquals("\u2714 English", ((TextView) restarted.findViewById(R.id.btnLang1)).getText().toString());
        assertEquals("Bengali (বাংলা)", ((TextView) restarted.findViewById(R.id.btnLang2)).getText().toString());
    }

    @Test
    public void editKeysFollowTheirRules() {
        MainActivity activity = AppRunner.start(AppRunner.launcherIntent());
        // The trailing space is dropped before the comma, so "hello " becomes "hello,".
        activity.inputText.setText("hello ");
        click(activity, R.id.imgComma);
        assertEquals("hello,", text(activity));
        // A new mark replaces the previous one, so "hello," becomes "hello?" rather than
        // "hello,?".
        click(activity, R.id.imgQuestionMark);
        assertEquals("hello?", text(activity));

        // Undo steps back through each state, clearing included: from "" to "hello?" to "hello,",
        // and redo moves forward one step to "hello?".
        click(activity, R.id.imgClearTextO);
        assertEquals("", text(activity));
        click(activity, R.id.imgUndo);
        assertEquals("hello?", text(activity));
        click(activity, R.id.imgUndo);
        assertEquals("hello,", text(activity));
        click(activity, R.id.imgRedo);
        assertEquals("hello?", text(activity));

        // Backspace removes one character and enter appends a newline; the exclamation mark then
        // replaces that newline, giving "hello!".
        click(activity, R.id.imgBackspace);
        assertEquals("hello", text(activity));
        click(activity, R.id.imgEnter);
        assertEquals("hello\n", text(activity));
        click(activity, R.id.imgEscalamation);
        assertEquals("hello!", text(activity));
    }

    @Test
    public void readBackSpeaksInTheSelectedLocaleAtTheStoredSpeed() {
        // Installing a package under the engine's name lets read-back use it; without it, the next
        // test gets the install prompt.
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.google.android.tts";
        shadowOf(app.getPackageManager()).installPackage(engine);
        // Stored before launch so the activity reads Fast when it sets up speech.
        MyApp.prefs.edit().putString("speed", "Fast").commit();
        MainActivity activity = AppRunner.start(AppRunner.launcherIntent());

        activity.inputText.setText("ami bhalo");
        click(activity, R.id.imgSpeakerOutputText);

        assertEquals("ami bhalo", shadowOf(activity.tts).getLastSpokenText());
        assertEquals(new Locale("bn", "IN"), shadowOf(activity.tts).getCurrentLanguage());
        // The platform keeps the rate in its mParams bundle as the speech rate times 100, so 150
        // means Fast maps to a rate of 1.5.
        Bundle params = ReflectionHelpers.getField(activity.tts, "mParams");
        assertEquals(150, params.getInt("rate"));
    }

    @Test
    public void readBackWithoutAnEngineOffersToInstallOne() {
        MainActivity activity = AppRunner.start(AppRunner.launcherIntent());
        activity.inputText.setText("ami");
        click(activity, R.id.imgSpeakerOutputText);

        // With no engine installed, the tap shows a dialog with the install message, and its
        // positive button opens the engine's store page.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.google_tts_install), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idle(10);
        assertEquals("market://details?id=com.google.android.tts",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void shareSendsTheTextToAnyAppWhatsAppOrMessenger() {
        MainActivity activity = AppRunner.start(AppRunner.launcherIntent());
        // An empty box shows a toast and starts nothing.
        click(activity, R.id.imgShare);
        assertEquals("Nothing to share", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.inputText.setText("ami bhalo");
        click(activity, R.id.imgShare);
        // The general share leaves the package unset so any app can take it; the next two buttons
        // each pin a fixed package.
        Intent any = sharedIntent(activity);
        assertEquals("ami bhalo", any.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(any.getPackage());
        click(activity, R.id.imgWhatsApp);
        assertEquals("com.whatsapp", sharedIntent(activity).getPackage());
        click(activity, R.id.imgFacebook);
        assertEquals("com.facebook.orca", sharedIntent(activity).getPackage());
    }

    @Test
    public void copyPutsTheTrimmedTextOnTheClipboard() {
        MainActivity activity = AppRunner.start(AppRunner.launcherIntent());
        // Leading and trailing spaces and the newline are trimmed before copying.
        activity.inputText.setText("  ami bhalo \n");
        click(activity, R.id.imgCopyOutputBox);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ami bhalo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void favouriteStoresTheTextOnceAndFillsTheHeart() {
        MainActivity activity = AppRunner.start(AppRunner.launcherIntent());
        // The first tap, with an empty box, stores nothing, and two taps on the same text must
        // still leave one favourite row.
        click(activity, R.id.imgFav);
        activity.inputText.setText("priyo");
        click(activity, R.id.imgFav);
        click(activity, R.id.imgFav);

        // Waits for the first row, then idles 100 ms so a second insert, if one were made, would
        // already be visible when counting.
        AppRunner.waitFor(() -> !AppRunner.onDatabase(() -> MyApp.fileDatabase.translationHistoryDao().getFavorites()).isEmpty());
        AppRunner.idle(100);
        assertEquals(1, AppRunner.onDatabase(() -> MyApp.fileDatabase.translationHistoryDao().getFavorites()).size());
        assertEquals("priyo", AppRunner.onDatabase(() -> MyApp.fileDatabase.translationHistoryDao().getFavorites()).get(0).text);
        // After saving, the heart icon is set from ic_heart.
        assertEquals(R.drawable.ic_heart, shadowOf(((ImageView) activity.findViewById(R.id.imgFav)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void editsAreAutosavedAndReopened() {
        MainActivity activity = AppRunner.start(AppRunner.launcherIntent());
        activity.inputText.setText("ami bhalo");
        // The full-stop edit triggers the autosave under the current file name.
        click(activity, R.id.imgFullstop);
        String name = activity.currentFileName;
        AppRunner.waitFor(() -> AppRunner.onDatabase(() -> MyApp.fileDatabase.fileHistoryDao().getLatestFile()) != null
                && "ami bhalo.".equals(AppRunner.onDatabase(() -> MyApp.fileDatabase.fileHistoryDao().getLatestFile()).fileText));
        assertEquals(name, AppRunner.onDatabase(() -> MyApp.fileDatabase.fileHistoryDao().getLatestFile()).fileName);

        // A plain launch reopens the latest saved file with its text and name.
        MainActivity reopened = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.waitFor(() -> "ami bhalo.".equals(text(reopened)));
        assertEquals(name, reopened.currentFileName);

        // The historyItem and fileName extras open that text under that exact name instead of the
        // latest file.
        Intent item = new Intent(app, MainActivity.class).putExtra("historyItem", "tumi kemon").putExtra("fileName", "123");
        MainActivity opened = AppRunner.start(item);
        assertEquals("tumi kemon", text(opened));
        assertEquals("123", opened.currentFileName);
    }

    @Test
    public void textSharedFromAnotherAppFillsTheBoxAsANewRow() {
        MainActivity first = AppRunner.start(AppRunner.launcherIntent());
        first.inputText.setText("prothom kotha");
        click(first, R.id.imgFullstop);
        // One row is saved first, so the shared text must add a second row instead of replacing
        // it.
        AppRunner.waitFor(() -> AppRunner.onDatabase(() -> MyApp.fileDatabase.fileHistoryDao().getCount()) == 1);

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "from another app");
        send.setClass(app, MainActivity.class);
        MainActivity activity = AppRunner.start(send);
        assertEquals("from another app", text(activity));
        click(activity, R.id.imgFullstop);
        AppRunner.waitFor(() -> AppRunner.onDatabase(() -> MyApp.fileDatabase.fileHistoryDao().getCount()) == 2);
        assertEquals("from another app.", text(activity));
        // getAll lists newest first, so the older text is at index 1.
        assertEquals("prothom kotha.", AppRunner.onDatabase(() -> MyApp.fileDatabase.fileHistoryDao().getAll()).get(1).text);
    }
}
