/*
 * Walks the profile screens of a logged-in student (user 1, role 0) and a teacher (user 2, role 1)
 * against the test server. After each save it checks both the labels and the server's data.
 * studentProfile and teacherPage start the screen and wait until the first load is shown, so edits
 * start from loaded data. Sub-screens are opened with Screens.open and their results handed back
 * with Screens.back. Picked photos arrive through Screens.answer, carrying a JPEG written by
 * Screens.photo. Saves land asynchronously, so most checks wait on the server's Data instead of
 * asserting at once.
 */
package com.fenriren.fenriren.mine;

import static com.fenriren.fenriren.Robo.text;
import static com.fenriren.fenriren.Robo.toastOf;
import static com.fenriren.fenriren.Robo.toastOfRight;
import static com.fenriren.fenriren.Robo.type;
import static com.fenriren.fenriren.mine.Screens.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dralalia.xldutils.activitys.CropImageActivity;
import com.dralalia.xldutils.activitys.ImagePagerActivity;
import com.dralalia.xldutils.activitys.SelectPhotoDialog;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.mine.activity.BaseMessgeActivity;
import com.fenriren.fenriren.mine.activity.IntroductionTeacherActivity;
import com.fenriren.fenriren.mine.activity.PersonAlbumActivity;
import com.fenriren.fenriren.mine.activity.PersonDataActivity;
import com.fenriren.fenriren.mine.activity.PersonDataTeacherActivity;
import com.fenriren.fenriren.mine.activity.ShippingAddressActivityTest;
import com.fenriren.fenriren.mine.activity.SignatureActivity;
import com.fenriren.fenriren.net.API;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import textbookserver.Data;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The server's live data. Tests both seed it and read back what the app saved.
     */
    private final Data data = TestSApplication.server.data;

    private PersonDataActivity studentProfile() {
        Robo.loggedInAs(1, 0);
        PersonDataActivity screen = Robo.start(PersonDataActivity.class, null);
        // Waiting for the loaded nickname keeps the edits from racing the first profile request.
        Robo.until(() -> "小张".equals(text(screen, R.id.nickName)));
        return screen;
    }

    private PersonDataTeacherActivity teacherPage() {
        Robo.loggedInAs(2, 1);
        PersonDataTeacherActivity page = Robo.start(PersonDataTeacherActivity.class, null);
        // The account label shows the teacher's name only once the teacher info has loaded.
        Robo.until(() -> "李老师".equals(text(page, R.id.tv_account)));
        return page;
    }

    @Test
    public void studentEditsTheProfileFieldByField() {
        PersonDataActivity screen = studentProfile();
        assertEquals("湖北省-武汉市", text(screen, R.id.home));
        Data.User me = data.users.get(0);

        BaseMessgeActivity nick = Screens.open(screen, R.id.nickNameItem, BaseMessgeActivity.class);
        assertEquals("小张", text(nick, R.id.nickName));
        // An empty nickname is refused on the right title action with a toast, and the screen
        // stays open for a second try.
        type(nick, R.id.nickName, "");
        assertEquals("昵称不能为空", toastOfRight(nick));
        type(nick, R.id.nickName, "阿张");
        Robo.tapRight(nick);
        // back hands the sub-screen's result to the profile screen, which then sends the change to
        // the server.
        back(screen, nick);
        Robo.until(() -> "阿张".equals(me.nickname));

        BaseMessgeActivity email = Screens.open(screen, R.id.emailitem, BaseMessgeActivity.class);
        // This address has no @ and is refused; the next one is accepted and saved.
        type(email, R.id.nickName, "zhang.example.com");
        assertEquals("请输入正确的邮箱地址", toastOfRight(email));
        type(email, R.id.nickName, "zhang3@example.com");
        Robo.tapRight(email);
        back(screen, email);
        Robo.until(() -> "zhang3@example.com".equals(data.profile(1).email));

        SignatureActivity sign = Screens.open(screen, R.id.signatureItem, SignatureActivity.class);
        type(sign, R.id.nickName, "天天向上");
        Robo.tapRight(sign);
        back(screen, sign);
        Robo.until(() -> "天天向上".equals(data.profile(1).sign));

        Robo.click(screen, R.id.sexItem);
        // Dialog item 1 stores sex 0, shown as 女. The teacher test shows item 0 storing 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Robo.until(() -> data.profile(1).sex == 0);
        assertEquals("女", text(screen, R.id.tv_sex));

        Robo.click(screen, R.id.birthdayItem);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the server receives
        // "1990-3-7", without zero padding.
        date.updateDate(1990, 2, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.until(() -> "1990-3-7".equals(data.profile(1).birthday));

        Robo.click(screen, R.id.homeitem);
        // Confirming the region wheels without turning them still saves a new value of the form
        // province-city.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Robo.until(() -> !"湖北省-武汉市".equals(data.profile(1).hometown));
        assertTrue(data.profile(1).hometown.matches(".+-.+"));
        // These last checks make sure the later saves did not overwrite the nickname or the
        // signature sent earlier.
        assertEquals("阿张", me.nickname);
        assertEquals("天天向上", data.profile(1).sign);
    }

    @Test
    public void hometownOfAProvinceWithoutCitiesIsTheProvinceAlone() {
        // The province's cities are deleted from the region data, so the hometown chosen for it
        // should have no "-" part.
        ShippingAddressActivityTest.regionData("DELETE FROM city WHERE PROVINCE_CODE = ?", "420000"); // 湖北省
        PersonDataActivity screen = studentProfile();
        Robo.click(screen, R.id.homeitem);
        View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The wheels are turned to the province whose cities were deleted, as the expected
        // hometown below shows.
        ShippingAddressActivityTest.turn(wheels, R.id.wv_provice, 16);
        ShippingAddressActivityTest.turn(wheels, R.id.wv_city, 1);
        wheels.findViewById(R.id.tv_sure).performClick();
        Robo.until(() -> "湖北省".equals(data.profile(1).hometown));
        assertEquals("湖北省", text(screen, R.id.home));
    }

    @Test
    public void aFailedUploadIsReported() throws IOException {
        PersonAlbumActivity album = Screens.open(teacherPage(), R.id.rl_album, PersonAlbumActivity.class);
        Robo.click(album, R.id.tv_add);
        Intent photo = Screens.photo(album);
        // The server is stopped after the photo is prepared but before the picker answers, so the
        // upload request fails.
        TestSApplication.server.stop(); // no network
        assertEquals("请求出错！", Robo.toastAfter(() -> Screens.answer(album, SelectPhotoDialog.class, photo)));
    }

    @Test
    public void studentChangesTheAvatarThroughPickCropAndUpload() throws IOException {
        PersonDataActivity screen = studentProfile();
        Robo.click(screen, R.id.headIconItem);
        // The picked photo goes to the crop screen first; the upload starts only after its OK and
        // its result come back.
        Screens.answer(screen, SelectPhotoDialog.class, Screens.photo(screen));
        CropImageActivity crop = Robo.next(CropImageActivity.class);
        Robo.click(crop, R.id.xld_crop_ok);
        back(screen, crop);
        // The stored head URL appears once upload and save have finished, and it must equal the
        // server's copy.
        Robo.until(() -> !SharedPreferencesUtils.getString("userHeadUrl").isEmpty());
        assertTrue(data.users.get(0).headUrl.contains("aliyuncs.com/superBook/image/"));
        assertEquals(data.users.get(0).headUrl, SharedPreferencesUtils.getString("userHeadUrl"));
    }

    @Test
    public void teacherPageShowsTheProfileAndSavesANewSex() {
        PersonDataTeacherActivity page = teacherPage();
        assertEquals("授课老师", text(page, R.id.tv_teacher_role));
        assertEquals("女", text(page, R.id.sex));
        ((ViewGroup) page.findViewById(R.id.ll_album)).getChildAt(0).performClick();
        Intent pager = Robo.nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager gets the server's photo paths under "urls", so the first thumbnail maps to the
        // first path.
        assertEquals(data.profile(2).photoList.get(0).path, ((List<?>) pager.getSerializableExtra("urls")).get(0));

        Robo.click(page, R.id.rl_sex);
        // Choosing item 0 saves sex 1, shows a toast and closes the page.
        assertEquals("保存成功", Robo.toastAfter(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)));
        assertTrue(page.isFinishing());
        assertEquals(1, data.profile(2).sex);
        // The intro is unchanged, so saving the sex sends the loaded intro back as it was.
        assertEquals("<p>从事古代文学教学二十年。</p>", data.profile(2).intro);
    }

    @Test
    public void teacherPageThatFailedToLoadSavesNoSex() {
        // Only the next teacher-info request fails, so the page opens with no loaded profile.
        TestSApplication.server.failNext(API.GET_TEACHER_INFO);
        Robo.loggedInAs(2, 1);
        PersonDataTeacherActivity page = Robo.start(PersonDataTeacherActivity.class, null);
        Robo.click(page, R.id.rl_sex);
        // Without loaded data the sex save is refused, and the server keeps sex 0 and the old
        // intro.
        assertEquals("获取数据出错", Robo.toastAfter(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)));
        assertEquals(0, data.profile(2).sex);
        assertEquals("<p>从事古代文学教学二十年。</p>", data.profile(2).intro);
    }

    @Test
    public void teacherWritesAnIntroductionWithAPicture() throws IOException {
        PersonDataTeacherActivity page = teacherPage();
        IntroductionTeacherActivity intro = Screens.open(page, R.id.rl_introduction, IntroductionTeacherActivity.class);
        type(intro, R.id.et_content, "讲授古代文学");
        ((EditText) intro.findViewById(R.id.et_content)).setSelection(6);
        // The cursor was set to 6, the end of the six-character text, so the picture's img tag is
        // added after it.
        Robo.click(intro, R.id.rl_add_pic);
        Screens.answer(intro, SelectPhotoDialog.class, Screens.photo(intro));
        // The uploaded picture shows up in the text as an img tag with an http source before the
        // intro is confirmed.
        Robo.until(() -> text(intro, R.id.et_content).contains("<img src='http"));
        Robo.click(intro, R.id.tv_comfirm);
        back(page, intro);
        // Once the intro is saved, the teacher page closes.
        Robo.until(page::isFinishing);
        assertTrue(data.profile(2).intro.startsWith("讲授古代文学<img src='http"));
    }

    @Test
    public void albumAddsAndDeletesPhotosAndTheTeacherPageReloads() throws IOException {
        PersonDataTeacherActivity page = teacherPage();
        PersonAlbumActivity album = Screens.open(page, R.id.rl_album, PersonAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.mRecyclerView);
        // The teacher starts with one seeded album photo.
        assertEquals(1, grid.getAdapter().getItemCount());

        Robo.click(album, R.id.tv_add);
        Screens.answer(album, SelectPhotoDialog.class, Screens.photo(album));
        Robo.until(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, data.profile(2).photoList.size());

        // The item view is created and bound by hand, so its delete button can be tapped without a
        // laid-out grid.
        RecyclerView.ViewHolder first = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(first, 0);
        assertEquals("删除成功", toastOf(first.itemView.findViewById(R.id.iv_delete)));
        Robo.until(() -> grid.getAdapter().getItemCount() == 1);
        // Deleting position 0 removes the older photo and leaves the new one, with id 2.
        assertEquals(2, data.profile(2).photoList.get(0).id);

        album.onBackPressed();
        back(page, album);
        // Back on the teacher page, the album row reloads to the single remaining photo, stored
        // under an aliyuncs path.
        Robo.until(() -> ((ViewGroup) page.findViewById(R.id.ll_album)).getChildCount() == 1
                && data.profile(2).photoList.get(0).path.contains("aliyuncs.com"));
    }

    @Test
    public void albumHoldsAtMostTwentyPhotos() {
        // Nineteen added to the one seeded photo make twenty, so the add button refuses another.
        for (int i = 0; i < 19; i++) {
            data.profile(2).photoList.add(new Data.Photo(100 + i, Data.BASE + "files/p" + i + ".png"));
        }
        PersonAlbumActivity album = Screens.open(teacherPage(), R.id.rl_album, PersonAlbumActivity.class);
        assertEquals("最多添加20张照片", toastOf(album, R.id.tv_add));
    }
}
