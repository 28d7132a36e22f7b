/*
 * Checks that a student changes school, college, major, grade and class through a chain of picker
 * screens, and that the server limits the number of changes. The change screen gets the current
 * choice as a RegisterProcess extra. Each picker is started by the one before it, and
 * RegisterTest.tap picks an entry by its text.
 */
package com.fenriren.fenriren.mine.activity;

import static com.fenriren.fenriren.Robo.next;
import static com.fenriren.fenriren.Robo.text;
import static com.fenriren.fenriren.register.activitys.RegisterTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.register.activitys.DepartmentListActivity;
import com.fenriren.fenriren.register.activitys.ProfessionActivity;
import com.fenriren.fenriren.register.activitys.SchoolListActivity;
import com.fenriren.fenriren.register.activitys.YearActivity;
import com.fenriren.fenriren.register.model.RegisterProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import textbookserver.Data;

@RunWith(RobolectricTestRunner.class)
public class ChangeSchoolActivityTest {

    @Test
    public void aStudentChangesSchoolWithThePickers() {
        Robo.loggedInAs(1, 0);
        // as MineFragment passes student 1's profile
        RegisterProcess process = new RegisterProcess();
        process.setSchoolId(1);
        process.setSchoolName("江城师范大学");
        process.setCollegeId(11);
        process.setCollege("文学院");
        process.setProfessionId(31);
        process.setProfession("汉语言文学");
        process.setGradeName("2017级");
        process.setClazz("汉语言1班");
        ChangeSchoolActivity change = Robo.start(ChangeSchoolActivity.class, new Intent().putExtra("process", process));
        // With nothing changed, the right title action is refused with a toast.
        Robo.tapRight(change);
        assertEquals("您还未更改！", ShadowToast.getTextOfLatestToast());

        Robo.click(change, R.id.tv_school);
        // Only the school picker exists so far; each later slot is filled as the previous pick
        // starts the next picker.
        Activity[] pickers = {next(SchoolListActivity.class), null, null, null};
        tap(pickers[0], "江城理工学院");
        tap(pickers[1] = next(DepartmentListActivity.class), "机械工程学院");
        tap(pickers[2] = next(ProfessionActivity.class), "机械设计");
        // The year picker takes both grade and class, which the label joins with "-".
        tap(pickers[3] = next(YearActivity.class), "2018级", "机械1班");
        // Every picker has closed itself by the end of the chain.
        for (Activity picker : pickers) {
            assertTrue(picker.isFinishing());
        }
        assertEquals("江城理工学院 机械工程学院 机械设计 2018级-机械1班",
                text(change, R.id.tv_school, R.id.tv_faculty, R.id.tv_profession, R.id.tv_calss));

        Data.User student = TestSApplication.server.data.users.get(0);
        // num is the student's remaining change count on the server. At 0 the save is refused and
        // the screen stays open.
        student.num = 0;
        Robo.tapRight(change);
        Robo.until(() -> "您的更换次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        student.num = 1;
        Robo.tapRight(change);
        Robo.until(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The saved class id matches the server's new classID, 54.
        assertEquals(54, SharedPreferencesUtils.getInt("claszz_id"));
        // The server's ids now follow the new picks, and num has dropped from 1 to 0.
        assertEquals("2 13 0 33 43 54 0", student.schoolID + " " + student.collegeID + " " + student.seriesID + " "
                + student.majorID + " " + student.gradeID + " " + student.classID + " " + student.num);
    }
}
