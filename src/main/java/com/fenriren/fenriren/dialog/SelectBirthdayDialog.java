/*
 * Shows the platform date picker opened on the current date and, when a listener is set, passes
 * the picked date to it; without a listener the pick is dropped.
 */
package com.fenriren.fenriren.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker starting at today; reports the date with a 1-based month.
 */
public class SelectBirthdayDialog extends DialogFragment {
    private OnDateSelectListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    // DatePicker months run from 0, so picking March arrives as month 2 and is
                    // passed on as 3.
                    listener.onDateSelect(year, month + 1, dayOfMonth);
                }
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    public void setDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectListener {
        void onDateSelect(int year, int month, int day);
    }
}
