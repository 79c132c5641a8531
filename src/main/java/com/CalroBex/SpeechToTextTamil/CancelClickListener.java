/*
 * Closes the dialog it belongs to by cancelling it, whichever button was pressed.
 */
package com.CalroBex.SpeechToTextTamil;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
