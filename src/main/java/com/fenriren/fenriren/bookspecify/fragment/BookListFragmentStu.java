/*
 * Lists textbooks page by page from HttpManager.getBooksTeacher, and lets the user build a
 * selection with each row's add button. Shared state shapes each request: pageIndex, the bookName
 * posted on the "book_list" RxBus channel, the category from SelectStylePopupWindow, and the sort
 * and order set by the top tabs; every filter change rewinds to page 0. The selection lives in
 * adapter.selectItem. models holds the books that must be marked again whenever a loaded page
 * contains them, starting with those passed in the arguments. The bottom bar either opens
 * SeeTextBookActivity to review the selection or posts it on "text_book" and then "finish".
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
import com.fenriren.fenriren.bookspecify.adapter.BookListStuAdapter;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.textbookdata.dialog.SelectStylePopupWindow;
import com.fenriren.fenriren.textbookdata.model.TextBookInfoModel;
import com.fenriren.fenriren.util.AtyContainer;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.RxBus;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;
import com.dralalia.xldutils.xldUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookListFragmentStu extends RecyclerViewFragment implements View.OnClickListener {
    private BookListStuAdapter adapter;
    /**
     * Backing list shared with the adapter: page 0 replaces it and later pages append, so the
     * positions given to onAddClick index into it.
     */
    private List<TextBookInfoModel> mData = new ArrayList<>();
    private TextView tv_selected;
    private TextView tv_action;
    /**
     * Zero-based page index. It is stepped back when a later page comes back empty or fails.
     */
    private int pageIndex = 0;
    private String bookName;//筛选条件参数:输入的书的名字
    private Observable<String> register;
    private TextView tv_all;
    private TextView tv_normal;
    private TextView tv_comment;
    private TextView tv_price;
    /**
     * Category filter sent with every request; it is 0 until a style is picked in the tv_all
     * popup.
     */
    private int classifyID = 0;
    private String sort;//排序参数:默认b.id  评分g.grade
    private String order;//排序方向:ASC或DESC
    /**
     * Direction of the next price click: false gives DESC and an up arrow, then it flips, so
     * clicks alternate DESC, ASC, DESC.
     */
    private boolean isPrice;
    private View view_1;
    private View view_2;
    private View view_3;
    private View view_4;
    /**
     * Books to show as selected when they appear in a loaded page; updateData copies the matches
     * into adapter.selectItem.
     */
    private ArrayList<TextBookInfoModel> models = new ArrayList<>();

    /**
     * The preselected books travel under the "data" key, which initData reads back into models.
     */
    public static BookListFragmentStu newInstance(ArrayList<TextBookInfoModel> bookInfoModels) {

        BookListFragmentStu fragment = new BookListFragmentStu();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data",bookInfoModels);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new BookListStuAdapter(mData);
        // Toggles the tapped book in both adapter.selectItem and models, so the choice is kept
        // across reloads, then rewrites the count label, e.g. adding a second book shows 2本.
        adapter.setOnAddClickListener(new BookListStuAdapter.OnAddClickListener() {
            @Override
            public void onAddClick(View view, int position) {
                TextBookInfoModel model = mData.get(position);
                if (adapter.selectItem.contains(model)) {
                    adapter.selectItem.remove(model);
                    models.remove(model);
                } else {
                    adapter.selectItem.add(model);
                    models.add(model);
                }
                tv_selected.setText(String.format(Locale.CHINA, "查看已添加教材（%d本）",adapter.selectItem.size()));
                adapter.notifyDataSetChanged();
            }
        });
        setEmptyTxt("暂无教材", R.mipmap.no_data_img);
        return adapter;
    }

    @Override
    protected View addBottomView() {
        // The label starts at 0 books and is rewritten after each toggle, each page match and each
        // list returned from the review screen.
        View view = View.inflate(xldUtils.mContext, R.layout.item_select_specifyadd_bottom, null);
        tv_selected = view.findViewById(R.id.tv_selected);
        tv_selected.setText("查看已添加教材（0本）");
        tv_action = view.findViewById(R.id.tv_action);
        tv_selected.setOnClickListener(this);
        tv_action.setOnClickListener(this);
        return view;
    }

    @Override
    protected View addTopView() {
        View view = View.inflate(context, R.layout.item_textbook_list_top, null);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_normal = (TextView) view.findViewById(R.id.tv_normal);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        view_1 = view.findViewById(R.id.view_1);
        view_2 = view.findViewById(R.id.view_2);
        view_3 = view.findViewById(R.id.view_3);
        view_4 = view.findViewById(R.id.view_4);
        tv_all.setOnClickListener(this);
        tv_normal.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        // The first page is requested before initData fills models and before the "book_list"
        // subscription exists; models is read only when the reply reaches updateData.
        getBooksTeacher();//获取数据
        initData();
        return view;
    }

    @Override
    protected void onFirstVisibleToUser() {
    }



    /**
     * Seeds models from the arguments and subscribes to "book_list"; it runs when addTopView
     * builds the header.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments!=null){
            ArrayList<TextBookInfoModel>datas =  arguments.getParcelableArrayList("data");
            if (datas!=null&&datas.size()>0){
                models.addAll(datas);
            }
        }
        // Each name posted on "book_list" becomes the bookName filter for this reload (from the
        // first page) and every later request.
        register = RxBus.get().register("book_list", String.class);
        register.subscribe(new Consumer<String>() {

            @Override
            public void accept(@NonNull String name) throws Exception {
                bookName = name;
                pageIndex = 0;
                getBooksTeacher();
            }
        });

    }

    @Override
    protected void onVisibleToUser() {
        AtyContainer.getInstance().finishAllActivity();
    }

    @Override
    protected void onInvisibleToUser() {
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // Reloads page 0 with the current filters; onSuccess clears mData before adding that page.
        pageIndex = 0;
        getBooksTeacher();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // The page is advanced before the request. An empty or failed reply moves it back, e.g. page
        // 3 empty leaves pageIndex at 2, so the next loadMore asks for 3 again.
        pageIndex++;
        getBooksTeacher();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (register != null) {
            RxBus.get().unregister("book_list");
            RxBus.get().unregister("search");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_selected:
                // Sends the current selection to SeeTextBookActivity with request code 0; the
                // edited list comes back through onActivityResult.
                ActivityUtil.create(this).go(SeeTextBookActivity.class).put("selectItem", adapter.selectItem).startForResult(0);
                break;
            case R.id.tv_action:
                List<TextBookInfoModel> selectItem = adapter.selectItem;
                // With at least one book, confirming posts the selection on "text_book" and then
                // an empty string on "finish"; with none, only a toast is shown.
                if (selectItem != null && selectItem.size() > 0) {
                    RxBus.get().post("text_book", adapter.selectItem);
                    RxBus.get().post("finish", "");
                } else {
                    Toast.create(xldUtils.mContext).show("请选择指定教材");
                }

                break;
            case R.id.tv_all://全部
                tv_all.setTextColor(getResources().getColor(R.color.color_txt_green));
                tv_normal.setTextColor(getResources().getColor(R.color.color_txt_3));
                tv_comment.setTextColor(getResources().getColor(R.color.color_txt_3));
                tv_price.setTextColor(getResources().getColor(R.color.color_txt_3));

                view_1.setBackgroundColor(getResources().getColor(R.color.color_txt_green));
                view_2.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                view_3.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                view_4.setBackgroundColor(getResources().getColor(R.color.color_transparent));


                tv_all.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.lvjiantou_xia), null);
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.jiantou_top_bottom), null);


                // Clears sort and order and rewinds to page 0, but no request goes out until a
                // style is picked in the popup; that sets classifyID and loads with the cleared
                // sort.
                sort = "";
                order = "";
                pageIndex = 0;

                SelectStylePopupWindow popupWindow = new SelectStylePopupWindow(getActivity());
                popupWindow.showAsDropDown(view, 0, 0);
                popupWindow.setOnStyleClickListener(new SelectStylePopupWindow.OnStyleClickListener() {
                    @Override
                    public void onStyleClick(int id) {
                        classifyID = id;
                        getBooksTeacher();
                    }
                });
                break;
            case R.id.tv_normal://默认
                tv_all.setTextColor(getResources().getColor(R.color.color_txt_3));
                tv_normal.setTextColor(getResources().getColor(R.color.color_txt_green));
                tv_comment.setTextColor(getResources().getColor(R.color.color_txt_3));
                tv_price.setTextColor(getResources().getColor(R.color.color_txt_3));

                view_1.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                view_2.setBackgroundColor(getResources().getColor(R.color.color_txt_green));
                view_3.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                view_4.setBackgroundColor(getResources().getColor(R.color.color_transparent));


                tv_all.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.heijijantou_xia), null);
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.jiantou_top_bottom), null);

                // Only sort changes here; order keeps the last value set, e.g. DESC after the
                // rating tab or a price click.
                sort = "b.id";

                pageIndex = 0;
                getBooksTeacher();
                break;
            case R.id.tv_comment://好评优先
                tv_all.setTextColor(getResources().getColor(R.color.color_txt_3));
                tv_normal.setTextColor(getResources().getColor(R.color.color_txt_3));
                tv_comment.setTextColor(getResources().getColor(R.color.color_txt_green));
                tv_price.setTextColor(getResources().getColor(R.color.color_txt_3));

                view_1.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                view_2.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                view_3.setBackgroundColor(getResources().getColor(R.color.color_txt_green));
                view_4.setBackgroundColor(getResources().getColor(R.color.color_transparent));


                tv_all.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.heijijantou_xia), null);
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.jiantou_top_bottom), null);

                // Highest grade first.
                sort = "g.grade";
                order = "DESC";
                pageIndex = 0;
                getBooksTeacher();
                break;
            case R.id.tv_price://价格
                tv_all.setTextColor(getResources().getColor(R.color.color_txt_3));
                tv_normal.setTextColor(getResources().getColor(R.color.color_txt_3));
                tv_comment.setTextColor(getResources().getColor(R.color.color_txt_3));
                tv_price.setTextColor(getResources().getColor(R.color.color_txt_green));

                view_1.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                view_2.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                view_3.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                view_4.setBackgroundColor(getResources().getColor(R.color.color_txt_green));

                tv_all.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.heijijantou_xia), null);
                sort = "price";
                // First click: isPrice is false, so the order is DESC with the up arrow, and
                // isPrice turns true; the next click gives ASC with the down arrow.
                order = isPrice ? "ASC" : "DESC";
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, isPrice ? getResources().getDrawable(R.mipmap.lvjiantou_xia) : getResources().getDrawable(R.mipmap.lvjiantou_shang), null);
                isPrice = !isPrice;
                pageIndex = 0;
                getBooksTeacher();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces the whole selection with the list sent back by SeeTextBookActivity. Books dropped
        // there leave models too, so a later page load does not mark them again.
        if (Activity.RESULT_OK == resultCode && data != null) {
            ArrayList<TextBookInfoModel> selectItem = data.getParcelableArrayListExtra("data");

            if (selectItem != null) {
                // removeAll takes out the old selection before the returned list is added, so
                // books dropped in the review leave models.
                models.removeAll(adapter.selectItem);
                models.addAll(selectItem);
                adapter.selectItem.clear();
                adapter.selectItem.addAll(selectItem);
                adapter.notifyDataSetChanged();
                tv_selected.setText(String.format(Locale.CHINA, "查看已添加教材（%d本）",adapter.selectItem.size()));
            }
        }
    }


    private void getBooksTeacher() {
        // The user id is read from SharedPreferences under "userId". sort and order stay null
        // until a sort tab is chosen, and tv_all sets them to empty strings.
        int userId = SharedPreferencesUtils.getInt("userId");
        HttpManager.getBooksTeacher(userId, pageIndex, bookName, classifyID,sort,order).subscribe(new ResultDataSubscriber<List<TextBookInfoModel>>() {

            @Override
            public void onSuccess(String msg, List<TextBookInfoModel> textBookInfoModels) {
                setRefreshing(false);
                dismissDialog();
                // A null list leaves mData and pageIndex unchanged; only the refresh indicator and
                // the dialog are dismissed.
                if (textBookInfoModels != null) {
                    // An empty later page steps pageIndex back and keeps the list. An empty page 0
                    // falls through, so mData is cleared and the list shows empty.
                    if (textBookInfoModels.size() <= 0) {
                        if (pageIndex != 0) {//不是第一页没有更多数据了
                            setLoadMoreText("没有更多了");
                            pageIndex--;
                            return;
                        } else {
                            setLoadMoreText("暂无教材");
                        }
                    }

                    if (pageIndex == 0) {
                        mData.clear();
                    }
                    // Selection marks are applied before the rows are added, and both happen
                    // before notifyDataSetChanged redraws.
                    updateData(textBookInfoModels);
                    mData.addAll(textBookInfoModels);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                setRefreshing(false);
                dismissDialog();
                setLoadMoreText("获取数据出错");
                // An error on page 0 leaves the index at 0; a failed later page is stepped back,
                // so the next loadMore asks for it again.
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * For each book in models that the fetched page contains and the selection lacks, adds it to
     * adapter.selectItem and updates the label. Matching goes by TextBookInfoModel.equals, so a
     * page holding 2 of 3 preselected books marks those 2.
     */
    private void updateData(List<TextBookInfoModel> textBookInfoModels) {
        if (models!=null&&models.size()>0){
            for (TextBookInfoModel model : models) {
                if (textBookInfoModels.contains(model)&&!adapter.selectItem.contains(model)){
                    adapter.selectItem.add(model);
                    tv_selected.setText(String.format(Locale.CHINA, "查看已添加教材（%d本）",adapter.selectItem.size()));

                }
            }
        }
    }
}
