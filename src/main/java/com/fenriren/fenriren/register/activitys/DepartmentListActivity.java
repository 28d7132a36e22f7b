/*
 * Shows a school's colleges, each with its series beneath it, and passes the one the user taps on
 * to ProfessionActivity inside the registration process. initView binds the views, reads the
 * process, builds the adapter and then runs initData. initData registers the activity, sends the
 * first request, and wires the search box and pull-to-refresh to the same presenter call with the
 * shared collegeName filter. The presenter answers through getDepartmentListSuccess, which
 * rebuilds the two-level list the adapter shows, or through getDepartmentListFail. Touching
 * outside a focused text field hides the keyboard.
 */
package com.fenriren.fenriren.register.activitys;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.register.adpters.DepartmentListAdapter;
import com.fenriren.fenriren.register.model.DepartLevel0Item;
import com.fenriren.fenriren.register.model.Department;
import com.fenriren.fenriren.register.model.RegisterProcess;
import com.fenriren.fenriren.register.model.Series;
import com.fenriren.fenriren.register.presenter.DepartmentListPresenterImpl;
import com.fenriren.fenriren.register.view.DepartmentListView;
import com.fenriren.fenriren.util.ActivityContainer;
import com.fenriren.fenriren.util.AtyContainer;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DepartmentListActivity extends TitleActivity implements DepartmentListView {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.departmentEdit)
    EditText departmentEdit;

    @BindView(R.id.departementList)
    RecyclerView departementList;


    /**
     * Registration state from the previous screen, handed on to ProfessionActivity; a tap writes
     * the chosen college, and for a series also the department, into this same object before it is
     * put in the intent.
     */
    private RegisterProcess process;
    private ArrayList<MultiItemEntity> list = new ArrayList<>();
    private DepartmentListAdapter departmentListAdapter;
    /**
     * Current search text; it stays null until the search field first emits, and the first load
     * and every refresh reuse it as the filter.
     */
    private String collegeName;
    private DepartmentListPresenterImpl presenter = new DepartmentListPresenterImpl(this);
    /**
     * Read from the intent in initData; it picks the container this activity registers in and is
     * forwarded with each tap.
     */
    private boolean isUpdate = false;
    private Disposable disposable;


    @Override
    protected int setContentId() {
        return R.layout.activity_department_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding comes first because initAdapter and initData both use the bound views.
        ButterKnife.bind(this);
        setTitle("选择院系");
        setTitleColor(R.color.textblack);
        setLeftButtonTextLeft(null, R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This can be null. With a null process no request is sent, not even on a search or a pull,
        // and taps on groups or series open nothing.
        process = getIntent().getParcelableExtra("process");
        // The adapter is built before initData, whose request reports into
        // getDepartmentListSuccess and needs the adapter in place.
        initAdapter();
        initData();
    }

    private void initAdapter() {
        departmentListAdapter = new DepartmentListAdapter(list, this);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = departmentListAdapter.getItemViewType(position);
                // items of view type 1 take a single column, all others the full row
                return type == DepartmentListAdapter.TYPE_LEVEL_1 ? 1 : manager.getSpanCount();
            }
        });


        departementList.setAdapter(departmentListAdapter);
        departementList.setLayoutManager(manager);
        departmentListAdapter.expandAll(-1, false);
        departmentListAdapter.setOnLevelClickListener(new DepartmentListAdapter.OnLevelClickListener() {
            @Override
            public void onLevel0Click(DepartLevel0Item item) {
                if (process != null) {
                    // Type 0 marks a pick at college level, so only the college fields are
                    // written.
                    process.setType(0);
                    process.setCollege(item.getName());
                    process.setCollegeId(item.getId());
                    ActivityUtil.create(DepartmentListActivity.this).go(ProfessionActivity.class)
                            .put("process", process)
                            .put("isUpdate",isUpdate)
                            .start();
                }
            }

            @Override
            public void onLevel1Click(Series series) {
                if (process != null) {
                    // Type 1 marks a pick of a series, so both its college and its department
                    // fields are copied in.
                    process.setType(1);
                    process.setCollege(series.getCollegeName());
                    process.setCollegeId(series.getCollegeID());
                    process.setDepart(series.getName());
                    process.setDepartId(series.getId());
                    ActivityUtil.create(DepartmentListActivity.this).go(ProfessionActivity.class)
                            .put("process", process)
                            .put("isUpdate",isUpdate)
                            .start();
                }
            }
        });
    }

    private void initData() {
        // The flag decides whether the activity is tracked in ActivityContainer or in
        // AtyContainer.
        isUpdate = getIntent().getBooleanExtra("isUpdate",false);
        if (isUpdate) {
            ActivityContainer.getInstance().addActivity(this);
        } else {
            AtyContainer.getInstance().addActivity(this);
        }
        if (process != null) {
            // Setting refreshing in code does not call the refresh listener, so the spinner is
            // turned on by hand for the first request.
            swipeLayout.setRefreshing(true);
            presenter.getDepartment(process.getSchoolId(), collegeName);
        }


        // A request goes out only after the text has stayed unchanged for 300 ms, so typing "abc"
        // quickly sends one search for "abc". Debounce emits on a background scheduler, hence the
        // switch to the main thread before the presenter is called.
        disposable = RxTextView.textChanges(departmentEdit)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence s) throws Exception {
                        collegeName = s.toString();
                        if (process != null) {
                            presenter.getDepartment(process.getSchoolId(), collegeName);
                        }
                    }
                });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (process != null) {
                    presenter.getDepartment(process.getSchoolId(), collegeName);
                } else {
                    // Without a request no callback would stop the spinner, so it is stopped here.
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the subscription keeps a late debounced emission from sending a request after the
        // screen is gone.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when the focused view is an EditText and the touch
        // falls outside it; the press is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判定当前是否需要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // bounds; a null or non-EditText focus returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The strict comparisons make a touch exactly on an edge count as outside. With the
            // field at (20,100) and sized 300x50, a touch at (50,120) keeps the keyboard and one
            // at (50,160) hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getDepartmentListSuccess(List<Department> departments) {
        // The list is rebuilt from scratch on each success, so new results replace the old ones
        // instead of being added to them.
        list.clear();
        swipeLayout.setRefreshing(false);
        if (departments.size() <= 0) {
            departmentListAdapter.setEmptyView(R.layout.empty_data, (ViewGroup) departementList.getParent());
        }
        for (Department department : departments) {
            DepartLevel0Item level0Item = new DepartLevel0Item();
            level0Item.setId(department.getId());
            level0Item.setName(department.getName());
            level0Item.setSchoolID(department.getSchoolID());
            List<Department.SeriesListBean> seriesList = department.getSeriesList();
            // A college with a null or empty series list still gets a header, just without
            // children.
            if (seriesList != null && seriesList.size() > 0) {
                for (Department.SeriesListBean bean : seriesList) {
                    Series series = new Series();
                    series.setId(bean.getId());
                    series.setSchoolID(bean.getSchoolID());
                    series.setName(bean.getName());
                    series.setCollegeID(bean.getCollegeID());
                    series.setCollegeName(bean.getCollegeName());
                    level0Item.addSubItem(series);
                }
            }
            list.add(level0Item);
        }

        // One full notify follows the rebuild because the list was changed directly, not through
        // the adapter.
        departmentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDepartmentListFail(String msg) {
        swipeLayout.setRefreshing(false);
        departmentListAdapter.loadMoreFail();
        Toast.create(this).show(msg);
    }
}
