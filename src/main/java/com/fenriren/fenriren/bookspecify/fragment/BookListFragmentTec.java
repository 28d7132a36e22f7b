/*
 * Loads the teacher's textbook list page by page through HttpManager.getBooksTeacher, filtered by
 * search text from RxBus "book_list", a category from SelectStylePopupWindow and a sort picked in
 * the header. adapter.selectItem is the selection shared with the adapter: it is seeded from the
 * "data" argument, grown by add taps, replaced by SeeTextBookActivity's result, and copied onto
 * freshly loaded rows by markSelected so they show picked quantities. Each filter change resets
 * pageIndex to 0, which makes the next success replace mData instead of appending. Confirming
 * posts the selection and a "finish" event.
 */
package com.fenriren.fenriren.bookspecify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.bookspecify.activity.SeeTextBookActivity;
import com.fenriren.fenriren.bookspecify.adapter.BookListAdapter;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.textbookdata.dialog.SelectStylePopupWindow;
import com.fenriren.fenriren.textbookdata.model.TextBookInfoModel;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.RxBus;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Textbook picker of the course path (BookListActivityTec), twin of BookListFragmentStu: an added book gets a
 * quantity stepper (BookListAdapter), and the picked books go out with their quantities on "text_book".
 */
public class BookListFragmentTec extends RecyclerViewFragment implements View.OnClickListener {
    /**
     * Created in setAdapter; showCount and every click path read it.
     */
    private BookListAdapter adapter;
    /**
     * Backing list handed to the adapter once and then mutated in place, so notifyDataSetChanged
     * is enough to show new rows.
     */
    private List<TextBookInfoModel> mData = new ArrayList<>();
    /**
     * Set in addBottomView; showCount writes to it, so add and remove callbacks rely on the bottom
     * view having been built.
     */
    private TextView tv_selected;
    /**
     * Zero-based page of the last request. 0 means the next success replaces the list; it is
     * stepped back after an empty or failed later page.
     */
    private int pageIndex = 0;
    /**
     * 0 until a category is picked in the popup.
     */
    private int classifyID = 0;
    /**
     * All null until set by search or a header tap; they are passed to the request as they stand.
     */
    private String bookName, sort, order;

    /**
     * The list under "data" holds books already picked, so reopening the picker keeps them and
     * their quantities.
     */
    public static BookListFragmentTec newInstance(ArrayList<TextBookInfoModel> bookInfoModels) {
        BookListFragmentTec fragment = new BookListFragmentTec();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", bookInfoModels);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new BookListAdapter(mData);
        // Requires arguments, so the fragment must be built through newInstance; a null list under
        // "data" just means nothing picked yet.
        ArrayList<TextBookInfoModel> data = getArguments().getParcelableArrayList("data");
        if (data != null) {
            adapter.selectItem.addAll(data);
        }
        adapter.setOnAddClickListener(new BookListAdapter.OnAddClickListener() {
            @Override
            public void onAddClick(View view, int position) {
                // The row object itself goes into the selection with quantity 1, so later stepper
                // edits change the row and the selected entry together.
                TextBookInfoModel model = mData.get(position);
                model.setNum(1);
                adapter.selectItem.add(model);
                adapter.notifyDataSetChanged();
                showCount();
            }

            @Override
            public void onChange(TextBookInfoModel model) {
            }

            @Override
            public void onRemove(TextBookInfoModel model) {
                // Only the count label is refreshed here.
                showCount();
            }
        });
        setEmptyTxt("暂无教材", R.mipmap.no_data_img);
        return adapter;
    }

    @Override
    protected View addTopView() {
        View view = View.inflate(context, R.layout.item_textbook_list_top, null);
        // All four header buttons share onClick, which tells them apart by id.
        for (int id : new int[]{R.id.tv_all, R.id.tv_normal, R.id.tv_comment, R.id.tv_price}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    protected View addBottomView() {
        View view = View.inflate(context, R.layout.item_select_specifyadd_bottom, null);
        tv_selected = view.findViewById(R.id.tv_selected);
        tv_selected.setOnClickListener(this);
        view.findViewById(R.id.tv_action).setOnClickListener(this);
        // Shows the count of the books seeded from the arguments; this reads adapter, so
        // setAdapter must already have run.
        showCount();
        return view;
    }

    private void showCount() {
        // Counts distinct picked books, not their quantities: two books at quantities 3 and 1 show
        // "（2本）".
        tv_selected.setText(String.format(Locale.CHINA, "查看已添加教材（%d本）", adapter.selectItem.size()));
    }

    @Override
    protected void onFirstVisibleToUser() {
        // BookListActivityTec posts the search text on "book_list" and unregisters it when it closes.
        RxBus.get().register("book_list", String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String name) throws Exception {
                bookName = name;
                pageIndex = 0;
                getBooksTeacher();
            }
        });
        getBooksTeacher();
    }

