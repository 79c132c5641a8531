package com.CalroBex.SpeechToTextTamil.misc;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;
import androidx.room.Room;

import com.CalroBex.SpeechToTextTamil.TranslationHistoryDatabase;

import java.util.List;

import core.HistoryItem;

/**
 * The application: holds the shared preferences, the database and the state that the screens
 * share for the life of the process.
 */
public class MyApp extends Application {

    public static SharedPreferences prefs;

    public static TranslationHistoryDatabase fileDatabase;

    /**
     * True once the billing query has answered in this process.
     */
    public static boolean premiumChecked;

    /**
     * Starts with no value, so observers get nothing until the status is first set.
     */
    public static MutableLiveData<Boolean> premiumStatus;

    public static MutableLiveData<Boolean> subscriptionLoaded;

    /**
     * The rows shown by the history or favourites list.
     */
    public static MutableLiveData<List<HistoryItem>> appState;

    public static boolean bannerEnabled;

    public static boolean interstitialEnabled;

    public static boolean adsEnabledByDays;

    public static int discountPercent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The shared state starts anew with each process.
        premiumChecked = false;
        premiumStatus = new MutableLiveData<>();
        subscriptionLoaded = new MutableLiveData<>();
        appState = new MutableLiveData<>();
        bannerEnabled = false;
        interstitialEnabled = false;
        adsEnabledByDays = false;
        discountPercent = 0;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // There is one Room database per process. TranslationHistoryDatabase.INSTANCE is given the
        // same object, so both ways of reaching it share it.
        fileDatabase = Room.databaseBuilder(this, TranslationHistoryDatabase.class, "fileDatabase").build();
        TranslationHistoryDatabase.INSTANCE = fileDatabase;
    }

    public static boolean isPremiumUser() {
        // While no value has been set the answer is false, so a user counts as premium only after
        // the status is set to true.
        return Boolean.TRUE.equals(premiumStatus.getValue());
    }
}
