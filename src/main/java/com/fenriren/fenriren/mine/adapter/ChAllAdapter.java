/*
 * Binds a list of reservation orders to a RecyclerView. Orders with zero or one book use one row
 * layout, and orders with several books use a second layout with a row of thumbnails.
 * getItemViewType picks the layout and onCreateViewHolder inflates it. onBind fills in the books,
 * the supplier and the price, then calls getState to set the status label and three action buttons
 * from the order's state, flow, take mode and age. The buttons open other screens, confirm receipt
 * or delete through updateorder, or start a customer-service chat through init, getPeers and
 * startKFService, which share the static MobileApplication.isKFSDK flag so peers are fetched only
 * after the chat SDK has been initialised.
 */
package com.fenriren.fenriren.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.booked.activity.PayActivity;
import com.fenriren.fenriren.dialog.MessageDialog;
import com.fenriren.fenriren.mine.activity.ApplyReturnsActivity;
import com.fenriren.fenriren.mine.activity.CancelOrderActivity;
import com.fenriren.fenriren.mine.activity.EvaluationActivity;
import com.fenriren.fenriren.mine.activity.MycheduleActivity;
import com.fenriren.fenriren.mine.activity.SeeLogisticsActivity;
import com.fenriren.fenriren.mine.model.MyreservationModel;
import com.fenriren.fenriren.net.HttpManager;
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
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DensityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.Toast;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.reactivestreams.Subscription;

/**
 * 全部订单界面Adapter
 */

public class ChAllAdapter extends HFRecyclerAdapter<MyreservationModel> {

    /**
     * View type for orders with more than one book (value 2). getItemViewType returns it,
     * onCreateViewHolder uses it to pick item_chedule1, and onBind matches it to fill the
     * thumbnail strip.
     */
    protected static final int TYPE_IMP = 0x002;
    private int bookId;
    /**
     * Holds the most recently opened confirmation dialog. Each confirm or delete click replaces
     * it, and that dialog's own callbacks dismiss it through this field.
     */
    private MessageDialog messageDialog;

    public ChAllAdapter(List<MyreservationModel> mData, Context context) {
        // item_chedule is the row layout handed to the parent for ordinary rows; TYPE_IMP rows
        // inflate item_chedule1 in onCreateViewHolder instead.
        super(mData, R.layout.item_chedule);
        // mContext is used to load sizes, launch screens and show toasts. The dialog buttons cast
        // it to MycheduleActivity to reach its fragment manager, so for those buttons it must be
        // that activity.
        this.mContext = context;
    }

