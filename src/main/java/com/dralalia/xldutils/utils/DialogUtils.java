package com.dralalia.xldutils.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * Shows a confirm dialog with a positive button and a "取消" button that only closes it.
     */
    public static AlertDialog createNoticeDialog(Context context, String title, String message, String positiveText,
                                                 DialogInterface.OnClickListener onPositive) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, onPositive)
                .setNegativeButton("取消", null)
                .show();
    }
}
