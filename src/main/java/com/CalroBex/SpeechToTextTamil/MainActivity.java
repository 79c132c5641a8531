/*
 * Hosts a voice-typing editor: speech recognition fills a text box in one of two configured
 * languages, and the text can be punctuated, edited with undo and redo, read aloud, copied, shared
 * or marked as a favorite. Setup is split: onCreate either shows a loading view while a
 * subscription check runs, or goes straight to initViews, which reveals the main content and does
 * the real setup. Each edit pushes the full text onto undoStack and writes it through
 * saveToHistory to the history row named by currentFileName on a background thread. Most user
 * actions also call showInterstitialAdAfterExecutingMethod, which counts actions in shared
 * preferences and shows a full-screen ad every adOpsThreshold actions for users who are not
 * premium.
 */
package com.CalroBex.SpeechToTextTamil;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.VoiceTypingInBengali.SpeechToTextBengali.R;
import com.CalroBex.SpeechToTextTamil.misc.MyApp;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import billing.AcknowledgeListener;

import common.AppLogger;

import core.AdInitListener;
import core.BillingRetryRunnable;
import core.CloseAdListener;
import core.FileHistory;
import core.FileHistoryDao;
import core.InsertFavoriteRunnable;
import core.LatestFileRunnable;
import core.NavItemListener;
import core.PremiumStatusObserver;
import core.RemoteConfigListener;
import core.SpeechResultListener;
import core.SubscriptionCheckRunnable;
import core.ToastRunnable;
import core.TtsProgressListener;

import app.premium.PremiumFragment;
import app.premium.ShowMsgFragment;

import subscription.SubscriptionObserver;

/**
 * Also serves as the text-to-speech init callback and as the listener for the premium and message
 * fragments; of those fragment callbacks only onClose and onPurchased act, and the rest simply
 * return.
 */
