package com.fenriren.fenriren.dialog;

import android.annotation.SuppressLint;

/**
 * Pickup styles the order allows. takeWay 0: school pickup or express, 1: express only, 2: school pickup only;
 * the chosen takeMode is 0 for school pickup, 1 for express.
 */
@SuppressLint("ValidFragment")
public class SelectReceiptStyleDialog extends ChoiceDialog {

    public SelectReceiptStyleDialog(int takeWay) {
        super(takeWay == 0 ? new String[]{"学校自提", "快递配送"} : new String[]{takeWay == 1 ? "快递配送" : "学校自提"},
                takeWay == 0 ? new int[]{0, 1} : new int[]{takeWay == 1 ? 1 : 0});
    }
}
