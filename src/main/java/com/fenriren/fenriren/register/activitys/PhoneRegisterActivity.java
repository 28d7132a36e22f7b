/*
 * Collects a name, school details, phone number and password, then registers the account. The
 * school, college, profession and class come from a RegisterProcess, given either as the "process"
 * extra or later on the "update_school" RxBus channel, and each arrival refreshes the labels.
 * Before a picker screen opens, the phone and password are saved to shared preferences, and
 * onCreate restores them. A successful request leads to SMS verification or, when the server
 * reports state 1, to a dialog offering verification, password recovery or clearing the form.
 */
package com.fenriren.fenriren.register.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.dialog.PhoneRegisterDialog;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.register.model.RegisterProcess;
import com.fenriren.fenriren.util.ActivityContainer;
import com.fenriren.fenriren.util.AtyContainer;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.activitys.WebViewActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.RxBus;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.Toast;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Locale;

import org.reactivestreams.Subscription;

public class PhoneRegisterActivity extends TitleActivity {
    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_college)
    TextView tvCollege;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.tv_clazz)
    TextView tvClazz;
    @BindView(R.id.phoneRegisterLayout)
    RelativeLayout phoneRegisterLayout;
    @BindView(R.id.mETPhone)
    EditText mETPhone;
    @BindView(R.id.mETPassword)
    EditText mETPassword;
    @BindView(R.id.showPassword)
    ImageView showPassword;
    /**
     * Null until a school has been chosen; register() refuses to submit while it is null.
     */
    private RegisterProcess process;
    /**
     * Kept so onDestroy can tell that a subscription on "update_school" was registered.
     */
    private Observable<RegisterProcess> observable;
    /**
     * Set from the phone field by register(), then passed to MessageActivity by the success path
     * and the dialog; exitOnClick resets it to null.
     */
    private String phone;

    @Override
    protected int setContentId() {
        return R.layout.activity_phone_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("绑定手机号");
        setTitleColor(R.color.textblack);

        setLeftButtonTextLeft(null, R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
        // Index 0 is the button just added by addRightButton.
        TextView tvRightButton = getRightButton(0);

        tvRightButton.setTextColor(getResources().getColor(R.color.color_txt_green));

        process = getIntent().getParcelableExtra("process");
        if (process != null) {
            initUI();
        }
        // Joining AtyContainer lets finishAllActivity calls close this screen, such as the
        // gotoLogin tap or the one in MessageActivity after login.
        AtyContainer.getInstance().addActivity(this);

        // These locals shadow the field phone, which stays unset until register().
        String phone = SharedPreferencesUtils.getString("bind_phone");
        String password = SharedPreferencesUtils.getString("bind_password");
        mETPhone.setText(phone);
        mETPassword.setText(password);
        // Each RegisterProcess posted on this channel replaces the current one and redraws the
        // labels.
        observable = RxBus.get().register("update_school", RegisterProcess.class);
        observable.subscribe(new Consumer<RegisterProcess>() {
            @Override
            public void accept(@NonNull RegisterProcess registerProcess) throws Exception {
                process = registerProcess;
                if (process != null) {
                    initUI();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Closes every activity held in ActivityContainer whenever this screen comes to the front.
        // ActivityContainer is a different container from the AtyContainer joined in onCreate.
        ActivityContainer.getInstance().finishAllActivity();
    }

    private void showMsgDialog() {
        // mContext is cast to BaseActivity to reach its fragment manager, so it must refer to such
        // an activity.
        final PhoneRegisterDialog dialog = new PhoneRegisterDialog(false);
        dialog.show(((BaseActivity) mContext).getSupportFragmentManager(), "MessageDialog");
        dialog.setMessageDialogAction(new PhoneRegisterDialog.MessageDialogAction() {
            @Override
            public void messageOnClick() {
                dialog.dismiss();
                ActivityUtil.create(PhoneRegisterActivity.this)
                        .go(MessageActivity.class)
                        .put("phone", phone)
                        .start();
            }

            @Override
            public void findPassOnClick() {
                dialog.dismiss();
                ActivityUtil.create(PhoneRegisterActivity.this)
                        .go(FindPasswordActivity.class)
                        .start();
            }

            @Override
            public void exitOnClick() {
                dialog.dismiss();
                // Clears both fields and the stored phone, so a new number must be typed and
                // validated before the next attempt.
                mETPhone.setText("");
                mETPassword.setText("");
                phone = null;
            }
        });
    }

    /**
     * Requires process to be non-null. Type 0 shows only the college, type 1 shows college-depart,
     * and any other type leaves the college label unchanged. The class label always reads grade
     * name, dash, clazz.
     */
    private void initUI() {
        tvSchool.setText(process.getSchoolName());
        int registerType = process.getType();
        if (registerType == 0) {
            tvCollege.setText(process.getCollege());
        } else if (registerType == 1) {
            tvCollege.setText(String.format(Locale.CHINA, "%s-%s", process.getCollege(), process.getDepart()));
        }
        tvProfession.setText(process.getProfession());
        tvClazz.setText(String.format(Locale.CHINA, "%s-%s", process.getGradeName(), process.getClazz()));
    }


    @OnClick({R.id.tv_school, R.id.tv_college, R.id.tv_profession, R.id.tv_clazz, R.id.showPassword, R.id.tv_protocol,R.id.gotoLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_school:
                // Saved before leaving so onCreate can restore the typed values if this screen is
                // created again.
                saveTempData();
                ActivityUtil.create(mContext)
                        .go(SchoolListActivity.class)
                        .put("isUpdate", true)
                        .start();
                break;
            case R.id.tv_college:
                saveTempData();
                // The current process, which is still null if no school was chosen, is passed
                // along with isUpdate set to true; the profession and class pickers receive the
                // same pair.
                ActivityUtil.create(mContext)
                        .go(DepartmentListActivity.class)
                        .put("isUpdate", true)
                        .put("process", process)
                        .start();
                break;
            case R.id.tv_profession:
                saveTempData();
                ActivityUtil.create(mContext)
                        .go(ProfessionActivity.class)
                        .put("isUpdate", true)
                        .put("process", process)
                        .start();
                break;
            case R.id.tv_clazz:
                saveTempData();
                ActivityUtil.create(mContext)
                        .go(YearActivity.class)
                        .put("isUpdate", true)
                        .put("process", process)
                        .start();
                break;
            case R.id.showPassword:
                // mbDisplayFlg false means the password is masked. This tap shows it as plain text
                // with the green icon, and the next tap reverses both.
                if (!mbDisplayFlg) {
                    mETPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPassword.setImageDrawable(getResources().getDrawable(R.mipmap.kejian_lv));
                } else {
                    mETPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPassword.setImageDrawable(getResources().getDrawable(R.mipmap.kejian));
                }
                mbDisplayFlg = !mbDisplayFlg;
                mETPassword.postInvalidate();
                break;
            case R.id.tv_protocol:
                ActivityUtil.create(mContext)
                        .go(WebViewActivity.class)
                        .put("title", "用户协议")
                        .put("url", "http://www.appserver.example:8080/textbook/app/user/getHtml?type=1")
                        .start();
                break;
            case R.id.gotoLogin:
                // Closes the screens registered in AtyContainer, including this one, and also
                // calls finish directly.
                AtyContainer.getInstance().finishAllActivity();
                finish();
                break;
        }
    }

    /**
     * Writes under bind_phone and bind_password, the keys onCreate reads back.
     */
    private void saveTempData() {
        SharedPreferencesUtils.save("bind_phone", mETPhone.getText().toString());
        SharedPreferencesUtils.save("bind_password", mETPassword.getText().toString());
    }

    /**
     * Called after the server accepts the request, so a later visit starts with empty fields.
     */
    private void removeTempData() {
        SharedPreferencesUtils.remove("bind_phone");
        SharedPreferencesUtils.remove("bind_password");
    }


    /**
     * The checks run in order and stop at the first failure with a toast: name, chosen school,
     * non-empty phone, phone format, non-empty password, then a length of at least 6 characters.
     */
    private void register() {
        String name = et_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.create(this).show("姓名不能为空");
            return;
        }
        if (process == null) {
            Toast.create(this).show("请选择学校");
            return;
        }
        phone = mETPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.create(this).show("手机号不能为空");
            return;
        }
        if (!StringUtils.isPhoneNumberValid(phone)) {
            Toast.create(this).show("手机号格式错误");
            return;
        }
        String password = mETPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.create(this).show("密码不能为空");
            return;
        }
        if (password.length() < 6) {
            Toast.create(this).show("请设置6-16位密码");
            return;
        }
        HttpManager.register(phone, password, process.getSchoolId(), process.getClazzId(), process.getCollegeId()
                , process.getType() == 1 ? process.getDepartId() : -1, process.getProfessionId(), process.getGradeID(), "", name)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        // The temporary values are cleared as soon as onSuccess runs, before state
                        // is read.
                        removeTempData();
                        dismissDialog();
                        // state decides the next step: 0 opens MessageActivity with the number, 1
                        // shows the choice dialog, and any other value does nothing further.
                        int state = data.get("state").getAsInt();

                        if (state == 0) {
                            ActivityUtil.create(PhoneRegisterActivity.this)
                                    .go(MessageActivity.class)
                                    .put("phone", phone)
                                    .start();
                        } else if (state == 1) {
                            showMsgDialog();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissDialog();
                        Toast.create(PhoneRegisterActivity.this).show(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the channel only if onCreate got as far as registering it.
        if (observable != null) {
            RxBus.get().unregister("update_school");
        }
    }

    /**
     * True while the password is shown as plain text; it starts masked.
     */
    private boolean mbDisplayFlg = false;
}
