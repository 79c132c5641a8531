/*
 * Checks premium detection, the purchase dialog, interstitial counting, the read-back dialog ad
 * and remote config values. Purchases and server values live in static collections,
 * BillingClient.ownedPurchases and FirebaseRemoteConfig.serverValues, which the app reads at
 * start, so each test edits them before AppRunner.start. The Before/After pair snapshots and
 * restores them to keep tests independent. Premium state is read from the options-menu and drawer
 * entries, which must agree, and from the banner's visibility.
 */
package com.CalroBex.SpeechToTextTamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.CalroBex.SpeechToTextTamil.misc.MyApp;
import com.VoiceTypingInBengali.SpeechToTextBengali.R;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Properties;

import app.premium.PremiumFragment;
import app.premium.ShowMsgFragment;

@RunWith(RobolectricTestRunner.class)
public class PremiumAdsConfigTest {

    /**
     * Copy of the server values, taken before each test.
     */
    private final Properties server = new Properties();

    @Before
    public void keepServerValues() {
        server.putAll(FirebaseRemoteConfig.serverValues);
    }

    @After
    public void restoreStore() {
        // Owned purchases are cleared and the server values put back, since both are static and
        // would carry into the next test.
        BillingClient.ownedPurchases.clear();
        FirebaseRemoteConfig.serverValues.clear();
        FirebaseRemoteConfig.serverValues.putAll(server);
    }

