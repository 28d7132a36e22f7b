/*
 * Callbacks for a click on an image or its delete control, by position.
 */
package com.fenriren.fenriren.mine.imagePicker;

public interface ImagePickerPicListener {
    void onPicClickListener(int position);

    void onDelClickListener(int position);
}
