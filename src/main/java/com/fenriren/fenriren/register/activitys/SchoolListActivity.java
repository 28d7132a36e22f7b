/*
 * Searchable, paged list of schools that opens the registration chain with a fresh
 * RegisterProcess. setAdapter supplies the adapter; initView adds a search header and then calls
 * initData, which registers the screen, creates the presenter and requests page 0. Search text,
 * onRefresh and onLoadMoreRequested all call getSchoolList with the stored name and pageIndex, and
 * getSchoolListSuccess replaces the list for page 0 or appends otherwise. Tapping a school writes
 * its id and name into process and opens DepartmentListActivity.
 */
package com.fenriren.fenriren.register.activitys;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.register.adpters.SchoolListAdapter;
import com.fenriren.fenriren.register.model.RegisterProcess;
import com.fenriren.fenriren.register.model.School;
import com.fenriren.fenriren.register.presenter.SchoolListPresenterImpl;
import com.fenriren.fenriren.register.view.SchoolListView;
import com.fenriren.fenriren.util.ActivityContainer;
import com.fenriren.fenriren.util.AtyContainer;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.utils.ActivityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 选择学校
 */

public class SchoolListActivity extends RecyclerListActivity implements SchoolListView,BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private List<School> mDatas = new ArrayList<>();
    private SchoolListAdapter schoolListAdapter;
    private SchoolListPresenterImpl precenter;
    /**
     * Page last requested, starting at 0; load-more raises it before the request and an empty
     * non-zero page steps it back.
     */
    private int pageIndex = 0;
    /**
     * Null for the first request; afterwards holds the latest debounced search text so refresh and
     * load-more keep the filter.
     */
    private String schoolName;
    EditText schoolEdit;
    /**
     * Created here rather than read from the intent; every tap writes into this one object, so a
     * later tap overwrites the earlier school.
     */
    private RegisterProcess process = new RegisterProcess();
    private boolean isUpdate = false;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        schoolListAdapter = new SchoolListAdapter(mDatas);
        schoolListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
               School school = mDatas.get(position);
               process.setSchoolId(school.getId());
               process.setSchoolName(school.getName());
               ActivityUtil.create(mContext).go(DepartmentListActivity.class).put("process",process).put("isUpdate",isUpdate).start();
            }
        });
        return schoolListAdapter;
    }

    private View getHeaderView() {
        // Inflated without a parent, so layout params are set by hand; this also assigns
        // schoolEdit, which initData subscribes to.
        View view = View.inflate(this,R.layout.item_search_view,null);
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        schoolEdit = view.findViewById(R.id.schoolEdit);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择学校");
        setTitleColor(R.color.textblack);
        setLeftButtonTextLeft(null, R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setEmptyTxt("暂无学校", R.mipmap.no_data_img);
        // Must run before initData, or schoolEdit is still null when its text stream is created.
        addViewByPosition(1,getHeaderView());

        initData();
    }

    private void initData() {
        isUpdate = getIntent().getBooleanExtra("isUpdate",false);
        if(isUpdate){
            ActivityContainer.getInstance().addActivity(this);
        }else{
            AtyContainer.getInstance().addActivity(this);
        }
        // Created here, not at field init, and must exist before the request on the next line.
        precenter = new SchoolListPresenterImpl(this);
        precenter.getSchoolList(schoolName, pageIndex);
        //输入框变化事件
        RxTextView.textChanges(schoolEdit)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence s) throws Exception {
                        schoolName = s.toString();
                        // A new search restarts at page 0 so its results replace the list instead
                        // of being appended.
                        pageIndex = 0;
                        precenter.getSchoolList(schoolName, pageIndex);
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Same rule as in the major screen: true only for a focused EditText touched outside its
     * strict bounds.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getSchoolListSuccess(List<School> schools) {
       setRefreshing(false);
       // A null result only stops the spinner and leaves the list as it was.
       if(schools != null){
           // Example: an empty page 2 shows the no-more text, sets pageIndex back to 1 and keeps
           // the list, so the next load-more asks for page 2 again. An empty page 0 sets the
           // no-data text and falls through, clearing the list.
           if(schools!=null && schools.size()<=0){
               if(pageIndex!=0){
                   setLoadMoreText("没有更多了");
                   pageIndex--;
                   return;
               }else{
                   setLoadMoreText("暂无学校信息");
               }
           }
           // Page 0 comes from a refresh, a new search or the first load, so it replaces the old
           // rows; higher pages are appended.
           if(pageIndex == 0){
               mDatas.clear();
           }
           mDatas.addAll(schools);
           schoolListAdapter.notifyDataSetChanged();
       }
    }

    @Override
    public void getSchoolListFail(String msg) {
        setRefreshing(false);
        // Only the spinner and footer text change; pageIndex keeps the value it was raised to.
        setLoadMoreText("获取数据出错");
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        precenter.getSchoolList(schoolName,pageIndex);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so getSchoolListSuccess can tell an appended page from page 0.
        pageIndex++;
        precenter.getSchoolList(schoolName,pageIndex);
    }
}
