/*
 * Wraps one URL as an ImagePickerBean. The grid reads that URL and the delete icon through these
 * two overrides.
 */
package com.fenriren.fenriren.mine.imagePicker;

import com.fenriren.fenriren.R;

/**
 * A picked picture by its uploaded URL.
 */
public class ImageBean extends ImagePickerBean {
    private String url;

    public ImageBean(String url) {
        this.url = url;
    }

    @Override
    public String setImageShowPickerUrl() {
        return url;
    }

    @Override
    public int setImageShowPickerDelRes() {
        // Every ImageBean uses the same delete mark.
        return R.mipmap.ic_pic_delete;
    }
}
