package app.premium;

import android.view.View;

public final class LaterClickListener implements View.OnClickListener {
    public final PremiumFragment fragment;

    public LaterClickListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dismiss();
    }
}
