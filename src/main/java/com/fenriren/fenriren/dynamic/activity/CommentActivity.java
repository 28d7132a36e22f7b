/*
 * Collects one comment in a dialog anchored to the bottom of the screen, with an emoji panel and a
 * backspace button that edit the text field. Submitting trims the text and rejects it if empty.
 * Otherwise it sends the stored userId and role, along with the intent's externalID and type, to
 * HttpManager.addComment and closes the screen on success. When the activity is destroyed, it
 * posts its count of successful posts on the "action_comment_count" RxBus channel, and
 * NewsDetailActivity adds that count to the number it shows.
 */
package com.fenriren.fenriren.dynamic.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.net.HttpManager;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.dralalia.xldutils.activitys.DialogActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.RxBus;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;
import com.dralalia.xldutils.utils.Utils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.reactivestreams.Subscription;

public class CommentActivity extends DialogActivity {


    @BindView(R.id.iv_finish_comment)
    ImageView ivFinishComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.iv_expression)
    ImageView ivExpression;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.ease_layout_emojicon_menu)
    EaseEmojiconMenu emojiconMenu;
    private int type;
    private int externalID;
    /**
     * Counts successful posts in this screen and is posted from onDestroy. It starts at 0, so
     * closing without posting still posts 0 and leaves a listener's total unchanged.
     */
    private int commentCount=0;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        etComment.requestFocus();
        // Both extras fall back to -1 when absent and are passed to the server unchanged in
        // addComment.
        externalID = getIntent().getIntExtra("externalID", -1);
        type = getIntent().getIntExtra("type", -1);

        List<EaseEmojiconGroupEntity> emojiconGroupList = new ArrayList<>();
        emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        emojiconMenu.init(emojiconGroupList);
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // Inserts at the end of the selection, so a selected range is kept and the emoji
                // lands after it. For example, "hi" with the cursor after "h" (end 1) gets the
                // emoji between "h" and "i".
                int selection = etComment.getSelectionEnd();
                etComment.getText().insert(selection, EaseSmileUtils.getSmiledText(mContext, emojicon.getEmojiText()));

            }

            @Override
            public void onDeleteImageClicked() {
                if (!TextUtils.isEmpty(etComment.getText())) {
                    // Builds an ACTION_DOWN DEL key press and dispatches it to the field, so the
                    // deletion acts like the keyboard backspace just before the cursor. It is
                    // skipped when the field is already empty.
                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
                    etComment.dispatchKeyEvent(event);
                }
            }
        });

    }


    @OnClick({R.id.iv_finish_comment, R.id.tv_action,R.id.iv_expression,R.id.et_comment})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_finish_comment:
                // Hides the soft keyboard before finishing so it does not stay open over the
                // screen underneath.
                Utils.hideSoftWindow(mContext, etComment);
                finish();
                break;
            case R.id.tv_action:
                addComment();
                break;
            case R.id.iv_expression:
                // Hides the keyboard before toggling the panel so the two are not shown together.
                // Opening the panel keeps focus on the field so emoji clicks insert at its cursor.
                Utils.hideSoftWindow(CommentActivity.this,view);
                if(emojiconMenu.getVisibility()==View.VISIBLE){
                    emojiconMenu.setVisibility(View.GONE);
                }else{
                    emojiconMenu.setVisibility(View.VISIBLE);
                    etComment.requestFocus();
                }
                break;
            case R.id.et_comment:
                // Tapping the text field closes the emoji panel and hands input back to the
                // keyboard.
                emojiconMenu.setVisibility(View.GONE);
                break;
        }
    }


    void addComment() {

        // Trimming makes whitespace-only input count as empty, so it gets the toast instead of a
        // request.
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("编辑内容不能为空");
        } else {
            int userId = SharedPreferencesUtils.getInt("userId");
            int role = SharedPreferencesUtils.getInt("role");
            HttpManager.addComment(userId, externalID, role, content, type)
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(@NonNull Subscription subscription) throws Exception {
                            // Runs when the request is subscribed: it shows the progress dialog
                            // and hides the keyboard before the network call proceeds.
                            showDialog();
                            Utils.hideSoftWindow(CommentActivity.this, etComment);

                        }
                    })
                    .subscribe(new ResultDataSubscriber<JsonObject>() {
                        @Override
                        public void onSuccess(String msg, JsonObject jsonObject) {

                            // Incremented before finish() so that onDestroy, which runs after
                            // finishing, posts the updated count.
                            commentCount++;
                            dismissDialog();
                            etComment.setText("");
                            etComment.requestFocus();
                            Toast.create(mContext).show(msg);
                            finish();
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            // On failure the dialog is dismissed and the server message shown, but
                            // the text and the screen are kept so the user can retry.
                            super.onError(code, msg);
                            dismissDialog();
                            Toast.create(mContext).show(msg);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, including a count of 0 when nothing was sent.
        RxBus.get().post("action_comment_count",commentCount);
    }
}
