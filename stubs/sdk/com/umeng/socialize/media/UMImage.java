// Stand-in for the Umeng share SDK's image content (not served by any registry; nothing is shared here).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, Bitmap bitmap) {
    }
}
