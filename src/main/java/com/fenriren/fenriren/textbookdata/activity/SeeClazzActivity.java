/*
 * Shows the classes passed in the "selectItem" extra and returns the adapter's selection list as
 * the "data" result with RESULT_OK. The same items are copied into both the displayed list and
 * adapter.selectItem, so the screen starts with every item selected. Whatever remains in
 * selectItem when the user leaves is what the caller receives in onActivityResult.
 */
package com.fenriren.fenriren.textbookdata.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.textbookdata.adapter.SeeClazzAdapter;
import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

import java.util.ArrayList;
import java.util.List;

public class SeeClazzActivity extends RecyclerListActivity {

    private List<SelectSpecifyModel> mData = new ArrayList<>();
    private SeeClazzAdapter adapter;


    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new SeeClazzAdapter(mData);
        setEmptyTxt("暂无班级", R.mipmap.no_data_img);
        return adapter;
    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.None;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("已添加班级");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backTip();
            }
        });

        // Reads adapter after super.initView, so setAdapter must already have run. A missing extra
        // leaves the list empty, and the empty-state text shows instead.
        List<SelectSpecifyModel> selectItem = getIntent().getParcelableArrayListExtra("selectItem");
        if (selectItem != null) {
            mData.addAll(selectItem);
            adapter.selectItem.addAll(selectItem);
            adapter.notifyDataSetChanged();
        }
    }

    private void backTip() {
        Intent intent = new Intent();
        // putParcelableArrayListExtra takes an ArrayList, so the adapter's selectItem must have
        // that type.
        intent.putParcelableArrayListExtra("data", adapter.selectItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling runs, so the back key also returns
        // the current selection.
        backTip();
        super.onBackPressed();
    }
}
