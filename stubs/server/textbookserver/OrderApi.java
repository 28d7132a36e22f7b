// My orders of the replacement server: list, state actions, logistics, returns/exchanges,
// and the OSS file store the app's uploads reach.
package textbookserver;

import static textbookserver.ReplacementServer.fail;
import static textbookserver.ReplacementServer.ok;
import static textbookserver.ReplacementServer.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import textbookserver.Data.Exchange;
import textbookserver.Data.Line;
import textbookserver.Data.Order;
import textbookserver.Data.Review;
import textbookserver.Data.Step;
import textbookserver.ReplacementServer.Params;
import textbookserver.ReplacementServer.Reply;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

class OrderApi {

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    static Order order(Data d, int id, int userId) {
        for (Order o : d.orders) {
            if (o.id == id && o.userId == userId && !o.deleted) return o;
        }
        throw fail("订单不存在");
    }

    /** Newest first; state filters when given. */
    static Reply getMyorder(Data d, Params p) {
        List<Order> all = new ArrayList<>();
        for (int i = d.orders.size() - 1; i >= 0; i--) {
            Order o = d.orders.get(i);
            if (o.userId == p.getInt("userID", -1) && !o.deleted && (p.getString("state") == null || o.state == p.getInt("state", -1))) {
                o.sysTime = System.currentTimeMillis();
                all.add(o);
            }
        }
        return ok(page(all, p), "获取成功");
    }

    /** state is the action: 4 logistics, 5 confirm receipt, 6 review, 7 cancel, 8 delete. */
    static Reply updateOrder(Data d, Params p) {
        Order o = order(d, p.getInt("id", -1), p.getInt("userID", -1));
        int action = p.getInt("state", -1);
        if (action == 4 && o.state >= 4 && o.state != 7 && o.takeMode != 0) {
            JsonObject data = new JsonObject();
            data.addProperty("url", Data.BASE + "app/user/logistics?id=" + o.id);
            data.add("data", ReplacementServer.GSON.toJsonTree(o.track));
            return ok(data, "获取成功");
        } else if (action == 5 && o.state == 4) {
            o.receiveTime = now();
        } else if (action == 6 && o.state == 5) {
            for (Line l : o.bookList) {
                Review r = new Review();
                r.orderId = o.id; r.bookId = l.id; r.userId = o.userId; r.content = p.getString("content");
                r.grade = Float.parseFloat(p.getString("grade"));
                r.imgs = p.getString("imgList") == null ? new ArrayList<>() : Arrays.asList(p.getString("imgList").split(","));
                d.reviews.add(r);
            }
        } else if (action == 7 && (o.state == 0 || o.state == o.flow && o.state > 0)) {
            o.cancel = "买家取消";
            o.cancelReason = p.getString("cancelReason");
            o.description = o.state == 0 ? "" : "已付金额将原路退回";
            o.flow = 0;
        } else if (action == 8 && o.state >= 5 && o.state <= 7) {
            o.deleted = true;
            return ok(new JsonObject(), "订单已删除");
        } else {
            throw fail("当前订单状态不能进行该操作");
        }
        o.state = action;
        return ok(new JsonObject(), action == 5 ? "已确认收货" : action == 6 ? "评价成功" : "订单已取消");
    }

    /** type "0" return / "1" exchange of the chosen lines: book = [{"id":bookId,"num":n}]. */
    static Reply exchange(Data d, Params p) {
        Order o = order(d, p.getInt("orderID", -1), p.getInt("userID", -1));
        if (o.state < 4 || o.state > 6) throw fail("该订单不能退换书");
        List<Exchange> made = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(p.getString("book")).getAsJsonArray()) {
            int id = e.getAsJsonObject().get("id").getAsInt(), num = e.getAsJsonObject().get("num").getAsInt();
            for (Line l : o.bookList) {
                if (l.id == id && num >= 1 && num <= Integer.parseInt(l.num)) made.add(d.exchange(o, l, p.getInt("type", 0), num, p.getString("reason")));
            }
        }
        if (made.isEmpty()) throw fail("请选择需要退换的教材");
        return ok(new JsonObject(), "申请已提交，请等待审核");
    }

    /** type 0 returns, 1 exchanges; cancelled (6) and deleted (7) records are hidden. */
    static Reply getMyExchange(Data d, Params p) {
        List<Exchange> all = new ArrayList<>();
        for (int i = d.exchanges.size() - 1; i >= 0; i--) {
            Exchange e = d.exchanges.get(i);
            if (e.userId == p.getInt("userID", -1) && e.kind == p.getInt("type", 0) && e.state != 6 && e.state != 7) all.add(e);
        }
        return ok(page(all, p), "获取成功");
    }

    /** 6 cancel (return 0, exchange 0/5), 7 delete (return 1/2, exchange 1/4), 4 confirm receipt (exchange 3). */
    static Reply updateExchange(Data d, Params p) {
        int action = p.getInt("state", -1);
        for (Exchange e : d.exchanges) {
            if (e.id != p.getInt("id", -1) || e.state == 6 || e.state == 7) continue;
            boolean allowed = action == 6 ? e.state == 0 || e.kind == 1 && e.state == 5
                    : action == 7 ? (e.kind == 0 ? e.state == 1 || e.state == 2 : e.state == 1 || e.state == 4)
                    : action == 4 && e.kind == 1 && e.state == 3;
            if (!allowed) throw fail("当前状态不能进行该操作");
            e.state = action;
            return ok(new JsonObject(), action == 6 ? "已取消申请" : action == 7 ? "已删除" : "已确认收货");
        }
        throw fail("记录不存在");
    }

    /** GET of the logistics page and of uploaded files; PUT of an upload (OSS putObject). False when not ours. */
    static boolean serve(Data d, HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host"), path = ex.getRequestURI().getPath();
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        if (host != null && host.endsWith(".aliyuncs.com")) {
            String url = "http://" + host + path;
            if ("PUT".equals(ex.getRequestMethod())) {
                try (InputStream in = ex.getRequestBody()) {
                    d.files.put(url, readAll(in));
                }
                body = new byte[0];
            } else {
                body = d.files.get(url);
            }
            type = "application/octet-stream";
        } else if (path.endsWith("/app/user/logistics")) {
            String q = ex.getRequestURI().getQuery();
            for (Order o : d.orders) {
                if (q != null && q.equals("id=" + o.id)) {
                    StringBuilder html = new StringBuilder("<html><body><h3>" + o.orderNum + "</h3>");
                    for (Step s : o.track) html.append("<p>").append(s.time).append(' ').append(s.context).append("</p>");
                    body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } else {
            return false;
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ReplacementServer.send(ex, type, body);
        }
        ex.close();
        return true;
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
