/*
 * Robolectric tests of the shipping address list and the add/edit form: the form's checks in
 * order, choosing a region on three wheels, making an address the default, and deleting after
 * confirmation. Region choices read the app's own SQLite copy of the region data. regionData edits
 * that copy to produce a province without cities or a city without districts. Each test runs as
 * user 1, role 0.
 */
package com.fenriren.fenriren.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dralalia.xldutils.utils.DensityUtil;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.database.CityDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import textbookserver.Data.Address;

@RunWith(RobolectricTestRunner.class)
public class ShippingAddressActivityTest {
    /**
     * The server's address list, read by the assertions. Index 0 and 1 are user 1's two seeded
     * addresses, and index 0 starts as the default.
     */
    private final List<Address> addresses = TestSApplication.server.data.addresses;

    @Before
    public void student() {
        Robo.loggedInAs(1, 0);
    }

    public static View row(ShippingAddressActivity list, int position) {
        RecyclerView recycler = list.findViewById(R.id.xld_recycler);
        // Waits for both enough items and a bound holder at position, because the adapter can be
        // filled before layout has created the row.
        Robo.until(() -> recycler.getAdapter().getItemCount() > position && recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(AddUpdateAddressActivity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Drags a region wheel up by rows and lets it go. */
    public static void turn(View dialog, int wheel, int rows) {
        View view = dialog.findViewById(wheel);
        // Each wheel row is taken as 40 dp. The drag distance is rows × 40 dp converted to pixels,
        // negative so the content moves up. For example, 16 rows moves by −640 dp.
        float y = -rows * DensityUtil.dip2px(view.getContext(), 40);
        // All three events share time 0, so the drag takes no time between down, move and up.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
    }

    /** Changes the app's copy of the region database, e.g. drops the cities of a province. */
    public static void regionData(String sql, String... args) {
        // Opens the app's region database file read-write and changes it directly. The next picker
        // that reads the file sees the change. Closing releases the file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(CityDataHelper.DATABASES_DIR, CityDataHelper.DATABASE_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql, args);
        db.close();
    }

    /** Opens the region wheels of the address form, turns the province wheel by rows and then wheel by one, and confirms. */
    private static String pickRegion(AddUpdateAddressActivity form, int rows, int wheel) {
        Robo.click(form, R.id.et_address);
        // The dialog's view is read right after the click, so this relies on the click attaching
        // the dialog at once.
        View regions = form.getSupportFragmentManager().findFragmentByTag("SelectCity3LevelDialog").getView();
        turn(regions, R.id.wv_provice, rows);
        turn(regions, wheel, 1);
        regions.findViewById(R.id.tv_sure).performClick();
        // Always-true wait, run only so the confirm's effects settle before the field is read.
        Robo.until(() -> true);
        return Robo.text(form, R.id.et_address);
    }

    @Test
    public void regionsWithoutCitiesOrDistrictsLeaveThoseWheelsEmpty() {
        // Province row 16 with the area wheel turned yields only province and city, since that
        // city has no districts. Row 17, a province without cities, yields the province alone.
        regionData("DELETE FROM district WHERE CITY_CODE = ?", "420100"); // 武汉市
        regionData("DELETE FROM city WHERE PROVINCE_CODE = ?", "430000"); // 湖南省
        AddUpdateAddressActivity form = Robo.start(AddUpdateAddressActivity.class, null);
        assertEquals("湖北省武汉市", pickRegion(form, 16, R.id.wv_area));
        assertEquals("湖南省", pickRegion(form, 17, R.id.wv_city));
        // After the province table is emptied, another pick is expected to leave the field with
        // its previous value.
        regionData("DELETE FROM province");
        assertEquals("湖南省", pickRegion(form, 1, R.id.wv_city));
    }

    @Test
    public void addAnAddressThroughTheFormsChecks() {
        ShippingAddressActivity list = Robo.start(ShippingAddressActivity.class, null);
        // A full-width space separates name and phone, and zip code and the default label, in the
        // first row.
        assertEquals("张三　13800000001", ((TextView) row(list, 0).findViewById(R.id.tv_name_phone)).getText().toString());
        assertEquals("430070　默认邮寄地址", ((TextView) row(list, 0).findViewById(R.id.tv_zip_code)).getText().toString());
        Robo.clickText(list.getWindow().getDecorView(), "新增");
        AddUpdateAddressActivity form = Robo.start(AddUpdateAddressActivity.class, Robo.nextStarted());
        // Each press of confirm checks one more field in order: name, phone presence, phone
        // format, region, detail. It toasts the first failure.
        Robo.click(form, R.id.btn_determine);
        assertEquals("姓名不能为空", Robo.toast());
        type(form, R.id.et_name, "王五");
        Robo.click(form, R.id.btn_determine);
        assertEquals("手机号不能为空", Robo.toast());
        type(form, R.id.et_phone, "1380000");
        Robo.click(form, R.id.btn_determine);
        assertEquals("请输入正确的手机号", Robo.toast());
        type(form, R.id.et_phone, "13700000007");
        Robo.click(form, R.id.btn_determine);
        assertEquals("地区不能为空", Robo.toast());
        Robo.click(form, R.id.et_address);
        View regions = form.getSupportFragmentManager().findFragmentByTag("SelectCity3LevelDialog").getView();
        // Province row 16, then area row 6, gives the three-level text checked below.
        turn(regions, R.id.wv_provice, 16);
        turn(regions, R.id.wv_area, 6);
        regions.findViewById(R.id.tv_sure).performClick();
        assertEquals("湖北省武汉市洪山区", ((TextView) form.findViewById(R.id.et_address)).getText().toString());
        Robo.click(form, R.id.btn_determine);
        assertEquals("详细地址不能为空", Robo.toast());
        type(form, R.id.et_detailed_address, "长安街1号");
        // Ticking the checkbox makes the new address the default, which clears the first address's
        // default flag.
        Robo.click(form, R.id.checkbox);
        // Reset so the success toast cannot be confused with earlier failures.
        ShadowToast.reset();
        Robo.click(form, R.id.btn_determine);
        assertEquals("添加成功", Robo.toast());
        assertTrue(form.isFinishing());
        // The new address is appended third, after the two seeded ones.
        Address added = addresses.get(2);
        assertEquals("王五 13700000007 湖北省武汉市洪山区 长安街1号 1", added.name + " " + added.phone + " " + added.district + " "
                + added.address + " " + added.isDefault);
        assertEquals(0, addresses.get(0).isDefault);
    }

    @Test
    public void editAnAddressAndMakeItTheDefault() {
        ShippingAddressActivity list = Robo.start(ShippingAddressActivity.class, null);
        // Tapping the second row opens the form prefilled with that address.
        row(list, 1).performClick();
        Intent edit = Robo.nextStarted();
        AddUpdateAddressActivity form = Robo.start(AddUpdateAddressActivity.class, edit);
        assertEquals("中北路88号", ((TextView) form.findViewById(R.id.et_detailed_address)).getText().toString());
        type(form, R.id.et_detailed_address, "中北路99号");
        Robo.click(form, R.id.checkbox);
        Robo.click(form, R.id.btn_determine);
        assertEquals("修改成功", Robo.toast());
        // Saving as default moves the flag: the edited address gets 1 and the former default gets
        // 0.
        assertEquals("中北路99号 1 0", addresses.get(1).address + " " + addresses.get(1).isDefault + " " + addresses.get(0).isDefault);
    }

    @Test
    public void deleteAnAddressAfterConfirming() {
        ShippingAddressActivity list = Robo.start(ShippingAddressActivity.class, null);
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        // Always-true wait so the dialog is attached before it is looked up by tag.
        Robo.until(() -> true);
        View dialog = list.getSupportFragmentManager().findFragmentByTag("MessageDialog").getView();
        assertEquals("您确认要删除吗？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("删除成功", Robo.toast());
        // The server drops the address at once, but the list shows one row only after it reloads,
        // hence the wait.
        assertEquals(1, addresses.size());
        Robo.until(() -> ((RecyclerView) list.findViewById(R.id.xld_recycler)).getAdapter().getItemCount() == 1);
    }
}
