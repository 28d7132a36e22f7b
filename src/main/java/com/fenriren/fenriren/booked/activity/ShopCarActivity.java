/*
 * Shows the user's shopping cart as a pull-to-refresh list, with a footer holding select-all, the
 * total price, checkout and delete. initData loads the cart for the stored user id into
 * mAllOrderList, which ShopCartAdapter renders. Whenever the adapter reports a selection change,
 * its refresh listener rebuilds the total, the selected count and mGoPayList from each item's
 * select flag. Checkout and delete both work from mGoPayList and totalCount, so they reflect the
 * state after the latest refresh callback. The title's 编辑 button toggles the footer between
 * checkout mode and delete mode.
 */
package com.fenriren.fenriren.booked.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.base.SApplication;
import com.fenriren.fenriren.booked.adapter.ShopCartAdapter;
import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.booked.model.MyShopCarModel;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.util.AtyContainer;
import com.google.gson.JsonObject;
import com.umeng.socialize.utils.DeviceConfig;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.reactivestreams.Subscription;

public class ShopCarActivity extends RecyclerListActivity implements View.OnClickListener {

    /**
     * Backing list handed to the adapter; it is cleared, appended to and filtered in place, so the
     * adapter keeps seeing the same instance.
     */
    private List<MyShopCarModel> mAllOrderList = new ArrayList<>();

    /**
     * Items that were selected at the last adapter refresh callback; read by checkout, getIds and
     * the goods-count update in doDelete.
     */
    private ArrayList<MyShopCarModel> mGoPayList = new ArrayList<>();

    /**
     * A value of 0 makes the next load replace the list, and any other value makes it append.
     * Starts at 1, and pullDownRefresh sets it to 0.
     */
    private int pageIndex = 1;

    private ShopCartAdapter shopCarAdapter;

    /**
     * Edit toggle: at 0 the checkout controls show and the next tap enters delete mode; at 1 the
     * delete button shows and the next tap returns.
     */
    private int flag = 0;

    private TextView addAll;

    private TextView delete_btn;


    private TextView addselect;

    private TextView shopcart_submit;

    /**
     * Mirrors the adapter's all-selected state so the select-all button flips from the current
     * state.
     */
    private boolean mSelect;
    private float mTotalPrice1;
    /**
     * Number of selected cart lines, not units; while it is 0 the delete dialog is not offered.
     */
    private int totalCount = 0;

    /**
     * Last position and count reported by the adapter's edit listener.
     */
    private int mPosition, mCount;


