/*
 * Lists the user's shipping addresses and works in two modes chosen by the "isSelectAdd" intent
 * extra. In picking mode a tapped address goes back to the caller as extra "address" with
 * RESULT_OK. Otherwise the tap opens AddUpdateAddressActivity with it as "data" for editing. The
 * presenter loads addresses for the stored user id on start, on resume, on pull-down refresh and
 * after each delete, and its callbacks refill the shared list before notifying the adapter. The 新增
 * button opens the same edit screen without data to add an address.
 */
package com.fenriren.fenriren.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.adapter.ShippingAddressAdapter;
import com.fenriren.fenriren.mine.model.ShippingAddress;
import com.fenriren.fenriren.mine.presenter.ShippingAddressPresenterImpl;
import com.fenriren.fenriren.mine.view.ShippingAddressView;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 收货地址
 */
public class ShippingAddressActivity extends RecyclerListActivity implements ShippingAddressView, ShippingAddressAdapter.OnDeleteClickListener {


    /**
     * This same list instance is passed to the adapter; it is refilled in place and never
     * reassigned.
     */
    private List<ShippingAddress> mDatas = new ArrayList<>();
    private ShippingAddressAdapter adapter;
    private ShippingAddressPresenterImpl presenter;
    private int userId;
    /**
     * Defaults to false, so without the extra a tap opens the edit screen.
     */
    private boolean isSelectAdd = false;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new ShippingAddressAdapter(mDatas);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes mDatas, the list the adapter was built on.
                if (isSelectAdd) {
                    Intent intent = new Intent();
                    intent.putExtra("address", mDatas.get(position));
                    ShippingAddressActivity.this.setResult(Activity.RESULT_OK, intent);
                    ShippingAddressActivity.this.finish();
                } else {
                    ActivityUtil.create(ShippingAddressActivity.this).go(AddUpdateAddressActivity.class).put("data", mDatas.get(position)).start();
                }
            }
        });
        return adapter;
    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        // Top mode gives pull-down refresh; each load replaces the whole list.
        return SwipeRefreshRecyclerLayout.Mode.Top;
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        presenter.getTakeSite(userId);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("收货地址");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShippingAddressActivity.this.finish();
            }
        });
        addRightButton("新增", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.create(ShippingAddressActivity.this).go(AddUpdateAddressActivity.class).start();
            }
        });
        TextView rightButton = getRightButton(0);
        rightButton.setTextColor(getResources().getColor(R.color.color_txt_green));
        setRefreshing(true);
        // Read before any tap can reach the item click handler that checks it.
        isSelectAdd = getIntent().getBooleanExtra("isSelectAdd", false);
        presenter = new ShippingAddressPresenterImpl(this);
        userId = SharedPreferencesUtils.getInt("userId");
        presenter.getTakeSite(userId);
        // Delete taps in the adapter come back to deleteClick through this listener.
        adapter.setOnDeleteClickListener(this);
        setEmptyTxt("暂无收货地址", R.mipmap.no_data_img);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getTakeSite(userId);
    }

    @Override
    public void getTakeSiteSuccess(List<ShippingAddress> shippingAddresses) {
        setRefreshing(false);
        // Cleared first so that a null or empty result leaves the list empty rather than keeping
        // old entries.
        mDatas.clear();
        if (shippingAddresses != null && shippingAddresses.size() > 0) {
            mDatas.addAll(shippingAddresses);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getTakeSiteFail(String msg) {
        // On failure only the refresh indicator stops, and the entries already shown stay.
        setRefreshing(false);
    }

    @Override
    public void deleteTakeSiteSuccess(String msg) {
        dismissDialog();
        // After a delete the list is reloaded from the server instead of removing the row locally,
        // so positions match the server's data.
        presenter.getTakeSite(userId);
        Toast.create(mContext).show(msg);
    }

    @Override
    public void deleteTakeSiteFail(String msg) {
        dismissDialog();
        Toast.create(mContext).show(msg);
    }

    @Override
    public void deleteClick(int position) {
        // The dialog stays up until deleteTakeSiteSuccess or deleteTakeSiteFail dismisses it.
        showDialog();
        ShippingAddress address = mDatas.get(position);
        presenter.deleteTakeSite(address.getId());
    }
}
