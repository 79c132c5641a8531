package com.CalroBex.SpeechToTextTamil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.c0;
import androidx.fragment.app.w0_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.premium.PremiumFragment;
import app.premium.ShowMsgFragment;

import com.VoiceTypingInBengali.SpeechToTextBengali.R;
import com.CalroBex.SpeechToTextTamil.misc.MyApp;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import g.h_2;

import core.SaveClickListener;

import x4.j;

import util.AppLogger;

/**
 * Settings screen. It loads an interstitial and a banner ad unless ad-free, and handles the
 * saved-settings dialog buttons.
 */
public class SettingsActivity extends h_2 implements ShowMsgFragment.ShowMsgListener {

    public j5.a_2 interstitialAd;

    public AdView adView;

    public final void loadInterstitialAd() {
        AppLogger.info("START: loadInterstitialAd");

        try {
            // Only one load is started while an ad is held; the callbacks reset the field to null
            // so the next load can start.
            if (interstitialAd == null) {
                // Create an ad request.
                x4.f.a_2 adRequestBuilder = new x4.f.a_2();

                // Build the request.
                x4.f adRequest = new x4.f(adRequestBuilder);

                j5.a_2.b(this, getString(R.string.interstitial_ad_id), adRequest, new j5.b_2() {

                    @Override
                    public final void n(j error) {
                        AppLogger.info("onAdFailedToLoad ::" + error.b);
                        // Clearing the field on a failed load lets the next call try again.
                        interstitialAd = null;
                    }

                    @Override
                    public final void p(Object loaded) {
                        j5.a_2 ad = (j5.a_2) loaded;
                        interstitialAd = ad;
                        AppLogger.info("onAdLoaded");

                        // The content callback reloads the ad after it is dismissed.
                        interstitialAd.c(new SettingsAdCallback(SettingsActivity.this));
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

        // The first argument, 5, picks the dialog kind inside AppLogger.
        AppLogger.showDialog(5, this, getString(R.string.setting_saved), getString(R.string.setting_saved_title), getString(R.string.ok), getString(R.string.cancel));

    }

    @Override
    public final void onAccept() {
        AppLogger.info("START: onSettingSaved");

        try
        {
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
                analytics.a(params, "onSettingSaved_Ex");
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
        premiumFragment.l0(v(), "");
    }

    /**
     * Inflates root_preferences by hand and sets the screen for rootKey.
     */
    static public class SettingsFragment extends androidx.preference.b_2 {

        @Override
        public final void i0(String rootKey) {

            androidx.preference.e_2 preferenceManager = this.q0;

            // q0 is null until the fragment's own creation has run.
            if (preferenceManager == null) {
                throw new RuntimeException(
                        "This should be called after super.onCreate.");
            }
            final Context context = this.b0();
            // Setting e to true makes inflation collect default values in an editor; they are
            // applied once, then the flag is cleared.
            preferenceManager.e = true;
            m1.e_2 preferenceInflater = new m1.e_2(context, preferenceManager);
            final XmlResourceParser parser = context.getResources().getXml(R.xml.root_preferences);
            final PreferenceGroup group;
            // The parser is closed even when inflation throws.
            try {
                group = preferenceInflater.c(parser);
            } finally {
                parser.close();
            }
            final PreferenceScreen screen = (PreferenceScreen) group;
            screen.x(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.d;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.e = false;
            Preference target = screen;
            // With a null rootKey the whole inflated screen is shown; otherwise the key must name
            // a nested PreferenceScreen.
            if (rootKey != null) {
                target = screen.K(rootKey);

                if (!(target instanceof PreferenceScreen)) {

                    throw new IllegalArgumentException(w0_2.c("Preference object with key ", rootKey, " is not a PreferenceScreen"));
                }
            }
            final PreferenceScreen result = (PreferenceScreen) target;
            androidx.preference.e_2 manager = this.q0;
            boolean isRootNew = false;
            PreferenceGroup oldRoot = manager.g;
            // The old root is detached only when it is really replaced; if the same screen is set
            // again, nothing is redrawn.
            if (result != oldRoot) {
                if (oldRoot != null) {
                    oldRoot.A();
                }
                manager.g = result;
                isRootNew = true;
            }
            if (isRootNew && result != null) {
                this.s0 = true;
                // Message 1 is posted only once; hasMessages stops a second bind request from
                // queuing while one is pending.
                if (this.t0 && !this.v0.hasMessages(1)) {
                    this.v0.obtainMessage(1).sendToTarget();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        if (savedInstanceState == null) {
            c0 fragmentManager = v();
            androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
            fragmentTransaction.e(R.id.settings, new SettingsFragment());
            fragmentTransaction.g();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        y().v(toolbar);

        z().m(false);

        toolbar.setVisibility(View.VISIBLE);

        // The interstitial is loaded only when the app is not ad-free and interstitials are turned
        // on.
        if (!MyApp.isAdFree() && MyApp.showInterstitialAds)
            loadInterstitialAd();

        adView = (AdView) findViewById(R.id.adView);

        // The banner also needs ads enabled overall; otherwise its view is removed from the
        // layout.
        if (!MyApp.isAdFree() && MyApp.adsEnabled && MyApp.showBannerAds) {
            adView.setVisibility(View.VISIBLE);

            // Create an ad request.
            x4.f.a_2 adRequestBuilder = new x4.f.a_2();

            // Build the request.
            x4.f adRequest = new x4.f(adRequestBuilder);

            adView.b(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        MaterialButton btnSave = (MaterialButton) findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new SaveClickListener(this));
    }

    @Override
    public final void onBackPressed()
    {
        Intent myIntent = new Intent(SettingsActivity.this, MainActivity.class);
        startActivity(myIntent);
        this.finish();
    }
}
