/*
 * Confirms and submits an order for the books passed in through the intent. initView draws a
 * thumbnail with a count for each book and calls getTakeWay. getTakeWay sends the books as JSON
 * and fills confirmOrder, the default address, the prices and a rate line. The user then picks a
 * pickup mode, an address and an invoice option, which land in takeMode, addressId and invoice.
 * reserveOrder checks those fields, posts the order with the server's total and opens PayActivity
 * with the returned order number. The pickup dialog and the total both depend on getTakeWay having
 * succeeded first.
 */
package com.fenriren.fenriren.booked.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.base.SApplication;
import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.booked.model.ConfirmOrder;
import com.fenriren.fenriren.dialog.SelectInvoiceDialog;
import com.fenriren.fenriren.dialog.SelectReceiptStyleDialog;
import com.fenriren.fenriren.mine.activity.ShippingAddressActivity;
import com.fenriren.fenriren.mine.model.ShippingAddress;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.util.AtyContainer;
import com.fenriren.fenriren.util.Const;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.Toast;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscription;

public class ComfirmOrderActivity extends TitleActivity {
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.tv_pre_price)
    TextView tvPrePrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_goods_tip)
    TextView tvGoodsTip;
    @BindView(R.id.ll_select_address)
    LinearLayout ll_select_address;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_goods_pic)
    LinearLayout llGoodsPic;
    @BindView(R.id.tv_tpickup_style)
    TextView tvTpickupStyle;
    @BindView(R.id.ll_tpickup_style)
    RelativeLayout llTpickupStyle;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.ll_invoice)
    RelativeLayout llInvoice;
    /**
     * Parcelable list from the intent; null means no thumbnails and no getTakeWay request.
     */
    private ArrayList<Book> bookList;
    /**
     * Set only by a successful getTakeWay; while it is null the pickup-style row ignores taps.
     */
    private ConfirmOrder confirmOrder;
    private int userId;
    /**
     * -1 means no address; getTakeWay's default site or an address chosen in
     * ShippingAddressActivity replaces it.
     */
    private int addressId=-1;
    /**
     * -1 until a pickup style is chosen; reserveOrder refuses to submit while it is negative, and
     * 0 hides the address row.
     */
    private int takeMode=-1;
    /**
     * Index picked in SelectInvoiceDialog; stays 0 if the dialog is never used.
     */
    private int invoice;
    /**
     * Server total from getTakeWay, sent back unchanged in reserveOrder and passed on to
     * PayActivity; 0 until that request succeeds.
     */
    private double totalPrice;
    /**
     * Overwritten in initView from the intent, defaulting to -1 when the extra is absent; the
     * value 2 also lowers SApplication.goodsNum after ordering.
     */
    private int orderType=1;

    @Override
    protected int setContentId() {
        return R.layout.activity_comfirm_order;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("确认订单");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bookList = getIntent().getParcelableArrayListExtra("bookList");
        orderType = getIntent().getIntExtra("orderType", -1);
        userId = SharedPreferencesUtils.getInt("userId");
        if(bookList != null){
            for (int i = 0; i < bookList.size(); i++) {
                Book book = bookList.get(i);
                View view = View.inflate(this, R.layout.item_goods_pic, null);
                SimpleDraweeView goodsImage = (SimpleDraweeView) view.findViewById(R.id.goodsImage);
                TextView tv_goods_num = (TextView) view.findViewById(R.id.tv_goods_num);
                String img = book.getImg();
                // TextUtils.isEmpty also catches null, so Uri.parse receives a non-null string.
                if (TextUtils.isEmpty(img)) img = "";
                goodsImage.setImageURI(Uri.parse(img));
                tv_goods_num.setText(String.valueOf(book.getBookNum()));
                llGoodsPic.addView(view);
            }
            // Requested once after all thumbnails are added, and only when a book list was passed.
            getTakeWay();
        }
        AtyContainer.getInstance().addActivity(ComfirmOrderActivity.this);
    }


    @OnClick({R.id.iv_more, R.id.ll_tpickup_style, R.id.ll_select_address, R.id.tv_settlement,R.id.ll_invoice})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_address:
                // Opened for result with isSelectAdd set; the picked address comes back in
                // onActivityResult under SELECT_ADDRESS.
                ActivityUtil.create(this).go(ShippingAddressActivity.class)
                        .put("isSelectAdd",true).startForResult(Const.RequestCode.SELECT_ADDRESS);
                break;
            case R.id.ll_invoice:
                SelectInvoiceDialog invoiceDialog = new SelectInvoiceDialog();
                invoiceDialog.show(getSupportFragmentManager(), "SelectInvoiceDialog");
                // The listener stores the chosen index in invoice, which reserveOrder sends.
                invoiceDialog.setOnContentSelectedListener(new SelectInvoiceDialog.OnContentSelectedListener() {
                    @Override
                    public void onContentSelected(String content, int selectItem) {
                        tvInvoice.setText(content);
                        invoice = selectItem;
                    }
                });
                break;
            case R.id.tv_settlement:
                //创建订单
                reserveOrder();

                break;
            case R.id.iv_more:
                ActivityUtil.create(this).go(TextBookListActivity.class)
                        .put("bookList",bookList).start();
                break;
            case R.id.ll_tpickup_style:
                // Without a getTakeWay response there are no takeWay options to offer, so the tap
                // does nothing.
                if (confirmOrder !=null) {
                    SelectReceiptStyleDialog receiptStyleDialog =
                            new SelectReceiptStyleDialog(confirmOrder.getTakeWay());
                    receiptStyleDialog.show(getSupportFragmentManager(), "SelectReceiptStyleDialog");
                    receiptStyleDialog.setOnContentSelectedListener(new SelectReceiptStyleDialog.OnContentSelectedListener() {
                        @Override
                        public void onContentSelected(String content,int selectItem) {
                            tvTpickupStyle.setText(content);
                            takeMode=selectItem;
                            // Mode 0 hides the address row and any other mode shows it, though
                            // reserveOrder demands an address only for mode 1.
                            ll_select_address.setVisibility(takeMode==0?View.GONE:View.VISIBLE);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the current address as it was.
        if (resultCode==RESULT_OK && data!=null){
            switch (requestCode){
                case Const.RequestCode.SELECT_ADDRESS:
                    ShippingAddress address = data.getParcelableExtra("address");
                    // The picked address's id replaces the default site's id as the one sent with
                    // the order.
                    addressId=address.getId();
                    tvAddress.setText(address.getDistrict()+address.getAddress());
                    tvName.setText(address.getName());
                    tvPhone.setText(address.getPhone());
                    break;
            }
        }
    }

    //获取提货方式
    private void getTakeWay() {
        // Each book is sent as id, num and supplierID; see getJsonArray.
        JSONArray array =getJsonArray();
        HttpManager.getTakeWay(userId,array.toString()).
                doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        // The progress dialog opens on subscription and is dismissed in both
                        // callbacks.
                        showDialog();
                    }
                }).subscribe(new ResultDataSubscriber<ConfirmOrder>() {
            @Override
            public void onSuccess(String msg, ConfirmOrder order) {
                dismissDialog();
                confirmOrder=order;
                // addressId takes the default site's id even when its district or address is
                // empty; only the displayed text depends on both being filled.
                addressId=confirmOrder.getDefaultSite().getId();
                if (!TextUtils.isEmpty(confirmOrder.getDefaultSite().getDistrict()) && !TextUtils.isEmpty(confirmOrder.getDefaultSite().getAddress())) {
                    tvAddress.setText(confirmOrder.getDefaultSite().getDistrict() + confirmOrder.getDefaultSite().getAddress());
                    tvName.setText(confirmOrder.getDefaultSite().getName());
                    tvPhone.setText(confirmOrder.getDefaultSite().getPhone());
                }else {
                    tvAddress.setHint("请添加收货地址");
                }
                // Shows the total copy count: books with counts 2 and 3 give "(共5本)".
                tvGoodsNum.setText(String.format(Locale.CHINA, "(共%d本)", getGoodsNum(bookList)));

                totalPrice=confirmOrder.getTotal();
                // Two decimals in the Locale.CHINA format, so a total of 25.5 becomes "￥25.50".
                String prePriceStr = String.format(Locale.CHINA,"￥%.2f",confirmOrder.getPredict());
                String priceStr = String.format(Locale.CHINA,"￥%.2f",confirmOrder.getTotal());
                // The span runs from index 1 to the end with size 18, covering the digits but not
                // the leading ￥ at index 0.
                tvPrePrice.setText(StringUtils.getSizeSpanString(prePriceStr,1,prePriceStr.length(),18));
                tvTotalPrice.setText(StringUtils.getSizeSpanString(priceStr,1,priceStr.length(),18));
                tvGoodsTip.setText(confirmOrder.getRate());
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                dismissDialog();
                Toast.create(mContext).show(msg);
            }
        });
    }

    int goodsNum = 0;
    /**
     * Sums getBookNum over the list into the goodsNum field, because the anonymous Consumer cannot
     * assign a local variable. fromIterable with no scheduler emits synchronously, so the sum is
     * complete before it is returned.
     */
    private int getGoodsNum(ArrayList<Book> bookList) {
        // count only the books of this order, not those of earlier calls
        this.goodsNum = 0;
        Flowable.fromIterable(bookList).subscribe(new Consumer<Book>() {
            @Override
            public void accept(@NonNull Book book) throws Exception {
                ComfirmOrderActivity.this.goodsNum+=book.getBookNum();
            }
        });
        return this.goodsNum;
    }

    @NonNull
    private JSONArray getJsonArray() {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < bookList.size(); i++) {
                Book book = bookList.get(i);
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("id", book.getId());
                jsonObj.put("num", book.getBookNum());
                jsonObj.put("supplierID",book.getSupplierId());
                array.put(jsonObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    //创建订单
    private void reserveOrder() {
        // The pickup style is checked first, then an address only for mode 1; other modes submit
        // with addressId as it stands, which may be -1.
        if (takeMode<0){
            Toast.create(mContext).show("请选择提货方式");
            return;
        }

        if (takeMode==1 && addressId<0) {
            Toast.create(mContext).show("请添加收货地址");
            return;
        }

        // totalPrice is the server's earlier total, not recomputed from the books here.
        HttpManager.reserveOrder(userId,invoice,takeMode/*配送方式*/,totalPrice,addressId/*地址*/,
                getJsonArray().toString(),orderType).
                doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                }).subscribe(new ResultDataSubscriber<JsonObject>() {
             @Override
             public void onSuccess(String msg, JsonObject jsonObject) {
                 dismissDialog();
                 Toast.create(mContext).show(msg);
                 // For orderType 2 the shared goods counter drops by the copies just ordered.
                 if (orderType==2){
                     SApplication.goodsNum-=getGoodsNum(bookList);
                 }
                 // orderNum is read from the response as a string and handed to PayActivity with
                 // the total; this activity stays open.
                 String orderNum = (jsonObject.get("orderNum")).getAsString();
                 ActivityUtil.create(mContext).go(PayActivity.class)
                         .put("orderNum",orderNum).put("totalPrice",totalPrice).start();
             }

            @Override
             protected void onError(int code, String msg) {
                 super.onError(code, msg);
                 dismissDialog();
                 Toast.create(mContext).show(msg);
             }
         });
    }

}
