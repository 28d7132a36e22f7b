/*
 * Lets the user pick a reason for a return or exchange and hands it back to the caller as the
 * "reason" result extra. Each of the six radio buttons carries its reason text in its view tag.
 * The last one, rbtn_5, takes a free-text description from the input box instead. The confirm
 * button validates the choice and finishes with RESULT_OK.
 */
package com.fenriren.fenriren.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.utils.Toast;

public class ApplyReasonActivity extends TitleActivity {
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.rbtn_5)
    RadioButton rbtn5;

    /**
     * Tag text of the most recently checked option; null until an option is checked.
     */
    private String reason;       //申请的原因

    @Override
    protected int setContentId() {
        return R.layout.activity_apply_reason;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("申请原因");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @OnCheckedChanged({R.id.rbtn_0, R.id.rbtn_1, R.id.rbtn_2, R.id.rbtn_3, R.id.rbtn_4, R.id.rbtn_5})
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Events for the button being unchecked are ignored, so only the newly checked option sets
        // the reason.
        if (isChecked) {
            //当前项选中，取出reason
            reason = buttonView.getTag().toString();
        }
    }

    @OnClick(R.id.tv_action)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_action:
                /*
                * 先判断用户选择的是哪一项
                * 如果选择的是其他,需要判断输入框的内容
                * 这个reason就是他要返回给上一个页面的值
                * */
                if(rbtn5.isChecked()){
                    String content = et_content.getText().toString();
                    if(TextUtils.isEmpty(content)){
                        Toast.create(mContext).show("请填写描述");
                        return;
                    }
                    // The typed description replaces the option's tag text, so the caller receives
                    // the description itself.
                    reason = content;
                }
                // Reached empty only when no option has been checked or the checked option's tag
                // is empty.
                if(TextUtils.isEmpty(reason)){
                    Toast.create(mContext).show("请选择申请原因");
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("reason",reason);
                // The caller reads "reason" in onActivityResult; leaving with back returns no OK
                // result.
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
