/*
 * Lists the majors of the school unit chosen earlier in registration and passes the picked one on.
 * initView binds the views, reads the RegisterProcess extra and builds the adapter, then initData
 * registers the screen in a container and sends the first request. A debounced search box and
 * pull-to-refresh send the same presenter request, and getMajorListSuccess or getMajorFail stop
 * the spinner. Tapping a row writes that major into the shared process and opens YearActivity with
 * it and the isUpdate flag.
 */
package com.fenriren.fenriren.register.activitys;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.register.adpters.ProfessionAdapter;
import com.fenriren.fenriren.register.model.Profession;
import com.fenriren.fenriren.register.model.RegisterProcess;
import com.fenriren.fenriren.register.presenter.ProfessionPresenterImpl;
import com.fenriren.fenriren.register.view.ProfessionView;
import com.fenriren.fenriren.util.ActivityContainer;
import com.fenriren.fenriren.util.AtyContainer;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

//选择专业
public class ProfessionActivity extends TitleActivity implements ProfessionView{
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.profrssionList)
    RecyclerView profrssionList;
    @BindView(R.id.profrssionEdit)
    EditText profrssionEdit;
    /**
     * Built at field init with this activity as its view, so results come back through
     * getMajorListSuccess and getMajorFail below.
     */
    private ProfessionPresenterImpl presenter = new ProfessionPresenterImpl(this);
    /**
     * Backing list given to the adapter once; it is cleared and refilled in place before
     * notifyDataSetChanged, never reassigned.
     */
    private List<Profession> professions = new ArrayList<>();
    private ProfessionAdapter adapter;
    /**
     * Current search text, null until the text stream first emits, so the first request filters
     * with null; pull-to-refresh reuses whatever is stored here.
     */
    private String majorName;
    private RegisterProcess process;
    /**
     * Read from the intent in initData and forwarded to YearActivity, which uses it to choose
     * between ending the update chain and continuing to phone registration.
     */
    private boolean isUpdate = false;

    @Override
    protected int setContentId() {
        return R.layout.activity_profession;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before initAdapter and initData, which both touch the @BindView fields.
        ButterKnife.bind(this);
        setTitle("选择专业");
        setTitleColor(R.color.textblack);
        setLeftButtonTextLeft(null, R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This is read before initAdapter and initData because both use it. It is null when the
        // intent carries no "process" extra; then no request is sent and taps open nothing.
        process = getIntent().getParcelableExtra("process");
        initAdapter();
        initData();
    }

    private void initData() {
        // Update-mode screens go into ActivityContainer, which YearActivity finishes in one call;
        // normal registration goes into AtyContainer instead.
        isUpdate = getIntent().getBooleanExtra("isUpdate",false);
        if(isUpdate){
            ActivityContainer.getInstance().addActivity(this);
        }else{
            AtyContainer.getInstance().addActivity(this);
        }
        profrssionList.setHasFixedSize(true);
        profrssionList.setLayoutManager(new LinearLayoutManager(this));
        profrssionList.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        //获取专业列表
        if (process != null) {
            swipeLayout.setRefreshing(true);
            // Type 0 queries by college id and any other type by department id, e.g. type 0 sends
            // getCollegeId() and type 1 sends getDepartId(); the spinner set just above is cleared
            // by either callback.
            presenter.getMajorList(process.getType(), process.getType() == 0 ? process.getCollegeId() : process.getDepartId(), majorName);
        }
        //搜索框输入改变
        RxTextView.textChanges(profrssionEdit)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence s) throws Exception {
                        majorName = s.toString();
                        if (process != null) {
                            presenter.getMajorList(process.getType(),process.getType()==0?process.getCollegeId():process.getDepartId(),majorName);
                        }
                    }
                });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a process no request is made and no callback would stop the spinner, so
                // it is switched off here directly.
                if (process != null) {
                    presenter.getMajorList(process.getType(),process.getType()==0?process.getCollegeId():process.getDepartId(),majorName);
                } else {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new ProfessionAdapter(professions);
        adapter.openLoadAnimation();
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Profession profession = (Profession) adapter.getItem(position);
                 if(process != null){
                     // The same process object is updated and handed forward, so it accumulates
                     // choices from earlier screens.
                     process.setProfession(profession.getName());
                     process.setProfessionId(profession.getId());
                     ActivityUtil.create(mContext).go(YearActivity.class).put("process",process).put("isUpdate",isUpdate).start();
                 }
            }
        });
        profrssionList.setAdapter(adapter);
    }

    /*点击空白区域影藏键盘*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on ACTION_DOWN: the keyboard is hidden when an EditText has focus and the touch
        // lands outside it, and the event is still dispatched normally.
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
     * Returns true only when v is an EditText and the touch is outside its window bounds; edges
     * count as outside because the checks are strict. Example: field at (20,100) sized 300x50
     * gives right 320, bottom 150, so a touch at (150,120) returns false and one at (150,200)
     * returns true.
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
        // No focused view, or a focused view that is not an EditText, leaves the keyboard alone.
        return false;
    }

    @Override
    public void getMajorListSuccess(List<Profession> list) {
        swipeLayout.setRefreshing(false);
        // Each success replaces the whole list, so search results and refreshes never append.
        professions.clear();
        professions.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getMajorFail(String msg) {
        swipeLayout.setRefreshing(false);
        // Also marks the adapter's load-more state failed and shows msg in a toast.
        adapter.loadMoreFail();
        Toast.create(this).show(msg);
    }
}
