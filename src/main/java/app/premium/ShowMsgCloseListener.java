/*
 * Handles the message dialog's close button by turning its actionType into at most one host
 * callback, then always dismissing the dialog.
 */
package app.premium;

import android.view.View;

public final class ShowMsgCloseListener implements View.OnClickListener {
    public final ShowMsgFragment fragment;

    @Override
    public final void onClick(View view) {
        ShowMsgFragment fragment = this.fragment;
        int action = fragment.actionType;
        // Action 3 calls onRetry, 5 calls onAccept and 6 calls onAlternate; any other value,
        // including the default 0, only dismisses.
        if (action == 3) {
            fragment.listener.onRetry();
        } else if (action == 5) {
            fragment.listener.onAccept();
        } else if (action == 6) {
            fragment.listener.onAlternate();
        }
        fragment.dismiss();
    }

    public ShowMsgCloseListener(ShowMsgFragment fragment) {
        this.fragment = fragment;
    }
}
