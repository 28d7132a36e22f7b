/*
 * Builds a white vertical LinearLayout with one row per entry of items, each inflated from
 * R.layout.item_choice. A tap reports the entry's text, and the int at the same index in codes, to
 * the listener when one is set. The dialog then dismisses itself whether or not a listener was
 * set.
 */
package com.fenriren.fenriren.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.base.BaseDialogFragment;

/** Bottom list of choices; a tap reports the choice's text and code, then closes. */
@SuppressLint("ValidFragment")
public class ChoiceDialog extends BaseDialogFragment {
    private final String[] items;
    private final int[] codes;
    private OnContentSelectedListener listener;

    /**
     * items and codes are parallel arrays, and codes needs at least items.length entries. For
     * items {"A","B"} and codes {3,7}, tapping B reports ("B", 7).
     */
    ChoiceDialog(String[] items, int[] codes) {
        this.items = items;
        this.codes = codes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        for (int i = 0; i < items.length; i++) {
            TextView item = (TextView) inflater.inflate(R.layout.item_choice, view, false);
            item.setText(items[i]);
            // The anonymous listener needs an effectively final value, so each row captures its
            // own index.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContentSelected(items[index], codes[index]);
                    }
                    dismiss();
                }
            });
            view.addView(item);
        }
        return view;
    }

    public void setOnContentSelectedListener(OnContentSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnContentSelectedListener {
        void onContentSelected(String content, int selectItem);
    }
}
