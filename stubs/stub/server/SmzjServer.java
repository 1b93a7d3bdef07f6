// Stand-in for the app's HTTP server (the smzj_api calls, the upload folder and the article pages), which is not
// part of this repository. It runs on the JDK's com.sun.net.httpserver with Gson, loads a fresh copy of
// stubs/data/smzj.json on every start (path relative to the project root; system property smzj.data overrides it),
// keeps what the app sends in memory, and keeps uploads (and small generated images for the seed paths) in a
// temp folder that stop() removes. Besides the app's calls it answers check_update, user_edit and two back-office
// calls: admin_answer (id, acontent) answers an online question, admin_reply (id, replycontent, rperson) replies
// to a public-participation report.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class SmzjServer {

    // ---- the data file's shape; every string defaults to "" so the app never sees null ----

    static class User {
        String id = "", user_login = "", mobile = "", user_pass = "", token = "", user_nickname = "", avatar = "",
                user_email = "", bm_id = "", bm_name = "", role_name = "", applogintime = "", birthday = "",
                sex = "0", signature = "", more = "", create_time = "", user_status = "1";
    }

    static class Ssp {
        String id = "", title = "", content = "", address = "", lat = "", lng = "", time = "", upperson = "",
                uploader = "", video = "", img = "", file = "";
        int dzcount;
    }

    static class Article {
        String id = "", categoryid = "", post_title = "", publish_org = "", create_time = "", location = "",
                content = "";
        int post_hits, post_like;
        List<Url> more = new ArrayList<>();
    }

    static class Url {
        String url = "";
    }

    static class Banner {
        int id;
        String image = "", url = "", category_id = "", location = "", name = "";
    }

    static class Comment {
        String type = "", id = "", person = "", content = "", userid = "0", time = "";
    }

    static class Notice {
        String id = "", title = "", content = "", user_nickname = "", addtime = "", bm_name = "";
    }

    static class Question {
        int id;
        String user = "", pcontent = "", acontent = "", ptime = "", atime = "";
        boolean delivered;
    }

    static class Report {
        String id = "", iid = "", type = "", title = "", address = "", content = "", file = "", phone = "",
                lng = "", lat = "", person = "", user = "", time = "", replycontent = "", replytime = "",
                rperson = "", isread = "0";
    }

    static class Version {
        int versionCode = 1;
        String versionName = "1.0", apk = "";
    }

    static class Data {
        List<User> users = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Ssp> ssp = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Map<String, String>> ssp_lbt = new ArrayList<>(), faq = new ArrayList<>(), weather = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        List<Report> reports = new ArrayList<>();
        Version version = new Version();
    }

    /** A request's parameters: query, then url-encoded form or multipart text parts; file parts kept apart. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
            } else {
                form(new String(body, UTF_8));
            }
        }

        String p(String name) {
            return params.getOrDefault(name, "");
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String key = decode(i < 0 ? pair : pair.substring(0, i));
                if (!key.isEmpty()) params.put(key, i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        // Bytes are read as ISO-8859-1 text (one char per byte), so file parts come back out byte for byte.
        private void multipart(byte[] body, String boundary) {
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String head = part.substring(0, end), value = part.substring(end + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                String name = attr(head, "name"), filename = attr(head, "filename");
                if (name == null) continue;
                if (filename == null) {
                    params.put(name, new String(value.getBytes(ISO_8859_1), UTF_8));
                } else {
                    files.put(name, value.getBytes(ISO_8859_1));
                    fileNames.put(name, new String(filename.getBytes(ISO_8859_1), UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }

    private static final String API = "/smzj_api/index.php", UPLOAD = "/smzj/public/upload/",
            PAGE = "/smzj/public/portal/article/index/id/";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Data d;
    private final Path upload;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Set<String> liked = new HashSet<>();       // "S:<id>" snapshots, "A:<id>" articles
    private final Set<String> readNotices = new HashSet<>(); // "<notice id>_<user id>"
    private int seq = 1000;                                  // ids of everything the app adds
    public final List<String> accessLog = Collections.synchronizedList(new ArrayList<>()); // request lines, as a server logs them

    public static SmzjServer start(int port) {
        try {
            return new SmzjServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (Stream<Path> s = Files.walk(upload)) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) {
        SmzjServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("smzj server stand-in at http://127.0.0.1:" + s.port() + API
                + " (URLUtil.ip = 127.0.0.1:" + s.port() + ", uploads in " + s.upload + ")");
    }

    private SmzjServer(int port) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("smzj.data", "stubs/data/smzj.json")), UTF_8)) {
            d = gson.fromJson(r, Data.class);
        }
        upload = Files.createTempDirectory("smzj-upload");
        writeSeedImages();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext(API, this::api);
        http.createContext(UPLOAD, this::file);
        http.createContext(PAGE, this::articlePage);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "smzj-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    // ---- the API: always HTTP 200 with JSON ----

    private void api(HttpExchange ex) throws IOException {
        accessLog.add(ex.getRequestURI().toString());
        Req q = new Req(ex);
        Object out;
        try {
            synchronized (this) {
                out = call(q.p("m"), q, ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = fail(e.toString());
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(UTF_8));
    }

    private Object call(String m, Req q, HttpExchange ex) throws IOException {
        User u = loginUser(q);
        switch (m) {
            // accounts
            case "user_login": {
                String name = q.p("login_user_name");
                for (User x : d.users) {
                    if (!name.isEmpty() && (name.equals(x.user_login) || name.equals(x.mobile))
                            && q.p("login_user_pass").equalsIgnoreCase(x.user_pass)) {
                        x.token = UUID.randomUUID().toString().replace("-", "");
                        x.applogintime = now();
                        return userJson(x, "登录成功");
                    }
                }
                return fail("用户名或密码错误");
            }
            case "user_register": {
                String mobile = q.p("mobile");
                if (find(d.users, x -> mobile.equals(x.mobile) || mobile.equals(x.user_login)) != null) {
                    return fail("该手机号已注册");
                }
                User x = new User();
                x.id = String.valueOf(seq++);
                x.user_login = x.mobile = mobile;
                x.user_pass = md5(q.p("user_pass"));
                x.token = UUID.randomUUID().toString().replace("-", "");
                x.create_time = x.applogintime = now();
                d.users.add(x);
                return userJson(x, "注册成功");
            }
            case "wjmm_xgmm": {
                User x = find(d.users, y -> y.mobile.equals(q.p("user")));
                if (x == null) return fail("该手机号未注册");
                x.user_pass = md5(q.p("newpass"));
                return ok("修改成功");
            }
            case "check_token":
                return u != null ? ok("") : fail("账号在其他设备登录，请重新登录");
            case "reset_upass":
                if (u == null) return fail("请先登录");
                if (!md5(q.p("oldpass")).equalsIgnoreCase(u.user_pass)) return fail("原密码错误");
                u.user_pass = md5(q.p("newpass"));
                return ok("修改成功");
            case "user_edit":
                if (u == null) return fail("请先登录");
                u.user_nickname = q.p("user_nickname");
                return ok("修改成功");
            case "check_update": {
                Map<String, Object> r = ok("");
                r.put("versionCode", d.version.versionCode);
                r.put("versionName", d.version.versionName);
                r.put("url", "http://" + host(ex) + UPLOAD + d.version.apk);
                return r;
            }

            // home
            case "index_lbt":
                return list(d.banners);
            case "weather_list": {
                List<Map<String, String>> days = new ArrayList<>();
                for (int i = 0; i < d.weather.size(); i++) {
                    Map<String, String> day = new LinkedHashMap<>(d.weather.get(i));
                    day.put("ID", String.valueOf(i + 1));
                    day.put("DATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + i * 86400000L)));
                    day.put("TIME", new SimpleDateFormat("yyyy-MM-dd 08:00").format(new Date()));
                    days.add(day);
                }
                return list(days);
            }

            // snapshots ("S")
            case "ssp_list": {
                Comparator<Ssp> order = q.p("type").equals("1")
                        ? Comparator.comparingInt((Ssp s) -> s.dzcount).reversed().thenComparing(newest(s -> s.time, s -> s.id))
                        : newest(s -> s.time, s -> s.id);
                Map<String, Object> r = page(d.ssp.stream().sorted(order).map(s -> sspRow(s, 0)), q);
                r.put("lbt", d.ssp_lbt);
                return r;
            }
            case "ssp_fj": {
                double lat = num(q.p("latitude")), lng = num(q.p("longitude"));
                return page(d.ssp.stream()
                        .map(s -> sspRow(s, Math.round(km(lat, lng, num(s.lat), num(s.lng)) * 100) / 100.0))
                        .sorted(Comparator.comparingDouble(o -> o.get("dis").getAsDouble())), q);
            }
            case "myssp_list":
                if (u == null) return fail("请先登录");
                return page(d.ssp.stream().filter(s -> s.uploader.equals(u.id))
                        .sorted(newest(s -> s.time, s -> s.id)).map(s -> sspRow(s, 0)), q);
            case "ssp_detail":
                return list(d.ssp.stream().filter(s -> s.id.equals(q.p("id"))).map(s -> sspRow(s, 0))
                        .collect(Collectors.toList()));
            case "add_like": {
                boolean like = q.p("iscount").equals("1");
                if (q.p("type").equals("S")) {
                    Ssp s = find(d.ssp, x -> x.id.equals(q.p("id")));
                    if (s == null) return fail("内容不存在");
                    s.dzcount = Math.max(0, s.dzcount + (like ? 1 : -1));
                } else {
                    Article a = find(d.articles, x -> x.id.equals(q.p("id")));
                    if (a == null) return fail("内容不存在");
                    a.post_like = Math.max(0, a.post_like + (like ? 1 : -1));
                }
                String key = (q.p("type").equals("S") ? "S:" : "A:") + q.p("id");
                if (like) liked.add(key); else liked.remove(key);
                return ok("");
            }
            case "comment_list": {
                List<Comment> found = d.comments.stream()
                        .filter(c -> c.type.equals(q.p("categoryid")) && c.id.equals(q.p("id"))).collect(Collectors.toList());
                Collections.reverse(found); // newest first; of two in the same second, the later added
                found.sort(Comparator.comparing((Comment c) -> c.time).reversed());
                return list(found.stream().map(c -> {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("content", c.content);
                    row.put("time", c.time);
                    row.put("person", c.person);
                    row.put("avatar", avatarOf(c.userid));
                    return row;
                }).collect(Collectors.toList()));
            }
            case "add_comment": {
                Comment c = new Comment();
                c.type = q.p("type");
                c.id = q.p("id");
                c.person = q.p("person");
                c.content = q.p("content");
                c.userid = q.p("userid").isEmpty() ? "0" : q.p("userid");
                c.time = now();
                d.comments.add(c);
                return ok("评论成功");
            }
            case "post_file_upload1":
            case "post_file_upload2": {
                String part = q.p("postname");
                byte[] bytes = q.files.get(part);
                if (bytes == null) return fail("没有上传文件");
                String name = q.fileNames.get(part);
                String path = "ssp/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + (seq++)
                        + (name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')).toLowerCase());
                Files.createDirectories(upload.resolve(path).getParent());
                Files.write(upload.resolve(path), bytes);
                Map<String, Object> r = ok("上传成功");
                r.put("file_path", path);
                return r;
            }
            case "ssp_add": {
                Ssp s = new Ssp();
                s.id = String.valueOf(seq++);
                s.video = q.p("video");
                s.img = q.p("img");
                s.address = q.p("address");
                s.title = q.p("title");
                s.content = q.p("content");
                s.lat = q.p("lat");
                s.lng = q.p("lng");
                s.uploader = q.p("uploader");
                s.file = q.p("file");
                s.upperson = q.p("upperson");
                s.time = now();
                d.ssp.add(s);
                return ok("上传成功");
            }
            case "del_dx_file": {
                Path f = upload.resolve(q.p("imgurl")).normalize();
                if (!q.p("imgurl").isEmpty() && f.startsWith(upload) && Files.isRegularFile(f)) Files.delete(f);
                return ok("");
            }
            case "delete_myssp": {
                Ssp s = find(d.ssp, x -> u != null && x.id.equals(q.p("id")) && x.uploader.equals(u.id));
                if (s == null) return fail("只能删除自己发布的内容");
                d.ssp.remove(s);
                d.comments.removeIf(c -> c.type.equals("S") && c.id.equals(s.id));
                liked.remove("S:" + s.id);
                return ok("删除成功");
            }

            // articles and news
            case "notice_list":
                return page(articles(q.p("categoryid")).filter(a -> a.post_title.contains(q.p("title"))).map(this::articleRow), q);
            case "dynamic_list":
            case "inform_list":
                return page(articles(m.equals("dynamic_list") ? "2" : "3").filter(a -> a.post_title.contains(q.p("title")))
                        .map(a -> {
                            Map<String, String> row = new LinkedHashMap<>();
                            row.put("id", a.id);
                            row.put("image", a.more.isEmpty() ? "" : a.more.get(0).url);
                            row.put("title", a.post_title);
                            row.put("publish_org", a.publish_org);
                            row.put("time", a.create_time);
                            row.put("post_hits", String.valueOf(a.post_hits));
                            return row;
                        }), q);

            // online Q&A
            case "online_ask":
                return page(d.faq.stream(), q);
            case "online_askadd": {
                if (u == null) return fail("请先登录");
                if (q.p("pcontent").trim().isEmpty()) return fail("请输入内容");
                Question x = new Question();
                x.id = seq++;
                x.user = u.id;
                x.pcontent = q.p("pcontent");
                x.ptime = now();
                d.questions.add(x);
                Map<String, Object> r = ok("提交成功");
                r.put("id", x.id);
                return r;
            }
            case "online_aask":
                if (u == null) return fail("请先登录");
                return list(d.questions.stream().filter(x -> x.user.equals(u.id) && !x.acontent.isEmpty() && !x.delivered)
                        .map(x -> {
                            Map<String, Object> row = new LinkedHashMap<>();
                            row.put("id", x.id);
                            row.put("pcontent", x.pcontent);
                            row.put("acontent", x.acontent);
                            row.put("ptime", x.ptime);
                            row.put("atime", x.atime);
                            return row;
                        }).collect(Collectors.toList()));
            case "online_update":
                if (u == null) return fail("请先登录");
                for (String id : q.p("ids").split(",")) {
                    for (Question x : d.questions) if (x.user.equals(u.id) && String.valueOf(x.id).equals(id)) x.delivered = true;
                }
                return ok("");

            // internal work: notices for the user's department ("" = every department)
            case "nbgz_list":
                if (u == null || u.bm_name.isEmpty()) return fail("无内部办公权限");
                return page(d.notices.stream().filter(n -> n.bm_name.isEmpty() || n.bm_name.equals(u.bm_name))
                        .sorted(newest(n -> n.addtime, n -> n.id)).map(n -> noticeRow(n, u)), q);
            case "nbgz_detail": {
                Notice n = find(d.notices, x -> u != null && !u.bm_name.isEmpty() && x.id.equals(q.p("id"))
                        && (x.bm_name.isEmpty() || x.bm_name.equals(u.bm_name)));
                if (n == null) return fail("通知不存在");
                readNotices.add(n.id + "_" + u.id);
                return list(Arrays.asList(noticeRow(n, u)));
            }

            // public participation
            case "join_add": {
                if (u == null) return fail("请先登录");
                Report r = new Report();
                r.id = r.iid = String.valueOf(seq++);
                r.type = q.p("categoryid");
                r.title = q.p("title");
                r.address = q.p("address");
                r.content = q.p("content");
                r.file = q.p("file");
                r.phone = q.p("phone");
                r.lng = q.p("lng");
                r.lat = q.p("lat");
                r.person = q.p("person");
                r.user = u.id;
                r.time = now();
                d.reports.add(r);
                return ok("上传成功");
            }
            case "join_list":
                if (u == null) return fail("请先登录");
                return page(d.reports.stream().filter(r -> r.user.equals(u.id)).sorted(newest(r -> r.time, r -> r.id)), q);
            case "join_detail": {
                Report r = find(d.reports, x -> u != null && x.id.equals(q.p("id")) && x.user.equals(u.id));
                if (r == null) return fail("记录不存在");
                r.isread = "1";
                return list(Arrays.asList(r));
            }

            // back office of the stand-in
            case "admin_answer": {
                Question x = find(d.questions, y -> String.valueOf(y.id).equals(q.p("id")));
                if (x == null) return fail("问题不存在");
                x.acontent = q.p("acontent");
                x.atime = now();
                x.delivered = false;
                return ok("回复成功");
            }
            case "admin_reply": {
                Report r = find(d.reports, y -> y.id.equals(q.p("id")));
                if (r == null) return fail("记录不存在");
                r.replycontent = q.p("replycontent");
                r.rperson = q.p("rperson");
                r.replytime = now();
                r.isread = "0";
                return ok("回复成功");
            }
            default:
                return fail("未知接口: " + m);
        }
    }

    // ---- rows ----

    private JsonObject userJson(User x, String msg) {
        JsonObject o = gson.toJsonTree(x).getAsJsonObject();
        o.addProperty("success", 1);
        o.addProperty("msg", msg);
        o.addProperty("login", 1);
        return o;
    }

    private JsonObject sspRow(Ssp s, double dis) {
        JsonObject o = gson.toJsonTree(s).getAsJsonObject();
        o.addProperty("avatar", avatarOf(s.uploader));
        o.addProperty("plcount", String.valueOf(d.comments.stream().filter(c -> c.type.equals("S") && c.id.equals(s.id)).count()));
        o.addProperty("iscount", liked.contains("S:" + s.id) ? "1" : "0");
        o.addProperty("ischeck", liked.contains("S:" + s.id) ? "1" : "0");
        o.addProperty("dis", dis);
        return o;
    }

    private Stream<Article> articles(String category) {
        return d.articles.stream().filter(a -> category.isEmpty() || a.categoryid.equals(category))
                .sorted(newest(a -> a.create_time, a -> a.id));
    }

    private JsonObject articleRow(Article a) {
        JsonObject o = gson.toJsonTree(a).getAsJsonObject();
        o.remove("content");
        o.addProperty("post_hits", String.valueOf(a.post_hits));
        o.addProperty("comment_count", String.valueOf(d.comments.stream()
                .filter(c -> c.type.equals(a.categoryid) && c.id.equals(a.id)).count()));
        o.addProperty("iscount", liked.contains("A:" + a.id) ? "1" : "0");
        return o;
    }

    private JsonObject noticeRow(Notice n, User u) {
        JsonObject o = gson.toJsonTree(n).getAsJsonObject();
        o.addProperty("iid", n.id + "_" + u.id);
        o.addProperty("isread", readNotices.contains(n.id + "_" + u.id) ? "1" : "0");
        o.addProperty("time", n.addtime);
        o.addProperty("type", "");
        return o;
    }

    // ---- envelopes ----

    private static Map<String, Object> ok(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", 1);
        r.put("msg", msg);
        return r;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", 0);
        r.put("msg", msg);
        return r;
    }

    private static Map<String, Object> list(List<?> rows) {
        Map<String, Object> r = ok("");
        r.put("all_count", rows.size());
        r.put("page_num", rows.size());
        r.put("result", rows);
        return r;
    }

    /** One page: page from 1, page_size (default 10); a page past the end is an empty list; nothing found, no list. */
    private static Map<String, Object> page(Stream<?> rows, Req q) {
        List<?> all = rows.collect(Collectors.toList());
        int size = Math.max(1, (int) num(q.p("page_size"), 10)), page = Math.max(1, (int) num(q.p("page"), 1));
        Map<String, Object> r = ok("");
        r.put("all_count", all.size());
        r.put("page_num", size);
        if (!all.isEmpty()) r.put("result", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return r;
    }

    // ---- static routes ----

    private void file(HttpExchange ex) throws IOException {
        Path f = upload.resolve(ex.getRequestURI().getPath().substring(UPLOAD.length())).normalize();
        if (!f.startsWith(upload) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            return;
        }
        byte[] b = Files.readAllBytes(f);
        String name = f.getFileName().toString().toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=(\\d+-\\d*|-\\d+)") && b.length > 0) {
            String[] r = range.substring(6).split("-", -1);
            int from = r[0].isEmpty() ? Math.max(0, b.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
            int to = r[0].isEmpty() || r[1].isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(r[1]));
            if (from <= to) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
                send(ex, 206, type, Arrays.copyOfRange(b, from, to + 1));
                return;
            }
        }
        send(ex, 200, type, b);
    }

    private void articlePage(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring(PAGE.length()).replace(".html", "");
        Article a;
        synchronized (this) {
            a = find(d.articles, x -> x.id.equals(id));
            if (a != null) a.post_hits++;
        }
        if (a == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>文章不存在</body></html>".getBytes(UTF_8));
            return;
        }
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(a.post_title)
                + "</title><style>body{padding:0 12px}img{max-width:100%}</style></head><body><h3>" + esc(a.post_title)
                + "</h3><p>" + esc(a.publish_org) + " " + esc(a.create_time) + " 阅读 " + a.post_hits + "</p>");
        for (Url m : a.more) h.append("<p><img src=\"" + UPLOAD + m.url + "\"></p>");
        h.append(a.content).append("</body></html>");
        send(ex, 200, "text/html; charset=utf-8", h.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
        ex.close();
    }

    // ---- seed images: a small solid PNG for every upload path the data names ----

    private void writeSeedImages() throws IOException {
        List<String> paths = new ArrayList<>();
        for (User u : d.users) paths.add(u.avatar);
        for (Banner b : d.banners) paths.add(b.image);
        for (Map<String, String> b : d.ssp_lbt) paths.add(b.get("image"));
        for (Article a : d.articles) for (Url m : a.more) paths.add(m.url);
        for (Ssp s : d.ssp) {
            paths.add(s.img);
            paths.addAll(Arrays.asList(s.file.split(",")));
        }
        for (String p : paths) {
            if (p.isEmpty()) continue;
            Path f = upload.resolve(p);
            Files.createDirectories(f.getParent());
            Files.write(f, png(160, 120, p.hashCode()));
        }
    }

    /** An 8-bit RGB PNG: a solid colour with a lighter square in the middle. */
    private static byte[] png(int w, int h, int seed) throws IOException {
        int[] dark = {64 + (seed & 127), 64 + (seed >> 8 & 127), 64 + (seed >> 16 & 127)};
        byte[] pixels = new byte[h * (1 + 3 * w)]; // each row: filter byte 0, then RGB triples
        for (int y = 0, n = 0; y < h; y++) {
            pixels[n++] = 0;
            for (int x = 0; x < w; x++) {
                boolean inner = Math.abs(x - w / 2) < h / 4 && Math.abs(y - h / 2) < h / 4;
                for (int c : dark) pixels[n++] = (byte) (inner ? (c + 255) / 2 : c);
            }
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            z.write(pixels);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream i = new DataOutputStream(ihdr);
        i.writeInt(w);
        i.writeInt(h);
        i.write(new byte[]{8, 2, 0, 0, 0});
        chunk(o, "IHDR", ihdr.toByteArray());
        chunk(o, "IDAT", raw.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        o.writeInt(data.length);
        o.write(type.getBytes(ISO_8859_1));
        o.write(data);
        o.writeInt((int) crc.getValue());
    }

    // ---- helpers ----

    /** The user named by the LOGIN params: their current token, with login_user_name as user_login or mobile. */
    private User loginUser(Req q) {
        String token = q.p("token"), name = q.p("login_user_name");
        return token.isEmpty() ? null
                : find(d.users, x -> token.equals(x.token) && (name.equals(x.user_login) || name.equals(x.mobile)));
    }

    private String avatarOf(String userId) {
        User x = find(d.users, y -> y.id.equals(userId));
        return x == null ? "" : x.avatar;
    }

    private static <T> T find(List<T> items, Predicate<T> test) {
        for (T t : items) if (test.test(t)) return t;
        return null;
    }

    /** Newest first by a "yyyy-MM-dd HH:mm:ss" time, then by the larger id. */
    private static <T> Comparator<T> newest(java.util.function.Function<T, String> time, java.util.function.Function<T, String> id) {
        return Comparator.comparing(time).thenComparingDouble(t -> num(id.apply(t))).reversed();
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static double num(String s) {
        return num(s, 0);
    }

    private static double num(String s, double otherwise) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h != null ? h : "127.0.0.1:" + port();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