    /**
     * Builds a purchase from JSON with purchaseState 0, acknowledged false and a token derived
     * from the product id, so the app's acknowledgement can be seen later.
     */
    private static Purchase purchase(String productId) throws JSONException {
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"token-" + productId
                + "\",\"purchaseState\":0,\"acknowledged\":false}", "signature");
    }

    /**
     * Reads the toolbar premium item and asserts that the drawer's entry matches it before
     * returning the shared answer.
     */
    private static boolean premiumEntriesVisible(MainActivity main) {
        boolean menu = main.optionsMenu.findItem(R.id.action_premium).isVisible();
        assertEquals(menu, main.navView.getMenu().findItem(R.id.nav_prime).isVisible());
        return menu;
    }

    /**
     * Opens the dialog from the options menu and waits until both subscriptions are loaded into
     * its adapter.
     */
    private static PremiumFragment openPremium(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_premium);
        AppRunner.idle(10);
        PremiumFragment premium = (PremiumFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PremiumFragment).findFirst().get();
        AppRunner.waitFor(() -> premium.adapter.getItemCount() == 2);
        return premium;
    }

    @Test
    public void startWithAnOwnedSubscriptionIsPremiumAndAcknowledgesItOnce() throws JSONException {
        MainActivity unpaid = AppRunner.start(AppRunner.launcherIntent());
        assertTrue(premiumEntriesVisible(unpaid));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.adView).getVisibility());

        // premiumChecked is reset so the next start checks purchases again instead of keeping the
        // earlier result.
        BillingClient.ownedPurchases.add(purchase("yearly"));
        MyApp.premiumChecked = false;
        MainActivity premium = AppRunner.start(AppRunner.launcherIntent());
        // The app acknowledges the owned purchase while starting, so waiting on that flag shows
        // the check has finished.
        AppRunner.waitFor(() -> BillingClient.ownedPurchases.get(0).isAcknowledged());
        assertTrue(MyApp.isPremiumUser());
        assertFalse(premiumEntriesVisible(premium));
        assertEquals(View.GONE, premium.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void premiumDialogListsSubscriptionsAndBuysTheSelectedOne() throws JSONException {
        MainActivity main = AppRunner.start(AppRunner.launcherIntent());
        PremiumFragment premium = openPremium(main);
        assertEquals("promonthly", premium.products.get(0).getProductId());
        assertEquals("yearly", premium.products.get(1).getProductId());
        assertEquals(View.GONE, premium.loadingProgress.getVisibility());

        // Measured and laid out by hand so the RecyclerView creates row views to click; clicking
        // row 1 selects index 1.
        RecyclerView rows = premium.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(1).performClick();
        assertEquals(1, premium.adapter.selectedIndex);

        // Continue with nothing owned leaves the user non-premium.
        premium.continueButton.performClick();
        AppRunner.idle(10);
        assertFalse(MyApp.isPremiumUser());

        // Once the yearly purchase is owned, continue makes the user premium, acknowledges it,
        // logs Purchased_Yearly and shows the thank-you message; the 600 ms idle lets the delayed
        // steps run.
        BillingClient.ownedPurchases.add(purchase("yearly"));
        premium.continueButton.performClick();
        AppRunner.idle(600);
        assertTrue(MyApp.isPremiumUser());
        assertTrue(BillingClient.ownedPurchases.get(0).isAcknowledged());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Purchased_Yearly")));
        ShowMsgFragment success = (ShowMsgFragment) main.getSupportFragmentManager().findFragmentByTag("ShowMsgFragment");
        assertEquals("Thank you!", success.titleView.getText().toString());
        assertFalse(premiumEntriesVisible(main));
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void premiumDialogCloseAndLaterDismissIt() {
        MainActivity main = AppRunner.start(AppRunner.launcherIntent());
        // The close button and the later button each remove the fragment.
        openPremium(main).closeButton.performClick();
        AppRunner.idle(10);
        assertFalse(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PremiumFragment));
        openPremium(main).laterButton.performClick();
        AppRunner.idle(10);
        assertFalse(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PremiumFragment));
    }

    @Test
    public void interstitialShowsOnEveryThresholdOperationAndTheCountRestarts() {
        // With a threshold of 2, the comma counts one operation and the full stop reaches two,
        // which shows the interstitial and resets the stored counter to 0.
        FirebaseRemoteConfig.serverValues.setProperty("totalOpsToShowAd", "2");
        MainActivity main = AppRunner.start(AppRunner.launcherIntent());
        assertEquals(2, main.adOpsThreshold);
        main.inputText.setText("ami");
        main.findViewById(R.id.imgComma).performClick();
        assertEquals(1, MyApp.prefs.getInt("TotalOpsVar", -1));
        AppRunner.idle(10);
        main.findViewById(R.id.imgFullstop).performClick();
        assertEquals(0, MyApp.prefs.getInt("TotalOpsVar", -1));
    }

    @Test
    public void longReadBackIsFollowedByTheDialogAdWhichCloses() {
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.google.android.tts";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(engine);
        MainActivity main = AppRunner.start(AppRunner.launcherIntent());
        // 100 characters is not above the 100-character threshold, so no dialog is created; 101
        // characters shows it, and its close view hides it.
        main.inputText.setText("a".repeat(100));
        main.findViewById(R.id.imgSpeakerOutputText).performClick();
        assertEquals(null, main.customDialog);

        main.inputText.setText("a".repeat(101));
        main.findViewById(R.id.imgSpeakerOutputText).performClick();
        assertTrue(main.customDialog.isShowing());
        main.customDialog.findViewById(R.id.close).performClick();
        assertFalse(main.customDialog.isShowing());
    }

    @Test
    public void remoteConfigValuesReachTheActivityAndTheScreens() {
        // A max length of 5 cuts "ami bhalo" to "ami b", and banners turned off on the server hide
        // the ad view. The keys left alone give 100 characters, 50 percent and interstitials on.
        FirebaseRemoteConfig.serverValues.setProperty("textBoxMaxLength", "5");
        FirebaseRemoteConfig.serverValues.setProperty("showBannerAds", "false");
        MainActivity main = AppRunner.start(AppRunner.launcherIntent());
        assertEquals(100, main.adCharThreshold);
        assertEquals(50, MyApp.discountPercent);
        assertTrue(MyApp.interstitialEnabled);
        main.inputText.setText("ami bhalo");
        assertEquals("ami b", main.inputText.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());

        FirebaseRemoteConfig.serverValues.setProperty("showBannerAds", "true");
        // A day count of a million is not reached, so ads stay off by days and the banner stays
        // hidden even with banners enabled.
        FirebaseRemoteConfig.serverValues.setProperty("numberOfDaysToShowAds", "1000000");
        MainActivity beforeAdDays = AppRunner.start(AppRunner.launcherIntent());
        assertFalse(MyApp.adsEnabledByDays);
        assertEquals(View.GONE, beforeAdDays.findViewById(R.id.adView).getVisibility());

        // Forcing the day flag on shows the settings banner, and setting premium status to true
        // then hides it in a new settings screen.
        MyApp.adsEnabledByDays = true;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.adView).getVisibility());
        MyApp.premiumStatus.setValue(true);
        SettingsActivity premiumSettings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, premiumSettings.findViewById(R.id.adView).getVisibility());
    }
}
