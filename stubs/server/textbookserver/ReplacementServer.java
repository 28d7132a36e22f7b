// Replacement backend for the app: one endpoint POST .../app/server?key=<Base64 DES of "path&k=v...">,
// reached as the JVM's HTTP proxy (https addresses through CONNECT, their TLS ended here with a self-signed
// certificate for the service's host that the JVM is told to trust); answers {"result_code","message","data"}
// with HTTP 200.
package textbookserver;

import cn.sinata.util.DES;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class ReplacementServer {

    public interface Handler { Reply handle(Data d, Params p); }

    public static class Reply {
        public final int result_code;
        public final String message;
        public final Object data; // null (omitted) on failure, so list/object callers still parse

        Reply(int code, String message, Object data) { result_code = code; this.message = message; this.data = data; }
    }

    public static class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    public static Reply ok(Object data, String message) { return new Reply(0, message, data); }

    public static Fail fail(String message) { return new Fail(message); }

    /** The page startIndex (rows per page) of a list. */
    static <T> List<T> page(List<T> all, Params p) {
        int rows = p.getInt("rows", 15), from = Math.min(all.size(), p.getInt("startIndex", 0) * rows);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    static Data.User user(Data d, int id) {
        for (Data.User u : d.users) {
            if (u.id == id) return u;
        }
        throw fail("用户不存在");
    }

    /** Answers 200 with the body (no body when it is empty). */
    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Request parameters: first token is the server path, then k=v pairs ("" and "null" count as absent). */
    public static class Params {
        public final String path;
        final Map<String, String> map = new LinkedHashMap<>();

        public Params(String plain) {
            String[] t = plain.split("&", -1);
            path = t[0];
            for (int i = 1; i < t.length; i++) {
                int eq = t[i].indexOf('=');
                // the app escapes '%', '&' and '=' in values as %25, %26, %3D
                if (eq >= 0) map.put(t[i].substring(0, eq), t[i].substring(eq + 1).replace("%26", "&").replace("%3D", "=").replace("%25", "%"));
            }
        }

        public String getString(String k) {
            String v = map.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        public int getInt(String k, int def) {
            String v = getString(k);
            return v == null ? def : (int) Double.parseDouble(v);
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    public volatile Data data = new Data();
    private HttpServer http;
    private ServerSocket front; // the proxy port: hands each connection on to http, through TLS after a CONNECT
    private static SSLContext tls;
    public volatile String lastHost; // Host header of the latest request
    public final Set<String> tunnels = ConcurrentHashMap.newKeySet(); // host:port of each CONNECT (https)

    public ReplacementServer() {
        route("/app/system/getAdvertisement", (d, p) -> ok(d.ad, "获取成功"));
        route("/app/user/login", AccountApi::login);
        // message center and timetable
        route("/app/new/getMessageList", MessageTimetableApi::getMessageList);
        route("/app/user/getCoursetTable", MessageTimetableApi::getCoursetTable);
        // registration, SMS codes, forgotten password, school pickers, change of school
        route("/app/user/register", RegisterApi::register);
        route("/app/smsCode/sendCodeSms", RegisterApi::sendCodeSms);
        route("/app/user/forgetPassword", RegisterApi::forgetPassword);
        route("/app/user/getSchoolList", RegisterApi::getSchoolList);
        route("/app/user/getCollegelSeries", RegisterApi::getCollegelSeries);
        route("/app/user/getMajorList", RegisterApi::getMajorList);
        route("/app/user/getGradeClass", RegisterApi::getGradeClass);
        // orders, payment and shipping addresses
        route("/app/reserve/getTakeWay2", CheckoutApi::getTakeWay);
        route("/app/reserve/reserveOrder", CheckoutApi::reserveOrder);
        route("/app/pay/getPayInfo", CheckoutApi::getPayInfo);
        route("/app/user/getTakeSite", CheckoutApi::getTakeSite);
        route("/app/user/saveTakeSite", CheckoutApi::saveTakeSite);
        route("/app/user/deleteTakeSite", CheckoutApi::deleteTakeSite);
        // my orders
        route("/app/user/getMyorder", OrderApi::getMyorder);
        route("/app/user/updateOrder", OrderApi::updateOrder);
        route("/app/user/exchange", OrderApi::exchange);
        route("/app/user/getMyExchange", OrderApi::getMyExchange);
        route("/app/user/updateExchange", OrderApi::updateExchange);
        // news tab
        route("/app/new/getNewBanner", NewsApi::newsAndBanner);
        route("/app/new/getBulletin", NewsApi::bulletins);
        route("/app/new/addVisit", NewsApi::visit);
        route("/app/new/addComment", NewsApi::addComment);
        route("/app/new/getComment", NewsApi::comments);
        route("/app/user/scanCode", NewsApi::scan);
        // booking
        route("/app/reserve/getCategory", ReserveApi::getCategory);
        route("/app/reserve/getReserveBook", ReserveApi::getReserveBook);
        route("/app/reserve/getBookInfo", ReserveApi::getBookInfo);
        route("/app/reserve/getEvaluate", ReserveApi::getEvaluate);
        route("/app/reserve/saveShoppingCart", ReserveApi::saveShoppingCart);
        route("/app/reserve/getShoppingCart", ReserveApi::getShoppingCart);
        route("/app/reserve/editShoppingCart", ReserveApi::editShoppingCart);
        route("/app/reserve/deleteShoppingCart", ReserveApi::deleteShoppingCart);
        // Teacher textbook specification
        route("/app/appoint/getFlow", AppointApi::getFlow);
        route("/app/appoint/appointCourse", AppointApi::appointCourse);
        route("/app/appoint/appointBook", AppointApi::appointBook);
        route("/html/teacher/appointBook", AppointApi::appointOne);
        route("/app/appoint/updateAppoint", AppointApi::updateAppoint);
        route("/app/appoint/getAppointBook", AppointApi::getAppointBook);
        route("/app/appoint/historyAppoint", AppointApi::historyAppoint);
        route("/app/user/getBooksTeacher", AppointApi::getBooksTeacher);
        route("/app/user/getMenu", (d, p) -> ok(AppointApi.menus(d, 0), "获取成功"));
        route("/app/user/getMenu2", (d, p) -> ok(AppointApi.menus(d, p.getInt("pid", 0)), "获取成功"));
        // mine tab
        route("/app/user/getStudentInfo", ProfileApi::getStudentInfo);
        route("/app/user/editStudentInfo", ProfileApi::editStudentInfo); // with the change of school
        route("/app/user/getTeacherInfo", ProfileApi::getTeacherInfo);
        route("/app/user/editTeacherInfo", ProfileApi::editTeacherInfo);
        route("/app/user/savePhoto", ProfileApi::savePhoto);
        route("/app/user/deletePhoto", ProfileApi::deletePhoto);
        route("/app/user/updatePassword", ProfileApi::updatePassword);
        route("/app/user/bindingPhone", ProfileApi::bindingPhone);
        route("/app/user/saveFeedback", ProfileApi::saveFeedback);
    }

    public void route(String path, Handler h) { routes.put(path, h); }

    /** Answers the next request for path as a failed one, as a server error would (the app's error paths). */
    public void failNext(String path) {
        Handler h = routes.get(path);
        route(path, (d, p) -> {
            route(path, h);
            throw fail("服务器错误");
        });
    }

    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer s = new ReplacementServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        s.front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(s::accept, "replacement-server-proxy");
        accept.setDaemon(true);
        accept.start();
        return s;
    }

    public int port() { return front.getLocalPort(); }

    public void stop() {
        http.stop(0);
        try {
            front.close();
        } catch (IOException ignored) {
        }
    }

    /** Routes the JVM's HTTP(S) traffic to this server and has the JVM trust its certificate. */
    public ReplacementServer useAsProxy() throws IOException {
        tls();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
        }
        return this;
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                new Thread(() -> relay(client), "replacement-server-relay").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Relays one proxy connection to the HTTP server; after a CONNECT, through TLS ended here. */
    private void relay(Socket client) {
        try (Socket c = client; Socket inner = new Socket("127.0.0.1", http.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            byte[] first = line(in);
            String request = new String(first, StandardCharsets.ISO_8859_1);
            if (request.startsWith("CONNECT ")) {
                tunnels.add(request.split(" ")[1]);
                while (line(in).length > 2) {
                    // the CONNECT's headers, up to the empty line
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket secure = (SSLSocket) tls().getSocketFactory().createSocket(c, null, c.getPort(), true);
                secure.setUseClientMode(false);
                in = secure.getInputStream();
                out = secure.getOutputStream();
            } else {
                inner.getOutputStream().write(first);
            }
            InputStream back = inner.getInputStream();
            OutputStream answer = out;
            Thread replies = new Thread(() -> copy(back, answer, c), "replacement-server-relay");
            replies.start();
            copy(in, inner.getOutputStream(), inner);
        } catch (Exception ignored) {
            // the peer went away
        }
    }

    private static void copy(InputStream from, OutputStream to, Socket closeAtEnd) {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = from.read(buffer)) > 0; ) {
                to.write(buffer, 0, n);
                to.flush();
            }
        } catch (IOException ignored) {
            // closed
        }
        try {
            closeAtEnd.close();
        } catch (IOException ignored) {
        }
    }

    /** One line of a request head, with its line end. */
    private static byte[] line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            line.write(b);
            if (b == '\n') break;
        }
        return line.toByteArray();
    }

    /**
     * The TLS of the service's host: a self-signed certificate made once per JVM with the JDK's keytool, which the
     * JVM is told to trust (javax.net.ssl.trustStore).
     */
    static synchronized SSLContext tls() throws IOException {
        if (tls != null) return tls;
        try {
            File store = File.createTempFile("textbookserver", ".p12");
            store.delete();
            store.deleteOnExit();
            String password = "textbook", host = URI.create(Data.BASE).getHost();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", password, "-alias", "server",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + host,
                    "-ext", "SAN=dns:" + host).redirectErrorStream(true).start();
            while (keytool.getInputStream().read() >= 0) {
                // keytool's messages
            }
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, password.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", password);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return tls;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    public Reply call(String plain) {
        Params p = new Params(plain);
        Handler h = routes.get(p.path);
        try {
            return h == null ? new Reply(1, "未知接口：" + p.path, null) : h.handle(data, p);
        } catch (Fail f) {
            return new Reply(1, f.getMessage(), null);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        lastHost = ex.getRequestHeaders().getFirst("Host");
        if (ProfileApi.serve(data, ex)) return; // getHtml pages
        if (OrderApi.serve(data, ex)) return; // uploaded files, logistics pages
        if (ex.getRequestURI().getPath().contains("/files/")) {
            StaticFiles.serve(ex);
            return;
        }
        if (!ex.getRequestURI().getPath().endsWith("/app/server")) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        Reply r;
        try {
            r = call(decrypt(keyOf(ex.getRequestURI().getRawQuery())));
        } catch (Exception e) {
            r = new Reply(1, "服务器错误：" + e, null);
        }
        send(ex, "application/json; charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    static String keyOf(String rawQuery) throws IOException {
        for (String q : rawQuery.split("&")) {
            if (q.startsWith("key=")) return URLDecoder.decode(q.substring(4), "UTF-8").replace(' ', '+');
        }
        throw new IOException("no key");
    }

    static String decrypt(String key) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES.KEY.getBytes(StandardCharsets.UTF_8), "DES"));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(key)), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("textbook replacement server on 127.0.0.1:" + s.port());
    }
}