    @Override
    protected RecyclerView.Adapter setAdapter() {
        shopCarAdapter = new ShopCartAdapter(mAllOrderList);
        setEmptyTxt("暂无数据", R.mipmap.no_data_img);
        shopCarAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The tapped cart line is converted by toBook before the book detail page opens.
                ActivityUtil.create(DeviceConfig.context).go(TextBookDetailActivity.class).put("book", toBook(mAllOrderList.get(position))).start();
            }
        });

        return shopCarAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("购物车");
        setTitleColor(R.color.textblack);
        setLeftButtonTextLeft(null, R.mipmap.back_green, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCarActivity.this.finish();
            }
        });

        addRightButton("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (flag == 0) {
                    // 编辑
                    shopcart_submit.setVisibility(View.GONE);
                    addAll.setVisibility(View.GONE);
                    delete_btn.setVisibility(View.VISIBLE);
                    TextView rightButton = getRightButton(0);
                    rightButton.setTextColor(getResources().getColor(R.color.color_txt_green));
                    rightButton.setText("完成");
                } else if (flag == 1) {
                    // 完成
                    shopcart_submit.setVisibility(View.VISIBLE);
                    addAll.setVisibility(View.VISIBLE);
                    // Leaving delete mode makes the select-all button visible, while entering
                    // delete mode leaves it as it was.
                    addselect.setVisibility(View.VISIBLE);
                    delete_btn.setVisibility(View.GONE);
                    TextView rightButton = getRightButton(0);
                    rightButton.setTextColor(getResources().getColor(R.color.color_txt_green));
                    rightButton.setText("编辑");
                }

                // Alternates between 0 and 1: the first tap goes 0 → 1 and the second goes 1 → 0.
                flag = (flag + 1) % 2;
            }
        });
        TextView rightButton = getRightButton(0);
        rightButton.setTextColor(getResources().getColor(R.color.color_txt_green));
        // initViews reads the footer views from addBottomView and the adapter from setAdapter, so
        // both must already exist at this point.
        initViews();
        initData();
        AtyContainer.getInstance().addActivity(this);

    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {

        // Refresh is offered from the top only, which leads to pullDownRefresh.
        return SwipeRefreshRecyclerLayout.Mode.Top;

    }

    private void initViews() {
        shopCarAdapter.setResfreshListener(new ShopCartAdapter.OnResfreshListener() {
            @Override
            public void onResfresh(boolean isSelect) {
                // The adapter reports whether every item is selected; the select-all icon follows
                // that value.
                mSelect = isSelect;
                //总选择，不选择

                if (isSelect) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.gou);
                    addselect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.gou_weixuan);
                    addselect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                // Totals and the selection list are rebuilt from scratch on each refresh. Example:
                // 2 × 12.5 plus 1 × 30 gives "总价：55.00".
                float mTotalPrice = 0;
                mTotalPrice1 = 0;
                totalCount = 0;
                mGoPayList.clear();
                for (int i = 0; i < mAllOrderList.size(); i++) {
                    if (mAllOrderList.get(i).getIsSelect()) {
                        totalCount = totalCount + 1;
                        // Pricing goes through its string form into a float; a non-numeric value
                        // throws NumberFormatException and stops the rebuild.
                        float parseFloat = Float.parseFloat(String.valueOf(mAllOrderList.get(i).getPricing()));
                        // Each line contributes quantity × unit price, e.g. 3 × 8.0 adds 24.0.
                        mTotalPrice += mAllOrderList.get(i).getNum() * parseFloat;
                        mGoPayList.add(mAllOrderList.get(i));
                    }
                }
                mTotalPrice1 = mTotalPrice;

                addAll.setText(String.format(Locale.CHINA, "总价：%.2f", mTotalPrice));
            }
        });

        shopCarAdapter.setOnEditClickListener(new ShopCartAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(int position, int count) {
                mCount = count;
                mPosition = position;
            }
        });
        shopCarAdapter.notifyDataSetChanged();
    }


    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // With 0, the next initData clears the list before adding the fresh result instead of
        // appending to it.
        pageIndex = 0;
        initData();
    }

    private void initData() {
        // Only the stored user id is sent; pageIndex just steers how the response is merged into
        // the list.
        int userId = SharedPreferencesUtils.getInt("userId");

        HttpManager.myShopCar(userId).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(@NonNull Subscription subscription) throws Exception {
                showDialog();
            }
        }).subscribe(new ResultDataSubscriber<List<MyShopCarModel>>() {
            @Override
            public void onSuccess(String msg, List<MyShopCarModel> result) {

                setRefreshing(false);
                dismissDialog();
                // A null result only stops the refresh indicator and the dialog, leaving the list
                // unchanged.
                if (result != null) {
                    // For an empty result with pageIndex not 0, the footer shows "没有更多了",
                    // pageIndex steps back and the list is kept. The first load starts at 1, so an
                    // empty cart then leaves pageIndex at 0. With pageIndex 0 the footer shows
                    // "暂无教材" and the code falls through, so the list is cleared.
                    if (result.size() <= 0) {
                        if (pageIndex != 0) {
                            setLoadMoreText("没有更多了");
                            pageIndex--;
                            return;
                        }
                        setLoadMoreText("暂无教材");
                    }
                    if (pageIndex == 0) {
                        mAllOrderList.clear();
                    }

                    mAllOrderList.addAll(result);

                    shopCarAdapter.notifyDataSetChanged();
                }

            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                setRefreshing(false);
                dismissDialog();
            }
        });
    }

    /**
     * 添加底部的view
     */
    @Override
    protected View addBottomView() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.shopcarfoot, null);

        addselect = (TextView) view.findViewById(R.id.tv_shopcart_addselect);

        addAll = (TextView) view.findViewById(R.id.addAll);
        shopcart_submit = (TextView) view.findViewById(R.id.tv_shopcart_submit);
        delete_btn = (TextView) view.findViewById(R.id.tv_delete);

        addselect.setOnClickListener(this);
        shopcart_submit.setOnClickListener(this);
        delete_btn.setOnClickListener(this);

        return view;
    }

    /**
     * Sends the ids from getIds to the server. On success it removes, from the local list, the
     * items still flagged as selected when the response arrives.
     */
    protected void doDelete() {
        final List<MyShopCarModel> myShopCar = new ArrayList<>();
        HttpManager.deleteShaopCar(getIds()).subscribe(new ResultDataSubscriber<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject data) {

                for (int i = 0; i < mAllOrderList.size(); i++) {
                    MyShopCarModel shop = mAllOrderList.get(i);
                    if (shop.getIsSelect()) {
                        myShopCar.add(shop);
                    }
                }

                mAllOrderList.removeAll(myShopCar);
                shopCarAdapter.notifyDataSetChanged();

                showToast(msg);
                for (int i = 0; i < mGoPayList.size(); i++) {
                    int count = mGoPayList.get(i).getNum();
                    // SApplication.goodsNum drops by the quantity of each line in mGoPayList, e.g.
                    // lines of 2 and 3 units lower it by 5.
                    SApplication.goodsNum = SApplication.goodsNum - count;
                }
                mGoPayList.removeAll(myShopCar);
                // After the removal totalCount equals the remaining selections, which is 0 when
                // all selected lines were deleted.
                totalCount = mGoPayList.size();
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                showToast(msg);
            }
        });
        // Runs right after the request is subscribed, outside both callbacks, so the total text is
        // cleared whether or not the deletion succeeds.
        addAll.setText("");
    }

    /**
     * Joins the ids of mGoPayList with commas and no trailing separator, e.g. "3" and "7" give
     * "3,7"; an empty list gives an empty string.
     */
    private String getIds() {
        String id;
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < mGoPayList.size(); i++) {
            id = mGoPayList.get(i).getId();
            sb.append(id);
            if (i != mGoPayList.size() - 1) {
                sb.append(",");
            }
        }

        return sb.toString();
    }

    /**
     * The Book id comes from getBookID rather than the cart line's own id, which getIds uses for
     * deletion.
     */
    private Book toBook(MyShopCarModel sigleGoods) {
        Book book = new Book();
        book.setBookName(sigleGoods.getBookName());
        book.setBookNum(sigleGoods.getNum());
        book.setCourseName(sigleGoods.getCourseName());
        book.setId(sigleGoods.getBookID());
        book.setImg(sigleGoods.getImg());
        book.setPricing(sigleGoods.getPricing());
        book.setTeacherName(sigleGoods.getTeacherName());
        book.setSupplierId(sigleGoods.getSupplierID());
        return book;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shopcart_addselect://全选
                // The local flag flips first, then every item is forced to match it and the
                // adapter redraws.
                mSelect = !mSelect;
                if (mSelect) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.gou);
                    addselect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    for (int i = 0; i < mAllOrderList.size(); i++) {
                        mAllOrderList.get(i).setSelect(true);
                    }
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.gou_weixuan);
                    addselect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    for (int i = 0; i < mAllOrderList.size(); i++) {
                        mAllOrderList.get(i).setSelect(false);
                    }
                }
                shopCarAdapter.notifyDataSetChanged();//及时刷新
                break;
            case R.id.tv_shopcart_submit://结算

                // Checkout needs at least one selected line as of the last refresh callback.
                if (mGoPayList == null || mGoPayList.size() < 1) {
                    Toast.create(mContext).show("请选择商品！");
                } else {

                    ArrayList<Book> bookList = new ArrayList<Book>();

                    for (MyShopCarModel sigleGoods : mGoPayList) {
                        bookList.add(toBook(sigleGoods));
                    }

                    // Order type 2 is passed along with the converted book list to the order
                    // confirmation screen.
                    ActivityUtil.create(mContext)
                            .go(ComfirmOrderActivity.class)
                            .put("orderType", 2)
                            .put("bookList", bookList)
                            .start();
                }


                break;

            case R.id.tv_delete://删除
                // totalCount comes from the last refresh callback, or from doDelete after a
                // successful deletion.
                if (totalCount == 0) {
                    android.widget.Toast.makeText(ShopCarActivity.this, "请选择要移除的商品", android.widget.Toast.LENGTH_LONG).show();
                } else {

                    AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle("操作提示");
                    alert.setMessage("您确定要将这些商品从购物车中移除吗？");
                    // The empty listener lets the negative button just close the dialog without
                    // deleting.
                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletion happens only after the user confirms with the
                                    // positive button.
                                    doDelete();
                                }
                            });


                    alert.show();


                }

                break;


        }

    }


}
