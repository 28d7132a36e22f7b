/*
 * Callbacks for adding, deleting and clicking images by position; delete and click also get a
 * remaining count.
 */
package com.fenriren.fenriren.mine.imagePicker;

import java.util.List;

public interface ImagePickerListener {
    void addOnClickListener(int position);

    void delOnClickListener(int position, int remainNum);

    void picOnClickListener(List<ImagePickerBean> list, int position, int remainNum);
}
