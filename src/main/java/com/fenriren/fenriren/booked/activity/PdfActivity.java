/*
 * Loads the file named by the intent's path extra, renders every page to a bitmap and stacks one
 * ImageView per page in a vertical container.
 */
package com.fenriren.fenriren.booked.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dralalia.xldutils.activitys.TitleActivity;
import com.fenriren.fenriren.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

import butterknife.BindView;

/**
 * Shows the downloaded PDF sample at extra "path": each page rendered by pdfbox-android (one PDF
 * point to one dp), one image under another.
 */
public class PdfActivity extends TitleActivity {

    @BindView(R.id.ll_pages)
    LinearLayout llPages;

    @Override
    protected int setContentId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initView() {
        setTitle("试读");
        // pdfbox-android needs its resource loader initialised before any document is loaded.
        PDFBoxResourceLoader.init(this);
        // try-with-resources closes the document once all pages are rendered; the bitmaps stay in
        // the image views.
        try (PDDocument document = PDDocument.load(new File(getIntent().getStringExtra("path")))) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                ImageView page = new ImageView(this);
                page.setAdjustViewBounds(true);
                page.setImageBitmap(renderer.renderImage(i, getResources().getDisplayMetrics().density));
                llPages.addView(page);
            }
        } catch (IOException e) {
            // An unreadable file or a failing page shows the toast; pages already added stay on
            // screen.
            showToast("文件读取失败");
        }
    }
}
