/*
 * Subclasses supply the image URL and delete-icon resource through the abstract set methods, and
 * the public getters return those values.
 */
package com.fenriren.fenriren.mine.imagePicker;

public abstract class ImagePickerBean {
    public String getImageShowPickerUrl() {
        return setImageShowPickerUrl();
    }

    public int getImageShowPickerDelRes() {
        return setImageShowPickerDelRes();
    }

    public abstract String setImageShowPickerUrl();

    public abstract int setImageShowPickerDelRes();

}
