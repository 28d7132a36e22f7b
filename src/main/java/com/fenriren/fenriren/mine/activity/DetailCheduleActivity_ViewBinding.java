/*
 * Butter Knife binding for the order-detail screen of DetailCheduleActivity. The constructor finds
 * each view by id in the given tree, casts it to the expected type and assigns it to the
 * activity's field. It also sends clicks on the more icon to the activity's onClick. unbind
 * reverses this by nulling each field and detaching that click listener. Construction must precede
 * any use of those fields, and unbind works once per binding.
 */
package com.fenriren.fenriren.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenriren.fenriren.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralalia.xldutils.view.TitleBar;

public class DetailCheduleActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private DetailCheduleActivity target;

  /**
   * Kept apart from the activity field so unbind can still remove the listener after
   * target.iv_more has been nulled.
   */
  private View ivMoreView;

  @UiThread
  public DetailCheduleActivity_ViewBinding(DetailCheduleActivity target) {
    // Uses the window decor view as the search root, so every id below must resolve inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailCheduleActivity_ViewBinding(final DetailCheduleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must contain all of these ids.
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goodsImage, "field 'goodsImage'", SimpleDraweeView.class);
    target.classTitle = Utils.findRequiredViewAsType(source, R.id.classTitle, "field 'classTitle'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.className, "field 'className'", TextView.class);
    target.classTeacher = Utils.findRequiredViewAsType(source, R.id.classTeacher, "field 'classTeacher'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // The field tv_state is bound to the layout id state; field names and ids also differ for the
    // numbered buttons below.
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.state, "field 'tv_state'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", TextView.class);
    target.llAlbum = Utils.findRequiredViewAsType(source, R.id.ll_album, "field 'llAlbum'", LinearLayout.class);
    target.bookStyle2 = Utils.findRequiredViewAsType(source, R.id.bookStyle2, "field 'bookStyle2'", LinearLayout.class);
    target.bookStyle1 = Utils.findRequiredViewAsType(source, R.id.bookStyle1, "field 'bookStyle1'", LinearLayout.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    target.supplierName = Utils.findRequiredViewAsType(source, R.id.supplierName, "field 'supplierName'", TextView.class);
    target.prepay = Utils.findRequiredViewAsType(source, R.id.prepay, "field 'prepay'", TextView.class);
    target.truePay = Utils.findRequiredViewAsType(source, R.id.truePay, "field 'truePay'", TextView.class);
    target.truePayItem = Utils.findRequiredViewAsType(source, R.id.truePayItem, "field 'truePayItem'", RelativeLayout.class);
    target.refund = Utils.findRequiredViewAsType(source, R.id.refund, "field 'refund'", TextView.class);
    target.refundItem = Utils.findRequiredViewAsType(source, R.id.refundItem, "field 'refundItem'", RelativeLayout.class);
    target.pushBookTime = Utils.findRequiredViewAsType(source, R.id.pushBookTime, "field 'pushBookTime'", TextView.class);
    target.pushBookTimeItem = Utils.findRequiredViewAsType(source, R.id.pushBookTimeItem, "field 'pushBookTimeItem'", RelativeLayout.class);
    target.getBookTime = Utils.findRequiredViewAsType(source, R.id.getBookTime, "field 'getBookTime'", TextView.class);
    target.getBookTimeItem = Utils.findRequiredViewAsType(source, R.id.getBookTimeItem, "field 'getBookTimeItem'", RelativeLayout.class);
    target.invoice = Utils.findRequiredViewAsType(source, R.id.invoice, "field 'invoice'", TextView.class);
    target.takeWay = Utils.findRequiredViewAsType(source, R.id.takeWay, "field 'takeWay'", TextView.class);
    target.classPrice = Utils.findRequiredViewAsType(source, R.id.classPrice, "field 'classPrice'", TextView.class);
    target.addPay = Utils.findRequiredViewAsType(source, R.id.addPay, "field 'addPay'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.addPayItem = Utils.findRequiredViewAsType(source, R.id.addPayItem, "field 'addPayItem'", RelativeLayout.class);
    target.ll_cancel_info = Utils.findRequiredViewAsType(source, R.id.ll_cancel_info, "field 'll_cancel_info'", LinearLayout.class);
    target.tv_who_cancel = Utils.findRequiredViewAsType(source, R.id.tv_who_cancel, "field 'tv_who_cancel'", TextView.class);
    target.tv_cancel_reason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tv_cancel_reason'", TextView.class);
    target.tv_cancel_des = Utils.findRequiredViewAsType(source, R.id.tv_cancel_des, "field 'tv_cancel_des'", TextView.class);
    target.tv_book_num = Utils.findRequiredViewAsType(source, R.id.tv_book_num, "field 'tv_book_num'", TextView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    // iv_more needs both a field and a listener, so the view is fetched once without a type and
    // cast separately.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    ivMoreView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the activity's onClick can choose its action by the
        // view's id.
        target.onClick(p0);
      }
    });
    // btn_1 to btn_3 map to btn1 to btn3; they are looked up in reverse order, and the order of
    // lookups has no effect.
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'btn3'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", Button.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", Button.class);
    target.returnMsg = Utils.findRequiredViewAsType(source, R.id.returnMsg, "field 'returnMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailCheduleActivity target = this.target;
    // A second call fails here instead of setting the already cleared fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above trips on any later call.
    this.target = null;

    target.goodsImage = null;
    target.classTitle = null;
    target.className = null;
    target.classTeacher = null;
    target.tvGoodsNum = null;
    target.orderTime = null;
    target.titleBar = null;
    target.tv_state = null;
    target.address = null;
    target.userName = null;
    target.phoneNum = null;
    target.llAlbum = null;
    target.bookStyle2 = null;
    target.bookStyle1 = null;
    target.orderNum = null;
    target.supplierName = null;
    target.prepay = null;
    target.truePay = null;
    target.truePayItem = null;
    target.refund = null;
    target.refundItem = null;
    target.pushBookTime = null;
    target.pushBookTimeItem = null;
    target.getBookTime = null;
    target.getBookTimeItem = null;
    target.invoice = null;
    target.takeWay = null;
    target.classPrice = null;
    target.addPay = null;
    target.note = null;
    target.addPayItem = null;
    target.ll_cancel_info = null;
    target.tv_who_cancel = null;
    target.tv_cancel_reason = null;
    target.tv_cancel_des = null;
    target.tv_book_num = null;
    target.ll_address = null;
    target.iv_more = null;
    target.btn3 = null;
    target.btn2 = null;
    target.btn1 = null;
    target.returnMsg = null;

    // Removing the listener drops its captured reference to the activity, so the view no longer
    // keeps the activity reachable.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
