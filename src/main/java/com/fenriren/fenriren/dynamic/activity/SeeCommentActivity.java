/*
 * Shows a paged list of comments for one item, identified by the id and type extras, with a bottom
 * bar that opens CommentActivity for the same item. getComment fetches the page held in pageIndex.
 * Refresh and onResume reset pageIndex to 0, which replaces the list, while loadMore increments
 * it, which appends. An empty or failed later page moves pageIndex back so the next load-more
 * requests the same page again.
 */
package com.fenriren.fenriren.dynamic.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.dynamic.adapter.SeeCommentRecyclerAdapter;
import com.fenriren.fenriren.dynamic.model.CommentModel;
import com.fenriren.fenriren.net.HttpManager;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class SeeCommentActivity extends RecyclerListActivity {

    /**
     * Shared with the adapter by reference. It is changed in place and then notifyDataSetChanged
     * is called, so it must not be reassigned.
     */
    private List<CommentModel> models=new ArrayList<>();
    private SeeCommentRecyclerAdapter adapter;
    /**
     * Index of the page requested next, starting at 0.
     */
    private int pageIndex=0;
    private LinearLayout ll_publish_comment;
    private int id;//资讯或者校园Id
    private int type;//0-资讯，1-校园

    @Override
    protected void initView() {
        super.initView();

        setTitle("查看评论");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setItemDecoration(DEFAULT_DIVIDER);
        setEmptyTxt("暂无评论", R.mipmap.no_data_img);
        id = getIntent().getIntExtra("id", -1);
        type=getIntent().getIntExtra("type",-1);
        getComment();
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        pageIndex=0;
        getComment();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        pageIndex++;
        getComment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so a comment posted in CommentActivity shows
        // up on return.
        pageIndex=0;
        getComment();
    }

    @Override
    protected View addBottomView() {
        // The inflated input bar is returned as the list's bottom view.
        View view = View.inflate(this, R.layout.item_comment_input, null);
        ll_publish_comment = (LinearLayout) view.findViewById(R.id.ll_publish_comment);
        ll_publish_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.create(SeeCommentActivity.this).go(CommentActivity.class)
                        .put("externalID",id)
                        .put("type",type)
                        .start();
            }
        });
        return view;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter=new SeeCommentRecyclerAdapter(models);
        return adapter;
    }

    private void getComment(){
        int userId = SharedPreferencesUtils.getInt("userId");

        HttpManager.getComment(userId,id,type,pageIndex)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<List<CommentModel>>() {
                    @Override
                    public void onSuccess(String msg, List<CommentModel> commentModels) {
                        setRefreshing(false);
                        dismissDialog();
                        if(commentModels!=null) {

                            // Handles an empty page. For example, with pages 0 and 1 loaded,
                            // load-more asks for 2, gets nothing, shows "no more" and rolls back
                            // to 1, leaving the list as it was. An empty page 0 instead falls
                            // through and clears any old comments.
                            if(commentModels.size() <= 0){
                                if (pageIndex != 0) {
                                    setLoadMoreText("没有更多了");
                                    pageIndex--;
                                    return;
                                }else{
                                    setLoadMoreText("暂无评论");
                                }
                            }
                            // Page 0 replaces the list, and any later page appends to it.
                            if (pageIndex == 0) models.clear();
                            models.addAll(commentModels);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        setRefreshing(false);
                        dismissDialog();
                        // A failed later page rolls pageIndex back, so the next load-more asks for
                        // the same page again.
                        if (pageIndex != 0) {
                            pageIndex--;
                        }
                        // The same error text is shown whichever page failed.
                        setLoadMoreText("获取数据出错");
                    }
                });

    }

}
