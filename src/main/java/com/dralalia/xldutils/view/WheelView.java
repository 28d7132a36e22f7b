/*
 * Draws the strings itself, centred horizontally and placed vertically by their index relative to
 * the selection plus a drag offset. Moves shift the selection each time the offset passes half an
 * item, and lifting resets the offset so the selected item snaps to the middle.
 */
package com.dralalia.xldutils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dralalia.xldutils.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker of strings with the selected one in the middle. Dragging moves the selection (selecting), lifting
 * the finger settles it (endSelect); ids are indexes into the list given to setData.
 */
public class WheelView extends View {

    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private int selected;
    private float offset;
    private float lastY;
    private OnSelectListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = DensityUtil.dip2px(context, 40);
        paint.setTextSize(DensityUtil.dip2px(context, 16));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Copies items and selects the first. */
    public void setData(ArrayList<String> items) {
        data.clear();
        data.addAll(items);
        selected = 0;
        offset = 0;
        invalidate();
    }

    /** Selects index without notifying the listener. */
    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the parent fixes the height, the view asks for five rows, reduced to fit an
        // at-most limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * 5, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < data.size(); i++) {
            // Example: height 200 px, itemHeight 40, selected 2, offset 0: item 2 sits at 100 and
            // item 0 at 20; rows more than one item outside the view are skipped.
            float y = getHeight() / 2f + (i - selected) * itemHeight + offset;
            if (y > -itemHeight && y < getHeight() + itemHeight) {
                paint.setColor(i == selected ? 0xFF333333 : 0xFFAAAAAA);
                // Subtracting half of ascent plus descent moves the baseline so the glyphs are
                // centred on y.
                canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down lets the view receive the moves that follow.
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                int before = selected;
                // Example with itemHeight 40: a drag building offset 25 selects the previous item
                // and leaves offset -15. At the first or last item the loops stop, so the offset
                // keeps growing until release.
                while (offset > itemHeight / 2f && selected > 0) {
                    selected--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2f && selected < data.size() - 1) {
                    selected++;
                    offset += itemHeight;
                }
                if (selected != before && listener != null) {
                    listener.selecting(selected, data.get(selected));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting offset snaps the selection to the centre; endSelect is skipped with no
                // data, where get would fail.
                offset = 0;
                invalidate();
                if (listener != null && !data.isEmpty()) {
                    listener.endSelect(selected, data.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
