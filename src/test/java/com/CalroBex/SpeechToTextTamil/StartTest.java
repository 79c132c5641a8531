/*
 * Robolectric tests of how MainActivity starts. The first launches it through AppRunner and
 * expects the subscription check to have run and found no premium user, the loading view hidden,
 * and the main content showing with English and Bengali buttons. The second disconnects the
 * network before launch and expects the main content at once, the loading label hidden and
 * premiumChecked still false. Both read MyApp's static premium flags.
 */
package com.CalroBex.SpeechToTextTamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;

import com.CalroBex.SpeechToTextTamil.misc.MyApp;
import com.VoiceTypingInBengali.SpeechToTextBengali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentStartsTheMainScreenAfterTheSubscriptionCheck() {
        MainActivity activity = AppRunner.start(AppRunner.launcherIntent());

        assertTrue(MyApp.premiumChecked);
        assertFalse(MyApp.isPremiumUser());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingSubscription).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainContent).getVisibility());
        assertEquals("English", ((Button) activity.findViewById(R.id.btnLang1)).getText().toString());
        // Only the second button carries the U+2714 check mark prefix.
        assertEquals("\u2714 Bengali (বাংলা)", ((Button) activity.findViewById(R.id.btnLang2)).getText().toString());
    }

    @Test
    public void offlineStartShowsTheMainScreenAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are marked disconnected, so the app sees no network whichever of
        // the two it looks at.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        // The activity is built directly with setup(), which drives create, start, resume and
        // visible, instead of through AppRunner.
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class, AppRunner.launcherIntent()).setup().get();

        // With no network, the subscription check is expected not to have run.
        assertFalse(MyApp.premiumChecked);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainContent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingSubscriptionLabel).getVisibility());
    }
}
