package common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.VoiceTypingInBengali.SpeechToTextBengali.R;
import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

import app.premium.ShowMsgFragment;

/**
 * Logging, message dialogs and the settings' label-to-value maps shared by the screens.
 */
public final class AppLogger {

    /**
     * Every message from this class goes out at debug level under this tag.
     */
    private static final String TAG = "MYAPP227";

    /**
     * Text sizes in sp, in the order of the font size labels (small, regular, large, extra large).
     */
    private static final float[] FONT_SIZES = {16f, 20f, 24f, 28f};

    /**
     * Speech rates in the order of the speed labels (slow, normal, fast).
     */
    private static final double[] SPEECH_RATES = {0.6, 1.0, 1.5};

    private AppLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Same level and tag as log().
     */
    public static void info(String message) {
        Log.d(TAG, message);
    }

    /**
     * Logs the error and sends it as an analytics event when an activity is at hand.
     */
    public static void logError(String message, Activity activity) {
        Log.d(TAG, "ERROR :: " + message);
        // Without an activity no analytics instance can be got, so the error is only written to
        // the log.
        if (activity != null) {
            Bundle params = new Bundle();
            params.putString("Exception String", message);
            FirebaseAnalytics.getInstance(activity).logEvent("Error", params);
        }
    }

    public static void logException(Exception ex) {
        // The full stack trace is appended to the exception's string form.
        Log.d(TAG, "********** EXCEPTION ********** :: " + ex + "::" + Log.getStackTraceString(ex));
    }

    public static void logPurchase(Purchase purchase) {
        // The whole original JSON of the purchase is logged.
        Log.d(TAG, "Purchase :: " + purchase.getOriginalJson());
    }

    public static void logFirebaseEvent(String event, Activity activity) {
        // The event is sent with no parameters.
        FirebaseAnalytics.getInstance(activity).logEvent(event, null);
    }

    /**
     * Shows a ShowMsgFragment. Types 3, 5 and 6 carry an action (retry, accept, alternate) on the
     * close button, so they also offer Cancel.
     */
    public static void showDialog(int type, FragmentActivity activity, String message, String title,
                                  String closeLabel, String cancelLabel) {
        ShowMsgFragment fragment = new ShowMsgFragment();
        fragment.actionType = type;
        fragment.message = message;
        fragment.title = title;
        fragment.closeLabel = closeLabel;
        fragment.cancelLabel = cancelLabel;
        // Every other type shows only the close button.
        fragment.showCancel = type == 3 || type == 5 || type == 6;
        fragment.show(activity.getSupportFragmentManager(), "ShowMsgFragment");
    }

    /**
     * Maps a font size label to a text size; an unknown label gives the regular size.
     */
    public static float getFontSize(Context context, String label) {
        int index = Arrays.asList(context.getResources().getStringArray(R.array.font_size_values)).indexOf(label);
        // indexOf gives -1 for an unknown label, and index 1 is the regular size. The
        // font_size_values array must have no more entries than FONT_SIZES, in the same order.
        return FONT_SIZES[index < 0 ? 1 : index];
    }

    /**
     * Maps a speed label to a speech rate; an unknown label gives the normal rate.
     */
    public static double getSpeechRate(Context context, String label) {
        int index = Arrays.asList(context.getResources().getStringArray(R.array.speed_values)).indexOf(label);
        // Index 1 is the normal rate. The speed_values array must have no more entries than
        // SPEECH_RATES, in the same order.
        return SPEECH_RATES[index < 0 ? 1 : index];
    }
}
