// In-memory state of the replacement server, seeded with a small plain data set.
package textbookserver;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data {
    public static final String BASE = "https://www.textbook-service.example:8080/textbook/";

    /** School hierarchy node; kind: school, college, series, major, grade, class. */
    public static class Org {
        public final int id, parent;
        public final String kind, name;

        Org(int id, String kind, int parent, String name) { this.id = id; this.kind = kind; this.parent = parent; this.name = name; }
    }

    /** Student or teacher (one id space); serialised as the app's register.model.User. */
    public static class User {
        public transient int role; // 0 student, 1 teacher (the request param role)
        @SerializedName("role") public int title; // teacher: 0 授课老师 / 1 教研主任 / 2 教学主任
        public int id, state, num, schoolID, collegeID, seriesID, majorID, gradeID, classID;
        public String phone, account = "", password, name, nickname = "", headUrl = "", teachID = "";

        User(int id, int role, String phone, String password, String name) {
            this.id = id; this.role = role; this.phone = phone; this.password = password; this.name = name;
        }
    }

    public static class Ad {
        public int type;
        public String img, url;

        Ad(int type, String img, String url) { this.type = type; this.img = img; this.url = url; }
    }

    public final Map<Integer, Org> orgs = new LinkedHashMap<>();
    public final List<User> users = new ArrayList<>();
    public final Map<String, String> smsCodes = new HashMap<>(); // "type:phone" -> code
    public Ad ad = new Ad(1, BASE + "files/launcher.png", BASE + "app/user/getHtml?type=2");

    public Data() {
        for (Org o : new Org[]{new Org(1, "school", 0, "江城师范大学"), new Org(2, "school", 0, "江城理工学院"),
                new Org(11, "college", 1, "文学院"), new Org(12, "college", 1, "理学院"), new Org(13, "college", 2, "机械工程学院"),
                new Org(21, "series", 12, "数学系"),
                new Org(31, "major", 11, "汉语言文学"), new Org(32, "major", 21, "数学与应用数学"), new Org(33, "major", 13, "机械设计"),
                new Org(41, "grade", 31, "2017级"), new Org(42, "grade", 32, "2017级"), new Org(43, "grade", 33, "2018级"),
                new Org(51, "class", 41, "汉语言1班"), new Org(52, "class", 41, "汉语言2班"),
                new Org(53, "class", 42, "数学1班"), new Org(54, "class", 43, "机械1班")}) {
            orgs.put(o.id, o);
        }
        User s = new User(1, 0, "13800000001", "123456", "张三");
        s.nickname = "小张"; s.num = 1; s.schoolID = 1; s.collegeID = 11; s.majorID = 31; s.gradeID = 41; s.classID = 51;
        User t = new User(2, 1, "13900000002", "123456", "李老师");
        t.account = "t1001"; t.teachID = "1001"; t.schoolID = 1; t.collegeID = 11;
        users.add(s);
        users.add(t);
        seedSchools();
        seedOrders();
        seedSpecify();
    }

    // registration: more schools, so that the school list has a second page
    private void seedSchools() {
        for (int i = 1; i <= 15; i++) {
            orgs.put(100 + i, new Org(100 + i, "school", 0, "江城学院" + i + "分校"));
        }
    }

    // ---- my orders: orders, their reviews, return/exchange records, OSS files ----
    public static class Line {
        public int id;
        public String name, img, courseName, teacherName, num;
        public double pricing;
    }

    public static class Site {
        public String name, phone, district, address;
    }

    public static class Step {
        public String time, context;

        Step(String time, String context) { this.time = time; this.context = context; }
    }

    public static class Order {
        public transient int userId;
        public transient boolean deleted;
        public transient List<Step> track = new ArrayList<>(); // newest first
        public int id, state, flow, takeMode, invoice;
        public String orderNum, supplierName, sendTime = "", receiveTime = "", cancel = "", cancelReason = "", description = "";
        public long addTime, sysTime;
        public double money, practical, payment;
        public Site takeSite;
        public List<Line> bookList = new ArrayList<>();
    }

    public static class Review {
        public int orderId, bookId, userId;
        public float grade;
        public String content;
        public List<String> imgs;
    }

    /** Return (kind 0) or exchange (kind 1) of one order line; serialised as the app's ChangeBookModel. */
    public static class Exchange {
        public transient int userId, orderId, kind, bookId;
        public transient String reason;
        public int id, state, num;
        public String addTime, img, bookName, courseName, teacherName;
    }

    public final List<Order> orders = new ArrayList<>();
    public final List<Review> reviews = new ArrayList<>();
    public final List<Exchange> exchanges = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>(); // uploaded OSS objects by URL
    public int nextExchangeId = 1;

    static final String[][] BOOKS = {{"1", "大学英语（第一册）", "大学英语", "王老师", "36.5"},
            {"2", "高等数学（上册）", "高等数学", "赵老师", "42.8"}, {"3", "现代汉语", "现代汉语", "李老师", "29.9"}};

    /** An order of user 1 in the given state, made daysAgo days ago, with (book index, quantity) lines. */
    Order order(int id, int state, int flow, int takeMode, double daysAgo, int... lines) {
        Order o = new Order();
        o.id = id; o.userId = 1; o.state = state; o.flow = flow; o.takeMode = takeMode;
        o.orderNum = "TB2018000" + id; o.supplierName = "江城书店";
        o.addTime = System.currentTimeMillis() - (long) (daysAgo * 86400000L);
        for (int i = 0; i < lines.length; i += 2) {
            String[] b = BOOKS[lines[i]];
            Line l = new Line();
            l.id = Integer.parseInt(b[0]); l.name = b[1]; l.courseName = b[2]; l.teacherName = b[3];
            l.pricing = Double.parseDouble(b[4]); l.num = String.valueOf(lines[i + 1]); l.img = BASE + "files/book" + b[0] + ".png";
            o.bookList.add(l);
            o.money += l.pricing * lines[i + 1];
        }
        o.practical = o.money = Math.round(o.money * 100) / 100.0;
        if (takeMode != 0) {
            o.takeSite = new Site();
            o.takeSite.name = "张三"; o.takeSite.phone = "13800000001"; o.takeSite.district = "湖北省武汉市洪山区"; o.takeSite.address = "珞喻路1号";
        }
        if (state >= 4 && state != 7) {
            o.sendTime = "2018-09-01 10:00";
            o.track.add(new Step(o.sendTime, "【武汉】已发货，快递单号 YT100" + id));
        }
        orders.add(o);
        return o;
    }

    void seedOrders() {
        order(1, 0, 0, 1, 0.1, 0, 1);
        order(2, 1, 1, 0, 1, 0, 1, 1, 2);
        order(3, 2, 2, 1, 2, 2, 1);
        Order o = order(4, 3, 0, 1, 3, 1, 1);
        o.practical = 55.3; o.payment = 12.5;
        order(5, 4, 0, 1, 2, 0, 2, 2, 1).track.add(0, new Step("2018-09-02 08:30", "【武汉】派送中，请保持电话畅通"));
        order(6, 5, 0, 0, 3, 1, 2).receiveTime = "2018-09-03 12:00";
        order(7, 6, 0, 1, 5, 2, 1).receiveTime = "2018-09-03 12:00";
        o = order(8, 7, 0, 0, 6, 0, 1);
        o.cancel = "买家取消"; o.cancelReason = "我不想买了";
        for (int[] e : new int[][]{{6, 0, 0}, {7, 0, 1}, {7, 1, 3}, {6, 1, 4}}) {
            exchange(orders.get(e[0] - 1), orders.get(e[0] - 1).bookList.get(0), e[1], 1, "教材有破损").state = e[2];
        }
    }

    Exchange exchange(Order o, Line l, int kind, int num, String reason) {
        Exchange e = new Exchange();
        e.id = nextExchangeId++; e.userId = o.userId; e.orderId = o.id; e.kind = kind; e.bookId = l.id; e.num = num; e.reason = reason;
        e.addTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        e.img = l.img; e.bookName = l.name; e.courseName = l.courseName; e.teacherName = l.teacherName;
        exchanges.add(e);
        return e;
    }

    // --- message center and timetable ---
    /** Notice (type 0, to everyone) or personal message (type 1, to userId in role). */
    public static class Message {
        public transient int type, userId, role;
        public String title, content, addTime, img;

        public Message(int type, int userId, int role, String title, String content, String addTime, String img) {
            this.type = type; this.userId = userId; this.role = role; this.title = title; this.content = content;
            this.addTime = addTime; this.img = img;
        }
    }

    /** Weekly timetable entry of a class: week 1-7, first section, span; serialised as CourseModel. */
    public static class Lesson {
        public transient int classID, teacherId;
        public int week, section, sectionSpan, courseFlag;
        public String courseName, classRoom;

        Lesson(int classID, int teacherId, int week, int section, int sectionSpan, int courseFlag, String courseName, String classRoom) {
            this.classID = classID; this.teacherId = teacherId; this.week = week; this.section = section;
            this.sectionSpan = sectionSpan; this.courseFlag = courseFlag; this.courseName = courseName; this.classRoom = classRoom;
        }
    }

    public final List<Message> messages = new ArrayList<>(java.util.Arrays.asList(
            new Message(0, 0, 0, "教材预定开始", "本学期教材预定已开始，请在截止日期前完成预定。", "2024-02-20 09:00", BASE + "files/notice1.png"),
            new Message(0, 0, 0, "寒假放假通知", "寒假自1月15日起，2月26日开学。", "2024-01-10 10:00", BASE + "files/notice2.png"),
            new Message(1, 1, 0, "订单已发货", "您预定的《高等数学》已发货。", "2024-03-01 15:30", ""),
            new Message(1, 2, 1, "指定待审核", "您指定的教材已提交审核。", "2024-02-22 11:00", "")));
    public final List<Lesson> lessons = new ArrayList<>(java.util.Arrays.asList(
            new Lesson(51, 2, 1, 1, 2, 0, "大学语文", "A101"), new Lesson(51, 0, 1, 5, 2, 1, "现代汉语", "A203"),
            new Lesson(51, 0, 3, 3, 2, 2, "古代文学", "B105"), new Lesson(51, 2, 5, 1, 3, 0, "大学语文", "A101"),
            new Lesson(53, 2, 2, 3, 2, 3, "大学语文", "C302")));

    // --- news tab: news (the first three on the banner), campus bulletins per school, comments ---
    /** A news item or a campus bulletin; the public fields are a news row. */
    public static class Article {
        public int id, comments;
        public String title, source = "超级教材", img, addTime;
        public transient int schoolId, visits;
        public transient String content, bannerImg;

        Article(int id, int schoolId, String title, String addTime) {
            this.id = id; this.schoolId = schoolId; this.title = title; this.addTime = addTime;
            img = BASE + "files/news" + id + ".png";
            content = "<h3>" + title + "</h3><p>正文：" + title + "。</p>";
        }
    }

    /** type 0 news / 2 bulletin. */
    public static class Comment {
        public final int type, targetId, userId;
        public final String content, addTime;

        Comment(int type, int targetId, int userId, String content, String addTime) {
            this.type = type; this.targetId = targetId; this.userId = userId; this.content = content; this.addTime = addTime;
        }
    }

    public final List<Article> news = new ArrayList<>(), bulletins = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>(); // newest first

    {
        for (int i = 1; i <= 18; i++) {
            Article a = new Article(i, 0, "教材资讯第" + i + "期", String.format("2018-03-%02d 09:00", 29 - i));
            if (i <= 3) a.bannerImg = BASE + "files/banner" + i + ".png";
            news.add(a);
        }
        bulletins.add(new Article(101, 1, "江城师范大学春季教材发放通知", "2018-03-02 10:00"));
        bulletins.add(new Article(102, 1, "图书馆开放时间调整", "2018-03-01 10:00"));
        bulletins.add(new Article(103, 2, "江城理工学院教材征订开始", "2018-03-01 11:00"));
        comments.add(new Comment(0, 1, 2, "好消息[:D]", "2018-03-28 10:00"));
        comments.add(new Comment(2, 101, 2, "请同学们按时领取", "2018-03-02 11:00"));
        news.get(0).comments = 1;
        bulletins.get(0).comments = 1;
    }

    // ---- order confirmation, payment and shipping addresses
    /** takeWay: 0 school pickup or express, 1 express only, 2 school pickup only; discount: expected share of the price. */
    public static class Supplier {
        public final int id, takeWay;
        public final String name;
        public final double discount;

        Supplier(int id, String name, int takeWay, double discount) { this.id = id; this.name = name; this.takeWay = takeWay; this.discount = discount; }
    }

    /** A user's shipping address. */
    public static class Address {
        public transient int userId;
        public int id, isDefault;
        public String name, phone, district, address, postcode;

        Address(int id, int userId, String name, String phone, String district, String address, String postcode, int isDefault) {
            this.id = id; this.userId = userId; this.name = name; this.phone = phone; this.district = district;
            this.address = address; this.postcode = postcode; this.isDefault = isDefault;
        }
    }

    public final List<Supplier> suppliers = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public int nextAddressId = 3;

    {
        suppliers.add(new Supplier(1, "江城书店", 0, 0.8));
        addresses.add(new Address(1, 1, "张三", "13800000001", "湖北省武汉市洪山区", "珞喻路1号", "430070", 1));
        addresses.add(new Address(2, 1, "张三", "13800000001", "湖北省武汉市武昌区", "中北路88号", "430071", 0));
    }

    // ---- booking: categories, reservable books with their details, evaluations, carts
    public static class Category {
        public final int id;
        public final String name;
        final transient int schoolID;

        Category(int id, int schoolID, String name) { this.id = id; this.schoolID = schoolID; this.name = name; }
    }

    public static class Img {
        public final String img;

        Img(String img) { this.img = img; }
    }

    /** A reservable book; serialised as the app's Book (list rows) and BookInfo (details). */
    public static class Book {
        public int id, supplierId = 1, bookNum = 1, pages = 320, suit;
        public transient int category;
        public String bookName, img, courseName, teacherName, name, awards = "", preview = "", content, catalogue,
                writer, isbn, publishing = "高等教育出版社", printTime = "2017-08", edition = "第2版", impression = "第1次印刷",
                num = "10000", folio = "16开", wrap = "平装", paper = "胶版纸";
        public double pricing, grade;
        public List<Img> imgList = new ArrayList<>();

        public Book(int id, int category, String name, String course, String teacher, double pricing, String writer, String isbn) {
            this.id = id; this.category = category; bookName = this.name = name; courseName = course; teacherName = teacher;
            this.pricing = pricing; this.writer = writer; this.isbn = isbn;
            img = BASE + "files/book" + id + ".png";
            imgList.add(new Img(img));
            content = "<p>" + name + "：内容简介</p>";
            catalogue = "<p>第一章</p><p>第二章</p>";
        }
    }

    public static class Evaluation {
        public transient int bookID;
        public String headUrl = BASE + "files/head.png", nickname, addTime, content;
        public double grade;
        public List<Img> imgList = new ArrayList<>();

        public Evaluation(int bookID, String nickname, double grade, String addTime, String content) {
            this.bookID = bookID; this.nickname = nickname; this.grade = grade; this.addTime = addTime; this.content = content;
        }
    }

    public static class CartLine {
        public final int id, userID, bookID, supplierID;
        public int num;

        CartLine(int id, int userID, int bookID, int supplierID, int num) {
            this.id = id; this.userID = userID; this.bookID = bookID; this.supplierID = supplierID; this.num = num;
        }
    }

    public String reserveTime = "预定时间：2024-02-20 至 2024-03-10，逾期不再受理";
    public final List<Category> categories = new ArrayList<>();
    public final List<Book> books = new ArrayList<>();
    public final List<Evaluation> evaluations = new ArrayList<>();
    public final List<CartLine> cart = new ArrayList<>();
    public int nextCartId = 1;

    {
        categories.add(new Category(1, 1, "公共课"));
        categories.add(new Category(2, 1, "专业课"));
        categories.add(new Category(3, 2, "基础课"));
        books.add(new Book(1, 1, "大学英语（第一册）", "大学英语", "王老师", 36.5, "李华", "9787040000011"));
        books.add(new Book(2, 1, "高等数学（上册）", "高等数学", "赵老师", 42.8, "同济大学数学系", "9787040000028"));
        books.add(new Book(3, 2, "现代汉语", "现代汉语", "李老师", 29.9, "黄伯荣", "9787040000035"));
        books.add(new Book(4, 3, "机械制图", "机械制图", "周老师", 45, "刘力", "9787040000042"));
        Book b = books.get(0);
        b.awards = "普通高等教育国家级规划教材";
        b.grade = 4.5;
        b.suit = 1;
        b.preview = BASE + "files/sample1.pdf";
        b.imgList.add(new Img(BASE + "files/book1b.png"));
        evaluations.add(new Evaluation(1, "小张", 5, "2024-01-05", "印刷清晰，内容很好"));
        evaluations.add(new Evaluation(1, "小王", 4, "2024-01-08", "书很新"));
        evaluations.get(1).imgList.add(new Img(BASE + "files/eval1.png"));
        evaluations.add(new Evaluation(1, "小刘", 4.5, "2024-01-12", "送货很快"));
        cart.add(new CartLine(nextCartId++, 1, 1, 1, 2));
        cart.add(new CartLine(nextCartId++, 1, 3, 1, 1));
    }

    // ---- Teacher textbook specification: catalogue categories over the books, appointment rows, flow steps ----
    /** Catalogue category; a subcategory (pid > 0) lists its books. */
    public static class Menu {
        public int id, pid;
        public String name;
        transient List<Integer> bookIds = new ArrayList<>();

        Menu(int id, int pid, String name, Integer... bookIds) {
            this.id = id; this.pid = pid; this.name = name; this.bookIds.addAll(java.util.Arrays.asList(bookIds));
        }
    }

    /** Appointment row: kind 0 = course × class, 1 = course only; state 0..5; books = {bookId, num}. */
    public static class Appoint {
        public int id, kind, teacherId, schoolId = 1, state, need = 1;
        public String name, className, categoryName, periods = "2018-2019学年第一学期";
        public boolean history;
        public final List<int[]> books = new ArrayList<>();

        public Appoint(int id, int kind, String name, String className, String categoryName, int state, int... book) {
            this.id = id; this.kind = kind; this.name = name; this.className = className; this.categoryName = categoryName;
            this.state = state; teacherId = 2;
            if (book.length > 0) books.add(book);
        }
    }

    public final List<Menu> menus = new ArrayList<>();
    public final List<Appoint> appoints = new ArrayList<>();
    public final String[] flowSteps = {"待指定", "待教研室审核", "待教学部审核", "已通过", "主任通过", "已驳回"};

    private void seedSpecify() {
        menus.addAll(java.util.Arrays.asList(new Menu(1, 0, "公共课"), new Menu(2, 0, "专业课"), new Menu(11, 1, "公共基础", 1, 2),
                new Menu(21, 2, "汉语言文学", 3), new Menu(22, 2, "机械", 4)));
        User research = new User(81, 1, "13900000081", "123456", "王主任");
        research.account = "t1081"; research.title = 1; research.schoolID = 1;
        User director = new User(82, 1, "13900000082", "123456", "赵主任");
        director.account = "t1082"; director.title = 2; director.schoolID = 1;
        users.add(research);
        users.add(director);
        appoints.addAll(java.util.Arrays.asList(new Appoint(1, 0, "现代汉语", "汉语言1班", "专业必修", 0),
                new Appoint(2, 0, "现代汉语", "汉语言2班", "专业必修", 0),
                new Appoint(3, 0, "古代汉语", "汉语言1班", "专业必修", 1, 3, 1),
                new Appoint(4, 0, "文学概论", "汉语言2班", "专业基础", 2, 3, 1),
                new Appoint(5, 0, "写作", "汉语言1班", "专业基础", 5),
                new Appoint(11, 1, "大学英语", "", "公共基础", 0),
                new Appoint(12, 1, "高等数学", "", "公共基础", 1, 2, 30),
                new Appoint(21, 0, "现代汉语", "汉语言1班", "专业必修", 3, 3, 1),
                new Appoint(22, 1, "大学英语", "", "公共基础", 3, 1, 40)));
        for (Appoint h : appoints.subList(appoints.size() - 2, appoints.size())) {
            h.history = true;
            h.periods = "2017-2018学年第二学期";
        }
    }

    // mine tab: profile fields by user id, teacher albums, feedback, the getHtml pages
    public static class Profile {
        public int sex = 1; // 0 女, else 男
        public String birthday = "", hometown = "", sign = "", qq = "", email = "", teach = "", intro = "";
        public final List<Photo> photoList = new ArrayList<>();
    }

    public static class Photo {
        public final int id;
        public final String path;

        public Photo(int id, String path) { this.id = id; this.path = path; }
    }

    public static class Feedback {
        public final int userID, role;
        public final String content;

        Feedback(int userID, int role, String content) { this.userID = userID; this.role = role; this.content = content; }
    }

    public final Map<Integer, Profile> profiles = new HashMap<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public int photoSeq;
    public final Map<String, String> pages = new HashMap<>();

    public Profile profile(int userId) { return profiles.computeIfAbsent(userId, k -> new Profile()); }

    {
        Profile s = profile(1);
        s.birthday = "1999-5-20"; s.hometown = "湖北省-武汉市"; s.sign = "好好学习"; s.qq = "10001"; s.email = "zhang@example.com";
        Profile t = profile(2);
        t.sex = 0; t.teach = "古代文学"; t.intro = "<p>从事古代文学教学二十年。</p>";
        t.photoList.add(new Photo(++photoSeq, BASE + "files/album1.png"));
        pages.put("1", "<html><body><h3>用户协议</h3><p>使用本应用即表示同意本协议。</p></body></html>");
        pages.put("2", "<html><body><h3>关于我们</h3><p>超级教材：高校教材预定与指定平台。</p></body></html>");
        pages.put("3", "<html><body><h3>超级教材</h3><p>综合高校各类教材，给你更专业的课堂。</p></body></html>");
    }
}