public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, PremiumFragment.PremiumListener, ShowMsgFragment.ShowMsgListener {
    public static final int DEFAULT_STATE = 0;
    public ImageView favIcon;
    public NavigationView navView;
    public TextView inputText;
    public TextView headerText;
    public Locale locale;
    public AppBarConfiguration appBarConfig;
    public ClipboardManager clipboard;
    /**
     * Set to this at the start of initViews and used as the Context for dialogs, the event logger
     * and several click handlers, so it stays null if initViews has not run.
     */
    public MainActivity appContext;
    /**
     * The language and country codes come from string resources in initViews; clickMic joins a
     * pair into a tag such as en-US for the recognizer, and updateLocale builds the speech Locale
     * from the same pair.
     */
    public String primaryLangCode;
    public String primaryCountryCode;
    public String secondaryLangCode;
    public String secondaryCountryCode;
    /**
     * Passed to SpeechResultListener for the selected language when the mic is tapped.
     */
    public String primaryEndChar;
    public String secondaryEndChar;
    /**
     * Engine package that must be installed for ttsReady to become true; it is also handed to the
     * TextToSpeech constructor and used in the store link of the install dialog.
     */
    public String ttsPackage = "com.google.android.tts";
    /**
     * Gate for every speech call: while false, speakText shows the install dialog instead of
     * speaking.
     */
    public boolean ttsReady = false;
    /**
     * True once the current text has been queued for the favorites table; the clear, enter,
     * backspace, undo and redo handlers clear it through resetFavoriteIcon, so changed text can be
     * added again.
     */
    public boolean isFavorite = false;
    public TextToSpeech tts;
    public SpeechRecognizer speechRecognizer;
    public Menu optionsMenu;
    /**
     * In-memory copy of the TotalOpsVar preference that counts user actions between interstitial
     * ads; showInterstitialAdAfterExecutingMethod rebuilds it from the preference before each
     * increment.
     */
    public int opsCount = 0;
    /**
     * Ads are enabled only when more whole days than this have passed since install; see
     * updateAdVisibility.
     */
    public int adDaysThreshold = 1;
    public int adOpsThreshold = 25;
    /**
     * Maximum characters allowed in the text box, enforced with a LengthFilter by
     * applyRemoteConfig.
     */
    public int maxTextLength = 499;
    /**
     * The reading ad dialog may appear only when the spoken text is longer than this many
     * characters.
     */
    public int adCharThreshold = 100;
    public boolean readingAdEnabled = false;
    /**
     * 0 while the recognizer is idle and 1 while it is listening; clickMic toggles it and
     * resetMicUi sets it back to 0.
     */
    public int micActive = 0;
    public SharedPreferences.Editor prefsEditor;

    public boolean isConnected;
    /**
     * Redo history: clickUndoButton pushes the snapshot it discards here, and clickRedoButton pops
     * the newest one back.
     */
    public LinkedList<String> redoStack;
    /**
     * Full-text snapshots, newest last; after saveUndoState the last entry equals the text box,
     * and undo relies on that to restore the entry before it.
     */
    public LinkedList<String> undoStack;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Name of the history row that saveToHistory writes to, usually a millisecond timestamp;
     * saveToHistory also parses it with Long.parseLong for the row id, so it must parse as a long.
     */
    public String currentFileName;
    public FirebaseAnalytics analytics;//instance of Firebase analytics for collecting diagnostics and insights on users
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Speech-rate preference name; empty until applySpeechRate first reads the speed preference,
     * and onInit maps whatever it holds at that moment.
     */
    public String speechSpeed = "";
    public BillingClient billingClient;
    public AlertDialog.Builder ttsDialogBuilder;
    /**
     * The reading ad dialog built by showCustomAdDialog; its close icon gets a CloseAdListener
     * holding this activity.
     */
    public AlertDialog customDialog;
    public AppEventsLogger fbLogger;


    /**
     * Splits startup on MyApp.premiumChecked: when the subscription was already checked, initViews
     * runs at once; otherwise the main content stays hidden behind a loading view while the check
     * runs and MyApp.subscriptionLoaded is observed.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (!MyApp.premiumChecked) {
            // The user is treated as non-premium until the billing query reports otherwise.
            MyApp.premiumStatus.setValue(false);
            findViewById(R.id.mainContent).setVisibility(View.GONE);
            findViewById(R.id.loadingSubscription).setVisibility(View.VISIBLE);
            findViewById(R.id.loadingSubscriptionLabel).setVisibility(View.VISIBLE);

            if (isInternetConnected()) {
                logDebug("START: MainActivity.checkForSubscription");
                try {
                    // The check runs on a one-off background thread; shutdown lets the queued task
                    // finish and then releases the thread, so the executor is never reused.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new SubscriptionCheckRunnable(this));
                    executor.shutdown();
                } catch (Exception ex) {
                    logEvent("MainActivity.checkForSubscription_Ex" + ex.toString());
                    logException(ex);
                }
                logDebug("FINISH: MainActivity.checkForSubscription");
            } else {
                // Offline there is no billing check: the user is marked non-premium and loading is
                // declared finished straight away.
                MyApp.premiumStatus.setValue(false);
                MyApp.subscriptionLoaded.setValue(true);

            }

            // Observes the loading flag while this activity's lifecycle allows, including the
            // value already set in the offline branch above.
            MyApp.subscriptionLoaded.observe(this, new SubscriptionObserver(this));

        } else {
            initViews();
        }

    }

    /**
     * Builds the editor once the subscription state is known: reveals the main content, then sets
     * up remote config, loggers, ads, the premium observer, language strings, font size,
     * navigation, clipboard and text to speech, wires the buttons and finally fills the text box.
     * Most stages sit in their own try block, so a failure is logged and the following stages
     * still run.
     */
    public final void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        findViewById(R.id.mainContent).setVisibility(View.VISIBLE);
        findViewById(R.id.loadingSubscription).setVisibility(View.GONE);
        findViewById(R.id.loadingSubscriptionLabel).setVisibility(View.GONE);
        navView = findViewById(R.id.nav_view);

        inputText = findViewById(R.id.txtInput);
        Button btnLang1 = findViewById(R.id.btnLang1);
        Button btnLang2 = findViewById(R.id.btnLang2);
        ImageView micIcon = findViewById(R.id.imgMic1);
        ImageView speakerIcon = findViewById(R.id.imgSpeakerOutputText);
        ImageView shareIcon = findViewById(R.id.imgShare);
        ImageView whatsAppIcon = findViewById(R.id.imgWhatsApp);
        ImageView messengerIcon = findViewById(R.id.imgFacebook);
        ImageView copyIcon = findViewById(R.id.imgCopyOutputBox);
        favIcon = findViewById(R.id.imgFav);
        ImageView clearIcon = findViewById(R.id.imgClearTextO);

        headerText = findViewById(R.id.txtHeaderText);
        ImageView backspaceIcon = findViewById(R.id.imgBackspace);
        ImageView enterIcon = findViewById(R.id.imgEnter);
        ImageView undoIcon = findViewById(R.id.imgUndo);
        ImageView redoIcon = findViewById(R.id.imgRedo);

        TextView exclamation = findViewById(R.id.imgEscalamation);
        TextView semicolon = findViewById(R.id.imgSemicolon);
        TextView colon = findViewById(R.id.imgColon);
        TextView comma = findViewById(R.id.imgComma);
        TextView fullstop = findViewById(R.id.imgFullstop);
        TextView singleQuote = findViewById(R.id.imgApostropheSingle);
        TextView doubleQuote = findViewById(R.id.imgApostropheDouble);
        TextView questionMark = findViewById(R.id.imgQuestionMark);
        LinearLayout micOnLayout = findViewById(R.id.layOutMicOn);//mic on status
        LinearLayout micOffLayout = findViewById(R.id.layOutMicOff);//mic off status
        TextView txtVersionLabel = findViewById(R.id.tvVersionLabel);
        txtVersionLabel.setText("v52.5.2.0");
        // The stacks exist only from here on, so undo, redo and saveUndoState all depend on
        // initViews having run.
        undoStack = new LinkedList<>();
        redoStack = new LinkedList<>();

        appContext = this;

        //region initializeFirebaseAndLoadRemoteConfig
        logDebug("START: initializeFirebaseAndLoadRemoteConfig");
        try {
            analytics = FirebaseAnalytics.getInstance(this);//initializing firebase

            //region initializeFirebaseRemoteConfig
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            // The fields' starting values are the defaults until fetched values are activated.
            Map<String, Object> defaults = new HashMap<>();
            defaults.put("numberOfDaysToShowAds", adDaysThreshold);
            defaults.put("totalOpsToShowAd", adOpsThreshold);
            defaults.put("textBoxMaxLength", maxTextLength);
            defaults.put("NumCharToShowAd", adCharThreshold);
            remoteConfig.setDefaultsAsync(defaults);

            //fetchAndSetRemoteConfig
            remoteConfig.fetch();
            logDebug("START: fetchAndSetRemoteConfig");
            try {
                // Applies the currently active values (the defaults set above, or values activated
                // on an earlier run) before the fetch completes; RemoteConfigListener is notified
                // when fetchAndActivate finishes. It needs inputText, found earlier, because it
                // installs the length filter.
                applyRemoteConfig();
                remoteConfig.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigListener(this));
            } catch (Exception ex) {
                logErrorEvent("fetchAndSetRemoteConfig_Ex", ex);
                logException(ex);
            }
            logDebug("FINISH: fetchAndSetRemoteConfig");
            //endregion

        } catch (Exception ex) {
            logErrorEvent("initializeFirebaseAndLoadRemoteConfig_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: initializeFirebaseAndLoadRemoteConfig");
        //endregion

        //region initializeFBLogger
        logDebug("START: initializeFBLogger");
        try {
            fbLogger = AppEventsLogger.newLogger(appContext);
        } catch (Exception e) {
            logErrorEvent("initializeFBLogger_Ex", e);
            logException(e);
        }
        logDebug("FINISH: initializeFBLogger");
        //endregion

        //region initializeAdsAndSetDefaultAdVisibility
        logDebug("START: initializeAdsAndSetDefaultAdVisibility");
        try {

            // Initializing the Admob SDK
            MobileAds.initialize(this, new AdInitListener());

            // Defining the AdView and its ad request
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // updateAdVisibility compares days since install with adDaysThreshold, which
            // applyRemoteConfig has already set above, so this block must stay after the remote
            // config block.
            loadInterstitialAd();
            updateAdVisibility();
        } catch (Exception ex) {
            logErrorEvent("initializeAdsAndSetDefaultAdVisibility_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: initializeAdsAndSetDefaultAdVisibility");
        //endregion

        //region observePremiumStatus()
        logDebug("START: observePremiumStatus()");
        try {
            // PremiumStatusObserver reacts to every later change of the premium flag, such as the
            // billing query result or a purchase.
            MyApp.premiumStatus.observe(this, new PremiumStatusObserver(this));
        } catch (Exception ex) {
            logErrorEvent("observePremiumStatus()_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: observePremiumStatus()");
        //endregion

        updateBannerAd();

        //region setDefaultLanguage
        logDebug("START: setDefaultLanguage");
        try {

            primaryLangCode = getString(R.string.primaryLanguageShortCode);
            primaryCountryCode = getString(R.string.primaryLanguageCountryCode);
            secondaryLangCode = getString(R.string.secondaryLanguageShortCode);
            secondaryCountryCode = getString(R.string.secondaryLanguageCountryCode);
            primaryEndChar = getString(R.string.primaryLanguageEndChar);
            secondaryEndChar = getString(R.string.secondaryLanguageEndChar);
            headerText.setText(getString(R.string.nav_header_text));
        } catch (Exception ex) {
            logErrorEvent("setDefaultLanguage_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: setDefaultLanguage");
        //endregion

        //region setFontSize
        logDebug("START: setFontSize");
        try {
            // The saved size name, defaulting to the regular string, is turned into a text size by
            // AppLogger.getFontSize.
            String saveFontSize = MyApp.prefs.getString("fontSize", getString(R.string.regular));
            inputText.setTextSize(AppLogger.getFontSize(this, saveFontSize));
        } catch (Exception ex) {
            logErrorEvent("setFontSize_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: setFontSize");
        //endregion

        //region initializeSharedPreference
        logDebug("START: initializeSharedPreference");
        try {
            // Restoring the stored count keeps the interstitial cadence across app restarts.
            opsCount = MyApp.prefs.getInt("TotalOpsVar", 0);
            MyApp.prefs.getBoolean("IsPrimaryLangSelected", false);
            // Runs after the language codes were read above, because it ends in updateLocale,
            // which builds the Locale from them; this also gives locale a value before the TTS
            // block uses it.
            updateLanguageButtons();
        } catch (Exception ex) {
            logErrorEvent("initializeSharedPreference_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: initializeSharedPreference");
        //endregion

        //region initializeNavigationBar
        logDebug("START: initializeNavigationBar");
        try {

            /*
             * The DrawerLayout object is responsible for detecting user
             * gestures on the navigation drawer or tapping the navigation bar icon.
             */
            //region initializeDrawerNavigation

            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            //endregion

            //region initializeNavigationView
            int[] navItemIds = new int[]
                    {R.id.nav_home, R.id.nav_share, R.id.nav_rateus, R.id.nav_demo,
                            R.id.nav_feedback, R.id.nav_history, R.id.nav_privacypolicy, R.id.nav_prime, R.id.nav_settings};
            Set<Integer> navSet = new HashSet<>();
            // Every drawer destination is top level, so the toolbar shows the drawer icon instead
            // of an up arrow on each of them.
            for (final int id : navItemIds) navSet.add(id);
            appBarConfig = new AppBarConfiguration.Builder(navSet).setOpenableLayout(drawerLayout).build();
            // The two NavigationUI calls below bind the toolbar and drawer to this controller;
            // NavItemListener is installed afterwards and takes over the drawer's item clicks.
            NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);


            /*
             * This listener does the following:
             *
             * 1. Changes the system bar icons and the action bar
             *    items according to the current navigation destination.
             * 2. Makes the action bar compatible with the navigation drawer.
             */
            NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig);

            /*
             * Defines the listener for the navigation drawer.
             *
             */
            NavigationUI.setupWithNavController(navView, navController);
            //endregion

            navView.setNavigationItemSelectedListener(new NavItemListener(this));
        } catch (Exception ex) {
            logErrorEvent("initializeNavigationBar_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: initializeNavigationBar");
        //endregion

        //region initializeClipboard
        try {
            // Used by copyToClipBoard; the field stays null if this lookup fails.
            clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        } catch (Exception ex) {
            logErrorEvent("initializeClipboard_Ex", ex);
            logException(ex);
        }
        //endregion

        //region initializeTTS
        logDebug("START: initializeTTS");
        try {
            // Readiness only means the engine package is installed; the engine's own
            // initialisation is reported later through onInit.
            if (!ttsReady) {
                if (appContext.isPackageInstalled(ttsPackage))
                    ttsReady = true;
            }
            if (ttsReady) {
                // This activity is the init listener. The empty speakText call applies the locale,
                // already set by updateLanguageButtons, and the speech rate to the new engine.
                tts = new TextToSpeech(this, this, ttsPackage);
                speakText("", locale);
            }
        } catch (Exception ex) {
            logErrorEvent("initializeTTS_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: initializeTTS");
        //endregion

        updateLocale();

        // Handle shared Intent if coming from any App
        try {
            // A plain-text share from another app fills the box and is copied into the historyItem
            // extra, which the checkForInputText step at the end of this method reads back.
            Intent sharedIntent = getIntent();
            String action = sharedIntent.getAction();
            String type = sharedIntent.getType();

            // Only ACTION_SEND with type text/plain and a non-null EXTRA_TEXT is used; any other
            // launch intent leaves the box untouched here.
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {
                    String sharedText = sharedIntent.getStringExtra(Intent.EXTRA_TEXT);
                    if (sharedText != null) {
                        logEvent("onSharedIntent");
                        // Here we set the received text on the inputText view on the activity
                        inputText.setText(sharedText);
                        // Opened below as a new history row, not under the latest row's name.
                        sharedIntent.putExtra("historyItem", sharedText);
                    }
                }
            }
        } catch (Exception ex) {
            logErrorEvent("onSharedIntent_Ex", ex);
            logException(ex);
        }

        updateBannerAd();

        //region clickLanguageButtons
        btnLang1.setOnClickListener(v -> setIsPrimaryLangSelectedInSharedPreference(this, true));

        // Each language button only stores its choice; the setter then restyles both buttons,
        // swaps the hint and rebuilds the locale.
        btnLang2.setOnClickListener(v -> setIsPrimaryLangSelectedInSharedPreference(this, false));
        //endregion

        //region clickMic
        micIcon.setOnClickListener(v -> {
            ((ImageView) findViewById(R.id.imgMic1)).setImageResource(R.drawable.ic_stop_circle_outline);
            ((LinearLayout) findViewById(R.id.layOutMicOn)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.layOutMicOff)).setVisibility(View.GONE);
            // The mic shows its listening state before clickMic runs; clickMic calls resetMicUi on
            // every failure path and when a second tap stops listening, which restores the idle
            // look.
            if (isPrimaryLangSelected()) {
                clickMic(this, primaryLangCode, primaryCountryCode, primaryEndChar);
            } else {
                clickMic(this, secondaryLangCode, secondaryCountryCode, secondaryEndChar);
            }
        });
        //endregion

        //region clickOtherIcons
        speakerIcon.setOnClickListener(v -> clickSpeakerOutputText(appContext, inputText.getText().toString(), tts, locale));

        shareIcon.setOnClickListener(v -> clickShareContentToOtherApps(appContext, inputText.getText().toString()));

        whatsAppIcon.setOnClickListener(v -> clickShareContentToWhatsApp(appContext, inputText.getText().toString()));

        messengerIcon.setOnClickListener(v -> clickShareContentToMessenger(appContext, inputText.getText().toString()));

        // Copy and favorite act on the trimmed text, while reading aloud and sharing pass it
        // untrimmed.
        copyIcon.setOnClickListener(v -> clickCopy(appContext, inputText.getText().toString().trim()));

        favIcon.setOnClickListener(v -> clickFavorite(appContext, inputText.getText().toString().trim()));

        clearIcon.setOnClickListener(v -> clickClearText(appContext));
        //endregion

        //region clickEditButtons
        enterIcon.setOnClickListener(v -> clickEnterButton(appContext));

        backspaceIcon.setOnClickListener(v -> clickBackSpaceButton(appContext));

        undoIcon.setOnClickListener(v -> clickUndoButton(appContext));

        redoIcon.setOnClickListener(v -> clickRedoButton(appContext));

        // All eight punctuation keys share appendText; only the character passed differs.
        exclamation.setOnClickListener(v -> appendText(appContext, "!"));

        semicolon.setOnClickListener(v -> appendText(appContext, ";"));

        colon.setOnClickListener(v -> appendText(appContext, ":"));

        comma.setOnClickListener(v -> appendText(appContext, ","));

        fullstop.setOnClickListener(v -> appendText(appContext, "."));

        singleQuote.setOnClickListener(v -> appendText(appContext, "'"));

        doubleQuote.setOnClickListener(v -> appendText(appContext, "\""));

        questionMark.setOnClickListener(v -> appendText(appContext, "?"));
        //endregion

        //region checkForInputText
        logDebug("START: checkForInputText **********");

        try {
            // An intent with a non-empty historyItem extra, from history or from a share, opens
            // that text; otherwise the newest saved row is loaded in the background.
            String historyValue = getIntent().getStringExtra("historyItem");
            if (historyValue == null || historyValue.isEmpty()) {
                loadLatestFile();
            } else {
                inputText.setText(historyValue);

                String fileName = getIntent().getStringExtra("fileName");
                // With a fileName extra, edits keep updating that row; without one, a new
                // timestamp name makes the next save start a new row.
                if (fileName != null) currentFileName = fileName;
                else currentFileName = String.valueOf(System.currentTimeMillis());
            }
        } catch (Exception ex) {
            logErrorEvent("checkForInputText_Ex", ex);
            logException(ex);
            // Any failure here still falls back to loading the newest saved row.
            loadLatestFile();
        }

        logDebug("FINISH: checkForInputText **********");
        //endregion


    }

    /**
     * Adds a punctuation mark to the trimmed text. Example: "Hello " with "!" becomes "Hello!",
     * and "Hello," with "?" becomes "Hello?". On empty text nothing is added or saved, but the
     * action still counts towards the interstitial ad.
     */
    public static void appendText(MainActivity activity, String text) {
        activity.logDebug("START: appendText **********");
        try {
            activity.logEvent("appendText" + text);
            // The trimmed text is written back to the box, so trailing spaces and newlines are
            // dropped even before the mark is added.
            String currentText = activity.inputText.getText().toString().trim();
            activity.inputText.setText(currentText);
            if (currentText.length() > 0) {
                // a trailing non-alphanumeric character is replaced by the new mark
                if (!Character.isLetterOrDigit(currentText.charAt(currentText.length() - 1))) {
                    activity.inputText.setText(currentText.substring(0, currentText.length() - 1) + text);
                } else {
                    activity.inputText.append(text);
                }
                activity.saveUndoState();
                activity.saveToHistory();
                activity.moveCursorToEnd();
            }
            activity.showInterstitialAdAfterExecutingMethod();
        } catch (Exception ex) {
            activity.logErrorEvent("appendText_Ex" + text, ex);
            activity.logException(ex);
        }
        activity.logDebug("FINISH: appendText **********");
    }

    /**
     * Starts or stops speech recognition in the given language. The codes are joined as lower-case
     * language, a hyphen and the country, so EN and US give en-US, and that tag goes into all four
     * language extras. A connection and the record permission are required; otherwise the mic UI
     * is reset.
     */
    public static void clickMic(MainActivity activity, String langCode, String countryCode, String endChar) {
        activity.logDebug("START: clickMic **********");
        try {

            if (activity.isInternetConnected()) {

                // When permission is missing this call also asks for it and returns false, so the
                // first tap only shows the system prompt and the user must tap again afterwards.
                if (activity.checkRecordPermission()) {
                    activity.logEvent("Mic_" + langCode);

                    langCode = langCode.toLowerCase();
                    langCode += "-";
                    langCode += countryCode;

                    // The recognizer is created once and reused across taps; onDestroy destroys it
                    // and clears the field.
                    if (activity.speechRecognizer == null) activity.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, langCode);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, langCode);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, langCode);
                    intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, langCode);
                    try {
                        // micActive decides the direction: 0 starts listening and sets it to 1,
                        // while 1 stops and resets the UI, which sets it back to 0.
                        if (activity.micActive == 0) {
                            activity.speechRecognizer.startListening(intent);
                            activity.micActive = 1;
                        } else {
                            activity.speechRecognizer.stopListening();
                            activity.micActive = 0;
                            activity.resetMicUi();
                        }

                        // A fresh SpeechResultListener carrying this language's end character is
                        // installed on every tap.
                        activity.speechRecognizer.setRecognitionListener(new SpeechResultListener(activity, endChar));

                    } catch (ActivityNotFoundException ex) {
                        //code to handle when phone does not support microphone or voice recognition to user
                        activity.resetMicUi();
                    }
                } else {
                    activity.resetMicUi();
                }
            } else {
                activity.showToast(activity.getString(R.string.nointernet));
                activity.resetMicUi();
            }
        } catch (Exception ex) {
            activity.resetMicUi();
            activity.logErrorEvent("clickMic_Ex", ex);
            activity.logException(ex);
        }
        activity.logDebug("FINISH: clickMic **********");
    }

    /**
     * Shows a toast and passes the text to speakText, which either starts reading or stops a
     * reading in progress. The reading ad dialog needs a non-premium user, ads enabled by days,
     * the reading ad switched on by remote config and text longer than adCharThreshold: with 100,
     * a 101-character text qualifies and a 100-character one does not.
     */
    public void clickSpeakerOutputText(MainActivity activity, final String OutputText, TextToSpeech ttsService, Locale scriptlocale) {
        logDebug("START: clickSpeakerOutputText **********");
        try {
            activity.logEvent("SpeakerOutput");

            showToast(getString(R.string.readingmessage));
            speakText(OutputText, scriptlocale);
            if (!MyApp.isPremiumUser() && MyApp.adsEnabledByDays && readingAdEnabled &&
                    OutputText.length() > adCharThreshold) {
                showCustomAdDialog();
            }
        } catch (Exception ex) {
            activity.logErrorEvent("clickSpeakerOutputText_Ex", ex);
            activity.logException(ex);
        }
        logDebug("FINISH: clickSpeakerOutputText **********");
    }

    /**
     * The three public share handlers only log an event and delegate; each private helper calls
     * shareText with a fixed package name.
     */
    public void clickShareContentToOtherApps(MainActivity activity, final String content) {
        logDebug("START: clickShareContentToOtherApps **********");
        try {
            activity.logEvent("ShareContentToOtherApps");
            shareContentToOtherApps(content);

        } catch (Exception ex) {
            activity.logErrorEvent("clickShareContentToOtherApps_Ex", ex);
            activity.logException(ex);
        }
        logDebug("FINISH: clickShareToOtherApps **********");
    }

    /**
     * An empty package name leaves the share chooser open to every app that accepts plain text.
     */
    private void shareContentToOtherApps(String content) {
        logDebug("START: shareContentToOtherApps");
        try {

            shareText(content, "");
        } catch (Exception ex) {
            logErrorEvent("shareContentToOtherApps_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: shareContentToOtherApps");
    }

    public void clickShareContentToWhatsApp(MainActivity activity, final String content) {
        logDebug("START: clickShareContentToWhatsApp **********");
        try {
            activity.logEvent("ShareContentToWhatsApp");

            shareContentToWhatsApp(content);

        } catch (Exception ex) {
            activity.logErrorEvent("clickWhatsApp_Ex", ex);
            activity.logException(ex);
        }
        logDebug("FINISH: clickShareContentToWhatsApp **********");
    }

    private void shareContentToWhatsApp(String input) {
        logDebug("START: shareContentToWhatsApp");
        try {
            // This package name restricts the share intent to the single app that owns it.
            shareText(input, "com.whatsapp");
        } catch (Exception ex) {
            logErrorEvent("shareContentToWhatsApp_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: shareContentToWhatsApp");
    }

    public void clickShareContentToMessenger(MainActivity activity, final String content) {
        logDebug("START: clickShareContentToMessenger **********");
        try {
            activity.logEvent("ShareContentToMessenger");

            shareContentToMessenger(content);

        } catch (Exception ex) {
            activity.logErrorEvent("clickFacebook_Ex", ex);
            activity.logException(ex);
        }
        logDebug("FINISH: clickShareContentToMessenger **********");
    }

    private void shareContentToMessenger(String input) {
        logDebug("START: shareContentToMessenger");
        try {
            shareText(input, "com.facebook.orca");
        } catch (Exception ex) {
            logErrorEvent("shareContentToMessenger_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: shareContentToMessenger");
    }

    /**
     * Logs the copy event and delegates to copyToClipBoard, which handles its own errors.
     */
    public void clickCopy(MainActivity activity, String clipboardText) {
        logDebug("START: clickCopy **********");
        try {
            activity.logEvent("CopyInput");
            copyToClipBoard(clipboardText);

        } catch (Exception ex) {
            activity.logEvent("copyToClipBoard_Ex" + "Input");
            activity.logException(ex);
        }
        logDebug("FINISH: clickCopy **********");
    }

    private void copyToClipBoard(String clipboardText) {
        logDebug("START: copyToClipBoard");
        try {
            // The confirmation toast is posted before the clip is set, and copying counts as one
            // action towards the interstitial ad.
            showToast(getString(R.string.copytoclipboardmessage));
            ClipData clip = ClipData.newPlainText("text", clipboardText);
            clipboard.setPrimaryClip(clip);
            showInterstitialAdAfterExecutingMethod();

        } catch (Exception ex) {
            logEvent("copyToClipBoard_Ex" + "Input");
            logException(ex);
        }
        logDebug("FINISH: copyToClipBoard");
    }

    /**
     * Empty text is ignored completely. For non-empty text the row is inserted only while
     * isFavorite is false, but the success toast and the action count happen either way, so
     * repeated taps on unchanged text show the toast without inserting again.
     */
    public void clickFavorite(MainActivity activity, String entered_input) {
        logDebug("START: clickFavorite **********");
        activity.logEvent("Favorite");
        // if entered_input is not Null (Empty),than only add to favorites list
        if (entered_input.length() > 0) {

            // if entered_input is already added to favorites list, then do not add again
            if (!isFavorite) {
                insertIntoFavorites(entered_input);
            }
            showToast(getString(R.string.add_fav_success));
            showInterstitialAdAfterExecutingMethod();

        }
        logDebug("FINISH: clickFavorite **********");
    }

    /**
     * The insert runs on AsyncTask's shared background executor through InsertFavoriteRunnable;
     * the filled heart and isFavorite are set right away without waiting for the insert to finish.
     */
    private void insertIntoFavorites(String fileText) {
        logDebug("START: insertIntoFavorites");
        try {
            AsyncTask.execute(new InsertFavoriteRunnable(this));
            favIcon.setImageResource(R.drawable.ic_heart);
            isFavorite = true;
        } catch (Exception ex) {
            logErrorEvent("insertIntoFavorites_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: insertIntoFavorites");
    }

    /**
     * Clears the box after stopping speech and pushing the old text onto the undo stack, so undo
     * can bring it back.
     */
    public void clickClearText(MainActivity activity) {
        logDebug("START: clickClearText **********");
        try {
            activity.logEvent("ClearTextOutput");
            stopTts();
            saveUndoState();

            // A new timestamp name sends later edits to a new history row instead of overwriting
            // the previous one.
            currentFileName = String.valueOf(System.currentTimeMillis());
            inputText.setText("");//making the text box blank  again
            resetFavoriteIcon();
            showInterstitialAdAfterExecutingMethod();
        } catch (Exception ex) {
            activity.logErrorEvent("clickClearText_ExOutput", ex);
            activity.logException(ex);
        }
        logDebug("FINISH: clickClearText **********");
    }

    /**
     * Appends a newline, then snapshots the new text for undo and history; any reading in progress
     * is stopped first.
     */
    public void clickEnterButton(MainActivity activity) {
        logDebug("START: clickEnterButton **********");
        try {
            activity.logEvent("clickEnterButton");
            stopTts();

            inputText.append("\n");
            saveUndoState();
            saveToHistory();
            resetFavoriteIcon();
            showInterstitialAdAfterExecutingMethod();
        } catch (Exception ex) {
            activity.logErrorEvent("clickEnterButton_Ex", ex);
            activity.logException(ex);
        }
        logDebug("FINISH: clickEnterButton **********");
    }

    /**
     * Removes the last character, so abc becomes ab; on an empty box nothing changes and nothing
     * is saved. Unlike the other edit buttons it does not count towards the interstitial ad.
     */
    public void clickBackSpaceButton(MainActivity activity) {
        logDebug("START: clickBackSpaceButton **********");
        try {
            activity.logEvent("clickBackSpaceButton");
            stopTts();

            //region decreaseInputTextLengthByOneChar
            // here we check the length of string entered in input text box, it should be greater than zero than only we do shrink process
            if (inputText.getText().toString().length() > 0) {

                // reducing the lenght of input string by 1
                inputText.setText(inputText.getText().toString().substring(0, inputText.getText().toString().length() - 1));
                moveCursorToEnd();//once we remove the length of string by one we set the focus of cursor at the end of text
                saveUndoState();
                saveToHistory();
            }
            //endregion
            resetFavoriteIcon();


        } catch (Exception ex) {
            activity.logErrorEvent("clickBackSpaceButton_Ex", ex);
            activity.logException(ex);
        }
        logDebug("FINISH: clickBackSpaceButton **********");
    }

    /**
     * Moves the newest snapshot to the redo stack and shows the one before it. Example: undo holds
     * a and ab with ab on screen; one tap moves ab to redo and shows a, and a second tap moves a
     * and, with the stack now empty, clears the box. Undo does not write to history.
     */
    public void clickUndoButton(MainActivity activity) {
        logDebug("START: clickUndoButton **********");
        try {
            activity.logEvent("clickUndoButton");
            stopTts();

            if (!undoStack.isEmpty()) {
                redoStack.add(undoStack.getLast());
                moveCursorToEnd();
                undoStack.removeLast();

                if (undoStack.isEmpty()) inputText.setText("");
                else inputText.setText(undoStack.getLast());
                moveCursorToEnd();
            }

            resetFavoriteIcon();
            showInterstitialAdAfterExecutingMethod();
        } catch (Exception ex) {
            activity.logErrorEvent("clickUndoButton_Ex", ex);
            activity.logException(ex);
        }
        logDebug("FINISH: clickUndoButton **********");
    }

    /**
     * Pops the newest undone snapshot, shows it and pushes it back onto the undo stack through
     * saveUndoState, which also saves it to history. Continuing the undo example, the first redo
     * brings back a and the second ab.
     */
    public void clickRedoButton(MainActivity activity) {
        logDebug("START: clickRedoButton **********");
        try {
            activity.logEvent("clickRedoButton");
            stopTts();

            if (!redoStack.isEmpty()) {
                inputText.setText(redoStack.removeLast());
                saveUndoState();
                moveCursorToEnd();
            }
            resetFavoriteIcon();
            showInterstitialAdAfterExecutingMethod();
        } catch (Exception ex) {
            activity.logErrorEvent("clickRedoButton_Ex", ex);
            activity.logException(ex);
        }
        logDebug("FINISH: clickRedoButton **********");
    }

    /**
     * Pushes a full copy of the text rather than a difference, so each entry alone can restore the
     * box, then moves the cursor and saves the text to history.
     */
    public final void saveUndoState() {
        undoStack.add(inputText.getText().toString());
        moveCursorToEnd();
        saveToHistory();
    }

    /**
     * Marks the selected language button with the primary colour and a check mark, dims the other,
     * sets the matching hint, and rebuilds the locale so reading uses the selected language.
     */
    public final void updateLanguageButtons() {
        boolean isPrimaryLangSelected = isPrimaryLangSelected();
        if (isPrimaryLangSelected) {
            ((Button) findViewById(R.id.btnLang1)).setBackgroundColor(getResources()
                    .getColor(R.color.colorPrimary));
            ((Button) findViewById(R.id.btnLang1)).setText("\u2714 " + getResources().getString(R.string.primaryLanguageLongName));

            ((Button) findViewById(R.id.btnLang2)).setBackgroundColor(getResources()
                    .getColor(R.color.colorPrimaryLight));
            ((Button) findViewById(R.id.btnLang2)).setText(getResources().getString(R.string.secondaryLanguageLongName));

            inputText.setHint(getString(R.string.inputtexthintPrimaryLanguage));
        } else {
            ((Button) findViewById(R.id.btnLang1)).setBackgroundColor(getResources()
                    .getColor(R.color.colorPrimaryLight));
            ((Button) findViewById(R.id.btnLang1)).setText(getResources().getString(R.string.primaryLanguageLongName));

            ((Button) findViewById(R.id.btnLang2)).setBackgroundColor(getResources()
                    .getColor(R.color.colorPrimary));
            ((Button) findViewById(R.id.btnLang2)).setText("\u2714 " + getResources().getString(R.string.secondaryLanguageLongName));

            inputText.setHint(getString(R.string.inputtexthintSecondaryLanguage));
        }
        updateLocale();
    }

    /**
     * The banner shows only when the user is not premium, banners are enabled by remote config and
     * enough days have passed; before initViews finds adView this does nothing.
     */
    public final void updateBannerAd() {
        logDebug("START: showBannerAd");
        try {
            if (adView != null)
                if (!MyApp.isPremiumUser() && MyApp.bannerEnabled && MyApp.adsEnabledByDays) {
                    adView.setVisibility(View.VISIBLE);

                    logDebug("Showing BannerAd");
                } else {
                    adView.setVisibility(View.GONE);
                    logDebug("Not Showing BannerAd");
                }
        } catch (Exception ex) {
            logErrorEvent("showBannerAd_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: showBannerAd");
    }

    /**
     * Offers to install the speech engine. The dialog cannot be dismissed without a choice: Yes
     * closes this activity and opens the store page for ttsPackage, and No cancels the dialog
     * through CancelClickListener.
     */
    public final void showTtsInstallDialog() {
        logDebug("START: showTTSInstallationDialog");
        try {
            ttsDialogBuilder = new AlertDialog.Builder(appContext);
            ttsDialogBuilder.setMessage(R.string.google_tts_install);
            ttsDialogBuilder.setMessage(R.string.google_tts_install)
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialog, id) -> {
                        finish();

                        logDebug("START: openGoogleTTSAppStoreURL");
                        try {
                            // The market scheme is tried first; when no app handles it, the web
                            // store URL from resources is used instead.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + ttsPackage)));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(getString(R.string.playStoreUrl) + ttsPackage)));
                        } catch (Exception ex) {
                            logErrorEvent("openGoogleTTSAppStoreURL_Ex", ex);
                            logException(ex);
                        }
                        logDebug("FINISH: rateUs");
                    })
                    .setNegativeButton("No", new CancelClickListener());
            ttsDialogBuilder.create().show();
        } catch (Exception ex) {
            logErrorEvent("showTTSInstallationDialog_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: showTTSInstallationDialog");
    }

    /**
     * Shows a dialog with its own banner ad and a close icon wired to CloseAdListener; the window
     * background is made transparent so only the layout's own shape shows.
     */
    public final void showCustomAdDialog() {
        logDebug("START: showAdsCustomDialog");
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(appContext);
            int dialogResource = R.layout.custom_dialog_with_ad;
            dialogBuilder.setView(dialogResource);
            customDialog = dialogBuilder.create();
            Window dialogWindow = customDialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            customDialog.show();

            // These views are looked up after show(), once the dialog's layout has been installed;
            // this adView is a local that shadows the banner field.
            AdView adView = customDialog.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            ImageView closeIcon = customDialog.findViewById(R.id.close);
            closeIcon.setOnClickListener(new CloseAdListener(this));
        } catch (Exception ex) {
            logErrorEvent("showAdsCustomDialog_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: showAdsCustomDialog");
    }

    /**
     * Writes the counter with commit, which saves synchronously on the calling thread.
     */
    public final void setNumberOfOpsInSharedPreference(int numberOfOps) {
        logDebug("START: setNumberOfOpsInSharedPreference");
        try {
            prefsEditor = MyApp.prefs.edit();
            prefsEditor.putInt("TotalOpsVar", numberOfOps);
            prefsEditor.commit();
        } catch (Exception ex) {
            logErrorEvent("setNumberOfOpsInSharedPreference_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: setNumberOfOpsInSharedPreference");
    }

    /**
     * Saves the selected language and refreshes the UI; updateLanguageButtons reads the flag back
     * from preferences, so the write has to come first.
     */
    public static void setIsPrimaryLangSelectedInSharedPreference(MainActivity activity, boolean isPrimaryLangSelected) {
        activity.logDebug("START: setIsPrimaryLangSelectedInSharedPreference");
        try {
            activity.prefsEditor = MyApp.prefs.edit();
            activity.prefsEditor.putBoolean("IsPrimaryLangSelected", isPrimaryLangSelected);
            activity.prefsEditor.commit();
            activity.updateLanguageButtons();
        } catch (Exception ex) {
            activity.logErrorEvent("setIsPrimaryLangSelectedInSharedPreference_Ex", ex);
            activity.logException(ex);
        }
        activity.logDebug("FINISH: setIsPrimaryLangSelectedInSharedPreference");
    }

    /**
     * Defaults to false, so the secondary language is selected until the user picks the primary
     * one; a read failure also yields false.
     */
    public final boolean isPrimaryLangSelected() {
        logDebug("START: getIsPrimaryLangSelected");
        boolean isSelected;
        try {
            isSelected = MyApp.prefs.getBoolean("IsPrimaryLangSelected", false);
        } catch (Exception ex) {
            logErrorEvent("getNumberOfOps_Ex", ex);
            return false;
        }
        logDebug("FINISH: getIsPrimaryLangSelected");
        return isSelected;
    }

    /**
     * Requests an interstitial only while none is held, so repeated calls do not start parallel
     * loads. A failed load leaves the field null, and the next call after a user action tries
     * again.
     */
    public final void loadInterstitialAd() {
        logDebug("START: loadInterstitialAd");
        try {
            if (interstitialAd == null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, getString(R.string.interstitial_ad_id), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                logDebug("onAdFailedToLoad ::" + loadAdError.getMessage());
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = ad;
                                logDebug("onAdLoaded");
                                interstitialAd.setFullScreenContentCallback(new MainAdCallback(MainActivity.this));
                            }
                        });
            }
        } catch (Exception ex) {
            logErrorEvent("loadInterstitialAd_Ex", ex);
            logException(ex);
        }
    }

    /**
     * Counts one user action and may show an interstitial. Example with adOpsThreshold 25: a
     * stored count of 24 becomes 25, 25 % 25 is 0, so a loaded ad is shown and the count resets to
     * 0; if no ad was loaded the count stays 25, the next action makes 26, and the next chance is
     * at 50. The count grows for premium users too, and a new load is requested after every call.
     */
    public final void showInterstitialAdAfterExecutingMethod() {
        logDebug("START: showInterstitialAd");
        logDebug("START: incrementNumberOfOps");
        try {
            // The base value comes from preferences rather than opsCount, so the stored count is
            // the one that decides.
            opsCount = getNumberOfOps() + 1;
            setNumberOfOpsInSharedPreference(opsCount);
        } catch (Exception ex) {
            logErrorEvent("incrementNumberOfOps_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: incrementNumberOfOps");

        try {
            if (!MyApp.isPremiumUser() && MyApp.interstitialEnabled && MyApp.adsEnabledByDays) {
                if (opsCount % adOpsThreshold == 0) {
                    String message = "Not Showing InterstitialAd. The interstitial wasn't loaded yet.";
                    if (interstitialAd != null) {
                        message = "Showing InterstitialAd";
                        logDebug("showInterstitialAd: Calling AdMob Interstitial");
                        interstitialAd.show(this);
                        logDebug("START: resetNumberOfOps");
                        try {
                            opsCount = 0;
                            setNumberOfOpsInSharedPreference(0);
                        } catch (Exception ex) {
                            logErrorEvent("resetNumberOfOps_Ex", ex);
                            logException(ex);
                        }
                        logDebug("FINISH: resetNumberOfOps");
                    }
                    logDebug(message);
                }
            }
            loadInterstitialAd();
        } catch (Exception ex) {
            logErrorEvent("showInterstitialAd_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: showInterstitialAd");
    }

    //get latest file from Filehistory
    public final void loadLatestFile() {
        // Loads the newest history row in the background. With rows present it adopts that row's
        // name, so later saves update it, and hands the row to LatestFileRunnable on the UI
        // thread; with none it starts a fresh timestamp name. The method returns before the query
        // completes.
        logDebug("START: LoadLatestFile **********");

        try {

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    FileHistoryDao fileHistoryDao = MyApp.fileDatabase.fileHistoryDao();
                    int count = fileHistoryDao.getCount();

                    if (count > 0){
                        FileHistory latestFile = MyApp.fileDatabase.fileHistoryDao().getLatestFile();
                        currentFileName = latestFile.fileName;
                        // The view update is posted to the UI thread because this code runs on a
                        // background thread.
                        runOnUiThread(new LatestFileRunnable(MainActivity.this, latestFile));
                    } else {
                        currentFileName = String.valueOf(System.currentTimeMillis());
                    }
                }
            });

        } catch (Exception ex) {
            logErrorEvent("LoadLatestFile_Ex", ex);
            logException(ex);
        }

        logDebug("FINISH: LoadLatestFile **********");
    }

    /**
     * Returns the stored count, 0 when none was saved and -1 if the read fails.
     */
    private int getNumberOfOps() {
        logDebug("START: getNumberOfOps");
        int numberOfOps;
        try {
            numberOfOps = MyApp.prefs.getInt("TotalOpsVar", 0);
        } catch (Exception ex) {
            logErrorEvent("getNumberOfOps_Ex", ex);
            numberOfOps = -1;
        }
        logDebug("FINISH: getNumberOfOps::" + numberOfOps);
        return numberOfOps;
    }

    /**
     * Focuses the box and puts the caret after the last character; the cast requires txtInput to
     * be an EditText in the layout.
     */
    public final void moveCursorToEnd() {
        int len = inputText.getText().length();
        inputText.requestFocus();
        if (len >= 0) ((EditText) inputText).setSelection(len); // moving the cursor to end
    }

    /**
     * Restores the idle mic icon and status rows and resets micActive, so the next tap starts
     * listening again.
     */
    public final void resetMicUi() {
        ImageView backImage = findViewById(R.id.imgMic1);
        backImage.setImageResource(R.drawable.mic_outline);
        findViewById(R.id.layOutMicOn).setVisibility(View.GONE);
        findViewById(R.id.layOutMicOff).setVisibility(View.VISIBLE);
        micActive = 0;
    }

    /**
     * Reads the speed preference, defaulting to the normal string, and turns it into a rate with
     * AppLogger.getSpeechRate; the local double shadows the speechSpeed field, which keeps the
     * name. It runs before each reading, so a changed setting applies next time.
     */
    public final void applySpeechRate() {
        logDebug("START: MainActivity.getVoiceSetting()");

        try {
            String defaultSpinnerValue = getString(R.string.normal);
            speechSpeed = MyApp.prefs.getString("speed", defaultSpinnerValue);
            double speechSpeed = AppLogger.getSpeechRate(this, this.speechSpeed);
            tts.setSpeechRate((float) speechSpeed);

        } catch (Exception ex) {
            logEvent("MainActivity.getVoiceSetting()" + "_Ex" + ex.toString());
            logException(ex);
        }

        logDebug("FINISH: MainActivity.getVoiceSetting()");
    }

    /**
     * Builds the locale from the selected language's lower-cased code and its country code; on
     * failure the previous locale is kept.
     */
    public final void updateLocale() {
        logDebug("START: setLanguageAndLocale");
        try {
            if ((isPrimaryLangSelected()))
                locale = new Locale(primaryLangCode.toLowerCase(), primaryCountryCode);
            else
                locale = new Locale(secondaryLangCode.toLowerCase(), secondaryCountryCode);
        } catch (final Exception ex) {
            logErrorEvent("setLanguageAndLocale_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: setLanguageAndLocale");
    }

    /**
     * Check for recording permission.
     */
    public final boolean checkRecordPermission() {
        // Returns only the current grant state. If permission is missing it also asks for
        // RECORD_AUDIO with request code 1 and returns false at once, without waiting for the
        // answer.
        boolean permissionGranted = false;
        logDebug("START: checkPermission");

        try {

            final int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            }

        } catch (Exception ex) {
            logErrorEvent("checkPermission_Ex", ex);
            logException(ex);
        }

        if (!permissionGranted) {
            logDebug("FINISH: checkPermission");
            logDebug("START: requestPermission");
            try {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);

            } catch (Exception ex) {
                logErrorEvent("requestPermission_Ex", ex);
                logException(ex);
            }
            logDebug("FINISH: requestPermission");
        }
        return permissionGranted;
    }

    /**
     * Connects billingClient, which must already be assigned, and queries subscription purchases.
     * On a successful query it acknowledges purchased but unacknowledged items, sets the premium
     * flag, marks loading finished and refreshes the premium menu items; a lost connection starts
     * BillingRetryRunnable.
     */
    public final void connectToBilling() {
        logDebug("START: MainActivity.connectToGooglePlayBilling()");
        try {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Querying the subscription purchases
                        billingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS, new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                                // Set before the response code is checked, so even a failed query
                                // stops later onCreate calls from waiting for a check;
                                // subscriptionLoaded is set only on success.
                                MyApp.premiumChecked = true;

                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    for (Purchase purchase : purchases) {
                                        // Only purchased, unacknowledged items are acknowledged,
                                        // each with its own token; AcknowledgeListener receives
                                        // the result.
                                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                                            if (!purchase.isAcknowledged()) {
                                                AppLogger.logPurchase(purchase);

                                                // Purchase is successful. Give value to the user
                                                AcknowledgePurchaseParams.Builder builder
                                                        = AcknowledgePurchaseParams.newBuilder();

                                                // Getting the purchase token
                                                String token = purchase.getPurchaseToken();
                                                AcknowledgePurchaseParams acknowledgeParamsBuilder =
                                                        builder.setPurchaseToken(token)
                                                                .build();
                                                billingClient.acknowledgePurchase(acknowledgeParamsBuilder, new AcknowledgeListener(MainActivity.this));
                                            }
                                        }
                                    }

                                    // Premium follows whether the returned list has any entry at
                                    // all, whatever state each entry is in.
                                    if (purchases.size() > 0) MyApp.premiumStatus.setValue(true);
                                    else MyApp.premiumStatus.setValue(false);

                                    MyApp.subscriptionLoaded.setValue(true);
                                    refreshPremiumMenu();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A retry runs on a new single background thread, which is released once its
                    // task completes.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new BillingRetryRunnable(MainActivity.this));
                    executor.shutdown();
                }
            });

        } catch (Exception e) {
            logEvent("MainActivity.connectToGooglePlayBilling()" + "_Ex" + e);
            logException(e);
        }
        logDebug("FINISH: MainActivity.connectToGooglePlayBilling()");
    }

    @Override
    public final void onDestroy() {

        // Releases the recognizer and the speech engine and clears both fields, so the null checks
        // in stopTts and speakText skip them afterwards.
        logDebug("START: onDestroy **********");
        super.onDestroy();
        try {

            if(null != speechRecognizer){
                speechRecognizer.destroy();
                speechRecognizer = null;
            }

            if (tts != null) {
                tts.shutdown();
                tts = null;
            }

        } catch (Exception ex) {
            logErrorEvent("onDestroy_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: onDestroy **********");
    }

    /**
     * Store URL prefix from resources, then this app's package name and a fixed URL-encoded
     * referrer parameter marking in-app shares.
     */
    public final String getPlayStoreLink() {
        return getString(R.string.playStoreUrl) + getPackageName() + "&referrer=utm_source%3DInAppShare";
    }

    /**
     * Sends the text through an app chooser, optionally limited to one package. The check looks at
     * the text box rather than the input argument, and an empty or blank box gives a no-data toast
     * instead; the action is counted towards the interstitial before the chooser opens.
     */
    public final void shareText(String input, String packageName) {
        try {
            //region isContentExistsForSharing
            logDebug("START: isContentExistsForSharing");
            boolean result = false;
            try {
                if (inputText.getText().toString().trim().length() > 0) {
                    result = true;
                } else {
                    showToast(getString(R.string.nodatatoshare));
                }
            } catch (Exception ex) {
                logErrorEvent("isContentExistsForSharing_Ex", ex);
                logException(ex);
            }
            logDebug("START: isContentExistsForSharing");
            //endregion

            if (result) {
                showInterstitialAdAfterExecutingMethod();
                Intent intent1 = new Intent(Intent.ACTION_SEND);
                intent1.setType("text/plain");
                intent1.putExtra(Intent.EXTRA_TEXT, input);
                if(packageName.length() > 0) intent1.setPackage(packageName);
                startActivity(Intent.createChooser(intent1, null));
            }
        } catch (Exception ex) {
            logErrorEvent("shareToApp_Ex", ex);
            logException(ex);
        }
    }

    /**
     * Shows the empty heart and clears isFavorite; the clear, enter, backspace, undo and redo
     * handlers call it so changed text can be added as a new favorite.
     */
    public final void resetFavoriteIcon() {
        favIcon.setImageResource(R.drawable.ic_heart_outline);
        isFavorite = false;
    }

    /**
     * Copies active remote config values into the thresholds, the global ad switches and the
     * discount, casting each long to int. The length filter is installed once with the current
     * maxTextLength and again after the new value is read, so the box is limited even if reading
     * the config fails.
     */
    public final void applyRemoteConfig() {
        //region setInputLimit
        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextLength)});

        try {

            adDaysThreshold = (int) remoteConfig.getLong("numberOfDaysToShowAds");
            adOpsThreshold = (int) remoteConfig.getLong("totalOpsToShowAd");
            maxTextLength = (int) remoteConfig.getLong("textBoxMaxLength");
            adCharThreshold = (int) remoteConfig.getLong("NumCharToShowAd");
            MyApp.bannerEnabled = remoteConfig.getBoolean("showBannerAds");
            MyApp.interstitialEnabled = remoteConfig.getBoolean("showInterstitialAds");
            readingAdEnabled = remoteConfig.getBoolean("showReadingTextAd");

            inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextLength)});
            MyApp.discountPercent = (int) remoteConfig.getLong("discount");
        } catch (Exception ex) {
            logErrorEvent("setRemoteConfigValues_Ex", ex);
            logException(ex);
        }
        //endregion
    }

    /**
     * Posts the toast to the UI thread, so background code such as the logging helpers can call
     * it.
     */
    public final void showToast(String message) {
        runOnUiThread(new ToastRunnable(this, message));
    }

    /**
     * Enables ads only after more whole days than adDaysThreshold have passed since first install.
     * Example with a threshold of 1: 1.9 days truncates to 1 and leaves ads off, while 2.3 days
     * gives 2 and turns them on. The flag is cleared first, so any failure leaves ads disabled.
     */
    public final void updateAdVisibility() {
        logDebug("START: setAdVisibilityAsPerNumberOfDaysToShowAds");
        MyApp.adsEnabledByDays = false;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            Date currentDate = new Date();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            Date installDate = new Date(packageInfo.firstInstallTime);
            Calendar calCurrent = new GregorianCalendar();
            Calendar calInstall = new GregorianCalendar();
            calCurrent.setTime(currentDate);
            calInstall.setTime(installDate);
            long oldMillies = calInstall.getTime().getTime();
            long newMillies = calCurrent.getTime().getTime();
            // A day is 1000 * 60 * 60 * 24 = 86,400,000 milliseconds; integer division drops
            // partial days.
            int numberOfDaysPassed = (int) ((newMillies - oldMillies) / (1000 * 60 * 60 * 24));
            if (numberOfDaysPassed > adDaysThreshold) {
                MyApp.adsEnabledByDays = true;
            }
        } catch (Exception ex) {
            logErrorEvent("setAdVisibilityAsPerNumberOfDaysToShowAds_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: setAdVisibilityAsPerNumberOfDaysToShowAds");
    }

    /**
     * Shows the exception text to the user as a toast and writes it with its stack trace to the
     * debug log.
     */
    public final void logException(Exception ex) {
        showToast(ex.getMessage() + " :: " + ex.toString());
        String exceptionToLog = "********** EXCEPTION ********** :: " + ex.toString();
        Log.d("MYAPP227", exceptionToLog + "::" + Log.getStackTraceString(ex));
    }

    public final void logDebug(String msg) {
        Log.d("MYAPP227", msg);
    }

    /**
     * Sends the event name, without parameters, to Firebase Analytics and then to the app events
     * logger; a failure in either, including a logger that was never created, is passed to
     * logException.
     */
    public final void logEvent(String event) {
        try {
            analytics.logEvent(event, null);
            try {
                fbLogger.logEvent(event);
            } catch (Exception ex) {
                logException(ex);
            }

        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Reports whether a package is installed by looking up its info; only NameNotFoundException
     * maps to false.
     */
    public boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Writes the exception message to the debug log and sends the event with the exception text in
     * a bundle; failures go to logException.
     */
    public final void logErrorEvent(String event, Exception ex) {
        try {
            logDebug(ex.getMessage());
            // the exception is logged along with the Firebase event
            Bundle bundle = new Bundle();
            bundle.putString("Exception String" , ex.toString());
            analytics.logEvent(event, bundle);
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Reports connected only when the mobile or Wi-Fi network is in the CONNECTED state; other
     * network types count as offline. The result is also kept in isConnected, which stays false if
     * the check throws.
     */
    public final boolean isInternetConnected() {
        logDebug("START: isInternetConnected");
        try {
            isConnected = false;
            ConnectivityManager con = (ConnectivityManager) this
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                    || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                isConnected = true;
            }
        } catch (Exception ex) {
            logErrorEvent("isInternetConnected_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: isInternetConnected");
        return isConnected;
    }

    //insert into entered text into Filehistory table
    public final void saveToHistory() {
        // Saves the text box under currentFileName on AsyncTask's background executor: an existing
        // row with that name is updated with the text and the current time, otherwise a new row is
        // inserted with the name parsed as its numeric id. The text and name are read when the
        // task runs, not when it is queued.
        logDebug("START: insertIntoFilesHistory");

        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    String fileDetails = inputText.getText().toString();
                    FileHistoryDao fileHistoryDao = MyApp.fileDatabase.fileHistoryDao();
                    int count = fileHistoryDao.countByFileName(currentFileName);

                    if (count > 0){
                        MyApp.fileDatabase.fileHistoryDao().updateFileText(Long.parseLong(currentFileName), currentFileName,
                                fileDetails, System.currentTimeMillis());
                    } else {
                        FileHistory fileHistory = new FileHistory(
                                Long.parseLong(currentFileName), currentFileName, fileDetails
                        );
                        MyApp.fileDatabase.fileHistoryDao().insert(fileHistory);
                    }
                }
            });


        } catch (final Exception ex) {
            logErrorEvent("insertIntoFilesHistory_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: insertIntoFilesHistory");
    }

    /**
     * Stops any reading in progress; a missing engine is skipped and errors are only sent to
     * analytics.
     */
    public final void stopTts() {
        logDebug("START: releaseTts");
        try {

            if (tts != null) tts.stop();

        } catch (Exception ex) {
            logErrorEvent("releaseTts_Ex", ex);
        }
        logDebug("FINISH: releaseTts");
    }

    /**
     * Toggles reading: if the engine is speaking it stops; otherwise it sets the language and
     * speech rate and speaks the text, dropping anything queued. Without an installed engine it
     * shows the install dialog instead.
     */
    public final void speakText(String text, Locale locale) {
        logDebug("START: speakText");
        try {
            //Check if tts is installed or not
            if (ttsReady) {

                if (tts != null && tts.isSpeaking()) {
                    // tts engine is reading
                    stopTts();
                } else {
                    if (tts != null) {
                        tts.setLanguage(locale);

                        applySpeechRate();
                        // The utterance id "id" tags this reading for the progress listener
                        // installed in onInit.
                        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "id");
                    }
                }
            } else {
                showTtsInstallDialog();
            }
        } catch (Exception ex) {
            logErrorEvent("speakText_Ex", ex);
            logException(ex);
        }
        logDebug("FINISH: speakText");
    }

    /**
     * Lets the nav controller handle up navigation, opening the drawer on top-level destinations,
     * and falls back to the default behaviour.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        return NavigationUI.navigateUp(navController, appBarConfig)
                || super.onSupportNavigateUp();
    }

    /**
     * After the default back handling, the task is moved to the background instead of staying on
     * top.
     */
    @Override
    public final void onBackPressed() {

        super.onBackPressed();
        this.moveTaskToBack(true);
    }

    /**
     * Keeps the menu so refreshPremiumMenu can show or hide the premium item later.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        optionsMenu = menu;
        refreshPremiumMenu();
        return true;
    }

    /**
     * The premium item opens PremiumFragment as a dialog and consumes the click; any other item
     * goes to the default handler.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        logDebug("START: MainActivity.onOptionsItemSelected()");
        try {
            if (item.getItemId() == R.id.action_premium) {
                logEvent("ClickNoAdsIcon");
                PremiumFragment fragment = new PremiumFragment();
                fragment.show(getSupportFragmentManager(), "");
                logDebug("FINISH: MainActivity.onOptionsItemSelected()");
                return true;
            }
        }
        catch (Exception ex) {
            logErrorEvent("MainActivity.onOptionsItemSelected()", ex);
        }
        logDebug("FINISH: MainActivity.onOptionsItemSelected()");
        return super.onOptionsItemSelected(item);
    }


    /**
     * Refreshes the premium items and the banner every time the screen comes back to the
     * foreground.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshPremiumMenu();
    }

    /**
     * Posts the refresh to the main looper 500 ms later, so it can be called from any thread. The
     * premium menu and drawer items stay visible only when premiumStatus is exactly false; null,
     * meaning not yet known, hides them just as true does. The banner visibility is refreshed at
     * the same time.
     */
    public final void refreshPremiumMenu() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateBannerAd();
                if (optionsMenu != null) {
                    MenuItem item = optionsMenu.findItem(R.id.action_premium);
                    item.setVisible(Boolean.FALSE.equals(MyApp.premiumStatus.getValue()));
                }
                if (null != navView) {
                    MenuItem item = navView.getMenu().findItem(R.id.nav_prime);
                    item.setVisible(Boolean.FALSE.equals(MyApp.premiumStatus.getValue()));
                }
            }
        }, 500);
    }

    /**
     * On successful init it applies the rate from the stored speed name and installs
     * TtsProgressListener; on ERROR the engine is left unconfigured, though ttsReady stays true.
     */
    @Override
    public final void onInit(final int status) {
        if (status != TextToSpeech.ERROR && tts != null) {
            tts.setSpeechRate((float) AppLogger.getSpeechRate(this, speechSpeed));
            tts.setOnUtteranceProgressListener(new TtsProgressListener(this));
        }
    }

    @Override
    public final void onClose() {
        refreshPremiumMenu();
    }

    /**
     * onAccept, onRetry and onAlternate take no action here.
     */
    @Override
    public final void onAccept() {
        return;
    }

    @Override
    public final void onRetry() {
        return;
    }

    @Override
    public final void onAlternate() {
        return;
    }

    /**
     * Marks the user premium locally at once without waiting for a billing query, logs the order
     * id as an event, hides the premium items and shows the success dialog.
     */
    @Override
    public final void onPurchased(String orderId) {
        AppLogger.logFirebaseEvent("Purchased", this);
        logEvent(orderId);
        MyApp.premiumStatus.setValue(true);
        refreshPremiumMenu();
        String msg = getString(R.string.purchase_success_msg);
        String header = getString(R.string.purchase_success);
        String button1Text = getString(R.string.ok);
        String button2Text = getString(R.string.cancel);
        AppLogger.showDialog(1, this, msg, header, button1Text, button2Text);
    }

}
