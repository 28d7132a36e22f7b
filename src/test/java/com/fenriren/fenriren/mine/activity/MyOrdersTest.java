/*
 * Robolectric tests of a student's orders: the status tabs of the order list and their paging, the
 * detail screen, and the actions reached from rows and from the detail (pay, contact the seller,
 * cancel, track, confirm receipt, review, delete, apply to exchange). Each test runs as user 1,
 * role 0, against the shared test server data. Many checks read that data back after the UI
 * action. The static helpers rows, laidOut, row, tap and inDialog are reused by
 * ReturnChangeBookActivityTest. rows lays the list out so that view holders exist for later row
 * lookups.
 */
package com.fenriren.fenriren.mine.activity;

import static com.fenriren.fenriren.Robo.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.booked.activity.PayActivity;
import com.fenriren.fenriren.booked.activity.TextBookListActivity;
import com.fenriren.fenriren.mine.model.MyreservationModel;
import com.fenriren.fenriren.net.API;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.google.gson.Gson;
import com.sinata.imkf.chat.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Scanner;

import textbookserver.Data;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /**
     * Live reference to the test server's data. Tests use it to seed orders before an activity
     * starts and to read back the state a UI action changed.
     */
    private final Data data = TestSApplication.server.data;

    @Before
    public void student() {
        Robo.loggedInAs(1, 0);
    }

    /** The fragment's list once it holds n rows (+ the load-more footer), laid out. */
    static RecyclerView rows(Fragment fragment, int n) {
        RecyclerView list = fragment.getView().findViewById(R.id.xld_recycler);
        // The adapter count includes one footer item, so n rows means a count of n + 1. For
        // example, rows(fragment, 8) waits for 9.
        Robo.until(() -> list.getAdapter().getItemCount() == n + 1);
        return laidOut(list);
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Measuring and laying out at 1080 by 20000 pixels gives the list enough height to bind
        // every row the tests look up. Without it, findViewHolderForAdapterPosition would return
        // null for positions that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    static View row(RecyclerView list, int position, int id) {
        // Returns the view with this id inside the row bound at position. The list must already be
        // laid out, or the holder lookup yields null.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Taps the view showing label (e.g. a title-bar button) and returns the toast it brings, if any. */
    static String tap(Activity activity, String label) {
        return Robo.toastOf(Robo.withText(activity.getWindow().getDecorView(), label));
    }

    /** Taps id in the dialog fragment shown under tag. */
    static void inDialog(FragmentActivity activity, String tag, int id) {
        // Waits until the fragment manager knows the tag, because the dialog may not be attached
        // at the moment the click that opens it returns.
        Robo.until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id).performClick();
    }

    private Intent detailOf(int id) {
        // Assumes order ids equal list position plus one, so id 5 is data.orders.get(4).
        Data.Order order = data.orders.get(id - 1);
        // Stamps the server order with the current time before it is serialized.
        order.sysTime = System.currentTimeMillis();
        // A Gson round trip turns the server's Order into the app's MyreservationModel by matching
        // field names. The detail screen receives it under the extra "order".
        return new Intent().putExtra("order", new Gson().fromJson(new Gson().toJson(order), MyreservationModel.class));
    }

    @Test
    public void ordersByStatusAndTheirDetail() {
        MycheduleActivity activity = Robo.start(MycheduleActivity.class, null);
        // The all-orders tab is fragment 0. It should list user 1's 8 seeded orders, the first
        // cancelled and the last awaiting payment.
        RecyclerView all = rows(activity.fragments.get(0), 8);
        assertEquals("已取消", text(row(all, 0, R.id.stats)));
        assertEquals("待支付", text(row(all, 7, R.id.stats)));

        // Tab 5 should list exactly one order, the one awaiting receipt.
        activity.viewPager.setCurrentItem(5);
        RecyclerView toReceive = rows(activity.fragments.get(5), 1);
        assertEquals("待收书", text(row(toReceive, 0, R.id.stats)));
        // Tapping the row only records the start intent under Robolectric, so the detail activity
        // is started by hand from the captured intent.
        toReceive.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailCheduleActivity detail = Robo.start(DetailCheduleActivity.class, Robo.nextStarted());
        assertEquals("待收书", text(detail.tv_state));
        assertEquals("TB20180005", text(detail.orderNum));
        assertEquals("快递配送", text(detail.takeWay));
        assertEquals("（共3本）", text(detail.tv_book_num));

        detail.iv_more.performClick();
        Intent books = Robo.nextStarted();
        assertEquals(TextBookListActivity.class.getName(), books.getComponent().getClassName());
        assertEquals(2, books.getParcelableArrayListExtra("bookList").size());
    }

    @Test
    public void aReusedRowShowsItsOwnOrder() {
        data.orders.get(4).addTime -= 10 * 86400000L; // awaiting receipt for more than seven days
        data.orders.get(0).bookList.clear();
        MycheduleActivity activity = Robo.start(MycheduleActivity.class, null);
        RecyclerView all = rows(activity.fragments.get(0), 8);
        RecyclerView.ViewHolder twoBooks = all.findViewHolderForAdapterPosition(6); // awaiting shipment: no logistics
        // Rebinding the holder of position 6 with the order at position 3 imitates RecyclerView
        // reuse. Buttons hidden for the earlier order must be shown again for the new one.
        all.getAdapter().bindViewHolder(twoBooks, 3);
        assertEquals(View.VISIBLE, twoBooks.itemView.findViewById(R.id.btn_2).getVisibility());
        assertEquals(View.VISIBLE, twoBooks.itemView.findViewById(R.id.btn_3).getVisibility());
        RecyclerView.ViewHolder cancelled = all.findViewHolderForAdapterPosition(0);
        // Likewise, the cancelled row rebound to position 7 must take that order's status and pay
        // button text.
        all.getAdapter().bindViewHolder(cancelled, 7);
        assertEquals("待支付 立即支付", Robo.text(cancelled.itemView, R.id.stats, R.id.btn_3));
    }

    @Test
    public void allOrdersPageOnAfterAFailureAndRefreshWhenShownAgain() {
        // Orders 9 to 20 are added for user 1 with state 7 and order 8's books. That gives 20
        // orders: 15 on the first page and 5 left for the next.
        for (int id = 9; id <= 20; id++) {
            Data.Order o = new Data.Order();
            o.id = id;
            o.userId = 1;
            o.state = 7;
            o.bookList = data.orders.get(7).bookList;
            data.orders.add(o);
        }
        MycheduleActivity activity = Robo.start(MycheduleActivity.class, null);
        RecyclerViewFragment all = (RecyclerViewFragment) activity.fragments.get(0);
        rows(all, 15);
        // Sets up the next load-more request to the reservation endpoint to fail. The explicit
        // retry must then bring the list to all 20 rows.
        Robo.failedLoadMore(all, all.getView(), API.MY_RESERVATION);
        all.onLoadMoreRequested();
        rows(all, 20);

        // Leaving the tab and returning reloads it from the first page, so the list drops back to
        // 15 rows.
        activity.viewPager.setCurrentItem(1);
        Robo.until(() -> true);
        activity.viewPager.setCurrentItem(0);
        rows(all, 15);
    }

    @Test
    public void rowsOpenPaymentAndTheSellerChat() {
        MycheduleActivity activity = Robo.start(MycheduleActivity.class, null);
        // Tab 1 holds a single order. Its third button starts payment and passes the order total
        // of 36.5.
        activity.viewPager.setCurrentItem(1);
        row(rows(activity.fragments.get(1), 1), 0, R.id.btn_3).performClick();
        Intent pay = Robo.nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(36.5, pay.getDoubleExtra("totalPrice", 0), 1e-9);

        activity.viewPager.setCurrentItem(2);
        View contact = row(rows(activity.fragments.get(2), 1), 0, R.id.btn_3);
        assertEquals("联系商家", text(contact));
        contact.performClick();
        assertEquals(ChatActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
    }

    @Test
    public void cancelAnOrderWithAReason() {
        MycheduleActivity activity = Robo.start(MycheduleActivity.class, null);
        activity.viewPager.setCurrentItem(1);
        // The first button of the same row opens the cancel screen.
        row(rows(activity.fragments.get(1), 1), 0, R.id.btn_1).performClick();
        CancelOrderActivity cancel = Robo.start(CancelOrderActivity.class, Robo.nextStarted());
        // Submitting with no reason checked is refused by a toast and leaves the order unchanged.
        assertEquals("请选择取消原因", tap(cancel, "提交"));
        ((CheckBox) cancel.findViewById(R.id.checkBox_3)).setChecked(true);
        assertEquals("订单已取消", tap(cancel, "提交"));
        assertTrue(cancel.isFinishing());
        // A successful cancel sets the first order to state 7 and stores the text of the third
        // reason box as cancelReason.
        assertEquals(7, data.orders.get(0).state);
        assertEquals("卖家缺货", data.orders.get(0).cancelReason);

        // an order on its way can no longer be cancelled
        cancel = Robo.start(CancelOrderActivity.class, new Intent().putExtra("id", 5).putExtra("state", 7));
        ((CheckBox) cancel.findViewById(R.id.checkBox_1)).setChecked(true);
        // Here the screen is started for order 5 with state 7 in the extras. The server refuses
        // and the screen stays open.
        assertEquals("当前订单状态不能进行该操作", tap(cancel, "提交"));
        assertFalse(cancel.isFinishing());
    }

    @Test
    public void trackADelivery() throws Exception {
        // Tracking order 5 uses two sources: two steps loaded into the list, and a web page loaded
        // from the base URL. The page is fetched directly below to check it shows the same step.
        SeeLogisticsActivity activity = Robo.start(SeeLogisticsActivity.class, new Intent().putExtra("id", 5).putExtra("state", 4));
        RecyclerView steps = activity.findViewById(R.id.rv_logistics);
        Robo.until(() -> steps.getAdapter() != null);
        assertEquals(2, steps.getAdapter().getItemCount());
        assertTrue(text(row(laidOut(steps), 0, R.id.tv_schedule_info)).contains("派送中"));
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        assertEquals(Data.BASE + "app/user/logistics?id=5", url);
        // The \A delimiter makes next() return the whole stream as one token.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("派送中"));
        }

        // Cleared so the toast read below can only come from the second activity.
        ShadowToast.reset();
        Robo.start(SeeLogisticsActivity.class, new Intent().putExtra("id", 6)); // school pickup: nothing to track
        assertEquals("获取数据出错", Robo.toast());
    }

    @Test
    public void confirmReceipt() {
        // Order 5 awaits receipt, so its third button confirms receipt after a dialog.
        DetailCheduleActivity detail = Robo.start(DetailCheduleActivity.class, detailOf(5));
        assertEquals("确认收货", text(detail.btn3));
        detail.btn3.performClick();
        // Reset after the tap, so the toast checked is the one that follows confirming in the
        // dialog.
        ShadowToast.reset();
        inDialog(detail, "MessageDialog", R.id.tv_confirm);
        assertEquals("已确认收货", Robo.toast());
        assertTrue(detail.isFinishing());
        // Confirming moves order 5 to state 5 on the server.
        assertEquals(5, data.orders.get(4).state);
    }

    @Test
    public void reviewWithStarsTextAndPhotos() throws Exception {
        // Review of order 6. Submitting without a rating and then without text each stops at its
        // own toast.
        EvaluationActivity review = Robo.start(EvaluationActivity.class, new Intent().putExtra("id", 6).putExtra("state", 6));
        assertEquals("请选择分数", tap(review, "提交"));
        review.rbEvaluation.setRating(4);
        // The score label follows the rating bar, shown with one decimal.
        assertEquals("4.0分", text(review.tvScore));
        assertEquals("请输入评价内容", tap(review, "提交"));

        ((ViewGroup) review.pickerView.getChildAt(0)).getChildAt(0).performClick(); // the add cell
        // The photo comes back through an activity result: a small file is written and returned
        // under "path", the extra the picker result carries.
        Intent pick = Robo.nextStarted();
        File photo = File.createTempFile("photo", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        // A second child appears in the picker once the photo sits beside the add cell.
        Robo.until(() -> review.pickerView.getChildCount() == 2);
        review.etEva.setText("印刷清晰，送货很快");
        assertEquals("评价成功", tap(review, "提交"));
        assertEquals(6, data.orders.get(5).state);
        // The server stores the uploaded photo under the key listed in the review. Its bytes must
        // equal those written above.
        Data.Review saved = data.reviews.get(0);
        assertEquals(4.0f, saved.grade, 0);
        assertArrayEquals(bytes, data.files.get(saved.imgs.get(0)));
    }

    @Test
    public void deleteACancelledOrder() {
        MycheduleActivity activity = Robo.start(MycheduleActivity.class, null);
        // Tab 8 holds the single cancelled order. Deleting it leaves only the footer, a count of
        // 1, and marks order 8 deleted on the server.
        activity.viewPager.setCurrentItem(8);
        RecyclerView cancelled = rows(activity.fragments.get(8), 1);
        row(cancelled, 0, R.id.btn_2).performClick();
        // Reset after the tap so the toast read is the one the dialog's confirm brings.
        ShadowToast.reset();
        inDialog(activity, "MessageDialog", R.id.tv_confirm);
        assertEquals("订单已删除", Robo.toast());
        assertEquals(1, cancelled.getAdapter().getItemCount());
        assertTrue(data.orders.get(7).deleted);
    }

    @Test
    public void applyToExchangeBooksOfAnOrder() {
        // On order 5's detail, the first button opens the return and exchange application.
        DetailCheduleActivity detail = Robo.start(DetailCheduleActivity.class, detailOf(5));
        assertEquals("退换书", text(detail.btn1));
        detail.btn1.performClick();
        ApplyReturnsActivity apply = Robo.start(ApplyReturnsActivity.class, Robo.nextStarted());
        // Submit checks fields in order: kind, then reason, then chosen books, toasting the first
        // one missing.
        assertEquals("请选择退书或换书", tap(apply, "提交"));
        apply.findViewById(R.id.rl_select).performClick();
        // Picks the change option in the dialog; the saved exchange below has kind 1.
        inDialog(apply, "SelectReturnsDialog", R.id.tv_change);
        assertEquals("请选择申请原因", tap(apply, "提交"));

        apply.findViewById(R.id.rl_reason).performClick();
        Intent ask = Robo.nextStarted();
        ApplyReasonActivity reason = Robo.start(ApplyReasonActivity.class, ask);
        // The reason screen needs a choice, and the fifth option also needs a description.
        // Switching to the first option lets the action pass.
        assertEquals("请选择申请原因", tap(reason, "确定"));
        reason.rbtn5.setChecked(true);
        assertEquals("请填写描述", tap(reason, "确定"));
        ((RadioButton) reason.findViewById(R.id.rbtn_1)).setChecked(true);
        reason.findViewById(R.id.tv_action).performClick();
        // The reason screen's result is handed to the apply screen by hand, since Robolectric does
        // not deliver results between these activities by itself.
        shadowOf(apply).receiveResult(ask, Activity.RESULT_OK, shadowOf(reason).getResultIntent());
        assertEquals("发错教材", text(apply.findViewById(R.id.tv_reason)));

        assertEquals("请选择需要退换的教材", tap(apply, "提交"));
        RecyclerView books = laidOut((RecyclerView) apply.findViewById(R.id.xld_recycler));
        // Tapping the row at position 1 selects that book. The list is laid out again so the
        // changed row is rebound before its add button raises the count from 1 to 2.
        books.findViewHolderForAdapterPosition(1).itemView.performClick();
        laidOut(books);
        row(books, 1, R.id.tv_add).performClick();
        assertEquals("2", text(row(books, 1, R.id.tv_goods_num)));
        RecyclerView.ViewHolder first = books.findViewHolderForAdapterPosition(1);
        books.getAdapter().bindViewHolder(first, 2); // reused for the second book, which counts 1
        assertEquals("1", text(first.itemView.findViewById(R.id.tv_goods_num)));
        assertEquals("申请已提交，请等待审核", tap(apply, "提交"));
        // Success closes both the apply screen and the order detail that started it.
        assertTrue(apply.isFinishing() && detail.isFinishing());
        Data.Exchange made = data.exchanges.get(data.exchanges.size() - 1);
        // The new application is the last one added, with kind 1 from the change option, quantity
        // 2 and the chosen reason.
        assertEquals(1, made.kind);
        assertEquals(2, made.num);
        assertEquals("发错教材", made.reason);
    }
}
