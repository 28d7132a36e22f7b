/*
 * Shows a message from R.layout.dialog_message with cancel and confirm buttons and no window
 * title. Colours may arrive before or after the views exist, so the setters store them.
 * applyColors then paints every button whose view and colours are both present, once at creation
 * and again on each setter call. Taps go to the MessageDialogAction; without one they do nothing
 * and the dialog stays up.
 */
package com.fenriren.fenriren.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriren.fenriren.R;

/**
 * Title, message and a confirm and a cancel button reported to the MessageDialogAction; the caller dismisses it.
 * The listener and button colours may be set after show().
 */
@SuppressLint("ValidFragment")
public class MessageDialog extends DialogFragment implements View.OnClickListener {

    private final String title;
    private final String message;
    private final String confirmText;
    private final String cancelText;
    private MessageDialogAction action;
    /**
     * Each array is {background colour, text colour}; it stays null until its setter runs.
     */
    private int[] cancelColors;
    private int[] confirmColors;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * @param third      not shown
     * @param cancelable whether back and outside taps close it
     */
    public MessageDialog(String title, String message, String third, String confirmText, String cancelText, boolean cancelable) {
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        // Called before the fragment creates its dialog, which is what lets the cancelable flag
        // and STYLE_NO_TITLE take effect.
        setCancelable(cancelable);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        cancelView.setText(cancelText);
        confirmView.setText(confirmText);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // Paints colours that were set before the views existed.
        applyColors();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (action == null) {
            return;
        }
        // Only the two buttons have this listener, so any view other than confirmView is the
        // cancel button.
        if (v == confirmView) {
            action.confirmOnClick();
        } else {
            action.cancelOnClick();
        }
    }

    public void setMessageDialogAction(MessageDialogAction action) {
        this.action = action;
    }

    public void setCancelBtnBackgrand(int bgColor, int textColor) {
        cancelColors = new int[]{bgColor, textColor};
        // Paints now if the view exists; otherwise onCreateView paints it later.
        applyColors();
    }

    public void setConfirmBtnBackgrand(int bgColor, int textColor) {
        confirmColors = new int[]{bgColor, textColor};
        applyColors();
    }

    private void applyColors() {
        // A button is skipped until both its view and its colours are present.
        if (cancelView != null && cancelColors != null) {
            cancelView.setBackgroundColor(cancelColors[0]);
            cancelView.setTextColor(cancelColors[1]);
        }
        if (confirmView != null && confirmColors != null) {
            confirmView.setBackgroundColor(confirmColors[0]);
            confirmView.setTextColor(confirmColors[1]);
        }
    }

    public interface MessageDialogAction {
        void confirmOnClick();

        void cancelOnClick();
    }
}
