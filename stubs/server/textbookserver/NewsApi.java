// News-tab endpoints of the replacement server: news, campus bulletins, comments, scans.
package textbookserver;

import static textbookserver.ReplacementServer.fail;
import static textbookserver.ReplacementServer.ok;
import static textbookserver.ReplacementServer.page;
import static textbookserver.ReplacementServer.user;

import textbookserver.Data.Article;
import textbookserver.Data.Comment;
import textbookserver.Data.Org;
import textbookserver.Data.User;
import textbookserver.ReplacementServer.Params;
import textbookserver.ReplacementServer.Reply;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NewsApi {

    /** type 0 = news, anything else a bulletin (the app sends 2). */
    static Article article(Data d, int type, int id) {
        for (Article a : type == 0 ? d.news : d.bulletins) if (a.id == id) return a;
        throw fail("内容不存在");
    }

    /** News page with the banner (the news items flagged for it). */
    static Reply newsAndBanner(Data d, Params p) {
        List<Map<String, Object>> banner = new ArrayList<>();
        for (Article a : d.news) {
            if (a.bannerImg == null) continue;
            Map<String, Object> b = new HashMap<>();
            b.put("newID", a.id); b.put("img", a.bannerImg); b.put("title", a.title);
            b.put("source", a.source); b.put("addTime", a.addTime); b.put("comments", a.comments);
            banner.add(b);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("banner", banner);
        data.put("news", page(d.news, p));
        return ok(data, "获取成功");
    }

    /** The bulletins of the user's school. */
    static Reply bulletins(Data d, Params p) {
        int school = user(d, p.getInt("userId", 0)).schoolID;
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Article a : d.bulletins) {
            if (a.schoolId != school) continue;
            Map<String, Object> m = new HashMap<>();
            m.put("id", a.id); m.put("title", a.title); m.put("addTime", a.addTime); m.put("num", a.comments);
            m.put("img", a.img);
            mine.add(m);
        }
        return ok(page(mine, p), "获取成功");
    }

    /** Counts a visit and answers the body. */
    static Reply visit(Data d, Params p) {
        Article a = article(d, p.getInt("type", 0), p.getInt("id", 0));
        a.visits++;
        Map<String, Object> data = new HashMap<>();
        data.put("content", a.content);
        return ok(data, "获取成功");
    }

    static Reply addComment(Data d, Params p) {
        int type = p.getInt("type", 0);
        Article a = article(d, type, p.getInt("externalID", 0));
        String content = p.getString("content");
        if (content == null) throw fail("评论内容不能为空");
        User u = user(d, p.getInt("userID", 0));
        d.comments.add(0, new Comment(type == 0 ? 0 : 2, a.id, u.id, content,
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        a.comments++;
        return ok(new HashMap<>(), "评论成功");
    }

    /** Newest first; content URL-encoded (the app decodes it). */
    static Reply comments(Data d, Params p) {
        int type = p.getInt("type", 0) == 0 ? 0 : 2, id = p.getInt("id", 0);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Comment c : d.comments) {
            if (c.type != type || c.targetId != id) continue;
            User u = user(d, c.userId);
            Map<String, Object> m = new HashMap<>();
            m.put("hendUrl", u.headUrl); m.put("name", u.nickname.isEmpty() ? u.name : u.nickname);
            m.put("addTime", c.addTime); m.put("content", encode(c.content));
            all.add(m);
        }
        return ok(page(all, p), "获取成功");
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A QR code is a user's phone; students scan teachers (role 0), teachers scan students (role 1). */
    static Reply scan(Data d, Params p) {
        int role = p.getInt("role", 0);
        user(d, p.getInt("userID", 0));
        for (User u : d.users) {
            if (u.role == role || !u.phone.equals(p.getString("code"))) continue;
            if (role == 0) return ok(new HashMap<>(), "教师：" + u.name);
            Org clazz = d.orgs.get(u.classID);
            return ok(new HashMap<>(), "学生：" + u.name + (clazz == null ? "" : "，" + clazz.name));
        }
        throw fail(role == 0 ? "未识别的教师二维码" : "未识别的学生二维码");
    }
}
