// Mine-tab endpoints of the replacement server: profiles, the teacher album,
// password, bound phone, feedback, and the plain-GET getHtml pages.
package textbookserver;

import static textbookserver.ReplacementServer.fail;
import static textbookserver.ReplacementServer.ok;
import static textbookserver.ReplacementServer.user;

import com.sun.net.httpserver.HttpExchange;

import textbookserver.Data.Feedback;
import textbookserver.Data.Org;
import textbookserver.Data.Photo;
import textbookserver.Data.Profile;
import textbookserver.Data.User;
import textbookserver.ReplacementServer.Params;
import textbookserver.ReplacementServer.Reply;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

class ProfileApi {

    static String text(Params p, String k) {
        String v = p.getString(k);
        return v == null ? "" : v;
    }

    static String org(Data d, int id) {
        Org o = d.orgs.get(id);
        return o == null ? "" : o.name;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Reply getStudentInfo(Data d, Params p) {
        User u = user(d, p.getInt("userID", 0));
        Profile f = d.profile(u.id);
        return ok(map("name", u.name, "nickname", u.nickname, "sex", f.sex, "birthday", f.birthday,
                "hometown", f.hometown, "sign", f.sign, "qq", f.qq, "email", f.email,
                "schoolId", u.schoolID, "schoolName", org(d, u.schoolID), "collegeId", u.collegeID,
                "collegeName", org(d, u.collegeID), "seriesId", u.seriesID, "seriesName", org(d, u.seriesID),
                "majorId", u.majorID, "majorName", org(d, u.majorID), "gradeName", org(d, u.gradeID),
                "className", org(d, u.classID), "num", u.num,
                "hint", u.num > 0 ? "您还可以更换" + u.num + "次学校，确定要更换吗？" : "您的更换次数已用完"), "获取成功");
    }

    /** One path for the profile (all its keys sent), the avatar (headUrl only) and the change of school. */
    static Reply editStudentInfo(Data d, Params p) {
        if (p.map.containsKey("schoolID")) return RegisterApi.changeSchool(d, p);
        User u = user(d, p.getInt("id", 0));
        if (p.map.containsKey("headUrl")) u.headUrl = text(p, "headUrl");
        if (p.map.containsKey("nickname")) {
            Profile f = d.profile(u.id);
            u.nickname = text(p, "nickname");
            u.name = text(p, "name");
            f.qq = text(p, "qq");
            f.email = text(p, "email");
            f.sign = text(p, "sign");
            f.hometown = text(p, "hometown");
            f.birthday = text(p, "birthday");
            f.sex = p.getInt("sex", f.sex);
        }
        return ok(map(), "修改成功");
    }

    static Reply getTeacherInfo(Data d, Params p) {
        User u = user(d, p.getInt("userID", 0));
        Profile f = d.profile(u.id);
        return ok(map("name", u.name, "schoolName", org(d, u.schoolID), "teach", f.teach, "role", u.title,
                "sex", f.sex, "headUrl", u.headUrl, "intro", f.intro, "photoList", f.photoList), "获取成功");
    }

    static Reply editTeacherInfo(Data d, Params p) {
        User u = user(d, p.getInt("id", 0));
        Profile f = d.profile(u.id);
        u.headUrl = text(p, "headUrl");
        f.sex = p.getInt("sex", f.sex);
        try {
            f.intro = URLDecoder.decode(text(p, "intro"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return ok(map(), "保存成功");
    }

    static Reply savePhoto(Data d, Params p) {
        String img = p.getString("img");
        if (img == null) throw fail("请选择照片");
        Photo photo = new Photo(++d.photoSeq, img);
        d.profile(user(d, p.getInt("userID", 0)).id).photoList.add(photo);
        return ok(photo, "上传成功");
    }

    static Reply deletePhoto(Data d, Params p) {
        int id = p.getInt("id", 0);
        for (Profile f : d.profiles.values()) {
            if (f.photoList.removeIf(ph -> ph.id == id)) return ok(map(), "删除成功");
        }
        throw fail("照片不存在");
    }

    static Reply updatePassword(Data d, Params p) {
        User u = user(d, p.getInt("userID", 0));
        if (!u.password.equals(p.getString("formerPassword"))) throw fail("原密码错误");
        u.password = text(p, "newPassword");
        return ok(map(), "密码修改成功");
    }

    /** Needs the type-1 code sent to the new phone; the old phone, when given, must be the current one. */
    static Reply bindingPhone(Data d, Params p) {
        User u = user(d, p.getInt("userID", 0));
        String former = p.getString("formerPhone"), phone = text(p, "newPhone");
        if (!text(p, "smsCode").equals(d.smsCodes.get("1:" + phone))) throw fail("验证码错误");
        if (former != null && !former.equals(u.phone)) throw fail("原手机号不正确");
        for (User other : d.users) {
            if (other != u && other.phone.equals(phone)) throw fail("该手机号已注册");
        }
        u.phone = phone;
        d.smsCodes.remove("1:" + phone);
        return ok(map(), "手机号更换成功");
    }

    static Reply saveFeedback(Data d, Params p) {
        String content = p.getString("content");
        if (content == null) throw fail("请输入内容");
        d.feedback.add(new Feedback(user(d, p.getInt("userID", 0)).id, p.getInt("role", 0), content));
        return ok(map(), "感谢您的反馈");
    }

    /** GET .../app/user/getHtml?type=N on any host; false for every other request. */
    static boolean serve(Data d, HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().endsWith("/app/user/getHtml")) return false;
        String q = ex.getRequestURI().getQuery();
        String html = q == null ? null : d.pages.get(q.replace("type=", ""));
        if (html == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ReplacementServer.send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        ex.close();
        return true;
    }
}
