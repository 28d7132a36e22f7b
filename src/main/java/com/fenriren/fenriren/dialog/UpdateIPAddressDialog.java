/*
 * Shows one text field prefilled with the stored "base_url". The OK button checks the trimmed
 * input and writes it back under the same key only when it passes.
 */
package com.fenriren.fenriren.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.Toast;
import com.fenriren.fenriren.net.API;

import okhttp3.HttpUrl;

/**
 * Edits the server address the app's requests go to (saved as "base_url", read by RRetrofit).
 */
public class UpdateIPAddressDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        String saved = SharedPreferencesUtils.getString("base_url");
        // A missing or empty stored value falls back to API.BASE_URL, so the field never opens
        // blank just because nothing was saved.
        input.setText(StringUtils.isEmpty(saved) ? API.BASE_URL : saved);
        return new AlertDialog.Builder(getActivity()).setTitle("服务器地址").setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming drops surrounding spaces before both the check and the save.
                        String url = input.getText().toString().trim();
                        // Retrofit takes only a full http(s) address ending in "/"
                        if (HttpUrl.parse(url) == null || !url.endsWith("/")) {
                            Toast.create(input.getContext()).show("请输入正确的地址");
                        } else {
                            // Reached only when both checks pass.
                            SharedPreferencesUtils.save("base_url", url);
                            Toast.create(input.getContext()).show("已保存");
                        }
                    }
                })
                .setNegativeButton("取消", null).create();
    }
}
