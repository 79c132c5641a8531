/*
 * Drives the history and favourites lists, the navigation drawer and the settings screen through
 * Robolectric, starting each screen as a real launch would. The helpers chain together: type fills
 * the box, taps the full stop and polls the database until the autosave row appears, so later
 * steps see stored data. drawerItem fires a drawer entry and returns the intent it started, if
 * any. ListActivity instances are built from the intents MainActivity emits, and items picked in
 * them are fed back into AppRunner.start, so each test follows data from typing to storage to list
 * and back.
 */
package com.CalroBex.SpeechToTextTamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.CalroBex.SpeechToTextTamil.misc.MyApp;
import com.VoiceTypingInBengali.SpeechToTextBengali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.premium.PremiumFragment;
import app.premium.ShowMsgFragment;

@RunWith(RobolectricTestRunner.class)
public class ListsDrawerSettingsTest {

    /**
     * Performs the menu action as a tap would and idles 10 ms so posted work runs, then pops the
     * next started intent; null means the item started no activity.
     */
    private static Intent drawerItem(MainActivity activity, int id) {
        activity.navView.getMenu().performIdentifierAction(id, 0);
        AppRunner.idle(10);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The full-stop key appends a period, so typing "prothom" must produce a row whose text is
     * "prothom.". The file name is read before waiting because the poll looks for that exact row,
     * and polling through onDatabase keeps Room off the main thread while the looper keeps
     * running.
     */
    private static void type(MainActivity activity, String text) {
        activity.inputText.setText(text);
        activity.findViewById(R.id.imgFullstop).performClick();
        String expected = text + ".";
        String name = activity.currentFileName;
        AppRunner.waitFor(() -> AppRunner.onDatabase(() -> MyApp.fileDatabase.fileHistoryDao().getAll())
                .stream().anyMatch(item -> item.fileName.equals(name) && item.text.equals(expected)));
    }

    /**
     * Builds the list activity from the given intent and waits until its adapter holds the
     * expected row count, since the rows arrive through the main looper rather than at once.
     */
    private static ListActivity openList(Intent intent, int rows) {
        ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        AppRunner.waitFor(() -> list.adapter.getCount() == rows);
        return list;
    }

    /**
     * Opens the delete-all dialog from the header icon and presses the given button on the latest
     * dialog; the short idle lets the answer's posted work run.
     */
    private static void answerDeleteAll(ListActivity list, int button) {
        list.findViewById(R.id.imgDeleteMain).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppRunner.idle(10);
    }

    @Test
    public void historyListsSavedTextsNewestFirstReopensAndDeletesAll() {
        MainActivity main = AppRunner.start(AppRunner.launcherIntent());
        // Clearing the box starts a new file, so the second text becomes a second history row
        // rather than overwriting the first.
        type(main, "prothom");
        main.findViewById(R.id.imgClearTextO).performClick();
        type(main, "ditiyo");

        Intent open = drawerItem(main, R.id.nav_history);
        // The history entry marks its intent with IsHistory true; the favourites test reads the
        // flag with a true default to prove it is set to false there.
        assertTrue(open.getBooleanExtra("IsHistory", false));
        ListActivity list = openList(open, 2);
        assertEquals("History", ((TextView) list.findViewById(R.id.txtAppBarHeader)).getText().toString());
        // Rows are ordered newest first, so index 0 holds the later text.
        assertEquals("ditiyo.", list.historyItems.get(0).text);
        assertEquals("prothom.", list.historyItems.get(1).text);

        ListView listView = list.findViewById(R.id.listViewFilesHistory);
        // Position 1 is the older row, so the reopened screen must show "prothom." under that
        // row's file name.
        listView.performItemClick(null, 1, 1);
        Intent item = shadowOf(list).getNextStartedActivity();
        MainActivity reopened = AppRunner.start(item);
        assertEquals("prothom.", reopened.inputText.getText().toString());
        assertEquals(list.historyItems.get(1).fileName, reopened.currentFileName);
        // Editing the reopened text updates its existing row, so the count stays at two instead of
        // growing to three.
        type(reopened, "prothom abar");
        assertEquals(2, AppRunner.onDatabase(() -> MyApp.fileDatabase.fileHistoryDao().getCount()).intValue());

        // The negative answer cancels, and after a 200 ms wait the adapter still has both rows;
        // the neutral answer is the one that deletes.
        answerDeleteAll(list, AlertDialog.BUTTON_NEGATIVE);
        AppRunner.idle(200);
        assertEquals(2, list.adapter.getCount());
        answerDeleteAll(list, AlertDialog.BUTTON_NEUTRAL);
        AppRunner.waitFor(() -> list.adapter.getCount() == 0);
        assertEquals(0, AppRunner.onDatabase(() -> MyApp.fileDatabase.fileHistoryDao().getCount()).intValue());
    }

    @Test
    public void favouritesListOpensATextUnderANewNameAndDeletesOnlyFavourites() {
        MainActivity main = AppRunner.start(AppRunner.launcherIntent());
        type(main, "priyo");
        main.findViewById(R.id.imgFav).performClick();

        Intent open = drawerItem(main, R.id.nav_fav);
        assertFalse(open.getBooleanExtra("IsHistory", true));
        ListActivity list = openList(open, 1);
        assertEquals("Favourites", ((TextView) list.findViewById(R.id.txtAppBarHeader)).getText().toString());

        ((ListView) list.findViewById(R.id.listViewFilesHistory)).performItemClick(null, 0, 0);
        Intent item = shadowOf(list).getNextStartedActivity();
        // An item picked from favourites carries no file name, so MainActivity must make a fresh
        // one, which the inequality below checks.
        assertNull(item.getStringExtra("fileName"));
        MainActivity reopened = AppRunner.start(item);
        assertEquals("priyo.", reopened.inputText.getText().toString());
        assertNotEquals(main.currentFileName, reopened.currentFileName);

        answerDeleteAll(list, AlertDialog.BUTTON_NEUTRAL);
        AppRunner.waitFor(() -> list.adapter.getCount() == 0);
        // Deleting all favourites empties that list but leaves the single history row from typing
        // in place.
        assertEquals(1, AppRunner.onDatabase(() -> MyApp.fileDatabase.fileHistoryDao().getCount()).intValue());
    }

    @Test
    public void drawerItemsDoWhatTheirNamesSay() {
        MainActivity main = AppRunner.start(AppRunner.launcherIntent());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is already idle before the listener is attached;
        // the one-element array lets the anonymous listener write a value the test reads.
        drawer.openDrawer(GravityCompat.START, false);
        int[] state = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        // Home starts no activity and only closes the drawer, which shows up as the settling
        // state.
        assertNull(drawerItem(main, R.id.nav_home));
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);

        // The share chooser wraps an intent whose text includes the store link, and that link
        // carries the package id followed by further query parameters.
        Intent share = drawerItem(main, R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPlayStoreLink()));
        assertTrue(main.getPlayStoreLink().contains("id=com.VoiceTypingInBengali.SpeechToTextBengali&"));
        assertEquals("market://details?id=com.VoiceTypingInBengali.SpeechToTextBengali",
                drawerItem(main, R.id.nav_rateus).getData().toString());
        String storePage = "https://play.google.com/store/apps/details?id=com.VoiceTypingInBengali.SpeechToTextBengali";
        // Registers a browser for the web store page, then makes starts with no resolving activity
        // fail; the rate entry must then fall back from the market scheme to the web page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)), browser);
        shadowOf(main.getApplication()).checkActivities(true);
        assertEquals(storePage, drawerItem(main, R.id.nav_rateus).getData().toString());
        // Turned off again so the later drawer items start without needing a registered handler.
        shadowOf(main.getApplication()).checkActivities(false);
        assertEquals("https://example.com/demo", drawerItem(main, R.id.nav_demo).getData().toString());
        assertEquals("mailto:feedback@example.com", drawerItem(main, R.id.nav_feedback).getData().toString());
        assertEquals("https://example.com/privacy", drawerItem(main, R.id.nav_privacypolicy).getData().toString());
        assertEquals(SettingsActivity.class.getName(), drawerItem(main, R.id.nav_settings).getComponent().getClassName());

