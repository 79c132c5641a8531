// Stand-in for Google Mobile Ads' AdView: loading an ad shows a plain "Ad" placeholder instead of a served ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private static final String TAG = "AdsStub";

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad is fetched: a grey "Ad" label fills the view at once, and no ad size or unit id is
     * needed, unlike the library.
     */
    public void loadAd(AdRequest request) {
        Log.d(TAG, "AdView.loadAd");
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.DKGRAY);
        addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void pause() {
        Log.d(TAG, "AdView.pause");
    }

    public void destroy() {
        Log.d(TAG, "AdView.destroy");
        removeAllViews();
    }
}
