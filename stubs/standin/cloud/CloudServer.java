/*
 * Stand-in for the app's cloud back-end (the HTTP API HttpUtil talks to): accounts and tokens,
 * beds and their binding, sleep nights and reports, alarms, care and sharing, notifications,
 * feedback, firmware downloads and the Garmin link, kept in memory while it runs. Mail and SMS are
 * replaced by the server's log. Point the app at it with the system property cloud.url set to
 * baseUrl().
 */
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class CloudServer {
    static final int OK = 1000, TOKEN = 1001, BAD = 1002, EXISTS = 1003, NOT_REGISTERED = 1004, WRONG_PASSWORD = 1005,
            WRONG_CODE = 1006, BED_TAKEN = 1010, BED_REFUSED = 1023, ALARM_OVERLAP = 1089;
    static final long TOKEN_LIFETIME = 2 * 3600 * 1000L, CODE_LIFETIME = 10 * 60 * 1000L;
    static final int MAX_ALARMS = 5, MISSING_DAYS = 7, PAGE = 10;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject dictionary;
    private final List<String> log = new ArrayList<>();

    private long nextId = 10001;
    private final Map<String, User> accounts = new HashMap<>();
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>(), byRefresh = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Bed> beds = new HashMap<>();
    private final Map<String, Grant> grants = new HashMap<>();
    private final Map<Long, TreeMap<LocalDate, SleepReports.Night>> nights = new HashMap<>();
    private final List<Alarm> alarms = new ArrayList<>();
    private final List<Care> cares = new ArrayList<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Map<String, Long> garminRequests = new HashMap<>();
    private final List<JsonObject> garminActivities = new ArrayList<>();
    private final Map<String, Firmware> firmware = new HashMap<>();
    private final Map<String, JsonObject> realtime = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>(), events = new ArrayList<>();
    private JsonObject softwareConfig;

    static final class User {
        long id;
        String email, phone, password, nickName, birthday, units = "1", thickness, magnify, fcmToken, bedId;
        Integer gender, height, weight, hourSystem, language;
        boolean verified, dataStorage = true, garmin, morning = true, evening = true, sync = true, garminSync = true;
        int bedSide;

        String account() {
            return email != null ? email : phone;
        }
    }

    static final class Session {
        long userId;
        String access, refresh;
        long expires;
    }

    static final class Code {
        String code;
        long expires;
    }

    static final class Bed {
        String id, bt, mcu, dsp, hardware, main, leftQueen, leftKing, name, remoteType;
        Integer liftTime, downTime, liftSpeed, downSpeed, uploadSwitch;
        int mode, antiLevel, antiIntensity, antiMovement, antiPackage, antiPeriod;
        Long owner, guest;
    }

    static final class Grant {
        String bedId;
        long owner;
    }

    static final class Alarm {
        long id, userId;
        int type;
        boolean on = true;
        String time, weekTime, detailTime, position, name;
        Integer lightStatus, lightDuration, timePeriod;
    }

    static final class Care {
        long applicant, target;
        boolean accepted;
    }

    static final class Share {
        long owner;
        String target;
    }

    static final class Notice {
        long id, userId;
        int type;
        String title, content;
        LocalDateTime time;
        boolean read;
    }

    static final class Firmware {
        String version;
        byte[] image;
    }

    /** A refusal the API answers with its own code in the envelope. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Request {
        String path, token, base, language;
        Map<String, String> q;
        JsonElement body;
        User me;

        JsonObject o() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    private CloudServer(int port) throws IOException {
        dictionary = loadDictionary();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        log("cloud stand-in listening on " + baseUrl());
    }

    /** Starts a server on the port (0 picks a free one). */
    public static CloudServer start(int port) throws IOException {
        return new CloudServer(port);
    }

    public static void main(String[] args) throws IOException {
        CloudServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    /** The value for the app's cloud.url property, e.g. http://127.0.0.1:8080/garmin */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/garmin";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The server's log: every mail and SMS it "sends" and what it did, one line each. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The feedback the app sent (/user/addBack, /user/addFeedback/help), one JSON body each, oldest first. */
    public synchronized List<String> feedback() {
        List<String> out = new ArrayList<>();
        for (JsonObject o : feedback) out.add(gson.toJson(o));
        return out;
    }

    /** The last verification code the log shows as mailed or texted to the account, or null. */
    public String lastCode(String account) {
        String a = key(account);
        List<String> lines = log();
        for (int i = lines.size() - 1; i >= 0; i--) {
            String l = lines.get(i);
            for (String via : new String[]{"mail to ", "sms to "}) {
                String head = via + a + ": verification code ";
                if (l.startsWith(head)) return l.substring(head.length()).trim();
            }
        }
        return null;
    }

    /** The app version getUserInfo offers in softwareConfig; null version removes it. */
    public synchronized void setAppVersion(String version, String title, String content, boolean updateFlag) {
        if (version == null) {
            softwareConfig = null;
            return;
        }
        softwareConfig = new JsonObject();
        softwareConfig.addProperty("version", version);
        softwareConfig.addProperty("title", title == null ? "" : title);
        softwareConfig.addProperty("content", content == null ? "" : content);
        softwareConfig.addProperty("updateFlag", updateFlag);
    }

    /**
     * Publishes a firmware image: part is "bt" (zip for the Bluetooth module), "dsp", "mcu" (raw
     * images sent over the bed link) or "main" (control-box zip; its version is a whole number).
     * Beds see hardwareConfigVo once bt, dsp and mcu are all published.
     */
    public synchronized void setFirmware(String part, String version, byte[] image) {
        Firmware f = new Firmware();
        f.version = version;
        f.image = image.clone();
        firmware.put(part, f);
        log("firmware " + part + " " + version + " published, " + image.length + " bytes");
    }

    /** Ends the life of every access token, so the next call answers 1001 and the app refreshes. */
    public synchronized void expireTokens() {
        for (Session s : byAccess.values()) s.expires = 0;
        log("all access tokens expired");
    }

    private void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("[cloud] " + line);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            for (String prefix : new String[]{"/garmin_cn/", "/garmin/"}) {
                if (path.startsWith(prefix)) {
                    path = path.substring(prefix.length() - 1);
                    break;
                }
            }
            Request r = new Request();
            r.path = path;
            r.q = query(ex.getRequestURI().getRawQuery());
            r.token = ex.getRequestHeaders().getFirst("token");
            r.language = ex.getRequestHeaders().getFirst("language");
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/garmin";
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (this) {
                    file = file(path.substring("/files/".length()));
                }
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            if (path.equals("/oauth/confirm")) {
                String page;
                synchronized (this) {
                    page = garminConfirm(r.q.get("oauth_token"));
                }
                // Done, the page sends the browser back to the app's deep link.
                if (page != null) ex.getResponseHeaders().set("Location", "ergosportive://garmin");
                send(ex, page == null ? 404 : 302, "text/html; charset=utf-8",
                        ("<html><body>" + (page == null ? "Unknown request" : page) + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    r.body = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    r.body = null;
                }
            }
            JsonObject env;
            int status = 200;
            synchronized (this) {
                env = dispatch(r);
            }
            if (env == null) {
                status = 404;
                env = envelope(9999, "no such endpoint: " + path, null);
            }
            send(ex, status, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(envelope(9999, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** Runs the endpoint; null for an unknown path. */
    private JsonObject dispatch(Request r) {
        try {
            JsonElement data;
            int ok = OK;
            switch (r.path) {
                // accounts, no token needed
                case "/user/account/login": data = login(r.o()); break;
                case "/user/account/register": data = register(r.o()); break;
                case "/user/account/sendCode": data = sendCode(r.q); break;
                case "/user/account/verifyCode": data = verifyCode(r.o()); break;
                case "/user/account/forgetPassword": data = forgetPassword(r.o()); break;
                case "/user/refreshToken": data = refresh(r.token); break;
                default:
                    Function<Request, JsonElement> h;
                    switch (r.path) {
                        case "/user/logout": h = this::logout; break;
                        case "/user/updatePassword": h = this::updatePassword; break;
                        case "/user/getUserInfo": h = this::userInfo; break;
                        case "/user/updateInfo": h = this::updateInfo; break;
                        case "/data/user/remove": h = this::removeAccount; break;
                        case "/user/getMagnifyTimes": h = this::magnify; break;
                        // beds
                        case "/device/updateBedInfo": h = this::updateBed; break;
                        case "/device/bind": h = this::bind; break;
                        case "/device/unBind": h = this::unbind; break;
                        case "/device/select": h = this::selectSide; break;
                        case "/device/setAntiSnore": h = this::antiSnore; break;
                        case "/dictionary/bedtype": h = x -> bedTypes(x.q.get("bed_name")); break;
                        case "/contact/auth/generateCode": h = this::generateCode; break;
                        case "/contact/auth/userAuth": h = this::useCode; break;
                        case "/device/download/hardware": h = x -> download(x.q.get("flag")); break;
                        // sleep
                        case "/report/sleep/calculation": h = this::storeNight; break;
                        case "/report/sleep/home": h = x -> report(x, 0); break;
                        case "/report/sleep/day": h = x -> report(x, 1); break;
                        case "/report/sleep/weekly": h = x -> report(x, 7); break;
                        case "/report/sleep/period": h = x -> report(x, 30); break;
                        case "/report/sleep/yearly": h = x -> report(x, 365); break;
                        case "/sleep/mycare": h = this::careReport; break;
                        case "/data/user/getReportDate": h = this::reportDates; break;
                        case "/data/user/deleteReport": h = this::deleteReports; break;
                        case "/data/download/sendEmail": h = this::mailData; break;
                        case "/data/realTime": h = this::realTime; break;
                        // alarms
                        case "/alarm/query": h = this::queryAlarms; break;
                        case "/alarm/add": h = x -> saveAlarm(x, null); break;
                        case "/alarm/update": h = x -> saveAlarm(x, num(x.o(), "id")); break;
                        case "/alarm/delete": h = this::deleteAlarm; break;
                        // care and sharing
                        case "/user/track": h = this::careList; break;
                        case "/user/track/apply": h = this::careApply; break;
                        case "/user/track/reply": h = this::careReply; break;
                        case "/user/track/cancel": h = this::careCancel; break;
                        case "/contact/share/getShareInfo": h = this::shareList; break;
                        case "/contact/share/addShare": h = this::shareAdd; break;
                        case "/contact/share/cancelShare": h = this::shareCancel; break;
                        // notifications, feedback, tracking
                        case "/user/notif": h = this::noticeList; break;
                        case "/user/delNotif": h = this::noticeDelete; break;
                        case "/user/updNotif": h = this::noticeRead; break;
                        case "/user/update/notice": h = x -> noticeSwitch(x, false); break;
                        case "/user/update/allNotice": h = x -> noticeSwitch(x, true); break;
                        case "/user/addBack":
                        case "/user/addFeedback/help": h = this::feedback; break;
                        case "/data/eventTracking": h = this::event; break;
                        // Garmin
                        case "/auth/requestToken": h = this::garminRequest; break;
                        case "/auth/removeAuth": h = this::garminRemove; break;
                        case "/garmin/activity/list": h = this::garminList; ok = 100; break;
                        default: return null;
                    }
                    r.me = me(r.token);
                    data = h.apply(r);
            }
            return envelope(ok, "success", data);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    // ---------------------------------------------------------------- small helpers

    private static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    static String key(String s) {
        if (s == null) return null;
        String k = s.trim().toLowerCase(Locale.ROOT);
        return k.isEmpty() ? null : k;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Long num(JsonObject o, String k) {
        String s = str(o, k);
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return Math.round(Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
            throw fail(BAD, k + " is not a number");
        }
    }

    static Integer integer(JsonObject o, String k) {
        Long n = num(o, k);
        return n == null ? null : n.intValue();
    }

    private static LocalDate date(String s) {
        if (s == null || s.length() < 10) throw fail(BAD, "date required");
        try {
            return LocalDate.parse(s.substring(0, 10));
        } catch (RuntimeException e) {
            throw fail(BAD, "bad date " + s);
        }
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private User me(String token) {
        Session s = token == null ? null : byAccess.get(token);
        if (s == null || s.expires < System.currentTimeMillis() || !users.containsKey(s.userId)) throw fail(TOKEN, "token invalid or expired");
        return users.get(s.userId);
    }

    private User byAccount(String account) {
        String k = key(account);
        return k == null ? null : accounts.get(k);
    }

    /** The account a body names: email, else phone. */
    private static String accountOf(JsonObject o) {
        String e = key(str(o, "email"));
        return e != null ? e : key(str(o, "phone"));
    }

    private JsonObject session(User u) {
        Session s = new Session();
        s.userId = u.id;
        s.access = newToken();
        s.refresh = newToken();
        s.expires = System.currentTimeMillis() + TOKEN_LIFETIME;
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        JsonObject d = new JsonObject();
        d.addProperty("token", s.access);
        d.addProperty("refreshToken", s.refresh);
        d.addProperty("userId", u.id);
        return d;
    }

    private void endSessions(long userId) {
        byAccess.values().removeIf(s -> s.userId == userId);
        byRefresh.values().removeIf(s -> s.userId == userId);
    }

    private void checkCode(String account, String code, boolean consume) {
        Code c = codes.get(account);
        if (c == null || code == null || c.expires < System.currentTimeMillis() || !c.code.equals(code.trim())) {
            throw fail(WRONG_CODE, "verification code wrong or expired");
        }
        if (consume) codes.remove(account);
    }

    /** The user a report or care request is about: the caller, or someone sharing with or cared for by the caller. */
    private User subject(User me, String id) {
        if (id == null || id.isEmpty() || id.equals(String.valueOf(me.id))) return me;
        User other;
        try {
            other = users.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            other = byAccount(id);
        }
        if (other == null) throw fail(NOT_REGISTERED, "no such user");
        for (Care c : cares) if (c.accepted && c.applicant == me.id && c.target == other.id) return other;
        for (Share s : shares) if (s.owner == other.id && (s.target.equals(key(me.email)) || s.target.equals(key(me.phone)))) return other;
        throw fail(BAD, "no access to this user's data");
    }

    private void notice(long userId, int type, String title, String content, String... keysAndValues) {
        Notice n = new Notice();
        n.id = nextId++;
        n.userId = userId;
        n.type = type;
        n.title = title;
        n.content = content;
        n.time = LocalDateTime.now();
        notices.add(n);
        log("notification to " + users.get(userId).account() + ": " + title + " - " + content);
        // pushed to the user's phone through JPush, to the registration id the app reported as fcm_token
        Map<String, String> extras = new HashMap<>();
        extras.put("type", String.valueOf(type));
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) extras.put(keysAndValues[i], keysAndValues[i + 1]);
        if (standin.push.PushService.send(users.get(userId).fcmToken, title, content, "com.belririo.ergosportive.second.activity.MainActivitySec_", extras)) {
            log("pushed to " + users.get(userId).account() + ": type " + type);
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonElement sendCode(Map<String, String> q) {
        boolean mail = q.get("email") != null;
        String acct = key(mail ? q.get("email") : q.get("phone"));
        if (acct == null) throw fail(BAD, "email or phone required");
        User u = accounts.get(acct);
        if ("2".equals(q.get("type")) && u == null) throw fail(NOT_REGISTERED, "account not registered");
        if (!"2".equals(q.get("type")) && u != null && u.verified) throw fail(EXISTS, "account already registered");
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + CODE_LIFETIME;
        codes.put(acct, c);
        log((mail ? "mail to " : "sms to ") + acct + ": verification code " + c.code);
        return null;
    }

    private JsonElement verifyCode(JsonObject o) {
        String acct = accountOf(o);
        if (acct == null) throw fail(BAD, "email or phone required");
        checkCode(acct, str(o, "code"), false);
        User u = accounts.get(acct);
        if (u != null && !u.verified) {
            u.verified = true;
            log("account " + acct + " verified");
        }
        return null;
    }

    private JsonElement register(JsonObject o) {
        String acct = accountOf(o);
        String password = str(o, "new_password");
        if (acct == null || password == null || password.isEmpty()) throw fail(BAD, "account and password required");
        if (accounts.containsKey(acct)) throw fail(EXISTS, "account already registered");
        boolean phone = str(o, "email") == null;
        if (phone) checkCode(acct, str(o, "code"), true);
        User u = new User();
        u.id = nextId++;
        if (phone) u.phone = acct;
        else u.email = acct;
        u.password = password;
        u.verified = phone;
        String nick = str(o, "nick_name");
        if (nick != null) u.nickName = nick;
        accounts.put(acct, u);
        users.put(u.id, u);
        log("account " + acct + " registered as user " + u.id + (u.verified ? "" : " (not verified)"));
        return session(u);
    }

    private JsonElement login(JsonObject o) {
        String acct = accountOf(o);
        User u = acct == null ? null : accounts.get(acct);
        if (u == null) throw fail(NOT_REGISTERED, "account not registered");
        if (!u.password.equals(str(o, "password"))) throw fail(WRONG_PASSWORD, "wrong password");
        JsonObject d = session(u);
        d.addProperty("isVerify", u.verified);
        if (u.bedId != null) {
            JsonObject bed = new JsonObject();
            bed.addProperty("deviceId", u.bedId);
            d.add("bedInfoVo", bed);
        }
        log("login " + acct);
        return d;
    }

    private JsonElement forgetPassword(JsonObject o) {
        String acct = accountOf(o);
        User u = acct == null ? null : accounts.get(acct);
        if (u == null) throw fail(NOT_REGISTERED, "account not registered");
        String password = str(o, "new_password");
        if (password == null || password.isEmpty()) throw fail(BAD, "new password required");
        checkCode(acct, str(o, "code"), true);
        u.password = password;
        u.verified = true;
        endSessions(u.id);
        log("password of " + acct + " reset");
        return null;
    }

    private JsonElement updatePassword(Request r) {
        JsonObject o = r.o();
        if (!r.me.password.equals(str(o, "password"))) throw fail(WRONG_PASSWORD, "wrong password");
        String password = str(o, "new_password");
        if (password == null || password.isEmpty()) throw fail(BAD, "new password required");
        r.me.password = password;
        log("password of " + r.me.account() + " changed");
        return null;
    }

    private JsonElement refresh(String refreshToken) {
        Session s = refreshToken == null ? null : byRefresh.get(refreshToken);
        if (s == null || !users.containsKey(s.userId)) throw fail(TOKEN, "refresh token invalid");
        byAccess.remove(s.access);
        s.access = newToken();
        s.expires = System.currentTimeMillis() + TOKEN_LIFETIME;
        byAccess.put(s.access, s);
        JsonObject d = new JsonObject();
        d.addProperty("token", s.access);
        d.addProperty("refreshToken", s.refresh);
        return d;
    }

    private JsonElement logout(Request r) {
        Session s = byAccess.remove(r.token);
        if (s != null) byRefresh.remove(s.refresh);
        log("logout " + r.me.account());
        return null;
    }

    private JsonElement updateInfo(Request r) {
        JsonObject o = r.o();
        User u = r.me;
        if (o.has("nick_name")) u.nickName = str(o, "nick_name");
        if (o.has("gender")) u.gender = integer(o, "gender");
        if (o.has("birthday")) u.birthday = str(o, "birthday");
        if (o.has("height")) u.height = integer(o, "height");
        if (o.has("weight")) u.weight = integer(o, "weight");
        if (o.has("units")) u.units = str(o, "units");
        if (o.has("hourSystem")) u.hourSystem = integer(o, "hourSystem");
        if (o.has("language")) u.language = integer(o, "language");
        if (o.has("mattress_thickness")) u.thickness = str(o, "mattress_thickness");
        if (o.has("data_storage")) u.dataStorage = Integer.valueOf(1).equals(integer(o, "data_storage"));
        if (o.has("fcm_token")) u.fcmToken = str(o, "fcm_token");
        log("user info of " + u.account() + " updated: " + o.keySet());
        return null;
    }

    private JsonElement removeAccount(Request r) {
        User u = r.me;
        if (u.bedId != null) release(u);
        accounts.remove(key(u.email));
        accounts.remove(key(u.phone));
        users.remove(u.id);
        nights.remove(u.id);
        alarms.removeIf(a -> a.userId == u.id);
        cares.removeIf(c -> c.applicant == u.id || c.target == u.id);
        shares.removeIf(s -> s.owner == u.id || s.target.equals(key(u.email)) || s.target.equals(key(u.phone)));
        notices.removeIf(n -> n.userId == u.id);
        grants.values().removeIf(g -> g.owner == u.id);
        endSessions(u.id);
        log("account " + u.account() + " and its data removed");
        return null;
    }

    private JsonElement userInfo(Request r) {
        User u = r.me;
        JsonObject d = new JsonObject();
        d.addProperty("userId", u.id);
        if (u.nickName != null) d.addProperty("nickName", u.nickName);
        if (u.birthday != null) d.addProperty("birthday", u.birthday);
        if (u.gender != null) d.addProperty("gender", u.gender);
        if (u.height != null) d.addProperty("height", u.height);
        if (u.weight != null) d.addProperty("weight", String.valueOf(u.weight));
        if (u.hourSystem != null) d.addProperty("hourSystem", u.hourSystem);
        d.addProperty("units", u.units);
        d.addProperty("dataStorage", u.dataStorage);
        d.addProperty("garminIsAuth", u.garmin);
        d.addProperty("morningNotificationsSwitch", u.morning);
        d.addProperty("eveningNotificationsSwitch", u.evening);
        d.addProperty("syncReminderssSwitch", u.sync);
        d.addProperty("garminSyncRemindersSwitch", u.garminSync);
        d.add("antiSnoreParameters", dictionary.getAsJsonArray("antiSnoreParameters").deepCopy());
        if (softwareConfig != null) {
            JsonObject sc = softwareConfig.deepCopy();
            sc.addProperty("language", r.language != null && r.language.trim().matches("\\d+") ? Integer.parseInt(r.language.trim()) : 1);
            d.add("softwareConfig", sc);
        }
        Bed b = u.bedId == null ? null : beds.get(u.bedId);
        int authorized = 0;
        if (b != null) {
            boolean guest = b.guest != null && b.guest == u.id;
            authorized = guest ? 2 : b.guest != null ? 1 : 0;
            d.add("bedInfoVo", bedInfo(u, b, r.base));
            d.addProperty("notExistDate", missingDays(u.id));
        }
        d.addProperty("isAuthorized", authorized);
        return d;
    }

    /** The recent days (today included) the server holds no upload for, oldest first. */
    private String missingDays(long userId) {
        TreeMap<LocalDate, SleepReports.Night> mine = nights.getOrDefault(userId, new TreeMap<>());
        List<String> out = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int i = MISSING_DAYS - 1; i >= 0; i--) {
            LocalDate d = today.minusDays(i);
            if (!mine.containsKey(d)) out.add(d.toString());
        }
        return String.join(",", out);
    }

    private JsonObject bedInfo(User u, Bed b, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", b.id);
        o.addProperty("bedSide", u.bedSide);
        o.addProperty("bedMode", b.mode);
        JsonObject type = bedType(b);
        // The series the back-end holds for the bed: the one set, else the one the bind reported.
        if (b.name != null || type != null) o.addProperty("bedName", b.name != null ? b.name : type.get("bed_name").getAsString());
        String thickness = u.thickness != null ? u.thickness : users.get(b.owner).thickness;
        if (thickness != null && !thickness.isEmpty()) o.addProperty("mattressThickness", thickness);
        User partner = partner(u, b);
        if (partner != null) o.addProperty("isAuthorized", partner.account());
        o.addProperty("hardwareVersion", b.hardware != null ? b.hardware : "1.00");
        o.addProperty("antiSnoreLevel", b.antiLevel);
        o.addProperty("antiSnoreIntensity", b.antiIntensity);
        o.addProperty("antiSnoreMovement", b.antiMovement);
        o.addProperty("antiSnorePackage", b.antiPackage);
        o.addProperty("antiSnorePeriod", b.antiPeriod);
        if (b.leftQueen != null) o.addProperty("leftBedParamsQueen", b.leftQueen);
        if (b.leftKing != null) o.addProperty("leftBedParamsKing", b.leftKing);
        if (u.magnify != null) o.addProperty("magnifyTimesQueen", u.magnify);
        String king = partner != null && partner.magnify != null ? partner.magnify : u.magnify;
        if (king != null) o.addProperty("magnifyTimesKing", king);
        if (type != null) {
            o.addProperty("liftSpeed", b.liftSpeed != null ? b.liftSpeed : type.get("lift_speed").getAsInt());
            o.addProperty("downSpeed", b.downSpeed != null ? b.downSpeed : type.get("down_speed").getAsInt());
            o.addProperty("liftTime", b.liftTime != null ? b.liftTime : type.get("lift_time").getAsInt());
            o.addProperty("downTime", b.downTime != null ? b.downTime : type.get("down_time").getAsInt());
        }
        Firmware bt = firmware.get("bt"), dsp = firmware.get("dsp"), mcu = firmware.get("mcu"), main = firmware.get("main");
        if (bt != null && dsp != null && mcu != null) {
            JsonObject h = new JsonObject();
            h.addProperty("btUrl", base + "/files/bt.zip");
            h.addProperty("dspUrl", "dsp.bin");
            h.addProperty("mcuUrl", "mcu.bin");
            h.addProperty("btVersion", bt.version);
            h.addProperty("dspVersion", dsp.version);
            h.addProperty("mcuVersion", mcu.version);
            h.addProperty("mcuMd5Str", md5(mcu.image));
            h.addProperty("mcuMd5Str128", md5(mcu.image));
            if (main != null) {
                h.addProperty("mainVersion", main.version);
                h.addProperty("mainUrl", base + "/files/main.zip");
            }
            o.add("hardwareConfigVo", h);
        }
        return o;
    }

    private User partner(User u, Bed b) {
        Long other = b.guest == null ? null : b.guest == u.id ? b.owner : b.guest;
        return other == null ? null : users.get(other);
    }

    private static String md5(byte[] image) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(image)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sensor amplification from the sleeper's weight and the mattress thickness, as two hex digits. */
    private JsonElement magnify(Request r) {
        JsonObject o = r.o();
        User u = r.me;
        if (o.has("height")) u.height = integer(o, "height");
        if (o.has("weight")) u.weight = integer(o, "weight");
        if (o.has("gender")) u.gender = integer(o, "gender");
        if (o.has("units")) u.units = str(o, "units");
        if (o.has("birthday")) u.birthday = str(o, "birthday");
        String t = str(o, "mattress_thickness");
        if (t != null && !t.isEmpty()) u.thickness = t;
        Bed b = u.bedId == null ? null : beds.get(u.bedId);
        String thickness = u.thickness != null ? u.thickness : b != null ? users.get(b.owner).thickness : null;
        JsonObject m = dictionary.getAsJsonObject("magnify");
        JsonObject factors = m.getAsJsonObject("thickness");
        double factor = thickness != null && factors.has(thickness) ? factors.get(thickness).getAsDouble() : 1.0;
        int weight = u.weight != null && u.weight > 0 ? u.weight : m.get("referenceWeight").getAsInt();
        long value = Math.round(m.get("base").getAsDouble() * m.get("referenceWeight").getAsDouble() / weight * factor);
        value = Math.max(m.get("min").getAsInt(), Math.min(m.get("max").getAsInt(), value));
        u.magnify = String.format("%02X", value);
        JsonObject d = new JsonObject();
        d.addProperty("magnifyTimesQueen", u.magnify);
        User partner = b == null ? null : partner(u, b);
        d.addProperty("magnifyTimesKing", partner != null && partner.magnify != null ? partner.magnify : u.magnify);
        log("amplification of " + u.account() + ": " + u.magnify + " (weight " + weight + ", thickness " + thickness + ")");
        return d;
    }

    // ---------------------------------------------------------------- beds

    private JsonObject bedType(Bed b) {
        JsonArray types = dictionary.getAsJsonArray("bedTypes");
        for (JsonElement e : types) if (e.getAsJsonObject().get("bed_name").getAsString().equals(b.name)) return e.getAsJsonObject();
        return types.size() > 0 ? types.get(0).getAsJsonObject() : null;
    }

    private JsonElement bedTypes(String name) {
        JsonArray out = new JsonArray();
        for (JsonElement e : dictionary.getAsJsonArray("bedTypes")) {
            if (name == null || name.isEmpty() || e.getAsJsonObject().get("bed_name").getAsString().equals(name)) out.add(e.deepCopy());
        }
        return out;
    }

    private Bed bed(JsonObject o) {
        String id = str(o, "device_id");
        Bed b = id == null ? null : beds.get(id);
        if (b == null) throw fail(BAD, "unknown bed " + id);
        return b;
    }

    /** The bed must be the caller's (as owner or authorised sleeper). */
    private Bed myBed(Request r) {
        Bed b = bed(r.o());
        if (!b.id.equals(r.me.bedId)) throw fail(BAD, "bed " + b.id + " is not bound to this account");
        return b;
    }

    private JsonElement updateBed(Request r) {
        JsonObject o = r.o();
        String id = str(o, "device_id");
        if (id == null || id.trim().isEmpty()) throw fail(BAD, "device_id required");
        Bed b = beds.get(id);
        if (b == null) {
            b = new Bed();
            b.id = id;
            beds.put(id, b);
        }
        if (o.has("bed_mode")) b.mode = integer(o, "bed_mode");
        if (o.has("bt_version")) b.bt = str(o, "bt_version");
        if (o.has("mcu_version")) b.mcu = str(o, "mcu_version");
        if (o.has("dsp_version")) b.dsp = str(o, "dsp_version");
        if (o.has("main_version")) b.main = str(o, "main_version");
        if (o.has("hardware_version")) b.hardware = str(o, "hardware_version");
        if (o.has("left_bed_params_queen")) b.leftQueen = str(o, "left_bed_params_queen");
        if (o.has("left_bed_params_king")) b.leftKing = str(o, "left_bed_params_king");
        if (o.has("upload_switch")) b.uploadSwitch = integer(o, "upload_switch");
        if (o.has("bed_name")) b.name = str(o, "bed_name");
        if (o.has("lift_time")) b.liftTime = integer(o, "lift_time");
        if (o.has("down_time")) b.downTime = integer(o, "down_time");
        if (o.has("lift_speed")) b.liftSpeed = integer(o, "lift_speed");
        if (o.has("down_speed")) b.downSpeed = integer(o, "down_speed");
        if (o.has("remote_type")) b.remoteType = str(o, "remote_type");
        log("bed " + id + " updated by " + r.me.account() + ": " + o.keySet());
        if (o.has("dsp_version")) log("bed " + id + " firmware: bt " + b.bt + ", dsp " + b.dsp + ", mcu " + b.mcu + ", box " + b.main);
        return null;
    }

    private JsonElement bind(Request r) {
        JsonObject o = r.o();
        String id = str(o, "device_id");
        Bed b = id == null ? null : beds.get(id);
        if (b == null) throw fail(BED_REFUSED, "bed " + id + " has not reported itself");
        User u = r.me;
        boolean mine = (b.owner != null && b.owner == u.id) || (b.guest != null && b.guest == u.id);
        if (b.owner != null && !mine) throw fail(BED_TAKEN, "bed " + id + " is bound to another account");
        if (!mine) {
            if (u.bedId != null) release(u);
            b.owner = u.id;
            u.bedId = b.id;
            Integer side = integer(o, "bed_side");
            u.bedSide = side == null ? 0 : side;
            log("bed " + id + " bound to " + u.account());
        }
        JsonObject type = bedType(b);
        JsonObject d = new JsonObject();
        d.addProperty("bedName", b.name != null ? b.name : type.get("bed_name").getAsString());
        d.addProperty("liftSpeed", b.liftSpeed != null ? b.liftSpeed : type.get("lift_speed").getAsInt());
        d.addProperty("downSpeed", b.downSpeed != null ? b.downSpeed : type.get("down_speed").getAsInt());
        d.addProperty("liftTime", b.liftTime != null ? b.liftTime : type.get("lift_time").getAsInt());
        d.addProperty("downTime", b.downTime != null ? b.downTime : type.get("down_time").getAsInt());
        return d;
    }

    /** Takes the user off their bed; an owner leaving frees the bed and its authorised sleeper. */
    private void release(User u) {
        Bed b = beds.get(u.bedId);
        u.bedId = null;
        u.bedSide = 0;
        if (b == null) return;
        if (b.guest != null && b.guest == u.id) {
            b.guest = null;
        } else if (b.owner != null && b.owner == u.id) {
            if (b.guest != null && users.containsKey(b.guest)) {
                User g = users.get(b.guest);
                g.bedId = null;
                g.bedSide = 0;
            }
            b.owner = null;
            b.guest = null;
            grants.values().removeIf(g -> g.bedId.equals(b.id));
        }
        log("bed " + b.id + " released by " + u.account());
    }

    private JsonElement unbind(Request r) {
        myBed(r);
        release(r.me);
        return null;
    }

    private JsonElement selectSide(Request r) {
        Bed b = myBed(r);
        Integer side = integer(r.o(), "bed_side");
        if (side == null || side < 0 || side > 2) throw fail(BAD, "bed_side must be 0, 1 or 2");
        User partner = partner(r.me, b);
        if (partner != null && (side == 2 || side == partner.bedSide)) throw fail(BAD, "side " + side + " is taken");
        r.me.bedSide = side;
        log(r.me.account() + " sleeps on side " + side + " of bed " + b.id);
        return null;
    }

    private JsonElement antiSnore(Request r) {
        Bed b = myBed(r);
        JsonObject o = r.o();
        Integer level = integer(o, "anti_snore_level");
        if (level == null || level < 0 || level > 3) throw fail(BAD, "anti_snore_level must be 0 to 3");
        b.antiLevel = level;
        b.antiIntensity = orZero(integer(o, "anti_snore_intensity"));
        b.antiMovement = orZero(integer(o, "anti_snore_movement"));
        b.antiPackage = orZero(integer(o, "anti_snore_package"));
        b.antiPeriod = orZero(integer(o, "anti_snore_period"));
        log("anti-snore of bed " + b.id + " set to level " + level);
        return null;
    }

    private static int orZero(Integer i) {
        return i == null ? 0 : i;
    }

    /** The owner of a two-sleeper bed hands out a code that lets another account use the other side. */
    private JsonElement generateCode(Request r) {
        Bed b = myBed(r);
        if (b.owner == null || b.owner != r.me.id) throw fail(BAD, "only the bed's owner can authorise");
        if (b.mode != 1) throw fail(BAD, "the bed has one sleeping side");
        if (r.me.bedSide == 2) throw fail(BAD, "choose your own side first");
        if (b.guest != null) throw fail(BAD, "the other side is already authorised");
        String code;
        do {
            code = newToken().substring(0, 8).toUpperCase(Locale.ROOT);
        } while (grants.containsKey(code));
        Grant g = new Grant();
        g.bedId = b.id;
        g.owner = r.me.id;
        grants.put(code, g);
        log("authorisation code " + code + " for bed " + b.id);
        JsonObject d = new JsonObject();
        d.addProperty("authorized_code", code);
        d.addProperty("authorized_index", 2);
        return d;
    }

    /** Uses an authorisation code: body {user_id, authorized_code}; the caller gets the bed's other side. */
    private JsonElement useCode(Request r) {
        JsonObject o = r.o();
        String code = str(o, "authorized_code");
        if (code == null) code = str(o, "code");
        Grant g = code == null ? null : grants.get(code.trim().toUpperCase(Locale.ROOT));
        if (g == null) throw fail(BAD, "unknown authorisation code");
        Bed b = beds.get(g.bedId);
        User owner = users.get(g.owner);
        if (b == null || owner == null || b.owner == null || b.owner != g.owner) throw fail(BAD, "authorisation no longer valid");
        if (g.owner == r.me.id) throw fail(BAD, "the owner cannot use their own code");
        if (b.guest != null) throw fail(BAD, "the other side is already authorised");
        grants.remove(code.trim().toUpperCase(Locale.ROOT));
        if (r.me.bedId != null) release(r.me);
        b.guest = r.me.id;
        r.me.bedId = b.id;
        r.me.bedSide = owner.bedSide == 0 ? 1 : 0;
        log(r.me.account() + " authorised on side " + r.me.bedSide + " of bed " + b.id);
        return bedInfo(r.me, b, r.base);
    }

    /** Firmware image for the bed-link update: flag 2/12 DSP, 3/13 MCU. */
    private JsonElement download(String flag) {
        String part = "2".equals(flag) || "12".equals(flag) ? "dsp" : "3".equals(flag) || "13".equals(flag) ? "mcu" : null;
        Firmware f = part == null ? null : firmware.get(part);
        if (f == null) throw fail(BAD, "no firmware for flag " + flag);
        StringBuilder sb = new StringBuilder();
        for (byte x : f.image) sb.append(String.format("%02X", x));
        JsonObject d = new JsonObject();
        d.addProperty("dataFlow", sb.toString());
        log("firmware " + part + " " + f.version + " downloaded");
        return d;
    }

    private byte[] file(String name) {
        Firmware f = name.equals("bt.zip") ? firmware.get("bt") : name.equals("main.zip") ? firmware.get("main") : null;
        if (f != null) log("file " + name + " downloaded");
        return f == null ? null : f.image;
    }

    // ---------------------------------------------------------------- sleep

    private SleepReports.Profile profile(User u) {
        SleepReports.Profile p = new SleepReports.Profile();
        if (u.weight != null && u.weight > 0) p.weight = u.weight;
        if (u.height != null && u.height > 0) p.height = u.height;
        if (u.gender != null) p.gender = u.gender;
        if (u.birthday != null && u.birthday.length() >= 4) {
            try {
                p.age = Math.max(1, LocalDate.now().getYear() - Integer.parseInt(u.birthday.substring(0, 4)));
            } catch (NumberFormatException ignored) {
                // keeps the default age
            }
        }
        return p;
    }

    private JsonElement storeNight(Request r) {
        JsonObject o = r.o();
        String id = str(o, "user_id") != null ? str(o, "user_id") : str(o, "user_sub");
        if (id != null && !id.equals(String.valueOf(r.me.id))) throw fail(BAD, "nights are uploaded by their sleeper");
        LocalDate day = date(str(o, "date"));
        List<String> packets = new ArrayList<>();
        JsonElement data = o.get("sleep_data");
        if (data != null && data.isJsonArray()) for (JsonElement e : data.getAsJsonArray()) packets.add(e.getAsString());
        List<SleepReports.Sample> samples = SleepReports.parse(packets);
        if (samples == null) throw fail(BAD, "sleep_data holds a packet that is not a 0x89 packet");
        SleepReports.Night n = new SleepReports.Night();
        n.id = nextId++;
        n.userId = r.me.id;
        n.deviceId = str(o, "device_id") != null ? str(o, "device_id") : r.me.bedId;
        n.date = day;
        n.bedSide = r.me.bedSide;
        n.uploadedAt = System.currentTimeMillis();
        n.samples = samples;
        nights.computeIfAbsent(r.me.id, k -> new TreeMap<>()).put(day, n);
        log("night " + day + " of " + r.me.account() + " stored: " + packets.size() + " packets, " + samples.size() + " samples");
        return null;
    }

    private JsonElement report(Request r, int days) {
        JsonObject o = r.o();
        User u = subject(r.me, str(o, "user_id"));
        LocalDate day = date(str(o, "date"));
        TreeMap<LocalDate, SleepReports.Night> mine = nights.getOrDefault(u.id, new TreeMap<>());
        SleepReports.Profile p = profile(u);
        if (days == 0) return SleepReports.home(mine.get(day), p);
        if (days == 1) {
            SleepReports.Night previous = null;
            for (SleepReports.Night n : mine.headMap(day, false).descendingMap().values()) {
                if (SleepReports.metrics(n, p).valid) {
                    previous = n;
                    break;
                }
            }
            return SleepReports.day(mine.get(day), previous, mine.get(day.plusDays(1)), p, String.valueOf(u.id));
        }
        return SleepReports.period(mine, day, days, p, u.bedId);
    }

    private JsonElement careReport(Request r) {
        User u = subject(r.me, r.q.get("user_sub"));
        LocalDate day = date(r.q.get("date"));
        return SleepReports.care(nights.getOrDefault(u.id, new TreeMap<>()).get(day), profile(u));
    }

    /** The stored nights by month ("March 2024" headers with id 0), newest first. */
    private JsonElement reportDates(Request r) {
        JsonArray out = new JsonArray();
        String month = null;
        for (SleepReports.Night n : nights.getOrDefault(r.me.id, new TreeMap<>()).descendingMap().values()) {
            if (n.samples.isEmpty()) continue;
            String m = n.date.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US));
            if (!m.equals(month)) {
                month = m;
                JsonObject h = new JsonObject();
                h.addProperty("id", 0);
                h.addProperty("date", m);
                out.add(h);
            }
            JsonObject e = new JsonObject();
            e.addProperty("id", n.id);
            e.addProperty("date", n.date.toString());
            out.add(e);
        }
        return out;
    }

    /** Deletes nights by id; the dates stay known (empty) so the app does not fetch them again. */
    private JsonElement deleteReports(Request r) {
        if (r.body == null || !r.body.isJsonArray()) throw fail(BAD, "a list of report ids is required");
        TreeMap<LocalDate, SleepReports.Night> mine = nights.getOrDefault(r.me.id, new TreeMap<>());
        int n = 0;
        for (JsonElement e : r.body.getAsJsonArray()) {
            for (SleepReports.Night night : mine.values()) {
                if (String.valueOf(night.id).equals(e.getAsString().trim()) && !night.samples.isEmpty()) {
                    night.samples = new ArrayList<>();
                    n++;
                }
            }
        }
        log(n + " reports of " + r.me.account() + " deleted");
        return null;
    }

    private JsonElement mailData(Request r) {
        String to = r.q.get("email");
        if (key(to) == null) throw fail(BAD, "email required");
        List<String> dates = new ArrayList<>();
        for (SleepReports.Night n : nights.getOrDefault(r.me.id, new TreeMap<>()).values()) if (!n.samples.isEmpty()) dates.add(n.date.toString());
        log("mail to " + key(to) + ": sleep data of " + r.me.account() + ", " + dates.size() + " nights " + dates);
        return null;
    }

    private JsonElement realTime(Request r) {
        JsonObject o = r.o();
        String id = str(o, "device_id");
        if (id != null) realtime.put(id, o.deepCopy());
        return null;
    }

    // ---------------------------------------------------------------- alarms

    private JsonObject alarmJson(Alarm a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("alarmTime", a.time);
        o.addProperty("alarmType", a.type);
        if (a.weekTime != null) o.addProperty("weekTime", a.weekTime);
        if (a.detailTime != null) o.addProperty("detailTime", a.detailTime);
        o.addProperty("alarmSwitch", a.on);
        o.addProperty("position", a.position);
        if (a.name != null) o.addProperty("alarmName", a.name);
        if (a.lightStatus != null) o.addProperty("lightStatus", a.lightStatus);
        o.addProperty("lightDuration", a.lightDuration != null ? a.lightDuration : 15);
        if (a.timePeriod != null) o.addProperty("timePeriod", a.timePeriod);
        return o;
    }

    private JsonElement queryAlarms(Request r) {
        JsonArray out = new JsonArray();
        for (Alarm a : alarms) if (a.userId == r.me.id) out.add(alarmJson(a));
        return out;
    }

    /** Week days (0 Monday .. 6 Sunday) the alarm rings on. */
    private static List<Integer> days(Alarm a) {
        List<Integer> out = new ArrayList<>();
        if (a.type == 2 && a.weekTime != null) {
            for (String s : a.weekTime.split(",")) if (!s.trim().isEmpty()) out.add(Integer.parseInt(s.trim()));
        } else if (a.detailTime != null && a.detailTime.length() >= 10) {
            out.add(LocalDate.parse(a.detailTime.substring(0, 10)).getDayOfWeek().getValue() - 1);
        }
        return out;
    }

    private static boolean overlaps(Alarm a, Alarm b) {
        if (!a.time.equals(b.time)) return false;
        if (a.type == 1 && b.type == 1 && a.detailTime != null && b.detailTime != null) {
            return a.detailTime.substring(0, Math.min(10, a.detailTime.length())).equals(b.detailTime.substring(0, Math.min(10, b.detailTime.length())));
        }
        for (int d : days(a)) if (days(b).contains(d)) return true;
        return false;
    }

    private JsonElement saveAlarm(Request r, Long id) {
        JsonObject o = r.o();
        Alarm old = null;
        if (id != null) {
            for (Alarm a : alarms) if (a.id == id && a.userId == r.me.id) old = a;
            if (old == null) throw fail(BAD, "no alarm " + id);
        } else {
            int count = 0;
            for (Alarm a : alarms) if (a.userId == r.me.id) count++;
            if (count >= MAX_ALARMS) throw fail(BAD, "at most " + MAX_ALARMS + " alarms");
        }
        Alarm a = new Alarm();
        if (old != null) {
            a.on = old.on;
            a.name = old.name;
            a.lightStatus = old.lightStatus;
            a.lightDuration = old.lightDuration;
            a.timePeriod = old.timePeriod;
            a.weekTime = old.weekTime;
            a.detailTime = old.detailTime;
        }
        a.id = old != null ? old.id : nextId++;
        a.userId = r.me.id;
        a.time = str(o, "alarm_time") != null ? str(o, "alarm_time") : old != null ? old.time : null;
        Integer type = integer(o, "alarm_type");
        a.type = type != null ? type : old != null ? old.type : 1;
        a.position = str(o, "position") != null ? str(o, "position") : old != null ? old.position : "0";
        if (o.has("week_time")) a.weekTime = str(o, "week_time");
        if (o.has("detail_time")) a.detailTime = str(o, "detail_time");
        if (a.type == 1) a.weekTime = null;
        if (o.has("alarm_switch")) {
            String s = str(o, "alarm_switch");
            a.on = "1".equals(s) || "true".equalsIgnoreCase(s);
        }
        if (o.has("alarm_name")) a.name = str(o, "alarm_name");
        if (o.has("light_status")) a.lightStatus = integer(o, "light_status");
        if (o.has("light_duration")) a.lightDuration = integer(o, "light_duration");
        if (o.has("time_period")) a.timePeriod = integer(o, "time_period");
        if (a.time == null || !a.time.matches("\\d{1,2}:\\d{2}")) throw fail(BAD, "alarm_time must be HH:mm");
        if (a.type == 2 && (a.weekTime == null || a.weekTime.trim().isEmpty())) throw fail(BAD, "week_time required for a repeating alarm");
        if (a.type == 1 && (a.detailTime == null || a.detailTime.length() < 16)) throw fail(BAD, "detail_time required for a single alarm");
        try {
            days(a);
        } catch (RuntimeException e) {
            throw fail(BAD, "bad week_time or detail_time");
        }
        for (Alarm b : alarms) {
            if (b.userId == a.userId && b.id != a.id && overlaps(a, b)) throw fail(ALARM_OVERLAP, "an alarm already rings at " + a.time);
        }
        if (old != null) alarms.set(alarms.indexOf(old), a);
        else alarms.add(a);
        log("alarm " + a.id + " of " + r.me.account() + (old != null ? " updated: " : " added: ") + gson.toJson(alarmJson(a)));
        return null;
    }

    private JsonElement deleteAlarm(Request r) {
        Long id = num(r.o(), "id");
        if (id == null || !alarms.removeIf(a -> a.id == id && a.userId == r.me.id)) throw fail(BAD, "no alarm " + id);
        log("alarm " + id + " of " + r.me.account() + " deleted");
        return null;
    }

    // ---------------------------------------------------------------- care and sharing

    private JsonObject person(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("account", u.account());
        if (u.nickName != null) o.addProperty("username", u.nickName.replace("#belririo#", " "));
        o.addProperty("sex", u.gender != null ? String.valueOf(u.gender) : "");
        o.addProperty("user_sub", String.valueOf(u.id));
        return o;
    }

    /** tracked_flag 0: the people the caller follows; 1: the people following the caller. */
    private JsonElement careList(Request r) {
        boolean following = !"1".equals(r.q.get("tracked_flag"));
        JsonArray out = new JsonArray();
        for (Care c : cares) {
            if (!c.accepted) continue;
            if (following && c.applicant == r.me.id) out.add(person(users.get(c.target)));
            if (!following && c.target == r.me.id) out.add(person(users.get(c.applicant)));
        }
        return out;
    }

    private JsonElement careApply(Request r) {
        User target = byAccount(str(r.o(), "reply_account"));
        if (target == null) throw fail(NOT_REGISTERED, "account not registered");
        if (target.id == r.me.id) throw fail(BAD, "cannot follow yourself");
        for (Care c : cares) if (c.applicant == r.me.id && c.target == target.id) throw fail(BAD, "already requested");
        Care c = new Care();
        c.applicant = r.me.id;
        c.target = target.id;
        cares.add(c);
        notice(target.id, 1, "Care request", "Request " + r.me.account() + " would like to see your sleep reports",
                "apply_account", r.me.account(), "reply_account", target.account());
        return null;
    }

    private JsonElement careReply(Request r) {
        JsonObject o = r.o();
        User applicant = byAccount(str(o, "apply_account"));
        Care found = null;
        for (Care c : cares) if (applicant != null && c.applicant == applicant.id && c.target == r.me.id && !c.accepted) found = c;
        if (found == null) throw fail(BAD, "no pending request from " + str(o, "apply_account"));
        boolean accept = Integer.valueOf(0).equals(integer(o, "reply"));
        if (accept) found.accepted = true;
        else cares.remove(found);
        notice(applicant.id, 2, "Care reply", r.me.account() + (accept ? " accepted" : " declined") + " your request",
                "apply_account", applicant.account(), "reply_account", r.me.account());
        return null;
    }

    private JsonElement careCancel(Request r) {
        JsonObject o = r.o();
        User a = subjectById(str(o, "user_sub"));
        User b = byAccount(str(o, "tracked_account"));
        if (a == null || b == null) throw fail(NOT_REGISTERED, "no such user");
        if (a.id != r.me.id && b.id != r.me.id) throw fail(BAD, "not your relation");
        if (!cares.removeIf(c -> (c.applicant == a.id && c.target == b.id) || (c.applicant == b.id && c.target == a.id))) {
            throw fail(BAD, "no such relation");
        }
        log("care between " + a.account() + " and " + b.account() + " ended");
        return null;
    }

    private User subjectById(String id) {
        if (id == null) return null;
        try {
            return users.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return byAccount(id);
        }
    }

    private JsonObject shareEntry(String account, User u) {
        JsonObject o = new JsonObject();
        boolean mail = account.contains("@");
        o.addProperty("email", mail ? account : u != null && u.email != null ? u.email : "");
        o.addProperty("phone", mail ? (u != null && u.phone != null ? u.phone : "") : account);
        o.addProperty("userId", u == null ? 0 : u.id);
        o.addProperty("nickName", u == null || u.nickName == null ? "" : u.nickName);
        o.addProperty("status", u == null ? 1 : 0);
        return o;
    }

    /** flag 1: the accounts the caller shares with; 2: the accounts sharing with the caller. */
    private JsonElement shareList(Request r) {
        boolean mine = !Integer.valueOf(2).equals(integer(r.o(), "flag"));
        JsonArray out = new JsonArray();
        for (Share s : shares) {
            if (mine && s.owner == r.me.id) out.add(shareEntry(s.target, byAccount(s.target)));
            if (!mine && (s.target.equals(key(r.me.email)) || s.target.equals(key(r.me.phone)))) {
                User owner = users.get(s.owner);
                out.add(shareEntry(owner.account(), owner));
            }
        }
        return out;
    }

    private JsonElement shareAdd(Request r) {
        String target = accountOf(r.o());
        if (target == null) throw fail(BAD, "email or phone required");
        if (target.equals(key(r.me.email)) || target.equals(key(r.me.phone))) throw fail(BAD, "cannot share with yourself");
        for (Share s : shares) if (s.owner == r.me.id && s.target.equals(target)) throw fail(EXISTS, "already shared with " + target);
        Share s = new Share();
        s.owner = r.me.id;
        s.target = target;
        shares.add(s);
        User u = byAccount(target);
        if (u != null) notice(u.id, 3, "Shared sleep reports", r.me.account() + " shares sleep reports with you");
        else log("mail to " + target + ": " + r.me.account() + " shares sleep reports with you");
        return null;
    }

    private JsonElement shareCancel(Request r) {
        JsonObject o = r.o();
        User owner = subjectById(str(o, "user_id"));
        if (owner == null) throw fail(NOT_REGISTERED, "no such user");
        User shared = subjectById(str(o, "shared_user_id"));
        String email = key(str(o, "email"));
        boolean removed = shares.removeIf(s -> s.owner == owner.id
                && ((shared != null && (s.target.equals(key(shared.email)) || s.target.equals(key(shared.phone)))) || s.target.equals(email))
                && (owner.id == r.me.id || (shared != null && shared.id == r.me.id)));
        if (!removed) throw fail(BAD, "no such share");
        log("share of " + owner.account() + " ended by " + r.me.account());
        return null;
    }

    // ---------------------------------------------------------------- notifications, feedback, tracking

    private JsonElement noticeList(Request r) {
        Integer page = integer(r.o(), "page_index");
        int from = (page == null || page < 1 ? 0 : page - 1) * PAGE;
        List<Notice> mine = new ArrayList<>();
        for (Notice n : notices) if (n.userId == r.me.id) mine.add(0, n);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE, mine.size()); i++) {
            Notice n = mine.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("title", n.title);
            o.addProperty("content", n.content);
            o.addProperty("pushTime", n.time.format(SleepReports.TS));
            o.addProperty("type", n.type);
            o.addProperty("readStatus", n.read);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("notificationList", list);
        return d;
    }

    private Notice myNotice(Request r) {
        Long id = num(r.o(), "id");
        for (Notice n : notices) if (id != null && n.id == id && n.userId == r.me.id) return n;
        throw fail(BAD, "no notification " + id);
    }

    private JsonElement noticeDelete(Request r) {
        notices.remove(myNotice(r));
        return null;
    }

    private JsonElement noticeRead(Request r) {
        myNotice(r).read = true;
        return null;
    }

    /** Moves the notices the account has had so far the given number of days back in time. */
    public synchronized void backdateNotices(String account, int days) {
        User u = byAccount(account);
        if (u == null) throw new IllegalArgumentException("no account " + account);
        for (Notice n : notices) if (n.userId == u.id) n.time = n.time.minusDays(days);
    }

    /** lever 4 morning report, 5 evening reminder, 6 sync reminder, 7 Garmin sync reminder; all: every one. */
    private JsonElement noticeSwitch(Request r, boolean all) {
        JsonObject o = r.o();
        boolean on = Integer.valueOf(1).equals(integer(o, "status"));
        Integer lever = all ? null : integer(o, "lever");
        if (!all && (lever == null || lever < 4 || lever > 7)) throw fail(BAD, "lever must be 4 to 7");
        User u = r.me;
        if (all || lever == 4) u.morning = on;
        if (all || lever == 5) u.evening = on;
        if (all || lever == 6) u.sync = on;
        if (all || lever == 7) u.garminSync = on;
        log("notification switches of " + u.account() + ": " + (all ? "all" : "lever " + lever) + " " + (on ? "on" : "off"));
        return null;
    }

    private JsonElement feedback(Request r) {
        JsonObject o = r.o().deepCopy();
        o.addProperty("path", r.path);
        o.addProperty("account", r.me.account());
        feedback.add(o);
        log("feedback from " + r.me.account() + " (" + r.path + "): " + str(o, "other_content"));
        return null;
    }

    private JsonElement event(Request r) {
        JsonObject o = r.o().deepCopy();
        o.addProperty("account", r.me.account());
        events.add(o);
        log("event " + str(o, "type_name") + " from " + r.me.account());
        return null;
    }

    // ---------------------------------------------------------------- Garmin link

    private JsonElement garminRequest(Request r) {
        String t = newToken();
        garminRequests.put(t, r.me.id);
        String url = r.base + "/oauth/confirm?oauth_token=" + t;
        log("garmin sign-in page for " + r.me.account() + ": " + url);
        return new com.google.gson.JsonPrimitive(url);
    }

    /** The sign-in page the browser opens: confirming links the account. */
    private String garminConfirm(String t) {
        // Linking happens as soon as the browser loads this URL with a known request token: no
        // Garmin credentials are asked for and no access token is exchanged. Garmin's own OAuth
        // sign-in has the user log in and approve access before the link is made.
        Long id = t == null ? null : garminRequests.remove(t);
        User u = id == null ? null : users.get(id);
        if (u == null) return null;
        u.garmin = true;
        log("garmin linked to " + u.account());
        return "Garmin account linked. You can return to the app.";
    }

    private JsonElement garminRemove(Request r) {
        r.me.garmin = false;
        log("garmin unlinked from " + r.me.account());
        return null;
    }

    /**
     * An activity the account's Garmin watch recorded, as Garmin hands it over once the account is
     * linked: type, start (local date-time), duration in seconds, distance in meters, pace in
     * minutes per km, kilocalories, elevation gain in meters, average and maximum heart rate. The
     * start goes out as Garmin's pair: the moment in epoch seconds and the local offset beside it.
     */
    public synchronized void addGarminActivity(String account, String type, LocalDateTime start, int seconds, int meters,
                                               float pace, int kcal, float gain, int avgHeart, int maxHeart) {
        User u = byAccount(account);
        if (u == null) throw new IllegalArgumentException("no account " + account);
        JsonObject a = new JsonObject();
        a.addProperty("summaryId", String.valueOf(garminActivities.size() + 1));
        a.addProperty("userSub", String.valueOf(u.id));
        a.addProperty("activityType", type);
        a.addProperty("calendarDate", start.toLocalDate().toString());
        a.addProperty("startTimeInSeconds", start.atZone(ZoneId.systemDefault()).toEpochSecond());
        a.addProperty("startTimeOffsetInSeconds", ZoneId.systemDefault().getRules().getOffset(start).getTotalSeconds());
        a.addProperty("durationInSeconds", seconds);
        a.addProperty("distanceInMeters", meters);
        a.addProperty("paceIn", pace);
        a.addProperty("activeKilocalories", kcal);
        a.addProperty("elevationGainInMeters", gain);
        a.addProperty("averageHeartRateInBeatsPerMinute", avgHeart);
        a.addProperty("maxHeartRateInBeatsPerMinute", maxHeart);
        garminActivities.add(a);
    }

    /** The linked account's activities of the day date_time, as recorded; none while not linked. */
    private JsonElement garminList(Request r) {
        LocalDate day = date(r.q.get("date_time"));
        if (!String.valueOf(r.me.id).equals(r.q.get("user_sub"))) throw fail(BAD, "user_sub is not the signed-in user");
        JsonArray out = new JsonArray();
        if (!r.me.garmin) return out;
        for (JsonObject a : garminActivities) {
            if (str(a, "userSub").equals(String.valueOf(r.me.id)) && str(a, "calendarDate").equals(day.toString())) out.add(a);
        }
        return out;
    }

    // ---------------------------------------------------------------- data file

    /** dictionary.json from the classpath, else from stubs/standin/cloud below the working or a parent directory. */
    private static JsonObject loadDictionary() throws IOException {
        try (InputStream in = CloudServer.class.getResourceAsStream("dictionary.json")) {
            if (in != null) return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        List<File> roots = new ArrayList<>();
        roots.add(new File(System.getProperty("user.dir")));
        try {
            roots.add(new File(CloudServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // no code source: the working directory is searched alone
        }
        for (File root : roots) {
            for (File d = root.getAbsoluteFile(); d != null; d = d.getParentFile()) {
                File f = new File(d, "stubs/standin/cloud/dictionary.json");
                if (f.isFile()) return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        throw new IOException("dictionary.json of the cloud stand-in not found");
    }
}
