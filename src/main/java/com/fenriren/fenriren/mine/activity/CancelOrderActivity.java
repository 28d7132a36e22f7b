/*
 * Screen for cancelling an order. The user ticks one of seven reason checkboxes, and that box's
 * tag becomes the reason. The title bar's submit button sends the reason to the server, together
 * with the order id and state from the launching intent and the stored user id. initView fills
 * those values, so it must run before submit. On success both the order-detail screen and this one
 * are closed; on failure the server message is shown and the screen stays open.
 */
package com.fenriren.fenriren.mine.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.util.AtyContainer;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

/**
 * 取消订单
 */
public class CancelOrderActivity extends TitleActivity {

    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * Tag of the last checked box; null until any box is checked, which blocks submission.
     */
    private String reason;
    private int state;
    private int id;
    private int userID;

    @Override
    protected int setContentId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("取消订单");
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
                if (reason == null) {
                    showToast("请选择取消原因");
                } else {
                    cancelOrder(reason);
                }
            }
        });
        TextView right = getRightButton(0);
        right.setTextColor(this.getResources().getColor(R.color.color_txt_3));
        // Missing extras default to 0 for both state and id.
        state = getIntent().getIntExtra("state", 0);
        id = getIntent().getIntExtra("id", 0);
        userID = SharedPreferencesUtils.getInt("userId");
    }

    @OnCheckedChanged({R.id.checkBox_1, R.id.checkBox_2, R.id.checkBox_3, R.id.checkBox_4, R.id.checkBox_5, R.id.checkBox_6, R.id.checkBox_7})
    void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only checking sets the reason; unchecking keeps the previous tag, so the most recently
        // ticked box decides what is sent.
        if (isChecked) {
            reason = button.getTag().toString();
        }
    }

    private void cancelOrder(String cancelReason) {
        // Empty strings fill the three parameters between state and the reason; only the reason
        // varies on this screen.
        HttpManager.updateorder(id, userID, state, "", "", "", cancelReason)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        // The progress dialog opens when the request is subscribed and is
                        // dismissed in both callbacks.
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        dismissDialog();
                        showToast(msg);
                        // Closes the open order-detail screen too, so going back does not show it
                        // in its state before cancellation.
                        AtyContainer.getInstance().finishSingleActivity(DetailCheduleActivity.class);
                        finish();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        dismissDialog();
                        showToast(errorMsg);
                    }
                });

    }
}
