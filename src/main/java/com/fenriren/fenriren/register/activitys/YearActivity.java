/*
 * Shows the grades of the chosen major as full-width headers with their classes in a four-column
 * grid, and finishes the selection chain when a class is tapped. initView reads the process,
 * initAdapter sets up the grid and click handler, and initData registers the screen and requests
 * by profession id. getGradeClassSuccess rebuilds the list as grade items holding class subitems.
 * A class tap fills the process; in update mode it is posted on RxBus and the update chain is
 * closed, otherwise PhoneRegisterActivity opens.
 */
package com.fenriren.fenriren.register.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.register.adpters.YearAdapter;
import com.fenriren.fenriren.register.model.Clazz;
import com.fenriren.fenriren.register.model.GradeClass;
import com.fenriren.fenriren.register.model.GradeClass0Level;
import com.fenriren.fenriren.register.model.RegisterProcess;
import com.fenriren.fenriren.register.presenter.YearPresenterImpl;
import com.fenriren.fenriren.register.view.YearView;
import com.fenriren.fenriren.util.ActivityContainer;
import com.fenriren.fenriren.util.AtyContainer;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.RxBus;
import com.dralalia.xldutils.utils.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 年级班级
 */

public class YearActivity extends TitleActivity implements YearView {
    @BindView(R.id.yearList)
    RecyclerView yearRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Top level holds one GradeClass0Level per grade, each carrying its Clazz items as subitems;
     * rebuilt in full on every success.
     */
    private ArrayList<MultiItemEntity> list = new ArrayList<>();
    private YearAdapter yearAdapter;
    private YearPresenterImpl presenter = new YearPresenterImpl(this);
    private RegisterProcess process;
    private boolean isUpdate = false;

    @Override
    protected int setContentId() {
        return R.layout.activity_year;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTitle("选择年级班级");
        setTitleColor(R.color.textblack);
        setLeftButtonTextLeft(null, R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        process = getIntent().getParcelableExtra("process");
        initAdapter();
        initData();
    }

    private void initAdapter() {
        yearAdapter = new YearAdapter(list, this);
        // Four columns; the span lookup below lets a grade header fill all four.
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Example: a class item takes 1 of 4 spans, so up to four classes share a row; every
            // other view type takes all 4.
            @Override
            public int getSpanSize(int position) {
                // 班级项占一格，年级标题占整行
                return yearAdapter.getItemViewType(position) == YearAdapter.TYPE_LEVEL_1 ? 1 : manager.getSpanCount();
            }
        });
        yearRecyclerView.setAdapter(yearAdapter);
        yearRecyclerView.setLayoutManager(manager);
        // Runs while the list is still empty, since data only arrives later in
        // getGradeClassSuccess.
        yearAdapter.expandAll(-1, false);
        yearAdapter.setOnLevelClickListener(new YearAdapter.OnLevelClickListener() {
            @Override
            public void onLevel0Click(GradeClass0Level item) {

            }

            @Override
            public void onLevel1Click(final Clazz clazz) {
                if (process != null) {
                    process.setClazz(clazz.getName());
                    process.setClazzId(clazz.getId());
                    // Grade id and name come from the class itself, so no lookup of the parent
                    // header is needed.
                    process.setGradeID(clazz.getGradeID());
                    process.setGradeName(clazz.getGradeName());
                    if(isUpdate){
                        // Sends the filled process under the update_school key, then finishes
                        // every activity registered in ActivityContainer, which in update mode
                        // includes this screen and the earlier selection screens.
                        RxBus.get().post("update_school",process);
                        ActivityContainer.getInstance().finishAllActivity();
                    }else{
                        ActivityUtil.create(YearActivity.this).go(PhoneRegisterActivity.class).put("process", process).start();
                    }

                }
            }
        });
    }

    private void initData() {
        // Must be read before any click can happen, because onLevel1Click branches on it.
        isUpdate = getIntent().getBooleanExtra("isUpdate",false);
        if(isUpdate){
            ActivityContainer.getInstance().addActivity(this);
        }else{
            AtyContainer.getInstance().addActivity(this);
        }
        if (process != null) {
            swipeLayout.setRefreshing(true);
            // Grades are fetched by the profession id that the major screen wrote into the
            // process.
            presenter.getGradeClass(process.getProfessionId());
        }

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (process != null) {
                    presenter.getGradeClass(process.getProfessionId());
                } else {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void getGradeClassSuccess(List<GradeClass> gradeClasses) {
        // Cleared first so a refresh replaces the old grades instead of duplicating them.
        list.clear();
        swipeLayout.setRefreshing(false);
        for (GradeClass gradeClass : gradeClasses) {
            GradeClass0Level level0Item = new GradeClass0Level();
            level0Item.setId(gradeClass.getId());
            level0Item.setMajorID(gradeClass.getMajorID());
            level0Item.setName(gradeClass.getName());
            level0Item.setSeriesID(gradeClass.getSeriesID());
            List<GradeClass.ClassListBean> classListBeans = gradeClass.getClassList();
            // A grade with a null or empty class list is still added, as a header with no classes.
            if (classListBeans != null && classListBeans.size() > 0) {
                for (int j = 0; j < classListBeans.size(); j++) {
                    GradeClass.ClassListBean classBean = classListBeans.get(j);
                    Clazz clazz = new Clazz();
                    clazz.setSeriesID(classBean.getSeriesID());
                    clazz.setName(classBean.getName());
                    clazz.setMajorID(classBean.getMajorID());
                    clazz.setId(classBean.getId());
                    clazz.setGradeID(classBean.getGradeID());
                    clazz.setNum(classBean.getNum());
                    clazz.setSchoolID(classBean.getSchoolID());
                    clazz.setGradeName(classBean.getGradeName());
                    level0Item.addSubItem(clazz);
                }
            }
            list.add(level0Item);
        }
        yearAdapter.notifyDataSetChanged();
    }

    @Override
    public void getGradeClassFail(String msg) {
        swipeLayout.setRefreshing(false);
        // Marks the adapter's load-more state failed and shows msg as a toast; the current list is
        // kept.
        yearAdapter.loadMoreFail();
        Toast.create(this).show(msg);
    }
}
