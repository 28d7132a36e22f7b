/*
 * Shows the textbooks a caller has already chosen, passed in as the "selectItem" parcelable list,
 * and returns the selection as the "data" result when the user leaves. The "type" extra picks the
 * adapter: 0 builds a SeeTextBookAdapter, and any other value builds a BookListAdapter whose
 * quantity stepper can drop items. setAdapter creates the adapter, and initView then fills mData
 * and that adapter's selectItem from the intent. initView therefore depends on setAdapter having
 * already run for the same type.
 */
package com.fenriren.fenriren.bookspecify.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.bookspecify.adapter.BookListAdapter;
import com.fenriren.fenriren.bookspecify.adapter.SeeTextBookAdapter;
import com.fenriren.fenriren.textbookdata.model.TextBookInfoModel;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

import java.util.ArrayList;
import java.util.List;

public class SeeTextBookActivity extends RecyclerListActivity {

    private BookListAdapter bookListAdapter;
    private SeeTextBookAdapter adapter;
    /**
     * Backing list shared with whichever adapter is built; removals reported by BookListAdapter
     * are applied here.
     */
    private List<TextBookInfoModel> mData = new ArrayList<>();
    private int type = 0;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Read here because the adapter must be chosen before initView touches it; initView reads
        // the same extra again, so both see the same value.
        type = getIntent().getIntExtra("type", 0);
        setEmptyTxt("暂无教材", R.mipmap.no_data_img);

        if (type == 0) {
            adapter = new SeeTextBookAdapter(mData);
            return adapter;
        } else {
            bookListAdapter = new BookListAdapter(mData);
            bookListAdapter.setOnAddClickListener(new BookListAdapter.OnAddClickListener() {
                @Override
                public void onAddClick(View view, int position) {

                }

                @Override
                public void onChange(TextBookInfoModel innerModel) {

                }

                // Fires when a book's count drops below 1. The adapter has already taken it out of
                // its selectItem, so removing it from mData as well takes the row off screen.
                @Override
                public void onRemove(TextBookInfoModel model) {
                    mData.remove(model);
                    bookListAdapter.notifyDataSetChanged();
                }
            });
            return bookListAdapter;
        }
    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.None;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("已添加教材");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backTip();
            }
        });

        // A missing extra leaves both lists empty, and the empty-state text set in setAdapter is
        // shown.
        List<TextBookInfoModel> selectItem = getIntent().getParcelableArrayListExtra("selectItem");
        type = getIntent().getIntExtra("type", 0);
        if (selectItem != null) {
            if (type == 0) {
                mData.addAll(selectItem);
                adapter.selectItem.addAll(selectItem);
                adapter.notifyDataSetChanged();
            } else {
                mData.addAll(selectItem);
                bookListAdapter.selectItem.addAll(selectItem);
                bookListAdapter.notifyDataSetChanged();
            }
        }

    }

    private void backTip() {
        Intent intent = new Intent();
        // Returns the adapter's selectItem rather than mData, so the result reflects the adapter's
        // current selection and the nums stored on those models.
        intent.putParcelableArrayListExtra("data", type == 0 ? adapter.selectItem : bookListAdapter.selectItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        backTip();
        super.onBackPressed();
    }
}
