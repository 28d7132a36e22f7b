// Stands in for EaseUI's EaseEmojiconMenu (IM SDK, not served): rows of emoji buttons and a delete button.
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.List;

/**
 * All emojis of every group sit in one unpaged block of seven-column rows, ending in a single
 * delete cell; the EaseUI menu pages them in a ViewPager with a delete button on each page.
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
    private static final int COLUMNS = 7;

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init(List<EaseEmojiconGroupEntity> groups) {
        removeAllViews();
        for (EaseEmojiconGroupEntity group : groups) {
            for (final EaseEmojicon emojicon : group.getEmojiconList()) {
                ImageView button = new ImageView(getContext());
                button.setImageDrawable(emojicon.getDrawable(getContext()));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onExpressionClicked(emojicon);
                        }
                    }
                });
                cell(button);
            }
        }
        TextView delete = new TextView(getContext());
        delete.setText("⌫");
        delete.setGravity(Gravity.CENTER);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteImageClicked();
                }
            }
        });
        cell(delete);
    }

    private void cell(View view) {
        LinearLayout row = getChildCount() == 0 ? null : (LinearLayout) getChildAt(getChildCount() - 1);
        if (row == null || row.getChildCount() == COLUMNS) {
            row = new LinearLayout(getContext());
            row.setWeightSum(COLUMNS);
            addView(row);
        }
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        row.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
