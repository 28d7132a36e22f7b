/*
 * Tests the cart screen for student 1 against the server's seeded two-line cart: selection, the
 * quantity buttons, the checkout intent, a row click to the details screen, and delete. After each
 * change the server's cart list is checked, to show that the screen's request reached it. A second
 * test makes the cart request fail and checks that both the loading dialog and the pull-to-refresh
 * spinner stop.
 */
package com.fenriren.fenriren.booked.activity;

import static com.fenriren.fenriren.Robo.texts;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.net.API;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import textbookserver.Data;

@RunWith(RobolectricTestRunner.class)
public class ShopCarActivityTest {

    @Test
    public void selectChangeQuantitiesCheckOutAndDelete() {
        Robo.loggedInAs(1, 0);
        List<Data.CartLine> cart = TestSApplication.server.data.cart;
        ShopCarActivity activity = Robo.start(ShopCarActivity.class, null);
        View root = activity.getWindow().getDecorView();
        // texts joins the rows' texts with "|", so it stays empty until the first load has filled
        // the list.
        Robo.until(() -> !texts(root, R.id.shopName).isEmpty());
        assertEquals("大学英语（第一册）|现代汉语", texts(root, R.id.shopName));
        assertEquals("2|1", texts(root, R.id.et_item_shopcart_cloth_num));

        Robo.click(activity, R.id.tv_shopcart_submit);
        // Nothing is selected yet, so submit only toasts.
        assertEquals("请选择商品！", Robo.toast());
        Robo.click(activity, R.id.tv_shopcart_addselect);
        // 102.90 = 2 x 36.50 + 1 x 29.90.
        assertEquals("总价：102.90", texts(root, R.id.addAll));

        Robo.all(root, R.id.iv_item_shopcart_cloth_add).get(1).performClick();
        // Waits on both the server's quantity and the shown number, because the request and the
        // redraw finish separately.
        Robo.until(() -> cart.get(1).num == 2 && texts(root, R.id.et_item_shopcart_cloth_num).equals("2|2"));
        Robo.all(root, R.id.iv_item_shopcart_cloth_minus).get(0).performClick();
        Robo.until(() -> cart.get(0).num == 1 && texts(root, R.id.et_item_shopcart_cloth_num).equals("1|2"));
        // After +1 on the second line and -1 on the first: 1 x 36.50 + 2 x 29.90 = 96.30.
        assertEquals("总价：96.30", texts(root, R.id.addAll));

        Robo.click(activity, R.id.tv_shopcart_submit);
        Intent order = Robo.nextStarted();
        assertEquals(ComfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // orderType 2 marks a cart checkout, the same value ComfirmOrderActivityTest hands over
        // for the cart path.
        assertEquals(2, order.getIntExtra("orderType", 0));
        List<Book> books = order.getParcelableArrayListExtra("bookList");
        assertEquals("1x1 3x2", books.get(0).getId() + "x" + books.get(0).getBookNum() + " "
                + books.get(1).getId() + "x" + books.get(1).getBookNum());

        ((RecyclerView) activity.findViewById(R.id.xld_recycler)).getChildAt(1).performClick();
        Intent detail = Robo.nextStarted();
        assertEquals(TextBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second row is book 3, so its details screen gets that book.
        assertEquals(3, ((Book) detail.getParcelableExtra("book")).getId());

        // Edit mode turns the button into 完成 and exposes tv_delete; confirming the dialog removes
        // every selected line from the server.
        Robo.withText(root, "编辑").performClick();
        Robo.click(activity, R.id.tv_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.until(() -> cart.isEmpty() && texts(root, R.id.shopName).isEmpty());
        assertEquals("删除成功", Robo.toast());
        Robo.withText(root, "完成").performClick();
        // Clears the delete toast so the empty-cart check reads its own toast.
        ShadowToast.reset();
        Robo.click(activity, R.id.tv_shopcart_submit);
        assertEquals("请选择商品！", Robo.toast());
    }

    @Test
    public void aFailedLoadClearsTheDialogAndTheSpinner() {
        Robo.loggedInAs(1, 0);
        // Only the next MYSHOPCAR request fails, so the refresh below needs its own failNext.
        TestSApplication.server.failNext(API.MYSHOPCAR);
        ShopCarActivity activity = Robo.start(ShopCarActivity.class, null);
        Robo.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        SwipeRefreshLayout list = activity.findViewById(R.id.xld_list);
        // The spinner is turned on by hand so the test can see the failed refresh turn it off.
        list.setRefreshing(true);
        TestSApplication.server.failNext(API.MYSHOPCAR);
        activity.onRefresh();
        Robo.until(() -> !list.isRefreshing() && !ShadowDialog.getLatestDialog().isShowing());
    }
}
