/*
 * Handles a drawer menu tap by logging an event named after the item's title, then running the
 * branch for the item's id. Each branch starts an intent, a screen or the premium dialog. An
 * exception thrown in any branch is logged and swallowed, so a failed intent does not crash the
 * drawer. The drawer closes after every tap, and the tap is reported as handled.
 */
package core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.CalroBex.SpeechToTextTamil.ListActivity;
import com.CalroBex.SpeechToTextTamil.MainActivity;
import com.CalroBex.SpeechToTextTamil.SettingsActivity;
import com.VoiceTypingInBengali.SpeechToTextBengali.R;
import com.google.android.material.navigation.NavigationView;

import app.premium.PremiumFragment;

/**
 * The drawer's items: each opens what its name says, then the drawer closes.
 */
public class NavItemListener implements NavigationView.OnNavigationItemSelectedListener {
    private final MainActivity activity;

    public NavItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        activity.logEvent("Nav_" + item.getTitle());
        try {
            if (id == R.id.nav_share) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The share text is the message string followed directly by the store link.
                share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_message) + activity.getPlayStoreLink());
                activity.startActivity(Intent.createChooser(share, null));
            } else if (id == R.id.nav_rateus) {
                // Tries the store app's market URI first; if no activity can handle it, falls back
                // to the web URL built from the playStoreUrl string and the package name.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.playStoreUrl) + activity.getPackageName())));
                }
            } else if (id == R.id.nav_demo) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.demo_url))));
            } else if (id == R.id.nav_feedback) {
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
                mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject));
                activity.startActivity(mail);
            } else if (id == R.id.nav_history || id == R.id.nav_fav) {
                Intent list = new Intent(activity, ListActivity.class);
                // One list screen serves both menu items; the IsHistory extra is true only for the
                // history item.
                list.putExtra("IsHistory", id == R.id.nav_history);
                activity.startActivity(list);
            } else if (id == R.id.nav_privacypolicy) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
            } else if (id == R.id.nav_prime) {
                new PremiumFragment().show(activity.getSupportFragmentManager(), "");
            } else if (id == R.id.nav_settings) {
                activity.startActivity(new Intent(activity, SettingsActivity.class));
            }
        } catch (Exception ex) {
            // Reached for any exception, such as ActivityNotFoundException when no app handles an
            // intent, and the drawer still closes below.
            activity.logErrorEvent("onNavigationItemSelected_Ex", ex);
            activity.logException(ex);
        }
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as selected.
        return true;
    }
}
