/*
 * Shows the account page for the logged-in user, choosing a student or a teacher layout from the
 * role number stored in shared preferences and filling it from a network request.
 * onFirstVisibleToUser reads the role and sets which rows are visible. onVisibleToUser requests
 * the same data again on each call. The student path caches the profile model, the change count
 * and the hint in fields that the click handler reads later. onViewClicked routes each bound row
 * to a screen, a confirmation dialog, a share sheet or the customer-service flow, which runs init,
 * then SDK start-up if needed, then getPeers, then startChatActivity.
 */
package com.fenriren.fenriren.mine.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.dialog.MessageDialog;
import com.fenriren.fenriren.dialog.ShareBottomDialog;
import com.fenriren.fenriren.mine.activity.ChangeSchoolActivity;
import com.fenriren.fenriren.mine.activity.HistorySpecifyActivity;
import com.fenriren.fenriren.mine.activity.MessageCenterActivity;
import com.fenriren.fenriren.mine.activity.MycheduleActivity;
import com.fenriren.fenriren.mine.activity.PersonDataActivity;
import com.fenriren.fenriren.mine.activity.PersonDataTeacherActivity;
import com.fenriren.fenriren.mine.activity.ReturnChangeBookActivity;
import com.fenriren.fenriren.mine.activity.SettingActivity;
import com.fenriren.fenriren.mine.activity.ShippingAddressActivity;
import com.fenriren.fenriren.mine.model.PersonInformationModel;
import com.fenriren.fenriren.mine.model.TeacherInfoModel;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.register.model.RegisterProcess;
import com.fenriren.fenriren.util.AtyContainer;
import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.model.entity.Peer;
import com.moor.imkf.utils.NetUtils;
import com.sinata.imkf.MobileApplication;
import com.sinata.imkf.chat.ChatActivity;
import com.sinata.imkf.chat.PeerDialog;
import com.dralalia.xldutils.fragment.BaseLazyFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.Toast;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * The annotated view fields are assigned by the MineFragment_ViewBinding constructor and set back
 * to null by its unbind.
 */