        // The premium entry opens PremiumFragment in place rather than starting an activity; it is
        // dismissed so the options-menu path can be checked on its own.
        drawerItem(main, R.id.nav_prime);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PremiumFragment));
        ((PremiumFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PremiumFragment).findFirst().get()).dismiss();
        AppRunner.idle(10);
        shadowOf(main).clickMenuItem(R.id.action_premium);
        AppRunner.idle(10);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PremiumFragment));
    }

    @Test
    public void settingsSaveAppliesTheFontSizeAndBackReturns() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings);
        // The preference fragment sits in the container with id settings, and both the fontSize
        // and speed preferences must exist in it.
        ListPreference fontSize = fragment.findPreference("fontSize");
        assertNotNull(fragment.findPreference("speed"));
        fontSize.setValue("Large");

        // The first save shows a Saved message; cancelling it keeps the settings screen open.
        settings.findViewById(R.id.btnSave).performClick();
        AppRunner.idle(10);
        ShowMsgFragment saved = (ShowMsgFragment) settings.getSupportFragmentManager().findFragmentByTag("ShowMsgFragment");
        assertEquals("Saved", saved.titleView.getText().toString());
        saved.cancelButton.performClick();
        AppRunner.idle(10);
        assertFalse(settings.isFinishing());

        // The second save is closed instead, which finishes settings and starts MainActivity with
        // the next intent.
        settings.findViewById(R.id.btnSave).performClick();
        AppRunner.idle(10);
        ((ShowMsgFragment) settings.getSupportFragmentManager().findFragmentByTag("ShowMsgFragment")).closeButton.performClick();
        AppRunner.idle(10);
        assertTrue(settings.isFinishing());
        MainActivity main = AppRunner.start(shadowOf(settings).getNextStartedActivity());
        // getTextSize is in pixels, and dividing by scaledDensity turns it back into sp, so the
        // Large choice must reach the main screen as 24 sp.
        assertEquals(24f, main.inputText.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Back also returns to MainActivity by starting it and finishing settings.
        again.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
