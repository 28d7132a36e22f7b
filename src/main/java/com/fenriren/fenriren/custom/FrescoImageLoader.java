package com.fenriren.fenriren.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: each page is a Fresco view showing the image URL, with the placeholder until it loads.
 */
public class FrescoImageLoader extends ImageLoader {
    private final Drawable placeholder;

    public FrescoImageLoader(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public ImageView createImageView(Context context) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.getHierarchy().setPlaceholderImage(placeholder.getConstantState().newDrawable());
        return view;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ((SimpleDraweeView) imageView).setImageURI(String.valueOf(path));
    }
}
