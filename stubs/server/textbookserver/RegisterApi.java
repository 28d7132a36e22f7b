// Registration, SMS codes, forgotten password, the school pickers and the change of school.
package textbookserver;

import static textbookserver.ReplacementServer.fail;
import static textbookserver.ReplacementServer.ok;
import static textbookserver.ReplacementServer.page;

import com.google.gson.JsonObject;

import textbookserver.Data.Org;
import textbookserver.Data.User;
import textbookserver.ReplacementServer.Params;
import textbookserver.ReplacementServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class RegisterApi {
    private static final Random RANDOM = new Random();

    static User byPhone(Data d, String phone) {
        for (User u : d.users) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    /** The school, college, series, major, grade and class the request picked. */
    static void setSchool(User u, Params p) {
        u.schoolID = p.getInt("schoolID", 0);
        u.collegeID = p.getInt("collegeID", 0);
        u.seriesID = p.getInt("seriesID", 0);
        u.majorID = p.getInt("majorID", 0);
        u.gradeID = p.getInt("gradeID", 0);
        u.classID = p.getInt("classID", 0);
    }

    /** state 0: a new student in the picked class; state 1: the phone is registered already (nothing made). */
    static Reply register(Data d, Params p) {
        String phone = p.getString("phone");
        if (byPhone(d, phone) != null) return ok(Collections.singletonMap("state", 1), "该手机号已注册");
        int id = 0;
        for (User u : d.users) id = Math.max(id, u.id);
        User u = new User(id + 1, 0, phone, p.getString("password"), p.getString("name"));
        setSchool(u, p);
        u.num = 1;
        d.users.add(u);
        return ok(Collections.singletonMap("state", 0), "注册成功");
    }

    /** type 0 forgotten password and 2 login need an account with the phone, 1 (new phone) a free one. */
    static Reply sendCodeSms(Data d, Params p) {
        String phone = p.getString("phone");
        int type = p.getInt("type", -1);
        if ((byPhone(d, phone) == null) == (type != 1)) throw fail(type == 1 ? "该手机号已注册" : "该手机号未注册");
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        d.smsCodes.put(type + ":" + phone, code);
        System.out.println("SMS to " + phone + ": your code is " + code); // no SMS gateway here
        return ok(new JsonObject(), "验证码已发送");
    }

    static Reply forgetPassword(Data d, Params p) {
        String phone = p.getString("phone"), password = p.getString("password");
        User u = byPhone(d, phone);
        if (u == null || !String.valueOf(p.getString("smsCode")).equals(d.smsCodes.get("0:" + phone))) throw fail("验证码错误");
        if (password == null) throw fail("密码不能为空");
        u.password = password;
        d.smsCodes.remove("0:" + phone);
        return ok(new JsonObject(), "密码已重置");
    }

    static List<Org> children(Data d, int parent, String kind, String nameLike) {
        List<Org> list = new ArrayList<>();
        for (Org o : d.orgs.values()) {
            if (o.parent == parent && o.kind.equals(kind) && (nameLike == null || o.name.contains(nameLike))) list.add(o);
        }
        return list;
    }

    /** The id of the nearest ancestor (or the node itself) of the kind, 0 if none. */
    static int up(Data d, int id, String kind) {
        for (Org o = d.orgs.get(id); o != null; o = d.orgs.get(o.parent)) {
            if (o.kind.equals(kind)) return o.id;
        }
        return 0;
    }

    static Map<String, Object> node(Org o, Object... more) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("name", o.name);
        for (int i = 0; i < more.length; i += 2) m.put((String) more[i], more[i + 1]);
        return m;
    }

    static Reply getSchoolList(Data d, Params p) {
        List<Org> all = children(d, 0, "school", p.getString("name"));
        List<Object> page = new ArrayList<>();
        for (Org o : page(all, p)) page.add(node(o));
        return ok(page, "获取成功");
    }

    static Reply getCollegelSeries(Data d, Params p) {
        int school = p.getInt("id", 0);
        List<Object> list = new ArrayList<>();
        for (Org c : children(d, school, "college", p.getString("collegeName"))) {
            List<Object> series = new ArrayList<>();
            for (Org s : children(d, c.id, "series", null)) {
                series.add(node(s, "schoolID", school, "collegeID", c.id, "collegeName", c.name));
            }
            list.add(node(c, "schoolID", school, "seriesList", series));
        }
        return ok(list, "获取成功");
    }

    /** id is a college (type 0) or a series (type 1): both are the majors' parent. */
    static Reply getMajorList(Data d, Params p) {
        List<Object> list = new ArrayList<>();
        for (Org m : children(d, p.getInt("id", 0), "major", p.getString("majorName"))) list.add(node(m));
        return ok(list, "获取成功");
    }

    static Reply getGradeClass(Data d, Params p) {
        int major = p.getInt("id", 0), series = up(d, major, "series"), school = up(d, major, "school");
        List<Object> list = new ArrayList<>();
        for (Org g : children(d, major, "grade", null)) {
            List<Object> classes = new ArrayList<>();
            for (Org c : children(d, g.id, "class", null)) {
                int num = 0;
                for (User u : d.users) num += u.classID == c.id ? 1 : 0;
                classes.add(node(c, "gradeID", g.id, "gradeName", g.name, "majorID", major, "seriesID", series,
                        "schoolID", school, "num", num));
            }
            list.add(node(g, "majorID", major, "seriesID", series, "classList", classes));
        }
        return ok(list, "获取成功");
    }

    /** The change of school through /app/user/editStudentInfo: uses up one of the student's changes (num). */
    static Reply changeSchool(Data d, Params p) {
        int id = p.getInt("id", 0);
        for (User u : d.users) {
            if (u.id != id) continue;
            if (u.num <= 0) throw fail("您的更换次数已用完");
            setSchool(u, p);
            u.num--;
            return ok(new JsonObject(), "修改成功");
        }
        throw fail("用户不存在");
    }
}
