/*
 * Screen for changing the user's school, faculty, profession and class. It starts from a
 * RegisterProcess passed in the intent and shows its fields; tapping a field opens a picker screen
 * in update mode. The picker's choice arrives on the RxBus topic "update_school", replaces the
 * process and marks it changed. Submitting sends the chosen ids to the server and, on success,
 * stores the new school and class ids. The bus registration made in initView is undone in
 * onDestroy.
 */
package com.fenriren.fenriren.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.register.activitys.DepartmentListActivity;
import com.fenriren.fenriren.register.activitys.ProfessionActivity;
import com.fenriren.fenriren.register.activitys.SchoolListActivity;
import com.fenriren.fenriren.register.activitys.YearActivity;
import com.fenriren.fenriren.register.model.RegisterProcess;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.RxBus;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Locale;

import org.reactivestreams.Subscription;

/**
 * 修改学校
 */
public class ChangeSchoolActivity extends TitleActivity {
    @BindView(R.id.tv_school)
    TextView tvSchool; // 学校
    @BindView(R.id.tv_faculty)
    TextView tvFaculty;// 院系
    @BindView(R.id.tv_profession)
    TextView tvProfession;// 专业
    @BindView(R.id.tv_calss)
    TextView tvCalss;// 班级
    private RegisterProcess process;
    private Observable<RegisterProcess> observable;
    /**
     * Set only by a bus event, and guards submit so an unchanged form is never sent.
     */
    private boolean isChange = false;//学校信息是否更改

    @Override
    protected int setContentId() {
        return R.layout.activity_change_school;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("更换学校");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isChange) {
                    Toast.create(mContext).show("您还未更改！");
                    return;
                }
                modifySchool();
            }
        });
        TextView right = getRightButton(0);
        right.setTextColor(this.getResources().getColor(R.color.color_txt_green));
        // May be null when the intent carries no process; initData then leaves the views
        // untouched.
        process = getIntent().getParcelableExtra("process");
        initData();
        // Each event replaces the whole process rather than merging fields, then redraws every
        // text view from it.
        observable = RxBus.get().register("update_school", RegisterProcess.class);
        observable.subscribe(new Consumer<RegisterProcess>() {
            @Override
            public void accept(@NonNull RegisterProcess registerProcess) throws Exception {
                process = registerProcess;
                isChange = true;
                initData();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (process != null) {
            //学校
            tvSchool.setText(process.getSchoolName());
            //院系
            int type = process.getType();
            // Type 0 shows only the college; any other type appends the department, so college A
            // with department B reads "A-B".
            if (type == 0) {
                tvFaculty.setText(process.getCollege());
            } else {
                // The class line uses the same pattern, for example grade G and class C shown as
                // "G-C".
                tvFaculty.setText(String.format(Locale.CHINA, "%s-%s", process.getCollege(), process.getDepart()));
            }
            //专业
            tvProfession.setText(process.getProfession());
            //年级
            //班级
            tvCalss.setText(String.format(Locale.CHINA, "%s-%s",
                    process.getGradeName(),
                    process.getClazz()));
        }
    }

    @OnClick({R.id.tv_school, R.id.tv_faculty, R.id.tv_profession, R.id.tv_calss})
    void onClick(View v) {
        switch (v.getId()) {
            // The school picker gets only the update flag; the other three pickers also receive
            // the current process.
            case R.id.tv_school:
                ActivityUtil.create(mContext)
                        .go(SchoolListActivity.class)
                        .put("isUpdate", true)
                        .start();
                break;
            case R.id.tv_faculty:
                ActivityUtil.create(mContext)
                        .go(DepartmentListActivity.class)
                        .put("isUpdate", true)
                        .put("process", process)
                        .start();
                break;
            case R.id.tv_profession:
                ActivityUtil.create(mContext)
                        .go(ProfessionActivity.class)
                        .put("isUpdate", true)
                        .put("process", process)
                        .start();
                break;
            case R.id.tv_calss:
                ActivityUtil.create(mContext)
                        .go(YearActivity.class)
                        .put("isUpdate", true)
                        .put("process", process)
                        .start();
                break;
        }
    }

    /**
     * 修改学校
     */
    private void modifySchool() {
        int userId = SharedPreferencesUtils.getInt("userId");

        // The department id is sent only when type is 1; for any other type -1 goes in its place.
        HttpManager
                .modifySchool(userId, process.getSchoolId(), process.getCollegeId(), process.getType() == 1 ? process.getDepartId() : -1,
                        process.getProfessionId(), process.getGradeID(), process.getClazzId())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        dismissDialog();
                        Toast.create(mContext).show(msg);
                        //更新学校Id和班级Id
                        SharedPreferencesUtils.save("school_id", process.getSchoolId());
                        SharedPreferencesUtils.save("claszz_id", process.getClazzId());
                        finish();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        dismissDialog();
                        Toast.create(mContext).show(errorMsg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // observable is set once initView has run; removal goes by topic name, not by the
        // observable itself.
        if (observable != null) {
            RxBus.get().unregister("update_school");
        }
    }

}
