/*
 * Return or exchange request for the books of one reservation. The books arrive as the parcelable
 * list "bookList" and the reservation as the "id" extra. They are listed with a header holding the
 * type and reason rows and a bottom submit button. The type comes from SelectReturnsDialog and the
 * reason from ApplyReasonActivity through onActivityResult. Books are selected by tapping them.
 * Submitting requires a type, a reason and at least one selected book, then sends the selected ids
 * and quantities to HttpManager.exchange as a JSON array string. On success it closes both this
 * screen and DetailCheduleActivity.
 */
package com.fenriren.fenriren.mine.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.dialog.SelectReturnsDialog;
import com.fenriren.fenriren.mine.adapter.ApplyReturnsAdapter;
import com.fenriren.fenriren.mine.model.MyreservationModel;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.util.AtyContainer;
import com.fenriren.fenriren.util.Const;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyReturnsActivity extends RecyclerListActivity implements View.OnClickListener{
    private ApplyReturnsAdapter adapter;
    /**
     * The list handed to the adapter; item clicks look up the tapped book here by position.
     */
    private List<MyreservationModel.BookListBean> bookList;
    /**
     * Both text views are created in getHeaderView, so they exist only after the adapter has been
     * set up.
     */
    private TextView tv_select;//申请类型
    private TextView tv_reason;//申请原因
    /**
     * "0" for returning books, "1" for any other choice; null until a type is picked.
     */
    private String type;         //退货或者换货
    /**
     * Set only from ApplyReasonActivity's result.
     */
    private String reason;          //申请的原因

    /**
     * Reservation id from the "id" extra, 0 if absent; sent as the second argument of exchange.
     */
    private int id;
    private int userID;
    private String num;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        bookList = getIntent().getParcelableArrayListExtra("bookList");
        adapter = new ApplyReturnsAdapter(bookList);
        // Building the header here also assigns tv_select and tv_reason, which the dialog callback
        // and onActivityResult later write to.
        adapter.setHeaderView(getHeaderView());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MyreservationModel.BookListBean bookListBean = bookList.get(position);
                // Tapping an item toggles it. Membership in selectedBooks decides which books are
                // submitted.
                if(adapter.selectedBooks.contains(bookListBean)){
                    adapter.selectedBooks.remove(bookListBean);
                }else{
                    adapter.selectedBooks.add(bookListBean);
                }
                // A full refresh, so every row redraws with its current selection state.
                adapter.notifyDataSetChanged();
            }
        });
        return adapter;
    }

    private View getHeaderView() {
        View view = View.inflate(this, R.layout.item_apply_returns_head, null);
        // A view inflated with no parent gets no layout params, so the full width is set here; the
        // bottom view does the same.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        RelativeLayout rl_select =  view.findViewById(R.id.rl_select);
        tv_select =  view.findViewById(R.id.tv_select);
        RelativeLayout rl_reason =  view.findViewById(R.id.rl_reason);
        tv_reason =  view.findViewById(R.id.tv_reason);

        rl_select.setOnClickListener(this);
        rl_reason.setOnClickListener(this);
        return view;
    }

    @Override
    protected View addBottomView() {
        View view = View.inflate(this, R.layout.item_button, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        TextView tv_action =  view.findViewById(R.id.tv_action);
        tv_action.setOnClickListener(this);
        return view;
    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.None;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("申请退换货");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        id = getIntent().getIntExtra("id", 0);
        userID = SharedPreferencesUtils.getInt("userId");
    }

    @NonNull
    private JSONArray getJsonArray() {
        // One object per selected book; for example, books 7 and 9 with quantities 1 and 2 give
        // [{"id":7,"num":1},{"id":9,"num":2}].
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < adapter.selectedBooks.size(); i++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("id",adapter.selectedBooks.get(i).getId());
                jsonObj.put("num",adapter.selectedBooks.get(i).getSelectNum());
                array.put(jsonObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_select:
                SelectReturnsDialog dialog = new SelectReturnsDialog();
                dialog.show(getSupportFragmentManager(), "SelectReturnsDialog");
                dialog.setOnContentSelectedListener(new SelectReturnsDialog.OnContentSelectedListener() {
                    @Override
                    public void onContentSelected(String content, int selectItem) {
                        // Only the exact label "退书" maps to "0"; every other label maps to "1".
                        if(content.equals("退书")){
                            type = "0";
                        } else{
                            type = "1";
                        }
                        tv_select.setText(content);
                    }
                });
                break;
            case R.id.rl_reason:
                // The chosen reason comes back in onActivityResult under request code
                // SELECT_REASON.
                ActivityUtil.create(mContext).go(ApplyReasonActivity.class).startForResult(Const.RequestCode.SELECT_REASON);
                break;
            case R.id.tv_action:
                /*
                * 判断类型以及原因
                * */
                if(TextUtils.isEmpty(type)){
                    showToast("请选择退书或换书");
                    return;
                }
                if(TextUtils.isEmpty(reason)){
                    showToast("请选择申请原因");
                    return;
                }
                // Checked last, after type and reason, so the toasts appear in that order.
                if(adapter.selectedBooks.size()==0){
                    showToast("请选择需要退换的教材");
                    return;
                }
                exchange();
                break;
        }
    }

    private void exchange() {
        HttpManager.exchange(userID,id,type, reason, getJsonArray().toString())
                .subscribe(new ResultDataSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        showToast(msg);
                        // The DetailCheduleActivity instance tracked by AtyContainer is closed
                        // along with this screen.
                        AtyContainer.getInstance().finishSingleActivity(DetailCheduleActivity.class);
                        finish();
                    }

                    @Override
                    protected void onError(int state, String msg) {
                        super.onError(state, msg);
                        showToast(msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes leave the reason and its label unchanged.
        if(resultCode==RESULT_OK && requestCode==Const.RequestCode.SELECT_REASON){
            if(data!=null){
                reason = data.getStringExtra("reason");
                tv_reason.setText(reason);
            }
        }
    }
}