    @Override
    public void onBind(final int position, final MyreservationModel myreservationModel, ViewHolder holder) {
        final ArrayList<MyreservationModel.BookListBean> bookList = myreservationModel.getBookList();
        // The state chosen here decides which price label the blocks below show: balance due for
        // state 3, prepayment for state 0.
        final int state = myreservationModel.getState();
        // Single-book rows never have more than one entry here, because getItemViewType sends
        // longer lists to TYPE_IMP. The status, buttons and price are bound after the case-0 loop,
        // so a row with an empty book list gets them too.
        switch (getItemViewType(position)) {
            case 0:
                for (int i = 0; i < bookList.size(); i++) {
                    SimpleDraweeView img = holder.bind(R.id.goodsImage);
                    img.setImageURI(bookList.get(i).getImg());
                    holder.setText(R.id.classTitle, bookList.get(i).getName());
                    // Locale.CHINA fixes the formatting, so the label prefixes and values render
                    // the same on any device locale.
                    holder.setText(R.id.className, String.format(Locale.CHINA, "课程：%s", bookList.get(i).getCourseName()));
                    holder.setText(R.id.classTeacher, String.format(Locale.CHINA, "老师：%s", bookList.get(i).getTeacherName()));
                    holder.setText(R.id.tv_goods_num, String.format(Locale.CHINA, "x %s", bookList.get(i).getNum()));
                }
                // getState hides the price for every state except 0 and 3, which are exactly the
                // states the block below makes it visible for.
                getState(holder, myreservationModel);
                holder.setText(R.id.business, myreservationModel.getSupplierName());
                // A zero money value skips the price label. Example: state 0 with money 120 shows
                // "预付:￥120"; state 3 with money non-zero and payment 50 shows "补款:￥50", because
                // that branch prints getPayment, not getMoney.
                if (myreservationModel.getMoney() != 0) {
                    if (state == 3) {
                        holder.bind(R.id.price).setVisibility(View.VISIBLE);
                        String price = String.format(Locale.CHINA, "补款:￥%s", myreservationModel.getPayment());
                        // In the formatted string, indices 0 to 3 cover the three-character label
                        // and 3 to 4 cover the ￥ sign that follows it.
                        holder.setText(R.id.price, StringUtils.getSpannableString(mContext, price, 0, 3, 3, 4, R.color.color_txt_5, 12));
                    } else if (state == 0) {
                        holder.bind(R.id.price).setVisibility(View.VISIBLE);
                        String price = String.format(Locale.CHINA, "预付:￥%s", myreservationModel.getMoney());
                        holder.setText(R.id.price, StringUtils.getSpannableString(mContext, price, 0, 3, 3, 4, R.color.color_txt_5, 12));
                    }
                }
                break;
            case TYPE_IMP:
                LinearLayout llGoodsPic = holder.bind(R.id.ll_goods_pic);
                // Holders are reused while scrolling, so old thumbnails are cleared first. Without
                // this, a recycled row would append this order's images after the previous
                // order's.
                llGoodsPic.removeAllViews();
                for (MyreservationModel.BookListBean bean : bookList) {
                    View view = View.inflate(mContext, R.layout.item_goods_pic, null);
                    SimpleDraweeView goodsImage = (SimpleDraweeView) view.findViewById(R.id.goodsImage);
                    TextView tv_goods_num = (TextView) view.findViewById(R.id.tv_goods_num);
                    // Each thumbnail is a 120dp square, converted to pixels for the current screen
                    // density.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 120),
                            DensityUtil.dip2px(mContext, 120));
                    goodsImage.setImageURI(bean.getImg());
                    tv_goods_num.setText(bean.getNum());
                    view.setLayoutParams(params);
                    llGoodsPic.addView(view);
                }
                // Status, supplier and price are bound exactly as in case 0, after the strip is
                // rebuilt.
                getState(holder, myreservationModel);
                holder.setText(R.id.business, myreservationModel.getSupplierName());
                if (myreservationModel.getMoney() != 0) {
                    if (state == 3) {
                        holder.bind(R.id.price).setVisibility(View.VISIBLE);
                        String price = String.format(Locale.CHINA, "补款:￥%s", myreservationModel.getPayment());
                        holder.setText(R.id.price, StringUtils.getSpannableString(mContext, price, 0, 3, 3, 4, R.color.color_txt_5, 12));
                    } else if (state == 0) {
                        holder.bind(R.id.price).setVisibility(View.VISIBLE);
                        String price = String.format(Locale.CHINA, "预付:￥%s", myreservationModel.getMoney());
                        holder.setText(R.id.price, StringUtils.getSpannableString(mContext, price, 0, 3, 3, 4, R.color.color_txt_5, 12));
                    }
                }
                // The strip is made clickable here, so taps on it are reported as an item click at
                // this row's position, but only when an item listener has been set.
                llGoodsPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, position);
                        }
                    }
                });
                break;

        }
    }

    /**
     * Sets the status label and the visibility, text and click handler of btn_1 to btn_3 from the
     * order state 0 to 7. Every case sets the visibility of all three buttons, so a recycled row
     * never keeps buttons from another state. Any other state value leaves the row as it was.
     */
    private void getState(final ViewHolder holder, final MyreservationModel myreservationModel) {
        // Both times are compared as milliseconds, both by dateDiff and by the seven-day checks in
        // states 5 and 6.
        long addTime = myreservationModel.getAddTime();
        long sysTime = myreservationModel.getSysTime();
        int flow = myreservationModel.getFlow();
        switch (myreservationModel.getState()) {
            //待支付
            case 0:
                holder.setText(R.id.stats, "待支付");
                // Unpaid: btn_1 cancels and btn_3 pays; the middle button is not used.
                holder.bind(R.id.btn_2).setVisibility(View.GONE);
                holder.bind(R.id.btn_1).setVisibility(View.VISIBLE);
                holder.bind(R.id.btn_3).setVisibility(View.VISIBLE);
                holder.setText(R.id.btn_1, "取消订单");
                holder.bind(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.create(mContext).go(CancelOrderActivity.class)
                                .put("id", myreservationModel.getId())
                                .put("state", Const.State.CANCEL).start();
                    }
                });
                holder.setText(R.id.btn_3, "立即支付");
                holder.bind(R.id.btn_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pays the full order money, with isOrderIn set. State 3 below pays
                        // getPayment instead and does not pass that flag.
                        ActivityUtil.create(mContext)
                                .go(PayActivity.class)
                                .put("orderNum", myreservationModel.getOrderNum())
                                .put("totalPrice", myreservationModel.getMoney())
                                .put("isOrderIn", true)
                                .start();
                    }
                });
                break;
            //待发书
            case 1:
                holder.setText(R.id.stats, "待发书");
                holder.bind(R.id.price).setVisibility(View.INVISIBLE);
                // Flow 1 also allows cancelling; any other flow only offers contacting the seller.
                if (flow == 1) {
                    holder.bind(R.id.btn_1).setVisibility(View.VISIBLE);
                    holder.bind(R.id.btn_2).setVisibility(View.GONE);
                    holder.bind(R.id.btn_3).setVisibility(View.VISIBLE);
                    holder.setText(R.id.btn_1, "取消订单");
                    holder.bind(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.create(mContext).go(CancelOrderActivity.class)
                                    .put("id", myreservationModel.getId())
                                    .put("state", Const.State.CANCEL).start();
                        }
                    });
                    holder.setText(R.id.btn_3, "联系商家");
                    holder.bind(R.id.btn_3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // init checks the network and then opens a customer-service chat,
                            // initialising the chat SDK first if needed.
                            init();
                        }
                    });
                } else {
                    holder.setText(R.id.stats, "待发书");
                    holder.bind(R.id.btn_1).setVisibility(View.GONE);
                    holder.bind(R.id.btn_2).setVisibility(View.GONE);
                    holder.bind(R.id.btn_3).setVisibility(View.VISIBLE);
                    holder.setText(R.id.btn_3, "联系商家");
                    holder.bind(R.id.btn_3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            init();
                        }
                    });
                }
                break;
            //待确认
            case 2:
                holder.setText(R.id.stats, "待确认");
                holder.bind(R.id.price).setVisibility(View.INVISIBLE);
                // Flow 2 allows cancelling; any other flow shows no buttons at all.
                if (flow == 2) {
                    holder.bind(R.id.btn_1).setVisibility(View.VISIBLE);
                    holder.bind(R.id.btn_2).setVisibility(View.GONE);
                    holder.bind(R.id.btn_3).setVisibility(View.GONE);
                    holder.setText(R.id.btn_1, "取消订单");
                    holder.bind(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.create(mContext).go(CancelOrderActivity.class)
                                    .put("id", myreservationModel.getId())
                                    .put("state", Const.State.CANCEL).start();
                        }
                    });
                } else {
                    holder.setText(R.id.stats, "待确认");
                    holder.bind(R.id.btn_1).setVisibility(View.GONE);
                    holder.bind(R.id.btn_2).setVisibility(View.GONE);
                    holder.bind(R.id.btn_3).setVisibility(View.GONE);
                }
                break;
            // Balance due: only btn_3 is shown, and it pays the outstanding payment.
            case 3:
                holder.setText(R.id.stats, "待支付尾款");
                holder.bind(R.id.btn_1).setVisibility(View.GONE);
                holder.bind(R.id.btn_2).setVisibility(View.GONE);
                holder.bind(R.id.btn_3).setVisibility(View.VISIBLE);
                holder.setText(R.id.btn_3, "立即支付");
                holder.bind(R.id.btn_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.create(mContext).go(PayActivity.class)
                                .put("orderNum", myreservationModel.getOrderNum())
                                .put("totalPrice", myreservationModel.getPayment())
                                .start();
                    }
                });
                break;
            //待收书
            case 4:
                holder.setText(R.id.stats, "待收书");
                holder.bind(R.id.price).setVisibility(View.INVISIBLE);
                // dateDiff counts UTC calendar days. Example: sysTime on day 20 and addTime on day
                // 12 gives 8, which is more than 7, so the return button is hidden.
                if (dateDiff(sysTime, addTime) > 7) {
                    holder.bind(R.id.btn_1).setVisibility(View.GONE);
                    holder.bind(R.id.btn_2).setVisibility(View.VISIBLE);
                    holder.bind(R.id.btn_3).setVisibility(View.VISIBLE);
                } else {
                    holder.bind(R.id.btn_1).setVisibility(View.VISIBLE);
                    holder.bind(R.id.btn_2).setVisibility(View.VISIBLE);
                    holder.bind(R.id.btn_3).setVisibility(View.VISIBLE);
                }
                // Take mode 0 overrides the age check above: logistics is hidden, while return and
                // confirm are always shown.
                if (myreservationModel.getTakeMode() == 0) {
                    holder.bind(R.id.btn_2).setVisibility(View.GONE);
                    holder.bind(R.id.btn_1).setVisibility(View.VISIBLE);
                    holder.bind(R.id.btn_3).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.btn_1, "退换书");
                holder.bind(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.create(mContext).go(ApplyReturnsActivity.class)
                                .put("id", myreservationModel.getId())
                                .put("bookList", myreservationModel.getBookList()).start();
                    }
                });
                holder.setText(R.id.btn_2, "查看物流");
                holder.bind(R.id.btn_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.create(mContext).go(SeeLogisticsActivity.class)
                                .put("id", myreservationModel.getId())
                                .put("state", Const.State.LOGISTICS)
                                .start();
                    }
                });
                holder.setText(R.id.btn_3, "确认收货");
                holder.bind(R.id.btn_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog = new MessageDialog("提示", "您确定要收货？",
                                null, "确认", "取消", true);
                        // The dialog needs a FragmentManager, taken from the hosting
                        // MycheduleActivity.
                        messageDialog.show(((MycheduleActivity) mContext).getSupportFragmentManager(), "MessageDialog");
                        messageDialog.setMessageDialogAction(new MessageDialog.MessageDialogAction() {
                            @Override
                            public void confirmOnClick() {
                                // Confirming receipt calls updateorder with CONFIRM, which only
                                // shows the server message; it does not change or remove this row.
                                updateorder(myreservationModel, Const.State.CONFIRM);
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
                holder.setText(R.id.stats, "待评价");
                holder.bind(R.id.price).setVisibility(View.INVISIBLE);
                // 7 * 24 * 3600000 = 604,800,000 ms, which is seven days and still fits in an int.
                // Unlike state 4, this compares raw milliseconds: an order 7 days and 1 hour old
                // is hidden here, while dateDiff could still return 7 and keep the button.
                if ((myreservationModel.getSysTime() - myreservationModel.getAddTime()) > 7 * 24 * 3600000) {
                    holder.bind(R.id.btn_1).setVisibility(View.GONE);
                } else {
                    holder.bind(R.id.btn_1).setVisibility(View.VISIBLE);
                    holder.setText(R.id.btn_1, "退换书");
                    holder.bind(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.create(mContext).go(ApplyReturnsActivity.class)
                                    .put("id", myreservationModel.getId())
                                    .put("bookList", myreservationModel.getBookList()).start();
                        }
                    });
                }
                // Delete and evaluate are always offered, whatever the order's age.
                holder.bind(R.id.btn_2).setVisibility(View.VISIBLE);
                holder.bind(R.id.btn_3).setVisibility(View.VISIBLE);
                holder.setText(R.id.btn_2, "删除订单");
                holder.bind(R.id.btn_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog = new MessageDialog("提示", "您确定要删除订单？",
                                null, "确认", "取消", true);
                        messageDialog.show(((MycheduleActivity) mContext).getSupportFragmentManager(), "MessageDialog");
                        messageDialog.setMessageDialogAction(new MessageDialog.MessageDialogAction() {
                            @Override
                            public void confirmOnClick() {
                                updateorder(myreservationModel, Const.State.DELETE);
                                messageDialog.dismiss();
                            }

                            @Override
                            public void cancelOnClick() {
                                messageDialog.dismiss();
                            }
                        });
                    }
                });
                holder.setText(R.id.btn_3, "立即评价");
                holder.bind(R.id.btn_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.create(mContext).go(EvaluationActivity.class)
                                .put("id", myreservationModel.getId())
                                .put("state", Const.State.EVALUATION)
                                .start();
                    }
                });
                break;
            // Completed orders can be returned within seven days and deleted, but not evaluated,
            // so btn_3 is hidden.
            case 6:
                holder.setText(R.id.stats, "已完成");
                holder.bind(R.id.price).setVisibility(View.INVISIBLE);
                if ((myreservationModel.getSysTime() - myreservationModel.getAddTime()) > 7 * 24 * 3600000) {
                    holder.bind(R.id.btn_1).setVisibility(View.GONE);
                } else {
                    holder.bind(R.id.btn_1).setVisibility(View.VISIBLE);
                    holder.setText(R.id.btn_1, "退换书");
                    holder.bind(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.create(mContext).go(ApplyReturnsActivity.class)
                                    .put("id", myreservationModel.getId())
                                    .put("bookList", myreservationModel.getBookList()).start();
                        }
                    });
                }
                holder.bind(R.id.btn_3).setVisibility(View.GONE);
                holder.bind(R.id.btn_2).setVisibility(View.VISIBLE);
                holder.setText(R.id.btn_2, "删除订单");
                holder.bind(R.id.btn_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog = new MessageDialog("提示", "您确定要删除订单？",
                                null, "确认", "取消", true);
                        messageDialog.show(((MycheduleActivity) mContext).getSupportFragmentManager(), "MessageDialog");
                        messageDialog.setMessageDialogAction(new MessageDialog.MessageDialogAction() {
                            @Override
                            public void confirmOnClick() {
                                updateorder(myreservationModel, Const.State.DELETE);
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
                // Cancelled orders only offer deletion through btn_2.
                holder.setText(R.id.stats, "已取消");
                holder.bind(R.id.price).setVisibility(View.INVISIBLE);
                holder.bind(R.id.btn_1).setVisibility(View.GONE);
                holder.bind(R.id.btn_3).setVisibility(View.GONE);
                holder.bind(R.id.btn_2).setVisibility(View.VISIBLE);
                if (dateDiff(sysTime, addTime) > 7) {
                    holder.bind(R.id.btn_1).setVisibility(View.GONE);
                }
                holder.setText(R.id.btn_2, "删除订单");
                holder.bind(R.id.btn_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog = new MessageDialog("提示", "您确定要删除订单？",
                                null, "确认", "取消", true);
                        messageDialog.show(((MycheduleActivity) mContext).getSupportFragmentManager(), "MessageDialog");
                        messageDialog.setMessageDialogAction(new MessageDialog.MessageDialogAction() {
                            @Override
                            public void confirmOnClick() {
                                updateorder(myreservationModel, Const.State.DELETE);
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
        }
    }

    // 算两个日期相差多少天
    public int dateDiff(long date1, long date2) {
        // Truncates to whole hours since the epoch, then to whole days, so days change at UTC
        // midnight. Example: date1 = 1,000,000,000 ms gives 277 hours, which is day 11; date2 =
        // 100,000,000 ms gives 27 hours, which is day 1; the result is 10. Two times an hour apart
        // that straddle midnight differ by one.
        int hr1 = (int) (date1 / (60 * 60 * 1000));
        int hr2 = (int) (date2 / (60 * 60 * 1000));
        int days1 = hr1 / 24;
        int days2 = hr2 / 24;
        int dateDiff = days1 - days2;
        return dateDiff;
    }

    /**
     * Sends the new state for one order and shows the server's message. Only DELETE changes local
     * data.
     */
    private void updateorder(final MyreservationModel model, final int state) {
        // The user id stored in shared preferences identifies the caller; the four empty strings
        // fill the remaining request fields.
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
                        dismissDialog();
                        // On delete, the model is removed from mData by object match. The whole
                        // list is redrawn because the row position is not tracked here.
                        if (state == Const.State.DELETE) {
                            mData.remove(model);
                            notifyDataSetChanged();
                        }
                        showToast(msg);

                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The parent's error handling runs first, then the dialog is closed and
                        // the server message is shown.
                        super.onError(code, msg);
                        dismissDialog();
                        showToast(msg);
                    }
                });
    }

    /*******客服**********************************************************/
    private void init() {

        // Without a data connection, a toast is shown and nothing else happens, so no progress
        // dialog is left open.
        if (!NetUtils.hasDataConnection(mContext)) {
            Toast.create(mContext).show("当前没有网络连接");
            return;
        }

        showDialog();

        // isKFSDK is static in MobileApplication. Once an initialisation has succeeded, peers are
        // fetched at once. Otherwise startKFService initialises the SDK on a background thread,
        // and its success callback fetches the peers.
        if (MobileApplication.isKFSDK) {
            dismissDialog();
            getPeers();
        } else {
            startKFService();
        }

    }

    private void getPeers() {
        IMChatManager.getInstance().getPeers(new GetPeersListener() {

            @Override
            public void onSuccess(List<Peer> peers) {
                System.out.println("获取技能组成功");
                // With several peers, the user picks one in a PeerDialog. The list is passed as a
                // Serializable under "Peers" with type "init", so the SDK's list must be
                // serializable for the cast to hold.
                if (peers.size() > 1) {
                    PeerDialog dialog = new PeerDialog();
                    Bundle b = new Bundle();
                    b.putSerializable("Peers", (Serializable) peers);
                    b.putString("type", "init");
                    dialog.setArguments(b);
                    dialog.show(((MycheduleActivity) mContext).getSupportFragmentManager(), "");
                } else if (peers.size() == 1) {
                    // A single peer opens its chat directly; no peers opens the chat with an empty
                    // peer id.
                    startChatActivity(peers.get(0).getId());
                } else {
                    startChatActivity("");
                }

            }

            @Override
            public void onFailed() {
                // On failure, a log line is written and a toast tells the user.
                System.out.println("获取技能组失败了");
                Toast.create(mContext).show("获取客服失败");
            }
        });
    }

    /**
     * 开启客服服务
     */
    private void startKFService() {
        // A new thread is started on each call. The listener is registered before init, so the
        // init result always has a receiver.
        new Thread() {
            public void run() {
                IMChatManager.getInstance().setOnInitListener(new InitListener() {
                    @Override
                    public void oninitSuccess() {

                        // Setting the flag lets later init calls skip initialisation and go
                        // straight to getPeers.
                        MobileApplication.isKFSDK = true;
                        dismissDialog();
                        getPeers();
                        Log.d("MobileApplication", "sdk初始化成功");
                    }

                    @Override
                    public void onInitFailed() {
                        MobileApplication.isKFSDK = false;
                        dismissDialog();
                        // This toast uses DeviceConfig.context rather than the adapter's context.
                        Toast.create(DeviceConfig.context).show("客服初始化失败");
                        Log.d("MobileApplication", "sdk初始化失败, 请填写正确的accessid");
                    }
                });

                // The saved user name and id, the id converted to a string, identify the user to
                // the chat SDK.
                String userName = SharedPreferencesUtils.getString("userName");
                int userId = SharedPreferencesUtils.getInt("userId");

                IMChatManager.getInstance().init(MobileApplication
                        .getInstance(), "com.sinata.imkf", "YOUR_ACCESS_ID", userName, String.valueOf(userId));
            }
        }.start();

    }

    private void startChatActivity(String peerId) {
        Intent chatIntent = new Intent(mContext, ChatActivity.class);
        // ChatActivity reads the chosen peer id from the "PeerId" extra; it may be empty.
        chatIntent.putExtra("PeerId", peerId);
        mContext.startActivity(chatIntent);
    }

    /*******客服end:***********************************************************/

    @Override
    public int getItemViewType(int position) {
        // Empty data and footer positions have no order model, so they skip get(position) and take
        // the parent's type.
        if (mData != null && mData.size() > 0 && !isFooter(position)) {
            ArrayList<MyreservationModel.BookListBean> bookList = mData.get(position).getBookList();
            // More than one book selects the thumbnail layout; zero or one book falls through to
            // the parent's type, which onBind handles as case 0.
            if (bookList.size() > 1) {
                return TYPE_IMP;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == TYPE_IMP) {
            // Passing the parent with attachToRoot false gives the row proper layout params while
            // leaving the attaching to the RecyclerView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_chedule1, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            // All other view types use the parent's holder, built from the layout given in the
            // constructor.
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }
}
