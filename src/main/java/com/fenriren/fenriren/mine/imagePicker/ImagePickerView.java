/*
 * list is the single source of truth: show() discards every cell and rebuilds the grid from it,
 * and both addData and deletion call show(). Each cell's click closure captures its index, which
 * stays valid only because every change rebuilds all cells. setImageLoaderInterface must be called
 * before the first show() or addData, and setPickerListener before any tap, because both are used
 * without null checks.
 */
package com.fenriren.fenriren.mine.imagePicker;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.fenriren.fenriren.R;
import com.dralalia.xldutils.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures, each with a delete mark, followed by an add cell while fewer than
 * MAX_NUM are picked. Pictures are drawn through the ImageLoaderInterface; taps go to the
 * ImagePickerListener with the number of pictures that can still be added.
 */
public class ImagePickerView extends GridLayout implements ImagePickerPicListener {
    /**
     * Caps both the number of cells drawn and the "remaining" count reported to the listener.
     */
    private static final int MAX_NUM = 9;
    private final List<ImagePickerBean> list = new ArrayList<>();
    private ImageLoaderInterface imageLoaderInterface;
    private ImagePickerListener pickerListener;

    public ImagePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four columns; for example, 5 pictures plus the add cell make 6 cells over two rows.
        setColumnCount(4);
    }

    public void setShowAnim(boolean showAnim) {
        // A LayoutTransition animates cells as show() removes and re-adds them; null turns
        // animation off.
        setLayoutTransition(showAnim ? new LayoutTransition() : null);
    }

    public void setImageLoaderInterface(ImageLoaderInterface imageLoaderInterface) {
        this.imageLoaderInterface = imageLoaderInterface;
    }

    public void setPickerListener(ImagePickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    public void show() {
        removeAllViews();
        // i runs up to list.size() inclusive, so one extra add cell follows the pictures, and
        // stops below MAX_NUM. With 3 pictures, cells 0 to 3 are drawn, and the last is the add
        // cell. With 9 pictures, cells 0 to 8 are all pictures and there is no add cell. addData
        // does not check the cap, so beyond 9 entries only the first 9 are drawn.
        for (int i = 0; i <= list.size() && i < MAX_NUM; i++) {
            addView(createCell(i));
        }
    }

    public void addData(ImagePickerBean bean) {
        list.add(bean);
        show();
    }

    private View createCell(final int position) {
        // 76 dp converted to pixels for a fixed square image; the padding below is in raw pixels.
        int size = DensityUtil.dip2px(getContext(), 76);
        FrameLayout cell = new FrameLayout(getContext());
        cell.setPadding(4, 4, 4, 4);
        ImageView image = imageLoaderInterface.createImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(size, size));
        // The index just past the last picture marks the add cell. The loop only reaches it while
        // fewer than MAX_NUM pictures exist.
        if (position == list.size()) {
            imageLoaderInterface.displayImage(getContext(), R.mipmap.ic_pic_add, image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports how many more may be picked, for example 9 - 3 = 6 with three
                    // pictures.
                    pickerListener.addOnClickListener(MAX_NUM - list.size());
                }
            });
            return cell;
        }
        imageLoaderInterface.displayImage(getContext(), list.get(position).getImageShowPickerUrl(), image);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPicClickListener(position);
            }
        });
        ImageView delete = new ImageView(getContext());
        delete.setImageResource(list.get(position).getImageShowPickerDelRes());
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelClickListener(position);
            }
        });
        // The delete mark sits over the image's top-right corner.
        cell.addView(delete, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return cell;
    }

    @Override
    public void onPicClickListener(int position) {
        // Passes the live list, not a copy, with the remaining count.
        pickerListener.picOnClickListener(list, position, MAX_NUM - list.size());
    }

    @Override
    public void onDelClickListener(int position) {
        // Removes the entry first so the rebuilt grid and the reported count reflect the deletion.
        // Deleting one of 4 pictures reports its old index and 9 - 3 = 6.
        list.remove(position);
        show();
        pickerListener.delOnClickListener(position, MAX_NUM - list.size());
    }
}
