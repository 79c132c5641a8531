/*
 * Displays a message dialog whose title, message, button labels, cancel visibility and action type
 * are set on its public fields before it is shown. onCreateView copies those fields into the
 * views. The close button's ShowMsgCloseListener uses actionType to pick a host callback before
 * dismissing, while cancel only dismisses. The host activity must implement ShowMsgListener.
 */
package app.premium;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.VoiceTypingInBengali.SpeechToTextBengali.R;
import com.google.android.material.button.MaterialButton;

import common.AppLogger;

public class ShowMsgFragment extends DialogFragment {

    /**
     * Read only by ShowMsgCloseListener, where the values 3, 5 and 6 trigger a callback and the
     * default 0 triggers none.
     */
    public int actionType =0;
    public String cancelLabel, closeLabel, title, message;
    public boolean showCancel;
    public ShowMsgFragment.ShowMsgListener listener;
    public MaterialButton  closeButton,cancelButton;
    public TextView messageView,titleView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_show_msg, viewGroup, false);
        // This cast sits outside the try block, so a host without ShowMsgListener throws
        // ClassCastException out of onCreateView instead of being logged.
        listener = (ShowMsgFragment.ShowMsgListener) requireActivity();

        AppLogger.log("START: ShowMsgFragment.onCreateView");
        try {
            messageView = inflate.findViewById(R.id.textMsg);
            titleView = inflate.findViewById(R.id.textTitle);
            closeButton = inflate.findViewById(R.id.btnClose);
            cancelButton = inflate.findViewById(R.id.btnCancel);

            // The fields are read only here, so changing them after the view is created does not
            // update the dialog.
            messageView.setText(message);
            titleView.setText(title);
            closeButton.setText(closeLabel);
            cancelButton.setText(cancelLabel);

            // GONE rather than INVISIBLE, so a hidden cancel button takes up no space in the
            // layout.
            if(showCancel == true){
                cancelButton.setVisibility(View.VISIBLE);
            }else{
                cancelButton.setVisibility(View.GONE);
            }

            closeButton.setOnClickListener(new ShowMsgCloseListener(this));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ShowMsgFragment.this.dismiss();
                }
            });


        } catch (Exception e) {
            AppLogger.logError("ShowMsgFragment.onCreateView_Ex" + e.toString(), getActivity());
            AppLogger.logException(e);
        }

        AppLogger.log("FINISH: ShowMsgFragment.onCreateView");
        return inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppLogger.log("START: ShowMsgFragment.onStart");
        try {
            // Full width with wrapped height, so this message dialog, unlike the premium screen,
            // does not fill the screen.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            AppLogger.logError("ShowMsgFragment.onStart_Ex" + e.toString(), getActivity());
            AppLogger.logException(e);
        }
        AppLogger.log("FINISH: ShowMsgFragment.onStart");
    }

    public interface ShowMsgListener{
        void onAccept();
        void onRetry();
        void onAlternate();
    }
}
