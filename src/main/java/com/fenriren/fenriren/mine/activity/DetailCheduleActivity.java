/*
 * Shows the details of one book reservation that arrives as a parcelable intent extra. The screen
 * fills in the pickup or delivery address, order number, date, supplier, delivery mode, invoice
 * choice and amounts, and lays out the books in either a single-book or a multi-book style.
 * onCreate binds views with ButterKnife and then calls initView, which reads the order, before
 * initData, which uses it, so that order of calls is required. getState maps the order's numeric
 * state onto a status label, the optional rows and three action buttons. The buttons either open
 * other screens (cancel, pay, returns, logistics, evaluation, book list) or call updateorder,
 * which confirms receipt or deletes the order through HttpManager and closes the screen on
 * success. The "contact merchant" button goes through init, which reuses or first initialises the
 * customer-service chat SDK and then, in getPeers, either offers a peer choice dialog or opens
 * ChatActivity directly.
 */
package com.fenriren.fenriren.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.booked.activity.PayActivity;
import com.fenriren.fenriren.booked.activity.TextBookListActivity;
import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.dialog.MessageDialog;
import com.fenriren.fenriren.mine.model.MyreservationModel;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.util.AtyContainer;
import com.fenriren.fenriren.util.Const;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.model.entity.Peer;
import com.moor.imkf.utils.NetUtils;
import com.sinata.imkf.MobileApplication;
import com.sinata.imkf.chat.ChatActivity;
import com.sinata.imkf.chat.PeerDialog;
import com.umeng.socialize.utils.DeviceConfig;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.Toast;
import com.dralalia.xldutils.view.TitleBar;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.reactivestreams.Subscription;

/**
 * @Description: 预订详细
 */
public class DetailCheduleActivity extends BaseActivity {