public class MineFragment extends BaseLazyFragment {
    @BindView(R.id.headIcon)
    ImageView headIcon;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.fromWhere)
    LinearLayout fromWhere;
    @BindView(R.id.personData)
    LinearLayout personData;
    @BindView(R.id.Myschedule)
    LinearLayout Myschedule;
    @BindView(R.id.MyRetrun)
    LinearLayout MyRetrun;
    @BindView(R.id.Address)
    LinearLayout Address;
    @BindView(R.id.messageCenter)
    LinearLayout messageCenter;
    @BindView(R.id.ll_history_specify)
    LinearLayout ll_history_specify;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.SingTv)
    TextView SingTv;
    @BindView(R.id.schoolName)
    TextView schoolName;
    @BindView(R.id.collegeSeries)
    TextView collegeSeries;
    @BindView(R.id.majorName)
    TextView majorName;
    @BindView(R.id.personClass)
    TextView personClass;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_stu)
    LinearLayout ll_stu;
    @BindView(R.id.personDataTea)
    LinearLayout personDataTea;
    @BindView(R.id.iv_info_right)
    ImageView iv_info_right;
    @BindView(R.id.sexIcon)
    ImageView sexIcon;
    @BindView(R.id.sexIcon1)
    ImageView sexIcon1;
    /**
     * Last student profile received; it stays null until the first student request succeeds, and
     * while it is null the change-school confirmation does nothing.
     */
    private PersonInformationModel model;
    /**
     * Count from the profile that decides what tapping the school row does: above zero opens the
     * change dialog, otherwise only the hint is toasted. It defaults to 0, so the toast path is
     * taken before any data arrives.
     */
    private int num;
    /**
     * Server text used as the dialog message or as the toast; null until a student profile loads.
     */
    private String hint;
    /**
     * Read from preferences in onFirstVisibleToUser: 0 selects the student layout and request, 1
     * the teacher's, and any other value changes no visibility and fetches nothing.
     */
    private int role;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void onFirstVisibleToUser() {
        role = SharedPreferencesUtils.getInt("role");
        // Student layout: shows the class block and the address row, hides the teacher data row
        // and the history row, and keeps only sexIcon for gender.
        if (role==0){
            ll_stu.setVisibility(View.VISIBLE);
            Address.setVisibility(View.VISIBLE);
            sexIcon1.setVisibility(View.GONE);
            personDataTea.setVisibility(View.GONE);
            ll_history_specify.setVisibility(View.GONE);
            getPersonData();
        }else if (role==1){
            ll_stu.setVisibility(View.GONE);
            Address.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
            sexIcon.setVisibility(View.GONE);
            personDataTea.setVisibility(View.VISIBLE);
            ll_history_specify.setVisibility(View.VISIBLE);
            getTeacherData();
        }
    }
    /**
     * Loads the cached avatar at once, then requests the student profile by the stored userId and
     * fills the header rows. The result is also kept in model, hint and num for the school-row
     * click.
     */
    private void getPersonData() {
        int userId = SharedPreferencesUtils.getInt("userId");
        String headUrl = SharedPreferencesUtils.getString("userHeadUrl");
        // An empty stored URL skips Glide and leaves headIcon unchanged.
        if (!StringUtils.isEmpty(headUrl)) {
            Glide.with(context).load(headUrl).into(headIcon);
        }
        HttpManager.personInformation(userId).subscribe(new ResultDataSubscriber<PersonInformationModel>() {
            @Override
            public void onSuccess(String msg, PersonInformationModel personInformationModel) {
                model = personInformationModel;
                schoolName.setText(personInformationModel.getSchoolName());
                int seriesId = model.getSeriesId();
                // A seriesId of 0 is treated as no series, so only the college name shows;
                // otherwise the two names are joined, e.g. college "A" and series "B" give "A-B".
                if (seriesId == 0) {
                    collegeSeries.setText(personInformationModel.getCollegeName());
                } else {
                    collegeSeries.setText(String.format(Locale.CHINA, "%s-%s", personInformationModel
                            .getCollegeName(), personInformationModel.getSeriesName()));
                }
                majorName.setText(personInformationModel.getMajorName());
                // Grade and class are joined the same way, e.g. grade "G" and class "C" give
                // "G-C".
                personClass.setText(String.format(Locale.CHINA, "%s-%s", personInformationModel.getGradeName
                        (), personInformationModel.getClassName()));
                hint = personInformationModel.getHint();
                num = personInformationModel.getNum();
                SingTv.setText(personInformationModel.getSign());
                iv_info_right.setVisibility(View.VISIBLE);
                tv_name.setText(personInformationModel.getNickname());
                int sex = personInformationModel.getSex();
                // Sex 0 picks the girl icon and any other value the boy icon. The isAdded check
                // keeps getResources from being called once the fragment has detached while the
                // request was in flight, where it would throw.
                if (sex == 0) {
                    if (isAdded()) {
                        sexIcon.setImageDrawable(getResources().getDrawable(R.mipmap.girl_img));
                        sexIcon1.setImageDrawable(getResources().getDrawable(R.mipmap.girl_img));
                    }
                } else {
                    if (isAdded()) {
                        sexIcon.setImageDrawable(getResources().getDrawable(R.mipmap.boy_img));
                        sexIcon1.setImageDrawable(getResources().getDrawable(R.mipmap.boy_img));
                    }
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                showToast(msg);
            }
        });
    }
    /**
     * Runs the same avatar step as the student path, then fetches the teacher profile. The result
     * is not stored in model, and the school-row click ignores role 1.
     */
    private void getTeacherData() {
        int userId = SharedPreferencesUtils.getInt("userId");
        String headUrl = SharedPreferencesUtils.getString("userHeadUrl");
        if (!StringUtils.isEmpty(headUrl)) {
            Glide.with(context).load(headUrl).into(headIcon);
        }
        HttpManager.getTeacherInfo(userId).subscribe(new ResultDataSubscriber<TeacherInfoModel>() {
            @Override
            public void onSuccess(String msg, TeacherInfoModel model) {
                tv_name.setText(model.getName());
                schoolName.setText(model.getSchoolName());
                collegeSeries.setText(model.getTeach());
                // This local role is the teacher's position from the response, not the field read
                // from preferences. Values 0, 1 and 2 map to the three position labels; any other
                // value leaves majorName's previous text.
                int role = model.getRole();
                if (role==0){
                    majorName.setText("授课老师");
                }else if(role==1){
                    majorName.setText("教研主任");
                }else if(role==2){
                    majorName.setText("教学主任");
                }
                // In this layout the signature line shows the teacher's name, and the class row is
                // hidden.
                SingTv.setText(model.getName());
                personClass.setVisibility(View.GONE);
                if (model.getSex() == 0) {
                    if (isAdded()) {
                        sexIcon1.setImageDrawable(getResources().getDrawable(R.mipmap.girl_img));
                    }
                } else {
                    if (isAdded()) {
                        sexIcon1.setImageDrawable(getResources().getDrawable(R.mipmap.boy_img));
                    }
                }
            }
        });
    }
    /**
     * Each call requests the profile again for the current role, then asks AtyContainer to finish
     * all the activities it holds.
     */
    @Override
    protected void onVisibleToUser() {
        if (role==0){
            getPersonData();
        }else if (role==1){
            getTeacherData();
        }
        AtyContainer.getInstance().finishAllActivity();
    }

    @Override
    protected void onInvisibleToUser() {

    }

    /**
     * One handler serves every listed row. The service row has no field, only this listener.
     */
    @OnClick({R.id.setting, R.id.personDataTea, R.id.fromWhere, R.id.personData, R.id.Myschedule, R.id.MyRetrun, R.id.Address, R.id.messageCenter, R.id.share, R.id.service,R.id.ll_history_specify })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting:
                ActivityUtil.create(getActivity()).go(SettingActivity.class).start();
                break;
            case R.id.fromWhere:
                // The change-school flow applies to non-teachers. With num above 0 a confirm
                // dialog showing hint appears; otherwise hint is only toasted. Role 1 does nothing
                // here.
                if (role!=1) {
                    if (num > 0) {
                        final MessageDialog messageDialog = new MessageDialog("提示", hint, null, "确定", "取消", true);
                        messageDialog.show(getChildFragmentManager(), "MessageDialog");
                        messageDialog.setCancelBtnBackgrand(getResources().getColor(R.color.white), getResources().getColor(R.color.color_txt_3));
                        messageDialog.setConfirmBtnBackgrand(Color.parseColor("#FAB85A"), getResources().getColor(R.color.white));
                        messageDialog.setMessageDialogAction(new MessageDialog.MessageDialogAction() {
                            @Override
                            public void confirmOnClick() {
                                messageDialog.dismiss();
                                // Confirming copies the cached profile into a RegisterProcess
                                // passed as the "process" extra. Type 0 carries only the college;
                                // type 1 also carries the series name and id, matching the
                                // seriesId test used for display.
                                if (model != null) {
                                    RegisterProcess process = new RegisterProcess();
                                    process.setSchoolId(model.getSchoolId());
                                    process.setSchoolName(model.getSchoolName());
                                    int seriesId = model.getSeriesId();
                                    if (seriesId == 0) {
                                        process.setType(0);
                                        process.setCollegeId(model.getCollegeId());
                                        process.setCollege(model.getCollegeName());
                                    } else {
                                        process.setType(1);
                                        process.setCollegeId(model.getCollegeId());
                                        process.setCollege(model.getCollegeName());
                                        process.setDepart(model.getSeriesName());
                                        process.setDepartId(model.getSeriesId());
                                    }
                                    process.setProfessionId(model.getMajorId());
                                    process.setProfession(model.getMajorName());
                                    process.setGradeName(model.getGradeName());
                                    process.setClazz(model.getClassName());
                                    ActivityUtil.create(getActivity()).go(ChangeSchoolActivity.class).put("process", process).start();
                                }
                            }

                            @Override
                            public void cancelOnClick() {
                                messageDialog.dismiss();
                            }
                        });
                    } else {
                        Toast.create(context).show(hint);
                    }
                }
                break;
            case R.id.personData:
                ActivityUtil.create(context).go(PersonDataActivity.class).start();
                break;
            case R.id.Myschedule:
                ActivityUtil.create(context).go(MycheduleActivity.class).start();
                break;
            case R.id.MyRetrun:
                ActivityUtil.create(context).go(ReturnChangeBookActivity.class).start();
                break;
            case R.id.personDataTea:
                ActivityUtil.create(context).go(PersonDataTeacherActivity.class).start();
                break;
            case R.id.Address:
                ActivityUtil.create(context).go(ShippingAddressActivity.class).start();
                break;
            case R.id.ll_history_specify:
                ActivityUtil.create(context).go(HistorySpecifyActivity.class).start();
                break;
            case R.id.messageCenter:
                ActivityUtil.create(context).go(MessageCenterActivity.class).start();
                break;
            case R.id.share:
                // Opens the share sheet for a fixed page address, hosted by the child fragment
                // manager.
                ShareBottomDialog dialog = new ShareBottomDialog(getActivity(),getActivity(),"http://www.app-host.example:8080/textbook/app/user/getHtml?type=3");
                dialog.show(getChildFragmentManager(),"ShareBottomDialog");
                break;
            case R.id.service:
                init();
                break;
            default:
                break;
        }
    }
    /**
     * Entry to customer service: without a data connection it only toasts. Otherwise it shows the
     * progress dialog, then either goes straight to getPeers when MobileApplication.isKFSDK says
     * the SDK is already started, or starts the SDK first.
     */
    private void init() {
        if (!NetUtils.hasDataConnection(context)) {
            Toast.create(context).show("当前没有网络连接");
        } else {
            showDialog();
            if (MobileApplication.isKFSDK) {
                dismissDialog();
                getPeers();
            } else {
                startKFService();
            }
        }
    }
    /**
     * Asks the chat SDK for its skill groups and picks the next step by count. More than one opens
     * PeerDialog with the list as "Peers" and type "init"; exactly one opens chat with that peer's
     * id; none opens chat with an empty peer id.
     */
    private void getPeers() {
        IMChatManager.getInstance().getPeers(new GetPeersListener() {
            public void onSuccess(List<Peer> peers) {
                System.out.println("获取技能组成功");
                if (peers.size() > 1) {
                    PeerDialog dialog = new PeerDialog();
                    Bundle b = new Bundle();
                    b.putSerializable("Peers", (Serializable) peers);
                    b.putString("type", "init");
                    dialog.setArguments(b);
                    dialog.show (getFragmentManager(), "");
                } else if (peers.size() == 1) {
                    startChatActivity(peers.get(0).getId());
                } else
                    startChatActivity("");
            }

            // On failure, nothing closes or retries; a toast informs the user.
            public void onFailed() {
                System.out.println("获取技能组失败了");
                Toast.create(context).show("获取客服失败");
            }
        });
    }
    /**
     * Registers the init listener before calling init on a new thread, so the callback is in place
     * when init reports back. Success sets isKFSDK true, so later taps skip initialization, and
     * then continues to getPeers; failure resets the flag and toasts.
     */
    private void startKFService() {
        new Thread() {
            public void run() {
                IMChatManager.getInstance().setOnInitListener(new InitListener() {
                    public void oninitSuccess() {
                        MobileApplication.isKFSDK = true;
                        dismissDialog();
                        getPeers();
                        Log.d("MobileApplication", "sdk初始化成功");
                    }

                    public void onInitFailed() {
                        MobileApplication.isKFSDK = false;
                        dismissDialog();
                        Toast.create(context).show("客服初始化失败");
                        Log.d("MobileApplication", "sdk初始化失败, 请填写正确的accessid");
                    }
                });
                String userName = SharedPreferencesUtils.getString("userName");
                int userId = SharedPreferencesUtils.getInt("userId");
                // Starts the chat SDK with the stored user name, and with the numeric userId
                // turned into text as the user identifier.
                IMChatManager.getInstance().init(MobileApplication.getInstance(), "com.sinata.imkf", "YOUR_ACCESS_ID", userName, String.valueOf(userId));
            }
        }
                .start();
    }
    /**
     * Opens ChatActivity with the chosen peer id under "PeerId"; getPeers passes an empty string
     * when no group was returned.
     */
    private void startChatActivity(String peerId) {
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("PeerId", peerId);
        startActivity(chatIntent);
    }


}
