/*
 * Builds a plain list AlertDialog from SEXES. The tapped row's index selects the string handed to
 * the listener.
 */
package com.fenriren.fenriren.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Picks "男" or "女" and hands the choice to the listener.
 */
public class SelectSexDialog extends DialogFragment {
    private static final String[] SEXES = {"男", "女"};
    private OnSexSelectedListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setItems(SEXES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // which is the row index into SEXES, so the first row gives SEXES[0] and the
                    // second SEXES[1]. Tapping an item closes an AlertDialog list by default. With
                    // no listener the choice is dropped.
                    listener.onSexSelected(SEXES[which]);
                }
            }
        }).create();
    }

    public void setOnSexSelectedListener(OnSexSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSexSelectedListener {
        void onSexSelected(String sex);
    }
}
