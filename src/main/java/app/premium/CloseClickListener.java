/*
 * Dismisses the premium dialog fragment it was given when its view is clicked.
 */
package app.premium;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final PremiumFragment fragment;

    public CloseClickListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dismiss();
    }
}
