/*
 * Shows either the history list or the favorites list, chosen by the IsHistory boolean extra.
 * onCreate connects the list view to a HistoryAdapter and loads items on a background thread into
 * the shared MyApp.appState, where a HistoryObserver bound to this activity receives them. The
 * header delete button opens a confirmation dialog whose Yes button hands this activity to
 * DeleteConfirmListener. Failures go to logError, and the activity finishes itself whenever it
 * stops.
 */
package com.CalroBex.SpeechToTextTamil;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.VoiceTypingInBengali.SpeechToTextBengali.R;
import com.CalroBex.SpeechToTextTamil.misc.MyApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.DeleteConfirmListener;
import core.HistoryAdapter;
import core.HistoryItem;
import core.HistoryObserver;
import core.ItemClickListener;

import fragments.ListFragment;

import java.util.List;
import java.util.concurrent.Executors;

public class ListActivity extends AppCompatActivity {

    public List<HistoryItem> historyItems;

    public HistoryAdapter adapter;

    public ListView listView;

    public FirebaseAnalytics analytics;

    public AlertDialog.Builder dialogBuilder;

    /**
     * True for history and false for favorites; onCreate overwrites it from the intent, and it
     * then picks the header text, the analytics event name and the dialog strings.
     */
    public boolean isHistory = true;

    public AdView adView;

    /**
     * Reports twice: a toast of getMessage and toString, where a null message shows as the text
     * null, and a debug log with the full stack trace under the same tag as logMessage.
     */
    public final void logError(Exception e)
    {
        String msg = e.getMessage() + " :: " + e.toString();
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();

        String dbgMsg = "********** EXCEPTION ********** :: " + e.toString();
        Log.d("MYAPP227", dbgMsg + "::" + Log.getStackTraceString(e));

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // All setup, including super.onCreate, sits in one try, so any failure, such as an intent
        // with no extras making getExtras return null, skips the remaining steps and only reaches
        // logError.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.list_activity);

            analytics = FirebaseAnalytics.getInstance(this);

            isHistory = getIntent().getExtras().getBoolean("IsHistory");

            adView = (AdView) findViewById(R.id.adViewHistoryFav);

            // The fragment is added only on first creation; after recreation the fragment manager
            // restores the existing one instead of replacing it with a fresh instance.
            if (savedInstanceState == null) {
                // Commits right away, without adding to the back stack.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new ListFragment()).commitNow();
            }

            listView = (ListView)findViewById(R.id.listViewFilesHistory);

            ImageView clickMainDelete = (ImageView)findViewById(R.id.imgDeleteMain);

            TextView txtAppBarHeader = (TextView)findViewById(R.id.txtAppBarHeader);

            adapter = new HistoryAdapter(this, historyItems);

            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new ItemClickListener(this));

            clickMainDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logMessage("START: clickMainDelete **********");

                    // The event name follows the list mode, and a failed analytics call is caught
                    // on its own so the dialog still opens.
                    String strHistory = isHistory
                            ? "DeleteAllHistory"
                            : "DeleteAllFavorites";

                    try {
                        analytics.logEvent(strHistory, null);
                    } catch (Exception e) {
                        logError(e);
                    }

                    logMessage("START: showTTSInstallationDialog");
                    try {
                        dialogBuilder = new AlertDialog.Builder(ListActivity.this);

                        if (isHistory) {
                            dialogBuilder.setTitle(R.string.confirm_delete_history_title);

                            dialogBuilder.setMessage(R.string.confirm_delete_history);
                        } else {
                            dialogBuilder.setTitle(R.string.confirm_delete_favorites_title);

                            dialogBuilder.setMessage(R.string.confirm_delete_favorites);
                        }

                        // Not cancelable, so the dialog closes only through Yes or No.
                        dialogBuilder.setCancelable(false);

                        dialogBuilder.setNeutralButton("Yes", new DeleteConfirmListener(ListActivity.this)).setNegativeButton("No", new CancelClickListener());

                        AlertDialog dialog = dialogBuilder.create();

                        dialog.show();
                    }
                    catch (Exception ex) {
                        // A dialog failure is sent to analytics and then to logError; if the
                        // analytics call itself fails, that is logged separately and the second
                        // report still happens.
                        try
                        {
                            logMessage(ex.getMessage());

                            Bundle params = new Bundle();
                            params.putString("Exception String", ex.toString());
                            analytics.logEvent("showTTSInstallationDialog_Ex", params);
                        }
                        catch (Exception e)
                        {
                            logError(e);
                        }
                        logError(ex);
                    }
                    logMessage("FINISH: showTTSInstallationDialog");

                    logMessage("FINISH: clickMainDelete **********");
                }

            });

            txtAppBarHeader.setText(isHistory ? getString(R.string.menu_history) : getString(R.string.menu_fav));

            logMessage("START: getTranslationHistory");
            // HistoryItem.load runs on a new single-thread executor; postValue hands its result to
            // the main thread, and the observer registered at the end of onCreate still gets it,
            // because LiveData delivers its latest value when an observer becomes active.
            try
            {
                // Loads the translation history off the main thread.
                Executors.newSingleThreadExecutor().execute(() -> MyApp.appState.postValue(HistoryItem.load(isHistory)));
            }
            catch (Exception e) {
                logError(e);
            }
            logMessage("FINISH: getTranslationHistory");

            adView.setVisibility(View.VISIBLE);

            // Create an ad request.
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

            // Build the request.
            AdRequest adRequest = adRequestBuilder.build();

            adView.loadAd(adRequest);

            MyApp.appState.observe(this, new HistoryObserver(this));
        }
        catch (Exception e) {
            logError(e);
        }
    }

    private static final String TAG = "MYAPP227";

    public final void logMessage(String msg) {

        Log.d(TAG, msg);

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // A failure during pause or destroy, including adView being null after a failed onCreate,
        // is swallowed so teardown finishes.
        try {
            adView.pause();

            adView.destroy();
        } catch (Exception ex) {
            //ignore this
        }
    }

    @Override
    public final void onStop() {
        // Finishing on every stop closes this screen whenever it leaves the foreground, rather
        // than keeping it on the back stack.
        super.onStop();

        ListActivity.this.finish();
    }
}
