/*
 * Feeds ChoiceDialog two arrays matched by index: a label and the code it returns.
 */
package com.fenriren.fenriren.dialog;

/** Invoice choice: 0 none, 1 electronic. */
public class SelectInvoiceDialog extends ChoiceDialog {

    public SelectInvoiceDialog() {
        super(new String[]{"不需要发票", "电子发票"}, new int[]{0, 1});
    }
}
