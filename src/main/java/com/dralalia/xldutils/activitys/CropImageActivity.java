/*
 * Decodes the picture once when the screen opens. On confirm it writes a JPEG at quality 90 to a
 * new file in the cache and sets the result. Every click ends the screen, so cancel, or confirm
 * with nothing decoded, returns without a result.
 */
package com.dralalia.xldutils.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenriren.fenriren.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture at the "uri" path; confirming writes the crop to the cache and returns its "path". Mode 1 (avatar)
 * keeps the centred square, other modes the whole picture.
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xld_activity_crop);
        // decodeFile gives null for a missing or undecodable path; bitmap then stays null and
        // confirm sets no result.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("uri"));
        ((ImageView) findViewById(R.id.xld_crop_image)).setImageBitmap(bitmap);
        findViewById(R.id.xld_crop_ok).setOnClickListener(this);
        findViewById(R.id.xld_crop_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xld_crop_ok && bitmap != null) {
            Bitmap crop = bitmap;
            if (getIntent().getIntExtra("mode", 0) == 1) {
                // Worked example: a 400x300 picture gives side 300, an x offset of (400-300)/2 =
                // 50 and a y offset of 0.
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                crop = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            }
            // The timestamp keeps earlier crops from being overwritten.
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // The result is set only after the write; on IOException the caller gets
                // RESULT_CANCELED and a toast.
                setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
            } catch (IOException e) {
                showToast("保存图片失败");
            }
        }
        finish();
    }
}
