/*
 * Lets a caller create an image view of type T and fill it from a path string or a drawable
 * resource id. It is Serializable, so implementations can travel as serialized values.
 */
package com.fenriren.fenriren.mine.imagePicker;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends ImageView> extends Serializable {

    void displayImage(Context context, String imagePath, T imageView);

    void displayImage(Context context, @DrawableRes int drawRes, T imageView);

    T createImageView(Context context);
}
