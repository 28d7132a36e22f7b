// Order confirmation, payment and shipping-address endpoints of the replacement server.
package textbookserver;

import static textbookserver.ReplacementServer.fail;
import static textbookserver.ReplacementServer.ok;

import textbookserver.Data.Address;
import textbookserver.Data.Book;
import textbookserver.Data.Line;
import textbookserver.Data.Order;
import textbookserver.Data.Site;
import textbookserver.Data.Supplier;
import textbookserver.ReplacementServer.Params;
import textbookserver.ReplacementServer.Reply;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class CheckoutApi {
    /** Pickup styles each supplier takeWay allows, as bits by takeMode: bit 0 school pickup, bit 1 express. */
    private static final int[] MODES = {3, 2, 1};
    /** WeChat pay settings: the app id the app registers, this merchant's id and its signing key. */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID", WX_MCH_ID = "1000000001", WX_KEY = "textbookserverwechatpaykey000000";

    /** One book of a request: {"id","num","supplierID"}. */
    static class Item {
        int id, num, supplierID;
    }

    /** The requested books as an order's lines and price, and the pickup styles all their suppliers allow. */
    static class Quote {
        final Item[] items;
        final Order order = new Order();
        int modes = 3;
        double predict;

        Quote(Data d, Params p) {
            items = ReplacementServer.GSON.fromJson(p.getString("book"), Item[].class);
            if (items.length == 0) throw fail("请选择教材");
            Set<String> suppliers = new LinkedHashSet<>();
            for (Item it : items) {
                Book b = d.books.stream().filter(x -> x.id == it.id && x.supplierId == it.supplierID).findFirst()
                        .orElseThrow(() -> fail("教材不存在"));
                Supplier s = d.suppliers.stream().filter(x -> x.id == b.supplierId).findFirst().get();
                modes &= MODES[s.takeWay];
                suppliers.add(s.name);
                order.money += b.pricing * it.num;
                predict += b.pricing * it.num * s.discount;
                Line l = new Line();
                l.id = b.id; l.name = b.bookName; l.img = b.img; l.courseName = b.courseName; l.teacherName = b.teacherName;
                l.num = String.valueOf(it.num); l.pricing = b.pricing;
                order.bookList.add(l);
            }
            if (modes == 0) throw fail("所选教材没有共同的提货方式，请分开下单");
            order.supplierName = String.join("、", suppliers);
            order.money = Math.round(order.money * 100) / 100.0;
        }
    }

    static Reply getTakeWay(Data d, Params p) {
        Quote q = new Quote(d, p);
        int userId = p.getInt("userID", 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("takeWay", q.modes == 3 ? 0 : q.modes == 2 ? 1 : 2);
        m.put("defaultSite", d.addresses.stream().filter(a -> a.userId == userId && a.isDefault == 1).findFirst()
                .orElse(new Address(-1, userId, "", "", "", "", "", 0)));
        m.put("total", q.order.money);
        m.put("predict", Math.round(q.predict * 100) / 100.0);
        m.put("rate", "预付教材定价，到书后按实际金额多退少补");
        return ok(m, "获取成功");
    }

    /** Makes the books an unpaid order (state 0); books ordered from the cart (type 2) leave the cart. */
    static Reply reserveOrder(Data d, Params p) {
        Quote q = new Quote(d, p);
        Order o = q.order;
        o.userId = p.getInt("userID", 0);
        o.takeMode = p.getInt("takeMode", -1);
        if (o.takeMode < 0 || o.takeMode > 1 || (q.modes & 1 << o.takeMode) == 0) throw fail("不支持该提货方式");
        if (o.takeMode == 1) {
            int siteId = p.getInt("siteID", 0);
            Address a = d.addresses.stream().filter(x -> x.id == siteId && x.userId == o.userId).findFirst()
                    .orElseThrow(() -> fail("请添加收货地址"));
            o.takeSite = new Site();
            o.takeSite.name = a.name; o.takeSite.phone = a.phone; o.takeSite.district = a.district; o.takeSite.address = a.address;
        }
        if (p.getInt("type", 1) == 2) {
            for (Item it : q.items) d.cart.removeIf(c -> c.userID == o.userId && c.bookID == it.id && c.supplierID == it.supplierID);
        }
        o.id = d.orders.size() + 1;
        o.addTime = System.currentTimeMillis();
        o.orderNum = new SimpleDateFormat("yyyyMMdd").format(new Date(o.addTime)) + String.format("%04d", o.id);
        o.invoice = p.getInt("invoice", 0);
        o.practical = o.money;
        d.orders.add(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNum", o.orderNum);
        return ok(m, "下单成功，请尽快支付");
    }

    /**
     * Payment parameters of an order that awaits money (state 0: the prepayment, 3: the balance). WeChat's are signed as
     * WeChat checks them: MD5 of the fields sorted by name, "k=v" joined by '&', then "&key=" and the merchant key, in
     * upper-case hex. No payment ever reaches this server.
     */
    static Reply getPayInfo(Data d, Params p) {
        String orderNum = p.getString("orderNum");
        Order o = d.orders.stream().filter(x -> x.orderNum.equals(orderNum)).findFirst().orElseThrow(() -> fail("订单不存在"));
        if (o.state != 0 && o.state != 3) throw fail("该订单无需支付");
        String price = String.format("%.2f", o.state == 0 ? o.money : o.payment);
        Map<String, Object> m = new LinkedHashMap<>();
        if (p.getInt("type", 1) == 1) {
            // Alipay's app payment expects an order string that the merchant's server has signed
            // and that carries fields such as app_id and method; this stub sends an unsigned
            // string of four fields, so the Alipay client cannot complete the payment with it.
            m.put("orderInfo", "out_trade_no=" + orderNum + "&subject=" + p.getString("subject") + "&body=" + p.getString("body")
                    + "&total_amount=" + price);
        } else {
            // WeChat's app payment needs a prepayid issued by WeChat's unified-order call; this
            // stub passes the order number in its place, so the WeChat client cannot complete the
            // payment even though the sign below follows WeChat's rule.
            m.put("prepayid", orderNum);
            m.put("package", "Sign=WXPay");
            m.put("noncestr", Long.toHexString(o.addTime));
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            m.put("appid", WX_APP_ID);
            m.put("partnerid", WX_MCH_ID);
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, Object> e : new TreeMap<>(m).entrySet()) {
                signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            m.put("sign", md5(signed + "key=" + WX_KEY));
        }
        return ok(m, "获取成功");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Reply getTakeSite(Data d, Params p) {
        int userId = p.getInt("userID", 0);
        List<Address> list = new ArrayList<>();
        for (Address a : d.addresses) if (a.userId == userId) list.add(a);
        return ok(list, "获取成功");
    }

    /** Adds an address (no id) or changes one of the user's; a default address takes the flag from the others. */
    static Reply saveTakeSite(Data d, Params p) {
        int userId = p.getInt("userID", 0), id = p.getInt("id", 0);
        Address a;
        if (id > 0) {
            a = d.addresses.stream().filter(x -> x.id == id && x.userId == userId).findFirst().orElseThrow(() -> fail("地址不存在"));
        } else {
            d.addresses.add(a = new Address(d.nextAddressId++, userId, null, null, null, null, null, 0));
        }
        a.name = p.getString("name");
        a.phone = p.getString("phone");
        a.district = p.getString("district");
        a.address = p.getString("address");
        a.postcode = p.getString("postcode") == null ? "" : p.getString("postcode");
        a.isDefault = p.getInt("isDefault", 0);
        if (a.isDefault == 1) {
            for (Address x : d.addresses) if (x.userId == userId && x != a) x.isDefault = 0;
        }
        return ok(new LinkedHashMap<>(), id > 0 ? "修改成功" : "添加成功");
    }

    static Reply deleteTakeSite(Data d, Params p) {
        int id = p.getInt("id", 0);
        if (!d.addresses.removeIf(a -> a.id == id)) throw fail("地址不存在");
        return ok(new LinkedHashMap<>(), "删除成功");
    }
}