    /**
     * Views in this block are injected by ButterKnife.bind in onCreate, so they are null until
     * that call, and every method below assumes binding has already happened.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.phoneNum)
    TextView phoneNum;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.state)
    TextView tv_state;
    @BindView(R.id.orderNum)
    TextView orderNum;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.supplierName)
    TextView supplierName;
    @BindView(R.id.takeWay)
    TextView takeWay;
    @BindView(R.id.invoice)
    TextView invoice;
    @BindView(R.id.note)
    TextView note;
    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;
    @BindView(R.id.btn_3)
    Button btn3;
    @BindView(R.id.prepay)
    TextView prepay;
    @BindView(R.id.truePay)
    TextView truePay;
    @BindView(R.id.addPay)
    TextView addPay;
    @BindView(R.id.returnMsg)
    TextView returnMsg;
    @BindView(R.id.getBookTime)
    TextView getBookTime;
    @BindView(R.id.pushBookTime)
    TextView pushBookTime;
    @BindView(R.id.refund)
    TextView refund;
    /**
     * These wrapper rows hold optional amount and time lines; getState makes them visible only for
     * the states where they apply, and otherwise they keep the visibility set in the layout.
     */
    @BindView(R.id.addPayItem)
    RelativeLayout addPayItem;
    @BindView(R.id.truePayItem)
    RelativeLayout truePayItem;
    @BindView(R.id.getBookTimeItem)
    RelativeLayout getBookTimeItem;
    @BindView(R.id.pushBookTimeItem)
    RelativeLayout pushBookTimeItem;
    @BindView(R.id.refundItem)
    RelativeLayout refundItem;
    // 书
    @BindView(R.id.bookStyle2)
    LinearLayout bookStyle2;
    /**
     * In the multi-book style, llAlbum receives one inflated thumbnail per book, iv_more sits
     * beside it, and tv_book_num shows the summed quantity of all books.
     */
    @BindView(R.id.ll_album)
    LinearLayout llAlbum;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.tv_book_num)
    TextView tv_book_num;

    /**
     * The bookStyle1 views show the full details of a single book and are used only when the order
     * holds exactly one book.
     */
    @BindView(R.id.bookStyle1)
    LinearLayout bookStyle1;
    @BindView(R.id.goodsImage)
    SimpleDraweeView goodsImage;
    @BindView(R.id.classTitle)
    TextView classTitle;
    @BindView(R.id.className)
    TextView className;
    @BindView(R.id.classTeacher)
    TextView classTeacher;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.classPrice)
    TextView classPrice;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;

    /**
     * The cancellation block, with who cancelled, the reason and a description, is made visible
     * only for state 7.
     */
    @BindView(R.id.ll_cancel_info)
    LinearLayout ll_cancel_info;
    @BindView(R.id.tv_who_cancel)
    TextView tv_who_cancel;
    @BindView(R.id.tv_cancel_reason)
    TextView tv_cancel_reason;
    @BindView(R.id.tv_cancel_des)
    TextView tv_cancel_des;

    /**
     * The order is read from the "order" extra in initView, and every later method dereferences it
     * without a null check, so this screen must be started with that extra present.
     */
    private MyreservationModel order;
    /**
     * The dialog is reassigned on each confirm or delete click, and the callbacks dismiss
     * whichever dialog the field holds at that moment.
     */
    private MessageDialog messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before ButterKnife.bind, because binding looks up the ids
        // in the inflated layout.
        setContentView(R.layout.activity_detail_chedule);
        ButterKnife.bind(this);
        // initView must run first, because it assigns the order field that initData reads.
        initView();
        initData();
    }

    private void initView() {
        titleBar.setTitle("预定详情");
        titleBar.setTitleColor(R.color.textblack);
        titleBar.setLeftButton(R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The order must be read here, before initData runs. The activity is also registered with
        // AtyContainer so that shared code elsewhere can reach it.
        order = getIntent().getParcelableExtra("order");
        AtyContainer.getInstance().addActivity(this);
    }

    private void initData() {
        String name;
        String address;
        String district;
        String phone;
        //地址字段从takesite对象中获取
        MyreservationModel.TakeSiteBean takeSite = order.getTakeSite();
        if (takeSite != null) {
            name = takeSite.getName();
            address = takeSite.getAddress();
            district = takeSite.getDistrict();
            phone = takeSite.getPhone();
            userName.setText(name);
            this.address.setText(district + address);
            phoneNum.setText(phone);
        }

        int state = order.getState();
        orderNum.setText(order.getOrderNum());
        long time = order.getAddTime();
        orderTime.setText(getTime(time));
        supplierName.setText(order.getSupplierName());
        int takeMode = order.getTakeMode();
        // takeMode 0 means pickup at school, which hides the address block; any other value is
        // treated as courier delivery and shows it.
        if (takeMode == 0) {
            takeWay.setText("学校自提");
            ll_address.setVisibility(View.GONE);
        } else {
            takeWay.setText("快递配送");
            ll_address.setVisibility(View.VISIBLE);
        }
        int invoice = order.getInvoice();
        // An invoice value of 0 means no invoice is needed; any other value means one is.
        if (invoice == 0) {
            this.invoice.setText("不需要发票");
        } else {
            this.invoice.setText("需要发票");
        }
        // The prepaid amount is set for every state; several branches of getState write the same
        // text again when they build their amount rows.
        prepay.setTextSize(20);
        prepay.setText("￥" + String.valueOf(order.getMoney()));
        // getState runs before getView. It can change what initData set, for example by hiding
        // ll_address again for a state-4 pickup order.
        getState(state);
        getView();
    }

    /**
     * Turns epoch milliseconds into a date only, with no time of day, using the device's default
     * time zone. For example, 0 becomes "1970-01-01" on a device set to UTC.
     */
    private String getTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String timeString = f.format(date);

        return timeString;
    }

    /**
     * 查看订单上的图书
     */
    @OnClick(R.id.bookStyle2)
    void onClick(View view) {

        // Each BookListBean is copied into a Book for the list screen. The quantity string is
        // parsed with Integer.parseInt, so a non-numeric num throws here. Unlike getView, this
        // loop expects getBookList to be non-null.
        ArrayList<Book> bookList = new ArrayList<>();
        ArrayList<MyreservationModel.BookListBean> bookListBean = order.getBookList();
        for (MyreservationModel.BookListBean bean : bookListBean) {
            Book book = new Book();
            book.setId(bean.getId());
            book.setTeacherName(bean.getTeacherName());
            book.setBookName(bean.getName());
            book.setBookNum(Integer.parseInt(bean.getNum()));
            book.setCourseName(bean.getCourseName());
            book.setImg(bean.getImg());
            book.setPricing(bean.getPricing());
            bookList.add(book);
        }

        // The converted list travels to TextBookListActivity under the "bookList" key.
        ActivityUtil.create(this)
                .go(TextBookListActivity.class)
                .put("bookList", bookList)
                .start();
    }

    /**
     * Picks the layout by list size: more than one book uses bookStyle2, exactly one uses
     * bookStyle1, and an empty or null list shows neither. Both styles start with the visibility
     * set in the layout.
     */
    private void getView() {
        List<MyreservationModel.BookListBean> bookList = order.getBookList();
        if (bookList != null) {
            for (int i = 0; i < bookList.size(); i++) {
                // For a list of n books (n > 1), this branch runs n times and rebuilds the album
                // each time. For 3 books it builds the album three times and ends with 3
                // thumbnails.
                if (bookList.size() > 1) {
                    bookStyle2.setVisibility(View.VISIBLE);
                    // Clearing the album on each pass of the outer loop keeps repeated rebuilds
                    // from stacking duplicate thumbnails.
                    llAlbum.removeAllViews();
                    int bookNums = 0;
                    for (MyreservationModel.BookListBean bean : bookList) {
                        View view = View.inflate(mContext, R.layout.item_goods_pic, null);
                        SimpleDraweeView headImage = (SimpleDraweeView) view.findViewById(R.id.goodsImage);
                        headImage.setImageURI(bean.getImg());
                        TextView goods_num = (TextView) view.findViewById(R.id.tv_goods_num);
                        goods_num.setText(bean.getNum());
                        llAlbum.addView(view);
                        // Quantities are stored as strings and summed as ints. For example, nums
                        // "2" and "3" give 5 and the label "（共5本）".
                        bookNums += Integer.parseInt(bean.getNum());
                    }
                    tv_book_num.setVisibility(View.VISIBLE);
                    tv_book_num.setText(String.format(Locale.CHINA, "（共%d本）", bookNums));
                } else {
                    // This branch runs only when the list size is 1, so i is always 0 here.
                    bookStyle1.setVisibility(View.VISIBLE);
                    String name = bookList.get(i).getName();
                    String courseName = bookList.get(i).getCourseName();
                    String teacherName = bookList.get(i).getTeacherName();
                    String num = bookList.get(i).getNum();
                    double pricing = bookList.get(i).getPricing();
                    classTitle.setText(name);
                    className.setText(courseName);
                    classTeacher.setText(teacherName);
                    tvGoodsNum.setText(String.format(Locale.CHINA, "x%s", num));
                    // Pricing is shown with two decimals, so 12.5 becomes "￥12.50". The span
                    // arguments 0 and 1 cover the leading currency sign only.
                    String price = String.format(Locale.CHINA, "￥%.2f", pricing);
                    classPrice.setText(StringUtils.getSizeSpanString(price,
                            0, 1, 14));
                    goodsImage.setImageURI(bookList.get(i).getImg());
                }
            }
        }
    }

    /**
     * Each case from 0 to 7 sets the status text, reveals the rows for that stage and wires btn1
     * to btn3. A state outside 0 to 7 leaves the label and the buttons as the layout defines them.
     */
    private void getState(int state) {
        // Both timestamps come from the order itself, so the return window is measured against the
        // system time the order carries, not the device clock.
        final long addTime = order.getAddTime();     //订单生成时间
        final long sysTime = order.getSysTime();     //系统时间
        switch (state) {
            //待支付
            case 0:
                tv_state.setText("待支付");
                note.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.GONE);
                btn1.setVisibility(View.VISIBLE);
                btn3.setVisibility(View.VISIBLE);
                btn1.setText("取消订单");
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel screen receives the order id and Const.State.CANCEL; this
                        // screen stays open underneath it.
                        ActivityUtil.create(mContext)
                                .go(CancelOrderActivity.class)
                                .put("id", order.getId())
                                .put("state", Const.State.CANCEL)
                                .start();
                    }
                });
                btn3.setText("立即支付");
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isOrderIn true is passed along with the order number and getMoney as the
                        // total to pay.
                        ActivityUtil.create(mContext)
                                .go(PayActivity.class)
                                .put("orderNum", order.getOrderNum())
                                .put("totalPrice", order.getMoney())
                                .put("isOrderIn", true)
                                .start();
                    }
                });
                break;
            //待发书
            case 1:
                tv_state.setText("待发书");
                note.setVisibility(View.VISIBLE);
                // The actual-paid and supplement rows appear from this stage onward (states 1, 3,
                // 4, 5 and 6).
                truePayItem.setVisibility(View.VISIBLE);
                addPayItem.setVisibility(View.VISIBLE);
                prepay.setText("￥" + String.valueOf(order.getMoney()));
                addPay.setTextSize(20);
                addPay.setTextColor(getResources().getColor(R.color.orange));
                // A positive payment is shown as an extra amount due. A negative payment is shown
                // by its absolute value as a refund, with returnMsg set to the platform-refund
                // text. A zero payment leaves addPay with its layout text.
                if (order.getPayment() > 0) {
                    addPay.setText("补：￥" + String.valueOf(order.getPayment()));
                }
                if (order.getPayment() < 0) {
                    addPay.setText("退：￥" + String.valueOf(Math.abs(order.getPayment())));
                    returnMsg.setText("平台退款");
                }
                truePay.setText("￥" + String.valueOf(order.getPractical()));
                // Flow 1 allows both cancelling and contacting the merchant; any other flow value
                // offers only the contact button.
                if (order.getFlow() == 1) {
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.GONE);
                    btn3.setVisibility(View.VISIBLE);
                    btn1.setText("取消订单");
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.create(mContext)
                                    .go(CancelOrderActivity.class)
                                    .put("id", order.getId())
                                    .put("state", Const.State.CANCEL)
                                    .start();
                        }
                    });
                    btn3.setText("联系商家");
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Contacting the merchant goes through init, which checks the network
                            // and the chat SDK before opening a chat.
                            init();
                        }
                    });
                } else {
                    tv_state.setText("待发书");
                    btn1.setVisibility(View.GONE);
                    btn2.setVisibility(View.GONE);
                    btn3.setVisibility(View.VISIBLE);
                    btn3.setText("联系商家");
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            init();
                        }
                    });
                }

                break;
            //待确认
            case 2:
                tv_state.setText("待确认");
                // Flow 2 allows cancelling while the order waits for confirmation; any other flow
                // value shows no buttons at all.
                if (order.getFlow() == 2) {
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.GONE);
                    btn3.setVisibility(View.GONE);
                    btn1.setText("取消订单");
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.create(mContext)
                                    .go(CancelOrderActivity.class)
                                    .put("id", order.getId())
                                    .put("state", Const.State.CANCEL)
                                    .start();
                        }
                    });
                } else {
                    tv_state.setText("待确认");
                    btn1.setVisibility(View.GONE);
                    btn2.setVisibility(View.GONE);
                    btn3.setVisibility(View.GONE);
                }

                break;
            //待支付尾款
            case 3:
                tv_state.setText("待支付尾款");
                truePayItem.setVisibility(View.VISIBLE);
                addPayItem.setVisibility(View.VISIBLE);
                prepay.setText("￥" + String.valueOf(order.getMoney()));
                addPay.setTextSize(20);
                addPay.setTextColor(getResources().getColor(R.color.orange));

                if (order.getPayment() > 0) {
                    addPay.setText("补：￥" + String.valueOf(order.getPayment()));
                }
                if (order.getPayment() < 0) {
                    addPay.setText("退：￥" + String.valueOf(Math.abs(order.getPayment())));
                    returnMsg.setText("平台退款");
                }
                truePay.setText("￥" + String.valueOf(order.getPractical()));
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.VISIBLE);
                btn3.setText("立即支付");
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In this state the pay screen is given getPayment, the outstanding
                        // balance, as the total, whereas state 0 passes the full getMoney.
                        ActivityUtil.create(mContext)
                                .go(PayActivity.class)
                                .put("orderNum", order.getOrderNum())
                                .put("totalPrice", order.getPayment())
                                .put("isOrderIn", true)
                                .start();
                    }
                });
                break;
            //待收书
            case 4:
                tv_state.setText("待收书");
                truePayItem.setVisibility(View.VISIBLE);
                addPayItem.setVisibility(View.VISIBLE);
                pushBookTimeItem.setVisibility(View.VISIBLE);
                pushBookTime.setText(order.getSendTime());
                prepay.setTextSize(20);
                prepay.setText("￥" + String.valueOf(order.getMoney()));
                addPay.setTextSize(20);
                addPay.setTextColor(getResources().getColor(R.color.orange));
                if (order.getPayment() > 0) {
                    addPay.setText("补：￥" + String.valueOf(order.getPayment()));
                }
                if (order.getPayment() < 0) {
                    addPay.setText("退：￥" + String.valueOf(Math.abs(order.getPayment())));
                    returnMsg.setText("平台退款");
                }

                truePay.setText("￥" + String.valueOf(order.getPractical()));
                truePay.setTextSize(20);
                // dateDiff counts calendar-day boundaries crossed, not elapsed time. The takeMode
                // check below runs after this and, for pickup orders, makes btn1 visible whatever
                // this check chose.
                if (dateDiff(sysTime, addTime) > 7) {
                    btn1.setVisibility(View.GONE);
                } else {
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    btn3.setVisibility(View.VISIBLE);
                }
                // For a pickup order, the logistics button and the address block are hidden, and
                // the return and confirm buttons are shown.
                if (order.getTakeMode() == 0) {
                    btn2.setVisibility(View.GONE);
                    btn1.setVisibility(View.VISIBLE);
                    btn3.setVisibility(View.VISIBLE);
                    ll_address.setVisibility(View.GONE);
                }
                btn1.setText("退换书");
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The returns screen receives the id and the order's raw BookListBean
                        // list, not converted Book objects.
                        ActivityUtil.create(mContext)
                                .go(ApplyReturnsActivity.class)
                                .put("id", order.getId())
                                .put("bookList", order.getBookList())
                                .start();
                    }
                });
                btn2.setText("查看物流");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.create(mContext)
                                .go(SeeLogisticsActivity.class)
                                .put("id", order.getId())
                                .put("state", Const.State.LOGISTICS)
                                .start();
                    }
                });
                btn3.setText("确认收货");
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Receipt is confirmed only through this dialog. On confirm, updateorder
                        // sends Const.State.CONFIRM and, if it succeeds, finishes the activity.
                        messageDialog = new MessageDialog("提示", "您确定要收货？",
                                null, "确认", "取消", true);
                        messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                        messageDialog.setMessageDialogAction(new MessageDialog.MessageDialogAction() {
                            @Override
                            public void confirmOnClick() {
                                updateorder(order, Const.State.CONFIRM);
                                messageDialog.dismiss();
                            }

                            @Override
                            public void cancelOnClick() {
                                messageDialog.dismiss();
                            }
                        });
                    }
                });
                break;
            //待评价
            case 5:
                tv_state.setText("待评价");
                truePayItem.setVisibility(View.VISIBLE);
                addPayItem.setVisibility(View.VISIBLE);
                pushBookTimeItem.setVisibility(View.VISIBLE);
                getBookTimeItem.setVisibility(View.VISIBLE);
                pushBookTime.setText(order.getSendTime());
                getBookTime.setText(order.getReceiveTime());
                prepay.setTextSize(20);
                prepay.setText("￥" + String.valueOf(order.getMoney()));
                addPay.setTextSize(20);
                addPay.setTextColor(getResources().getColor(R.color.orange));
                if (order.getPayment() > 0) {
                    addPay.setText("补：￥" + String.valueOf(order.getPayment()));
                } else if (order.getPayment() < 0) {
                    addPay.setText("退：￥" + String.valueOf(Math.abs(order.getPayment())));
                    returnMsg.setText("平台退款");
                } else {
                    // Unlike the other states with amount rows, a zero payment here hides the
                    // supplement row entirely.
                    addPayItem.setVisibility(View.GONE);
                }
                truePay.setText("￥" + String.valueOf(order.getPractical()));
                truePay.setTextSize(20);
                // 3600 * 1000 * 168 = 604,800,000 ms, which is 7 days. The cast to long is applied
                // before multiplying. This check uses exact elapsed milliseconds, so an order 6
                // days 23 hours old still shows the return button.
                if ((order.getSysTime()-order.getAddTime())> (long) 3600 * 1000 * 168) {
                    btn1.setVisibility(View.GONE);
                } else {
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText("退换书");
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.create(mContext)
                                    .go(ApplyReturnsActivity.class)
                                    .put("id", order.getId())
                                    .put("bookList", order.getBookList())
                                    .start();
                        }
                    });
                }
                btn2.setVisibility(View.VISIBLE);
                btn3.setVisibility(View.VISIBLE);
                btn2.setText("删除订单");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog = new MessageDialog("提示", "您确定要删除订单？",
                                null, "确认", "取消", true);
                        messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                        messageDialog.setMessageDialogAction(new MessageDialog.MessageDialogAction() {
                            @Override
                            public void confirmOnClick() {
                                // Deleting sends Const.State.DELETE, and on success updateorder
                                // closes this screen.
                                updateorder(order, Const.State.DELETE);
                                messageDialog.dismiss();
                            }

                            @Override
                            public void cancelOnClick() {
                                messageDialog.dismiss();
                            }
                        });
                    }
                });
                btn3.setText("立即评价");
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.create(mContext)
                                .go(EvaluationActivity.class)
                                .put("id", order.getId())
                                .put("state", Const.State.EVALUATION)
                                .start();
                    }
                });
                break;
            //已完成
            case 6:
                tv_state.setText("已完成");
                truePayItem.setVisibility(View.VISIBLE);
                addPayItem.setVisibility(View.VISIBLE);
                pushBookTimeItem.setVisibility(View.VISIBLE);
                getBookTimeItem.setVisibility(View.VISIBLE);
                pushBookTime.setText(order.getSendTime());
                getBookTime.setText(order.getReceiveTime());
                prepay.setTextSize(20);
                prepay.setText("￥" + String.valueOf(order.getMoney()));
                addPay.setTextSize(20);
                addPay.setTextColor(getResources().getColor(R.color.orange));
                if (order.getPayment() > 0) {
                    addPay.setText("补：￥" + String.valueOf(order.getPayment()));
                }
                if (order.getPayment() < 0) {
                    addPay.setText("退：￥" + String.valueOf(Math.abs(order.getPayment())));
                    returnMsg.setText("平台退款");
                }
                truePay.setText("￥" + String.valueOf(order.getPractical()));
                truePay.setTextSize(20);

                if ((order.getSysTime()-order.getAddTime())> (long) 3600 * 1000 * 168) {
                    btn1.setVisibility(View.GONE);
                } else {
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText("退换书");
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.create(mContext)
                                    .go(ApplyReturnsActivity.class)
                                    .put("id", order.getId())
                                    .put("bookList", order.getBookList())
                                    .start();
                        }
                    });
                }
                // A completed order offers only returns, while still inside the 7-day window, and
                // deletion; there is no evaluate button.
                btn3.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                btn2.setText("删除订单");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog = new MessageDialog("提示", "您确定要删除订单？",
                                null, "确认", "取消", true);
                        messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                        messageDialog.setMessageDialogAction(new MessageDialog.MessageDialogAction() {
                            @Override
                            public void confirmOnClick() {
                                updateorder(order, Const.State.DELETE);
                                messageDialog.dismiss();
                            }

                            @Override
                            public void cancelOnClick() {
                                messageDialog.dismiss();
                            }
                        });
                    }
                });
                break;
            //已取消
            case 7:
                tv_state.setText("已取消");
                // A cancelled order shows who cancelled it, the reason and a description, and
                // offers only deletion.
                ll_cancel_info.setVisibility(View.VISIBLE);
                tv_who_cancel.setText(order.getCancel());
                tv_cancel_reason.setText(order.getCancelReason());
                tv_cancel_des.setText(order.getDescription());
                btn1.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                // btn1 was already hidden a few lines above, so this check leaves it hidden either
                // way.
                if (dateDiff(sysTime, addTime) > 7) {
                    btn1.setVisibility(View.GONE);
                }
                btn2.setText("删除订单");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog = new MessageDialog("提示", "您确定要删除订单？",
                                null, "确认", "取消", true);
                        messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                        messageDialog.setMessageDialogAction(new MessageDialog.MessageDialogAction() {
                            @Override
                            public void confirmOnClick() {
                                updateorder(order, Const.State.DELETE);
                                messageDialog.dismiss();
                            }

                            @Override
                            public void cancelOnClick() {
                                messageDialog.dismiss();
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * 更新订单状态
     */

    private void updateorder(MyreservationModel model, int state) {
        // The user id is read from shared preferences. The four trailing empty strings are passed
        // as the remaining updateorder arguments.
        int userId = SharedPreferencesUtils.getInt("userId");
        HttpManager.updateorder(model.getId(), userId, state, "", "", "", "")
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        // On success, the dialog is dismissed, the server's message is toasted and
                        // the screen closes, so the caller sees the changed order only by
                        // reloading it.
                        dismissDialog();
                        showToast(msg);
                        finish();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // On failure, the base subscriber's handling runs first, then the dialog
                        // closes and the message is toasted, and the screen stays open.
                        super.onError(code, msg);
                        dismissDialog();
                        showToast(msg);
                    }
                });
    }

    /**
     * Each timestamp is truncated to whole hours and then whole days since the epoch in UTC, and
     * the day indices are subtracted. For example, date2 at 23:00 on day 0 (82,800,000 ms) and
     * date1 at 01:00 on day 1 (90,000,000 ms) give hours 23 and 25, days 0 and 1, and a result of
     * 1, even though only 2 hours passed. The result is negative when date1 is earlier.
     */
    public int dateDiff(long date1, long date2) {

        int hr1 = (int) (date1 / (1000 * 60 * 60));
        int hr2 = (int) (date2 / (1000 * 60 * 60));
        int days1 = hr1 / 24;
        int days2 = hr2 / 24;

        int dateDiff = days1 - days2;
        return dateDiff;
    }

    private void init() {
        // Without a data connection, only a toast is shown and no progress dialog opens.
        if (!NetUtils.hasDataConnection(mContext)) {
            Toast.create(mContext).show("当前没有网络连接");
        } else {
            showDialog();
            // isKFSDK is a static flag shared across the app. Once set, later clicks skip
            // initialisation, close the progress dialog right away and fetch peers.
            if (MobileApplication.isKFSDK) {
                dismissDialog();
                getPeers();
            } else {
                // When the SDK is not initialised yet, the progress dialog stays open until the
                // init callback dismisses it.
                startKFService();
            }
        }
    }

    private void getPeers() {
        // The peer count decides the route. More than one peer opens PeerDialog with the list
        // (cast to Serializable) and type "init"; exactly one opens the chat with that peer's id;
        // zero opens the chat with an empty peer id.
        IMChatManager.getInstance().getPeers(new GetPeersListener() {
            @Override
            public void onSuccess(final List<Peer> peers) {
                System.out.println("获取技能组成功");
                if (peers.size() > 1) {
                    PeerDialog dialog = new PeerDialog();
                    Bundle b = new Bundle();
                    b.putSerializable("Peers", (Serializable) peers);
                    b.putString("type", "init");
                    dialog.setArguments(b);
                    dialog.show(getSupportFragmentManager(), "");
                } else if (peers.size() == 1) {
                    startChatActivity(peers.get(0).getId());
                } else {
                    startChatActivity("");
                }
            }

            @Override
            public void onFailed() {
                // When fetching peers fails, the user sees a toast and no chat opens.
                System.out.println("获取技能组失败了");
                Toast.create(mContext).show("获取客服失败");
            }
        });
    }

    private void startKFService() {
        // SDK initialisation is started on a new background thread. The listener is registered
        // before init is called, so the init result reaches it.
        new Thread() {
            @Override
            public void run() {
                IMChatManager.getInstance().setOnInitListener(new InitListener() {
                    @Override
                    public void oninitSuccess() {
                        // After a successful init, the shared flag is set so that later calls go
                        // straight to getPeers. On failure the flag is cleared, so the next click
                        // tries to initialise again.
                        MobileApplication.isKFSDK = true;
                        dismissDialog();
                        getPeers();
                        Log.d("MobileApplication", "sdk初始化成功");
                    }

                    @Override
                    public void onInitFailed() {
                        MobileApplication.isKFSDK = false;
                        dismissDialog();
                        Toast.create(DeviceConfig.context).show("客服初始化失败");
                        Log.d("MobileApplication", "sdk初始化失败, 请填写正确的accessid");
                    }
                });
                // The chat user is identified by the stored user name and the stored user id
                // converted to a string.
                String userName = SharedPreferencesUtils.getString("userName");
                int userId = SharedPreferencesUtils.getInt("userId");
                IMChatManager.getInstance().init(MobileApplication.getInstance(), "com.sinata.imkf",
                        "YOUR_ACCESS_ID", userName, String.valueOf(userId));
            }
        }.start();
    }

    /**
     * ChatActivity receives the chosen peer id under "PeerId", which is empty when the SDK
     * returned no peers.
     */
    private void startChatActivity(String peerId) {
        Intent chatIntent = new Intent(mContext, ChatActivity.class);
        chatIntent.putExtra("PeerId", peerId);
        mContext.startActivity(chatIntent);
    }


}
