/*
 * Settings screen that hosts a preference fragment built from root_preferences, with a save
 * button, an optional banner and an optional interstitial for non-premium users. Saving goes
 * through SaveClickListener. The ShowMsgListener callbacks handle the dialog's answers: accepting
 * returns to MainActivity, and the alternate choice opens the premium sheet. This class and
 * SettingsAdCallback both set and clear interstitialAd, which holds the ad state.
 */
package com.CalroBex.SpeechToTextTamil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import app.premium.PremiumFragment;
import app.premium.ShowMsgFragment;

import com.VoiceTypingInBengali.SpeechToTextBengali.R;
import com.CalroBex.SpeechToTextTamil.misc.MyApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.SaveClickListener;

import common.AppLogger;

public class SettingsActivity extends AppCompatActivity implements ShowMsgFragment.ShowMsgListener {

    /**
     * Null until a load succeeds, and set back to null on load failure, show failure or dismissal;
     * loadInterstitialAd requests a new ad only while it is null.
     */
    public InterstitialAd interstitialAd;

    public AdView adView;

    public final void loadInterstitialAd() {
        AppLogger.info("START: loadInterstitialAd");

        try {
            if (interstitialAd == null) {
                // Create an ad request.
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

                // Build the request.
                AdRequest adRequest = adRequestBuilder.build();

                // Loading is asynchronous; the field is set only in onAdLoaded, which also
                // attaches the callback that clears it and loads again after dismissal.
                InterstitialAd.load(this, getString(R.string.interstitial_ad_id), adRequest, new InterstitialAdLoadCallback() {

                    @Override
                    public final void onAdFailedToLoad(LoadAdError error) {
                        AppLogger.info("onAdFailedToLoad ::" + error.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public final void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        AppLogger.info("onAdLoaded");

                        interstitialAd.setFullScreenContentCallback(new SettingsAdCallback(SettingsActivity.this));
                    }
                });
            }
        } catch (Exception ex) {

            AppLogger.logError("loadInterstitialAd_Ex", SettingsActivity.this);

            AppLogger.logException(ex);
        }
    }

    @Override
    public final void onRetry() {
    }

    public final void showSavedDialog() {

        AppLogger.showDialog(5, this, getString(R.string.setting_saved), getString(R.string.setting_saved_title), getString(R.string.ok), getString(R.string.cancel));

    }

    @Override
    public final void onAccept() {
        AppLogger.info("START: onSettingSaved");

        try
        {
            // Starting MainActivity and then finishing keeps settings off the back stack; on
            // failure the exception goes to analytics and then to the log, and an analytics
            // failure is logged on its own.
            Intent myIntent = new Intent(SettingsActivity.this, MainActivity.class);

            startActivity(myIntent);
            finish();

        } catch (Exception exc) {

            try
            {
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);

                AppLogger.info(exc.getMessage());

                Bundle params = new Bundle();
                params.putString("Exception String", exc.toString());
                analytics.logEvent("onSettingSaved_Ex", params);
            } catch (Exception e) {
                AppLogger.logException(e);
            }

            AppLogger.logException(exc);
        }

        AppLogger.info("FINISH: onSettingSaved");
    }

    @Override
    public final void onAlternate() {
        PremiumFragment premiumFragment = new PremiumFragment();
        premiumFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Inflates root_preferences and sets the screen for rootKey.
     */
    static public class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // The preference fragment is added only on first creation; on recreation the fragment
        // manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Up navigation is off, so leaving goes through onBackPressed or onAccept.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        toolbar.setVisibility(View.VISIBLE);

        // An interstitial is loaded only for a non-premium user with the interstitial switch in
        // MyApp on.
        if (!MyApp.isPremiumUser() && MyApp.interstitialEnabled)
            loadInterstitialAd();

        adView = (AdView) findViewById(R.id.adView);

        // The banner also needs adsEnabledByDays and bannerEnabled; otherwise it is set to GONE
        // and takes no layout space.
        if (!MyApp.isPremiumUser() && MyApp.adsEnabledByDays && MyApp.bannerEnabled) {
            adView.setVisibility(View.VISIBLE);

            // Create an ad request.
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

            // Build the request.
            AdRequest adRequest = adRequestBuilder.build();

            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        MaterialButton btnSave = (MaterialButton) findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new SaveClickListener(this));
    }

    @Override
    public final void onBackPressed()
    {
        // Back always opens MainActivity and finishes this screen, instead of returning to
        // whichever screen launched settings.
        Intent myIntent = new Intent(SettingsActivity.this, MainActivity.class);
        startActivity(myIntent);
        this.finish();
    }
}
