/*
 * Lists the textbooks handed over in the launching intent's "bookList" extra. The base
 * RecyclerListActivity supplies the list, title bar, divider and empty-state message. getMode
 * returns None, so nothing here loads or reloads data; the list is exactly what the caller passed.
 */
package com.fenriren.fenriren.booked.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.booked.adapter.TextBookListAdapter;
import com.fenriren.fenriren.booked.model.Book;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

import java.util.ArrayList;

public class TextBookListActivity extends RecyclerListActivity {

    private ArrayList<Book> bookList;
    private TextBookListAdapter adapter;


    @Override
    protected void initView() {
        super.initView();
        setTitle("教材列表");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setItemDecoration(DEFAULT_DIVIDER);
        setEmptyTxt("您还未预定教材", R.mipmap.no_data_img);
    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        // Mode None turns off the swipe modes, so the list never refreshes or pages.
        return SwipeRefreshRecyclerLayout.Mode.None;
    }


    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The list is passed to the adapter as received, with no network fetch; if the caller
        // omitted the extra, the adapter gets null.
        bookList = getIntent().getParcelableArrayListExtra("bookList");
        adapter = new TextBookListAdapter(bookList);
        return adapter;
    }
}
