// Teacher textbook specification endpoints of the replacement server.
package textbookserver;

import static textbookserver.ReplacementServer.GSON;
import static textbookserver.ReplacementServer.fail;
import static textbookserver.ReplacementServer.ok;
import static textbookserver.ReplacementServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import textbookserver.Data.Appoint;
import textbookserver.Data.Book;
import textbookserver.Data.Menu;
import textbookserver.Data.User;
import textbookserver.ReplacementServer.Params;
import textbookserver.ReplacementServer.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AppointApi {
    /** Row button label by teacher title (0 授课老师, 1 教研主任, 2 教学主任) and row state, matching the app's tap actions. */
    private static final String[][] LABELS = {
            {"立即指定", "查看教材", "查看教材", "查看教材", "查看教材", "重新指定"},
            {"立即指定", "立即审核", "查看教材", "查看教材", "查看教材", "重新指定"},
            {"提醒指定", "直接通过", "立即审核", "查看教材", "查看教材", "提醒指定"}};
    /** updateAppoint messages by action code. */
    private static final String[] DONE = {"已提醒授课老师指定教材", "审核通过", "审核通过", "已驳回", "审核通过"};

    static User teacher(Data d, Params p) {
        int id = p.getInt("userID", -1);
        for (User u : d.users) {
            if (u.id == id && u.role == 1) return u;
        }
        throw fail("请以老师身份登录");
    }

    /** A lecturer sees their own rows, a director those of the school. */
    static boolean visible(User u, Appoint a) {
        return u.title == 0 ? a.teacherId == u.id : a.schoolId == u.schoolID;
    }

    static Reply getFlow(Data d, Params p) {
        teacher(d, p);
        List<Map<String, Object>> steps = new ArrayList<>();
        for (int i = 0; i < d.flowSteps.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", d.flowSteps[i]);
            m.put("state", i);
            steps.add(m);
        }
        return ok(steps, "获取成功");
    }

    /** Current rows of one kind (type) in one state, optionally filtered by class or course name. */
    static Reply appointCourse(Data d, Params p) {
        User u = teacher(d, p);
        int kind = p.getInt("type", 0), state = p.getInt("state", 0);
        String cls = p.getString("className"), course = p.getString("courseName");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Appoint a : d.appoints) {
            if (!a.history && a.kind == kind && a.state == state && visible(u, a)
                    && (cls == null || a.className.contains(cls)) && (course == null || a.name.contains(course))) {
                rows.add(row(d, a, u.title));
            }
        }
        return ok(page(rows, p), "获取成功");
    }

    static Reply historyAppoint(Data d, Params p) {
        User u = teacher(d, p);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Appoint a : d.appoints) {
            if (a.history && a.kind == p.getInt("type", 0) && visible(u, a)) rows.add(row(d, a, u.title));
        }
        return ok(page(rows, p), "获取成功");
    }

    static Map<String, Object> row(Data d, Appoint a, int title) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("name", a.name);
        for (User t : d.users) {
            if (t.id == a.teacherId) m.put("teacherName", t.name);
        }
        m.put("cName", a.className);
        m.put("categoryName", a.categoryName);
        m.put("periods", a.periods);
        m.put("state", a.state);
        m.put("type", a.state); // course lists read the state from "type"
        m.put("sNum", a.books.size());
        m.put("tNum", a.books.size());
        m.put("actionString", LABELS[title][a.state]);
        m.put("actionTString", LABELS[title][a.state]);
        return m;
    }

    /** Rows named by "ids" (comma-joined), each visible to the teacher. */
    static List<Appoint> rows(Data d, Params p, User u) {
        List<Appoint> list = new ArrayList<>();
        for (String id : String.valueOf(p.getString("ids")).split(",")) {
            Appoint found = null;
            for (Appoint a : d.appoints) {
                if (String.valueOf(a.id).equals(id.trim()) && visible(u, a)) found = a;
            }
            if (found == null) throw fail("课程不存在");
            list.add(found);
        }
        return list;
    }

    /** Rows a lecturer or research director may (re)specify: state 0 待指定 or 5 已驳回. */
    static List<Appoint> specifiable(Data d, Params p) {
        User u = teacher(d, p);
        if (u.title == 2) throw fail("教学主任不能指定教材");
        List<Appoint> rows = rows(d, p, u);
        for (Appoint a : rows) {
            if (a.state != 0 && a.state != 5) throw fail("“" + a.name + "”已指定，不能重复指定");
        }
        return rows;
    }

    static Book book(Data d, int id, int supplierId) {
        for (Book b : d.books) {
            if (b.id == id && b.supplierId == supplierId) return b;
        }
        throw fail("教材不存在");
    }

    /** A book as the app's TextBookInfoModel, num = the quantity. */
    static JsonObject info(Book b, int num) {
        JsonObject j = GSON.toJsonTree(b).getAsJsonObject();
        j.addProperty("num", num);
        return j;
    }

    /** /app/appoint/appointBook: set the rows' books (or "none needed") and submit them for review (→ 1). */
    static Reply appointBook(Data d, Params p) {
        List<Appoint> rows = specifiable(d, p);
        List<int[]> books = new ArrayList<>();
        int need = p.getInt("need", 1);
        if (need == 1) {
            for (JsonElement e : new JsonParser().parse(String.valueOf(p.getString("books"))).getAsJsonArray()) {
                JsonObject b = e.getAsJsonObject();
                books.add(new int[]{book(d, b.get("id").getAsInt(), b.get("supplierID").getAsInt()).id, b.get("num").getAsInt()});
            }
        }
        for (Appoint a : rows) {
            a.need = need;
            a.books.clear();
            a.books.addAll(books);
            a.state = 1;
        }
        return ok(new JsonObject(), "指定成功，等待教研室审核");
    }

    /** /html/teacher/appointBook: specify one catalogue book (quantity 1) for the rows and submit them (→ 1). */
    static Reply appointOne(Data d, Params p) {
        List<Appoint> rows = specifiable(d, p);
        Book b = book(d, p.getInt("bookID", -1), p.getInt("supplierID", -1));
        for (Appoint a : rows) {
            a.need = 1;
            a.books.add(new int[]{b.id, 1});
            a.state = 1;
        }
        return ok(new JsonObject(), "指定成功，等待教研室审核");
    }

    /** New state for an action code by a title on a row state, or -1 when not allowed. */
    static int move(int title, int state, int action) {
        if (action == 0) return title > 0 && (state == 0 || state == 5) ? 0 : -1;
        if (action == 4) return title == 2 && state == 1 ? 4 : -1;
        if (title == 0 || state != title) return -1; // reviewers act on their own step only
        return action == 3 ? 5 : action == title ? title + 1 : -1;
    }

    static Reply updateAppoint(Data d, Params p) {
        User u = teacher(d, p);
        int action = p.getInt("state", -1);
        List<Appoint> rows = rows(d, p, u);
        for (Appoint a : rows) {
            if (move(u.title, a.state, action) < 0) throw fail("无权对“" + a.name + "”进行此操作");
        }
        for (Appoint a : rows) {
            a.state = move(u.title, a.state, action);
        }
        return ok(new JsonObject(), DONE[action]);
    }

    /** Books of the rows with the specified quantity (a book shared by several rows is listed once). */
    static Reply getAppointBook(Data d, Params p) {
        JsonArray list = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (Appoint a : rows(d, p, teacher(d, p))) {
            for (int[] b : a.books) {
                if (seen.contains(b[0])) continue;
                seen.add(b[0]);
                for (Book book : d.books) {
                    if (book.id == b[0]) list.add(info(book, b[1]));
                }
            }
        }
        return ok(list, "获取成功");
    }

    /** Catalogue page: name search, category (subcategory or its parent) filter, sort b.id / g.grade / price, ASC or DESC. */
    static Reply getBooksTeacher(Data d, Params p) {
        teacher(d, p);
        String name = p.getString("name"), sort = String.valueOf(p.getString("sort"));
        int classify = p.getInt("classifyID", 0);
        List<Book> list = new ArrayList<>();
        for (Book b : d.books) {
            boolean inMenu = classify <= 0;
            for (Menu m : d.menus) {
                inMenu |= (m.id == classify || m.pid == classify) && m.bookIds.contains(b.id);
            }
            if (inMenu && (name == null || b.name.contains(name))) list.add(b);
        }
        Comparator<Book> c = sort.equals("g.grade") ? Comparator.comparingDouble(b -> b.grade)
                : sort.equals("price") ? Comparator.comparingDouble(b -> b.pricing) : Comparator.comparingInt(b -> b.id);
        list.sort("DESC".equalsIgnoreCase(p.getString("order")) ? c.reversed() : c);
        JsonArray page = new JsonArray();
        for (Book b : page(list, p)) {
            page.add(info(b, 1));
        }
        return ok(page, "获取成功");
    }

    /** Categories under pid (0 = top level). */
    static List<Menu> menus(Data d, int pid) {
        List<Menu> list = new ArrayList<>();
        for (Menu m : d.menus) {
            if (m.pid == pid) list.add(m);
        }
        return list;
    }
}
