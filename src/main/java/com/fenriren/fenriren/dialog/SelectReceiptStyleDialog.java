package com.fenriren.fenriren.dialog;

import android.annotation.SuppressLint;

/**
 * Pickup styles the order allows. takeWay 0: school pickup or express, 1: express only, 2: school pickup only;
 * the chosen takeMode is 0 for school pickup, 1 for express.
 */
@SuppressLint("ValidFragment")
public class SelectReceiptStyleDialog extends ChoiceDialog {

    public SelectReceiptStyleDialog(int takeWay) {
        super(takeWay == 1 ? new String[]{"快递配送"} : takeWay == 2 ? new String[]{"学校自提"} : new String[]{"学校自提", "快递配送"},
                takeWay == 1 ? new int[]{1} : takeWay == 2 ? new int[]{0} : new int[]{0, 1});
    }
}