    @Override
    protected void onVisibleToUser() {
    }

    @Override
    protected void onInvisibleToUser() {
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        pageIndex = 0;
        getBooksTeacher();
    }

    /**
     * Advances the page before the request; onSuccess and onError step it back when that page
     * yields nothing.
     */
    @Override
    protected void loadMore() {
        super.loadMore();
        pageIndex++;
        getBooksTeacher();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_selected:
                // Sends the current selection with type 1; the edited list comes back in
                // onActivityResult under request code 0.
                ActivityUtil.create(this).go(SeeTextBookActivity.class).put("selectItem", adapter.selectItem).put("type", 1).startForResult(0);
                return;
            case R.id.tv_action:
                // Confirming needs at least one book; the selection list object itself is posted,
                // followed by "finish".
                if (adapter.selectItem.size() > 0) {
                    RxBus.get().post("text_book", adapter.selectItem);
                    RxBus.get().post("finish", "");
                } else {
                    Toast.create(context).show("请选择指定教材");
                }
                return;
            case R.id.tv_all:
                // The popup reloads from its own callback, so this case returns instead of falling
                // through to the shared reload below.
                SelectStylePopupWindow popupWindow = new SelectStylePopupWindow(getActivity());
                popupWindow.setOnStyleClickListener(new SelectStylePopupWindow.OnStyleClickListener() {
                    @Override
                    public void onStyleClick(int id) {
                        classifyID = id;
                        pageIndex = 0;
                        getBooksTeacher();
                    }
                });
                popupWindow.showAsDropDown(view, 0, 0);
                return;
            case R.id.tv_normal:
                // Default order: by b.id with an empty order string.
                sort = "b.id";
                order = "";
                break;
            case R.id.tv_comment:
                sort = "g.grade";
                order = "DESC";
                break;
            case R.id.tv_price:
                // Each tap flips the price order, starting with DESC.
                order = "price".equals(sort) && "DESC".equals(order) ? "ASC" : "DESC";
                // sort is assigned after order so the test above still sees the previous sort.
                // From "g.grade", one price tap gives DESC, a second ASC, a third DESC again.
                sort = "price";
                break;
        }
        // Any new sort restarts from the first page.
        pageIndex = 0;
        getBooksTeacher();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SeeTextBookActivity sends back the books still added, with their edited quantities.
        if (Activity.RESULT_OK == resultCode && data != null) {
            // Replaces the selection wholesale with the returned list, then rewrites quantities on
            // rows already shown.
            ArrayList<TextBookInfoModel> selectItem = data.getParcelableArrayListExtra("data");
            adapter.selectItem.clear();
            adapter.selectItem.addAll(selectItem);
            markSelected(mData);
            adapter.notifyDataSetChanged();
            showCount();
        }
    }

    /** Rows of added books show the added quantity. */
    private void markSelected(List<TextBookInfoModel> rows) {
        for (TextBookInfoModel row : rows) {
            // Matches by indexOf, so by TextBookInfoModel's equals, and copies the picked quantity
            // onto the row.
            int i = adapter.selectItem.indexOf(row);
            if (i >= 0) {
                row.setNum(adapter.selectItem.get(i).getNum());
            }
        }
    }

    private void getBooksTeacher() {
        // Reads the user id saved under "userId".
        int userId = SharedPreferencesUtils.getInt("userId");
        HttpManager.getBooksTeacher(userId, pageIndex, bookName, classifyID, sort, order).subscribe(new ResultDataSubscriber<List<TextBookInfoModel>>() {
            @Override
            public void onSuccess(String msg, List<TextBookInfoModel> textBookInfoModels) {
                // The refresh spinner stops whatever the page returned.
                setRefreshing(false);
                // An empty later page steps pageIndex back. With pages 0 and 1 loaded, loadMore
                // asks for 2, finds it empty and returns to 1, so the next loadMore asks for 2
                // again. An empty page 0 still falls through and clears the list.
                if (textBookInfoModels.size() <= 0 && pageIndex != 0) {
                    setLoadMoreText("没有更多了");
                    pageIndex--;
                    return;
                }
                if (pageIndex == 0) {
                    mData.clear();
                }
                // Quantities are marked before the rows join mData, so they already show picked
                // counts when drawn.
                markSelected(textBookInfoModels);
                mData.addAll(textBookInfoModels);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                setRefreshing(false);
                setLoadMoreText("获取数据出错");
                // Page 0 stays at 0; a failed later page is stepped back so the same page is asked
                // for again next time.
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }
        });
    }
}
