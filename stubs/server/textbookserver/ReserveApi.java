// Booking endpoints of the replacement server.
package textbookserver;

import static textbookserver.ReplacementServer.fail;
import static textbookserver.ReplacementServer.ok;
import static textbookserver.ReplacementServer.page;

import textbookserver.Data.Book;
import textbookserver.Data.CartLine;
import textbookserver.Data.Category;
import textbookserver.Data.Evaluation;
import textbookserver.ReplacementServer.Params;
import textbookserver.ReplacementServer.Reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ReserveApi {

    static Book book(Data d, int id) {
        for (Book b : d.books) {
            if (b.id == id) return b;
        }
        throw fail("教材不存在");
    }

    static CartLine line(Data d, int id) {
        for (CartLine c : d.cart) {
            if (c.id == id) return c;
        }
        throw fail("购物车中没有该教材");
    }

    /** The school's categories (all schools for schoolID 0), the notice text and the user's cart count. */
    static Reply getCategory(Data d, Params p) {
        int school = p.getInt("schoolID", 0), user = p.getInt("userID", 0), num = 0;
        List<Category> list = new ArrayList<>();
        for (Category c : d.categories) {
            if (school <= 0 || c.schoolID == school) list.add(c);
        }
        for (CartLine c : d.cart) {
            if (c.userID == user) num += c.num;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("num", num);
        data.put("time", d.reserveTime);
        data.put("category", list);
        return ok(data, "获取成功");
    }

    static Reply getReserveBook(Data d, Params p) {
        int category = p.getInt("id", 0);
        List<Book> list = new ArrayList<>();
        for (Book b : d.books) {
            if (b.category == category) list.add(b);
        }
        return ok(page(list, p), "获取成功");
    }

    static Reply getBookInfo(Data d, Params p) {
        return ok(book(d, p.getInt("id", 0)), "获取成功");
    }

    /** type 0 all evaluations of the book, 1 those with pictures. */
    static Reply getEvaluate(Data d, Params p) {
        int id = p.getInt("id", 0), total = 0;
        List<Evaluation> withPics = new ArrayList<>(), all = new ArrayList<>();
        for (Evaluation e : d.evaluations) {
            if (e.bookID != id) continue;
            all.add(e);
            if (!e.imgList.isEmpty()) withPics.add(e);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put("have", withPics.size());
        data.put("evaluate", page(p.getInt("type", 0) == 1 ? withPics : all, p));
        return ok(data, "获取成功");
    }

    /** One more copy of (book, supplier) in the user's cart. */
    static Reply saveShoppingCart(Data d, Params p) {
        int user = p.getInt("userID", 0), id = book(d, p.getInt("bookID", 0)).id, supplier = p.getInt("supplierID", 0);
        for (CartLine c : d.cart) {
            if (c.userID == user && c.bookID == id && c.supplierID == supplier) {
                c.num++;
                return ok(new LinkedHashMap<>(), "加入购物车成功");
            }
        }
        d.cart.add(new CartLine(d.nextCartId++, user, id, supplier, 1));
        return ok(new LinkedHashMap<>(), "加入购物车成功");
    }

    static Reply getShoppingCart(Data d, Params p) {
        int user = p.getInt("userID", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (CartLine c : d.cart) {
            if (c.userID != user) continue;
            Book b = book(d, c.bookID);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(c.id));
            m.put("bookID", c.bookID);
            m.put("supplierID", c.supplierID);
            m.put("bookName", b.bookName);
            m.put("img", b.img);
            m.put("courseName", b.courseName);
            m.put("teacherName", b.teacherName);
            m.put("pricing", b.pricing);
            m.put("num", c.num);
            list.add(m);
        }
        return ok(list, "获取成功");
    }

    /** num is a step (+1 / -1) on the line's quantity, which stays at least 1. */
    static Reply editShoppingCart(Data d, Params p) {
        CartLine c = line(d, p.getInt("id", 0));
        int num = c.num + p.getInt("num", 0);
        if (num < 1) throw fail("数量不能少于1");
        c.num = num;
        return ok(new LinkedHashMap<>(), "修改成功");
    }

    /** id: comma-joined cart line ids. */
    static Reply deleteShoppingCart(Data d, Params p) {
        String ids = p.getString("id");
        if (ids == null) throw fail("请选择要移除的商品");
        List<String> list = Arrays.asList(ids.split(","));
        d.cart.removeIf(c -> list.contains(String.valueOf(c.id)));
        return ok(new LinkedHashMap<>(), "删除成功");
    }
}
