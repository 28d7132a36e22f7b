package com.fenriren.fenriren.booked.activity;

import android.widget.TextView;

import com.dralalia.xldutils.activitys.TitleActivity;
import com.fenriren.fenriren.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.BindView;

/**
 * Shows the downloaded PDF sample at extra "path" in the plainest form: the text its pages draw
 * (the strings of the "Tj" operator in uncompressed content streams), one line each.
 */
public class PdfActivity extends TitleActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int setContentId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initView() {
        setTitle("试读");
        StringBuilder text = new StringBuilder();
        try {
            Matcher m = Pattern.compile("\\((.*?)\\)\\s*Tj").matcher(read(new File(getIntent().getStringExtra("path"))));
            while (m.find()) {
                text.append(m.group(1)).append('\n');
            }
        } catch (IOException e) {
            showToast("文件读取失败");
        }
        tvContent.setText(text);
    }

    private static String read(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int n = 0;
            while (n < bytes.length) {
                n += in.read(bytes, n, bytes.length - n);
            }
        } finally {
            in.close();
        }
        return new String(bytes, "ISO-8859-1");
    }
}
