package com.fenriren.fenriren.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenriren.fenriren.R;

/**
 * "The phone is registered already": log in with an SMS code, find the password, or cancel. The caller dismisses it;
 * the action may be set after show().
 */
@SuppressLint("ValidFragment")
public class PhoneRegisterDialog extends DialogFragment implements View.OnClickListener {

    private MessageDialogAction action;

    /**
     * @param cancelable whether back and outside taps close it
     */
    public PhoneRegisterDialog(boolean cancelable) {
        setCancelable(cancelable);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_phone_register, container, false);
        view.findViewById(R.id.tv_sms_login).setOnClickListener(this);
        view.findViewById(R.id.tv_find_password).setOnClickListener(this);
        view.findViewById(R.id.tv_exit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (action == null) {
            return;
        }
        if (v.getId() == R.id.tv_sms_login) {
            action.messageOnClick();
        } else if (v.getId() == R.id.tv_find_password) {
            action.findPassOnClick();
        } else {
            action.exitOnClick();
        }
    }

    public void setMessageDialogAction(MessageDialogAction action) {
        this.action = action;
    }

    public interface MessageDialogAction {
        void messageOnClick();

        void findPassOnClick();

        void exitOnClick();
    }
}
