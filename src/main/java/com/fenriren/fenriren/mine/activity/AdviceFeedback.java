/*
 * Feedback form: a text box with a live count of characters left out of 200, and a "submit"
 * title-bar button. Submitting sends the trimmed text with the stored user id and role through
 * HttpManager.saveFeedvack, and closes the screen when the request succeeds. The counter is
 * refreshed only by the text-change listener, and the user id and role are read once in onCreate.
 */
package com.fenriren.fenriren.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.net.HttpManager;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Utils;

import java.util.Locale;

public class AdviceFeedback extends TitleActivity {
    /**
     * Used only to compute the counter shown below the input.
     */
    private final int MAX_CHARACTER = 200;

    @BindView(R.id.et_advice)
    EditText et_advice;
    @BindView(R.id.tv_residue)
    TextView tv_residue;

    private int residue;
    private int userId;
    private int role;

    @Override
    protected int setContentId() {
        return R.layout.activity_advice_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        setTitleColor(R.color.textblack);
        userId= SharedPreferencesUtils.getInt("userId");
        role= SharedPreferencesUtils.getInt("role");
        setLeftButtonTextLeft(null, R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        addRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFeedBack();
            }
        });
        TextView rightButton = getRightButton(0);
        rightButton.setTextColor(getResources().getColor(R.color.color_txt_green));
    }

    @OnTextChanged(R.id.et_advice)        //Input输入框的监听事件
    void onTextChange(){
        String content = et_advice.getText().toString();
        // Remaining = 200 minus the current length; for example 37 typed characters give 163,
        // shown as "还可以输入163字". The length is untrimmed, so spaces count.
        residue = MAX_CHARACTER - content.length();
        tv_residue.setText(String.format(Locale.CHINA, "还可以输入%d字", residue));

    }

    private void addFeedBack() {
        // Trimmed so that text made only of whitespace counts as empty.
        String content = et_advice.getText().toString().trim();
        // With a stored userId of -1 the submit button does nothing at all, with no toast.
        if(userId!=-1){
            if(TextUtils.isEmpty(content)){
                Utils.showToast(mContext, "请输入内容");
            }else{
                HttpManager.saveFeedvack(content,userId,role)
                        .subscribe(new ResultDataSubscriber<JsonObject>() {
                            @Override
                            public void onSuccess(String msg, JsonObject data) {
                                showToast(msg);
                                finish();
                            }

                            @Override
                            protected void onError(int state, String msg) {
                                super.onError(state, msg);
                                showToast(msg);
                            }
                        });
            }
        }
    }
}
