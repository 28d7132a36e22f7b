/*
 * Lets the user pick one of two specify modes with radio buttons, then opens the matching
 * selection screen and forwards the book and supplier ids it received. The mode is the checked
 * button's tag parsed as an integer, so the layout tags must be numeric: tag 0 opens the class
 * picker and tag 1 opens the course picker. The activity registers itself with AtyContainer, so a
 * later step of the flow can close it along with the others.
 */
package com.fenriren.fenriren.textbookdata.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.util.AtyContainer;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.Toast;

public class GoSpecifyActivity extends TitleActivity {
    private int bookID;
    private int supplierId;
    /**
     * Stays -1 until a radio button is checked, and onClick treats -1 as no choice made.
     */
    private int type = -1;

    @Override
    protected int setContentId() {
        return R.layout.activity_go_specify;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("前往指定");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If an extra is missing it defaults to -1, and that value is forwarded unchanged.
        bookID = getIntent().getIntExtra("bookID", -1);
        supplierId = getIntent().getIntExtra("supplierId", -1);
        AtyContainer.getInstance().addActivity(this);
    }

    @OnCheckedChanged({R.id.rb_item1, R.id.rb_item2})
    void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // Only the newly checked button updates type, so the unchecking event from the other
            // button is ignored.
            type = Integer.parseInt(button.getTag().toString());
        }
    }

    @OnClick(R.id.go_specify)
    void onClick() {
        if (type == -1) {
            Toast.create(mContext).show("请选择指定方式");
        } else if (type == 0) {
            ActivityUtil.create(mContext).go(SelectSpecifyClazzActivity.class)
                    .put("bookID", bookID)
                    .put("type", type)
                    .put("supplierId", supplierId)
                    .start();
        } else if (type == 1) {
            ActivityUtil.create(mContext).go(SelectSpecifyCourseActivity.class)
                    .put("bookID", bookID)
                    .put("type", type)
                    .put("supplierId", supplierId)
                    .start();
        }

    }
}
