/*
 * Bottom sheet with camera, album and cancel choices. Camera and album start another activity for
 * a result. onActivityResult copies what comes back into a new cache file and returns its path,
 * and every path through it ends the screen.
 */
package com.dralalia.xldutils.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import com.fenriren.fenriren.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo or picks one from the album; the result carries "path", a local copy of the picture.
 */
public class SelectPhotoDialog extends DialogActivity implements View.OnClickListener {

    /**
     * Request codes; onActivityResult uses them to tell the camera result from the album result.
     */
    private static final int CAMERA = 1;
    private static final int ALBUM = 2;

    @Override
    protected int setContentLayout() {
        return R.layout.xld_dialog_select_photo;
    }

    @Override
    protected void initView() {
        // Together with DialogActivity's full-width window, this pins the sheet to the bottom of
        // the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.xld_photo_camera).setOnClickListener(this);
        findViewById(R.id.xld_photo_album).setOnClickListener(this);
        findViewById(R.id.xld_photo_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xld_photo_camera) {
            // No output file is passed, so the camera returns only the small bitmap in the "data"
            // extra.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
        } else if (v.getId() == R.id.xld_photo_album) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ALBUM);
        } else {
            // The cancel button, or any other view using this listener, closes the sheet without a
            // result.
            finish();
        }
    }

    /**
     * The camera hands back a thumbnail bitmap ("data"), the album a content uri; either is written to the cache.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty intent writes nothing, so the caller gets RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null) {
            File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            // A write or read failure, or a runtime failure such as a missing extra, ends in the
            // catch with a toast and no result.
            try (OutputStream out = new FileOutputStream(file)) {
                if (requestCode == CAMERA) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    InputStream in = getContentResolver().openInputStream(data.getData());
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at end of stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                }
                // Reached only when the whole copy succeeded.
                setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
            } catch (IOException | RuntimeException e) {
                showToast("读取图片失败");
            }
        }
        finish();
    }
}
