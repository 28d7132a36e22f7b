/*
 * Inflates a layout with three text rows that all share one click handler. The handler reports any
 * row except cancel to the listener and then closes the dialog.
 */
package com.fenriren.fenriren.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.base.BaseDialogFragment;

/**
 * Chooses the kind of request: item 0 "退书" (return) or item 1 "换书" (exchange); the listener gets
 * the chosen text and index. The listener may be set after show().
 */
public class SelectReturnsDialog extends BaseDialogFragment implements View.OnClickListener {

    private OnContentSelectedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_returns, container, false);
        view.findViewById(R.id.tv_return).setOnClickListener(this);
        view.findViewById(R.id.tv_change).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The cancel row reports nothing. Any other row reports its own text, with index 0 for
        // tv_return and 1 for every other id. The listener must be set before such a tap, because
        // it is called without a null check.
        if (v.getId() != R.id.tv_cancel) {
            // The cast relies on the tapped rows being TextViews in the layout. The text is read
            // at tap time, so the label sent is whatever the row currently shows.
            listener.onContentSelected(((TextView) v).getText().toString(), v.getId() == R.id.tv_return ? 0 : 1);
        }
        // Runs after the callback on every tap, cancel included.
        dismiss();
    }

    public void setOnContentSelectedListener(OnContentSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnContentSelectedListener {
        void onContentSelected(String content, int selectItem);
    }
}
