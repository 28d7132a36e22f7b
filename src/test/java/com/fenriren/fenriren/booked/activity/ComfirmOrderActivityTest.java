/*
 * Drives the order-confirmation screen against the test server's shared Data. Each test logs in
 * student 1 and builds the screen from an intent of books through confirm, which returns only once
 * the total price is shown. It then picks pickup mode, invoice and address through dialogs that
 * choose finds by tag, and submits. Results are checked on screen, in the server's order list
 * (last reads the newest order), in the cart and in SApplication.goodsNum.
 */
package com.fenriren.fenriren.booked.activity;

import static com.fenriren.fenriren.Robo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.SApplication;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.mine.activity.ShippingAddressActivity;
import com.fenriren.fenriren.mine.activity.ShippingAddressActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import textbookserver.Data;

@RunWith(RobolectricTestRunner.class)
public class ComfirmOrderActivityTest {
    /**
     * The server answers from this same object, so clearing addresses here reaches the activity's
     * requests, and orders the activity places show up here.
     */
    private final Data data = TestSApplication.server.data;

    @Before
    public void student() {
        Robo.loggedInAs(1, 0);
    }

    /** The books as the book page (orderType 1) or the cart (orderType 2) hand them over. */
    private static ComfirmOrderActivity confirm(int orderType, int... idAndNum) {
        // idAndNum is read in pairs, id then quantity: confirm(2, 1, 2, 3, 1) hands over book 1 x2
        // and book 3 x1, all of supplier 1.
        ArrayList<Book> books = new ArrayList<>();
        for (int i = 0; i < idAndNum.length; i += 2) {
            Book book = new Book();
            book.setId(idAndNum[i]);
            book.setSupplierId(1);
            book.setBookNum(idAndNum[i + 1]);
            book.setBookName("教材" + idAndNum[i]);
            books.add(book);
        }
        Intent intent = new Intent().putParcelableArrayListExtra("bookList", books).putExtra("orderType", orderType);
        ComfirmOrderActivity activity = Robo.start(ComfirmOrderActivity.class, intent);
        // The screen fills tv_total_price from its own load, so assertions wait for it rather than
        // reading an empty field.
        Robo.until(() -> text(activity, R.id.tv_total_price).length() > 0);
        return activity;
    }

    /** The newest order. */
    static Data.Order last(Data data) {
        // Relies on new orders being appended at the end; an empty list throws.
        return data.orders.get(data.orders.size() - 1);
    }

    static void choose(AppCompatActivity activity, int row, String dialog, String choice) {
        // The row click has to open the dialog before its fragment can be found by tag; a null
        // fragment here means no dialog was shown.
        Robo.click(activity, row);
        Robo.clickText(activity.getSupportFragmentManager().findFragmentByTag(dialog).getView(), choice);
    }

    @Test
    public void buyNowByExpressToAChosenAddress() {
        ComfirmOrderActivity activity = confirm(1, 1, 1);
        // 36.50 is book 1's price at quantity 1, and the address is the default one, shown without
        // any choice.
        assertEquals("(共1本) ￥29.20 ￥36.50 张三 湖北省武汉市洪山区珞喻路1号", activity.tvGoodsNum.getText() + " "
                + text(activity, R.id.tv_pre_price, R.id.tv_total_price, R.id.tv_name, R.id.tv_address));
        Robo.click(activity, R.id.tv_settlement);
        // Submitting before a pickup mode is chosen only toasts and starts nothing.
        assertEquals("请选择提货方式", Robo.toast());
        choose(activity, R.id.ll_tpickup_style, "SelectReceiptStyleDialog", "快递配送");
        choose(activity, R.id.ll_invoice, "SelectInvoiceDialog", "电子发票");
        Robo.click(activity, R.id.ll_select_address);
        Intent pick = Robo.nextStarted();
        ShippingAddressActivity list = Robo.start(ShippingAddressActivity.class, pick);
        ShippingAddressActivityTest.row(list, 1).performClick();
        // The two activities were started separately, so the address list's result is passed back
        // by hand.
        shadowOf(activity).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("湖北省武汉市武昌区中北路88号 电子发票", text(activity, R.id.tv_address, R.id.tv_invoice));
        Robo.click(activity, R.id.tv_settlement);
        Intent pay = Robo.nextStarted();
        assertEquals("下单成功，请尽快支付", Robo.toast());
        Data.Order order = last(data);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.orderNum, pay.getStringExtra("orderNum"));
        assertEquals(36.5, pay.getDoubleExtra("totalPrice", 0), 0);
        // Expected: state 0 (not yet paid), takeMode 1 for express, invoice 1 for the electronic
        // invoice, the chosen address, and the seeded cart's 2 lines untouched by a buy-now order.
        assertEquals("0 1 1 中北路88号 2", order.state + " " + order.takeMode + " " + order.invoice + " " + order.takeSite.address
                + " " + data.cart.size());
    }

    @Test
    public void cartCheckoutForSchoolPickupEmptiesTheCart() {
        // goodsNum is set first so the test can see checkout reset it to 0.
        SApplication.goodsNum = 3;
        ComfirmOrderActivity activity = confirm(2, 1, 2, 3, 1);
        // 102.90 = 2 x 36.50 + 1 x 29.90 for book 3, the same price that gives 96.30 in the cart
        // test.
        assertEquals("(共3本) ￥102.90", activity.tvGoodsNum.getText() + " " + text(activity, R.id.tv_total_price));
        Robo.click(activity, R.id.iv_more);
        TextBookListActivity books = Robo.start(TextBookListActivity.class, Robo.nextStarted());
        // The list opened from iv_more shows the 2 lines that were handed over.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) books.findViewById(R.id.xld_recycler)).getAdapter().getItemCount());
        choose(activity, R.id.ll_tpickup_style, "SelectReceiptStyleDialog", "学校自提");
        // School pickup hides the address row, so no address is needed to submit.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_select_address).getVisibility());
        Robo.click(activity, R.id.tv_settlement);
        assertEquals(102.9, Robo.nextStarted().getDoubleExtra("totalPrice", 0), 0);
        assertEquals(0, SApplication.goodsNum);
        assertTrue(data.cart.isEmpty());
        Data.Order order = last(data);
        // School pickup stores takeMode 0 and no takeSite, and both cart lines end up in the
        // order.
        assertEquals("0 null 2", order.takeMode + " " + order.takeSite + " " + order.bookList.size());
    }

    @Test
    public void expressWithoutAnAddressIsRefused() {
        // With no addresses only the hint is shown; an express submit must toast and add no order,
        // checked against the count taken before.
        data.addresses.clear();
        int orders = data.orders.size();
        ComfirmOrderActivity activity = confirm(1, 1, 1);
        assertEquals("请添加收货地址", ((TextView) activity.findViewById(R.id.tv_address)).getHint().toString());
        choose(activity, R.id.ll_tpickup_style, "SelectReceiptStyleDialog", "快递配送");
        Robo.click(activity, R.id.tv_settlement);
        assertEquals("请添加收货地址", Robo.toast());
        assertEquals(orders, data.orders.size());
    }
}
