/*
 * Stand-in for the company's HTTP server: not the real service.
 * The data and endpoint logic of stubs/server. Every answer is computed from the request and the
 * data loaded from server-seed.json, and every write changes what later reads return. Answers use
 * the envelope {code, msg, data}: 200 is success, 666 an unknown token (the app logs out), any
 * other code carries a message the app shows.
 */
package com.zalterix.stubserver;

import com.google.gson.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

final class Api {
    /** Base of the URLs this server hands out (APK, images, recordings, pages). */
    static final String BASE = "http://app.example:8188";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final ZoneId TZ = ZoneId.systemDefault();
    static final SecureRandom RND = new SecureRandom();
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("user/LoginAction", "user/CheckVersionAction"));

    static final class Req {
        String method, path, token, range;
        final Map<String, String> params = new HashMap<>();
        final List<Upload> files = new ArrayList<>();
    }

    static final class Upload {
        String name, filename, type;
        byte[] bytes;
    }

    static final class Reply {
        int status;
        String type;
        byte[] body;
    }

    /** An answer whose code is not 200. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final transient JsonElement data;

        Fail(int code, String msg) {
            this(code, msg, JsonNull.INSTANCE);
        }

        Fail(int code, String msg, JsonElement data) {
            super(msg, null, false, false);
            this.code = code;
            this.data = data;
        }
    }

    private final Map<String, Supplier<JsonObject>> routes = new HashMap<>();
    private JsonObject version;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>(), companies = new LinkedHashMap<>();
    private List<JsonObject> groups, categories, zones, cities, tasks, calls, messages;
    private final Map<String, JsonObject> customers = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<JsonObject> bindings = new ArrayList<>(), reports = new ArrayList<>(), feedbacks = new ArrayList<>();
    private final Map<Integer, Upload> images = new HashMap<>();
    private final Map<Integer, JsonObject> verifies = new HashMap<>();
    private int nextId;
    /** The request being answered and its user (handle() is synchronized). */
    private Req r;
    private JsonObject me;

    Api() {
        route("user/LoginAction", this::login);
        route("user/CheckVersionAction", this::checkVersion);
        route("user/GetCodeAction", this::getCode);
        route("index/loginoutAction", () -> {
            tokens.remove(r.token);
            return ok("已退出登录", null);
        });
        route("index/UpdatePasswordAction", this::updatePassword);
        route("index/UpdatePersonAction", this::updatePerson);
        route("index/UpdateAnumAction", this::updateAnum);
        route("index/UpdatePhoneAction", this::updatePhone);
        route("index/getNumberZoneAction", this::numberZone);
        route("index/getUserZoneAction", this::userZone);
        route("index/updateBlackAction", this::updateBlack);
        route("task/getSmallAction", () -> ok(new JsonPrimitive(d(company(me), "smallAction"))));
        route("task/callAction", this::callAction);
        route("task/bellAction", this::bell);
        route("task/BindRequestcallAction", this::bind);
        route("task/UnBindRequestcallAction", this::unbindCompany);
        route("task/UnBigGAxbAction", () -> ok("解绑成功", obj("unbind_count", release(b -> mine(b)).size())));
        route("task/answerAction", this::answer);
        route("task/hangupAction", this::hangup);
        route("task/GetCallStatusAction", this::callStatus);
        route("task/SoundRecordingAction", this::soundRecording);
        route("task/TaskListAction", this::taskList);
        route("task/GetTaskMobilesAction", this::taskMobiles);
        route("task/updateIntAction", this::updateIntention);
        route("task/AddUserAction", this::addCustomer);
        route("task/getForgotAction", this::categoryList);
        route("task/GetMobilesDetailAction", this::numberDetail);
        route("task/jubaoAction", () -> ok("举报成功", keep(reports, obj("number", numberOrCallee(),
                "content", need("content", "请填写举报该号码的原因")))));
        route("index/fankuiAction", () -> ok("感谢您的反馈", keep(feedbacks, obj("content", need("content", "请描述您遇到的问题或建议")))));
        route("statistics/PhoneListAction", this::phoneList);
        route("statistics/personstaticAction", this::statistics);
        route("work/getluyinAction", this::recordings);
        route("ImChat/AccountBookAction", this::accountBook);
        route("ImChat/getMessageDetailAction", this::messageDetail);
        route("safe/faceCheckAction", this::faceCheck);
        route("safe/personVerifyAction", this::personVerify);
        route("safe/faceResultAction", this::faceResult);
        route("safe/facetoFaceCheckAction", this::faceToFace);
        route("safe/uploadImgAction", this::uploadImage);
    }

    private void route(String path, Supplier<JsonObject> handler) {
        routes.put(path, handler);
    }

    synchronized void load(JsonObject seed) {
        seed = seed.deepCopy();
        long now = now();
        for (Map<?, ?> m : Arrays.asList(users, companies, customers, tokens, smsCodes, images, verifies)) m.clear();
        bindings.clear();
        reports.clear();
        feedbacks.clear();
        nextId = 100000;
        version = seed.getAsJsonObject("app_version");
        for (JsonObject c : list(seed, "companies")) companies.put(i(c, "company_id"), put(c, "create_time", now - l(c, "days_ago") * 86400));
        for (JsonObject u : list(seed, "users")) {
            users.put(i(u, "user_id"), put(u, "create_time", now - l(u, "days_ago") * 86400, "avatar", s(u, "avatar")));
        }
        groups = list(seed, "groups");
        categories = list(seed, "categories");
        cities = list(seed, "cities");
        zones = list(seed, "zones");
        zones.sort(Comparator.comparingInt((JsonObject z) -> -s(z, "prefix").length()));
        messages = list(seed, "messages");
        messages.forEach(m -> put(m, "create_time", now - l(m, "minutes_ago") * 60));
        for (JsonObject c : list(seed, "customers")) customers.put(i(c, "company_id") + ":" + s(c, "number"), c);
        tasks = list(seed, "tasks");
        for (JsonObject t : tasks) {
            put(t, "create_time", now - l(t, "days_ago") * 86400);
            JsonObject owner = users.get(i(t, "user_id"));
            for (JsonObject n : numbers(t)) {
                int st = i(n, "status"), tid = i(t, "task_id");
                put(n, "number_id", i(n, "id"), "group_id", tid, "import_id", tid, "uid", i(t, "user_id"),
                        "has_called", st == 0 ? 0 : 1, "create_time", l(t, "create_time"), "other_number", s(n, "other_number"),
                        "remark", s(n, "remark"), "company_id", i(t, "company_id"), "user_id", i(t, "user_id"),
                        "user_name", s(owner, "user_name"), "task_id", tid, "used_status", 0, "ai_cdr_id", "",
                        "is_black", blacklisted(companies.get(i(t, "company_id")), s(n, "dst_number")) ? 1 : 0,
                        "call_date", st == 0 ? "" : fmt(now - l(n, "call_minutes_ago") * 60));
                n.remove("call_minutes_ago");
            }
        }
        calls = list(seed, "calls");
        for (JsonObject c : calls) {
            JsonObject u = users.get(i(c, "user_id")), co = company(u);
            boolean direct = i(c, "da_type") == 1, connected = "4".equals(s(c, "call_status"));
            boolean rec = c.has("record") && c.get("record").getAsBoolean();
            long start = now - l(c, "minutes_ago") * 60, dur = connected ? l(c, "duration") : 0;
            put(c, "company_id", i(co, "company_id"),
                    "caller", direct || s(u, "a_number").isEmpty() ? s(u, "user_mobile") : s(u, "a_number"),
                    "x_number", direct ? "" : co.getAsJsonArray("x_pool").get(0).getAsString(),
                    "b_number", direct || i(co, "category") == 1 ? "" : s(u, "bnumber"), "forwarding", -1,
                    "postions", i(c, "task_id") == 0 ? 1 : 2, "start_time", start, "answer_time", connected ? start + 5 : 0,
                    "end_time", connected ? start + 5 + dur : start + 25, "duration", dur, "sound_time", rec ? dur : 0,
                    "record_path", rec ? BASE + "/record/" + i(c, "id") + ".wav" : "");
            c.remove("record");
            c.remove("minutes_ago");
        }
    }

    synchronized Reply handle(Req req) {
        if (!req.path.startsWith("/api/v2.")) return file(req);
        String ep = req.path.substring("/api/v2.".length());
        Supplier<JsonObject> h = routes.get(ep);
        if (h == null) return json(404, env(404, "接口不存在: " + ep, null));
        r = req;
        Integer uid = req.token == null ? null : tokens.get(req.token);
        me = uid == null ? null : users.get(uid);
        try {
            if (me == null && !OPEN.contains(ep)) throw new Fail(666, "登录已失效，请重新登录");
            return json(200, h.get());
        } catch (Fail f) {
            return json(200, env(f.code, f.getMessage(), f.data));
        } finally {
            r = null;
            me = null;
        }
    }

    private JsonObject login() {
        String name = need("user_name", "请输入账号"), pwd = need("password", "请输入密码");
        JsonObject u = first(users.values(), x -> name.equals(s(x, "user_mobile")) || name.equals(s(x, "user_name")));
        if (u == null || !pwd.equalsIgnoreCase(s(u, "password_md5"))) throw new Fail(401, "账号或密码错误");
        if (i(u, "user_state") == 1) throw new Fail(403, "账号已冻结，请联系管理员");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, i(u, "user_id"));
        put(u, "last_login_time", now());
        return ok("登录成功", obj("token", token, "user", put(userOut(u), "token", token), "company", companyOut(company(u))));
    }

    private JsonObject checkVersion() {
        String v = need("version", "缺少版本号"), latest = s(version, "version");
        if (compareVersions(v, latest) >= 0) throw new Fail(201, "已是最新版本");
        return ok(obj("path", BASE + "/download/" + apkName(), "version", latest, "vname", "V" + latest,
                "log", s(version, "log"),
                "isForce", compareVersions(v, s(version, "min_version")) < 0 ? "1" : s(version, "isForce")));
    }

    private JsonObject updatePassword() {
        String phone = need("phone", "缺少手机号"), old = need("oldpassword", "请输入原密码");
        String pw = need("password", "请输入新密码"), pw2 = p("password2");
        if (!phone.equals(s(me, "user_mobile"))) throw new Fail(403, "手机号与当前账号不符");
        if (!old.equalsIgnoreCase(s(me, "password_md5"))) throw new Fail(400, "原密码错误");
        if (!pw.equalsIgnoreCase(pw2)) throw new Fail(400, "两次输入的新密码不一致");
        if (!pw.matches("[0-9a-fA-F]{32}")) throw new Fail(400, "密码格式不正确");
        if (pw.equalsIgnoreCase(old)) throw new Fail(400, "新密码不能与原密码相同");
        put(me, "password_md5", pw.toLowerCase());
        int id = i(me, "user_id");
        tokens.values().removeIf(v -> v == id); // every session of the user ends; the app logs in again
        return ok("修改成功", null);
    }

    /** Changes the fields sent (name, address, gender, mobile, avatar image id as thumd); checks all first. */
    private JsonObject updatePerson() {
        if (p("user_name").length() > 20 || has("user_name") && p("user_name").isEmpty()) throw new Fail(400, "昵称长度应为1-20个字");
        if (p("user_address").length() > 100) throw new Fail(400, "地址过长");
        if (has("user_gender") && !p("user_gender").matches("[012]")) throw new Fail(400, "性别不正确");
        if (has("user_mobile")) freeMobile(p("user_mobile"));
        String url = has("thumd") ? imageUrl(pi("thumd", 0)) : null;
        int changed = 0;
        for (String k : new String[]{"user_name", "user_address", "user_gender", "user_mobile"}) {
            if (has(k)) {
                put(me, k, p(k));
                changed++;
            }
        }
        if (url != null) put(me, "avatar", url, "thumb", url);
        if (changed == 0 && url == null) throw new Fail(400, "没有要修改的内容");
        return ok("修改成功", userOut(me));
    }

    private JsonObject updateAnum() {
        String phone = need("phone", "请输入A号码");
        if (!isMobile(phone)) throw new Fail(400, "请输入有效手机号码");
        put(me, "a_number", phone);
        return ok("设置成功", userOut(me));
    }

    private JsonObject getCode() {
        String phone = need("phone", "请输入手机号");
        if (!isMobile(phone)) throw new Fail(400, "请输入有效手机号码");
        String code = String.format("%06d", RND.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return ok("验证码已发送", obj("phone", phone, "code", code)); // no SMS gateway here: the code comes back
    }

    private JsonObject updatePhone() {
        String phone = need("user_mobile", "请输入手机号"), code = need("code", "请输入验证码");
        if (!code.equals(smsCodes.get(phone))) throw new Fail(400, "验证码错误");
        put(me, "user_mobile", freeMobile(phone));
        smsCodes.remove(phone);
        return ok("修改成功", userOut(me));
    }

    private JsonObject updateBlack() {
        int st = pi("black_status", 0);
        if (st != 1 && st != 2) throw new Fail(400, "黑名单状态不正确");
        if (st == 1 && i(company(me), "use_blacklist") != 1) throw new Fail(403, "请联系管理员打开黑名单设置");
        put(me, "black_status", st == 1 ? 1 : 0);
        return ok("设置成功", obj("black_status", i(me, "black_status")));
    }

    private JsonObject numberZone() {
        String n = digits(need("user_mobile", "请输入号码"));
        if (n.length() < 7) throw new Fail(400, "号码位数不足");
        return ok(new JsonPrimitive(zoneOf(n)));
    }

    /**
     * The place is the seeded city nearest by great-circle distance, not a geocoding lookup. A
     * point far from every seeded city still gets the nearest one, with that distance in
     * distance_km.
     */
    private JsonObject userZone() {
        double lon = pd("longitude"), lat = pd("latitude");
        if (Math.abs(lon) > 180 || Math.abs(lat) > 90) throw new Fail(400, "经纬度不正确");
        JsonObject best = cities.stream().min(Comparator.comparingDouble(c -> km(lat, lon, d(c, "latitude"), d(c, "longitude"))))
                .orElseThrow(() -> new Fail(404, "未找到所在城市"));
        return ok(obj("province", s(best, "province"), "city", s(best, "city"),
                "distance_km", Math.round(km(lat, lon, d(best, "latitude"), d(best, "longitude")))));
    }

    private String zoneOf(String number) {
        JsonObject z = first(zones, x -> number.startsWith(s(x, "prefix")));
        return z == null ? "未知归属地" : s(z, "zone");
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Only a call record is created, and an X or B number is picked for it; no call is placed. The
     * record stays at call_status "0" until answer, hangup or GetCallStatusAction changes it.
     */
    private JsonObject callAction() {
        JsonObject co = company(me);
        String callee = digits(need("callee", "请输入被叫号码")), caller = digits(p("caller"));
        if (callee.length() < 3 || callee.length() > 20) throw new Fail(400, "被叫号码格式不正确");
        int daType = pi("da_type", 2), fwd = pi("forwarding", -1), taskId = pi("task_id", 0);
        if (daType == 1) {
            if (caller.isEmpty()) caller = s(me, "user_mobile");
        } else if (i(co, "category") == 1 && !isMobile(caller)) {
            throw new Fail(400, "请先设置A号码");
        } else if (caller.isEmpty()) {
            caller = s(me, "a_number").isEmpty() ? s(me, "user_mobile") : s(me, "a_number");
        }
        if (fwd == 1 && blacklisted(co, callee)) throw new Fail(403, "该号码在企业黑名单中，禁止呼叫");
        JsonObject number = null;
        if (taskId != 0) {
            number = first(numbers(task(taskId)), n -> callee.equals(s(n, "dst_number")));
            if (number == null) throw new Fail(404, "该号码不在此任务中");
        }
        String x = daType == 1 ? "" : allocateX(caller, callee);
        String b = daType == 1 || i(co, "category") == 1 ? "" : bNumber(co);
        JsonObject c = newCall(caller, callee, daType, fwd, pi("postions", 1), taskId, x, b);
        if (number != null) put(number, "has_called", 1, "status", 2, "call_date", fmt(now()));
        return ok(smallCall(c));
    }

    private JsonObject bell() {
        String callee = digits(need("caller", "请输入号码"));
        if (callee.length() < 3) throw new Fail(400, "号码格式不正确");
        return ok(smallCall(newCall(s(me, "user_mobile"), callee, 1, -1, 1, 0, "", "")));
    }

    private JsonObject newCall(String caller, String callee, int daType, int fwd, int pos, int taskId, String x, String b) {
        JsonObject c = obj("id", nextId++, "user_id", i(me, "user_id"), "company_id", i(me, "company_id"), "caller", caller,
                "callee", callee, "x_number", x, "b_number", b, "da_type", daType, "forwarding", fwd, "postions", pos,
                "task_id", taskId, "start_time", now(), "answer_time", 0, "end_time", 0, "duration", 0,
                "call_status", "0", "sound_time", 0, "record_path", "");
        calls.add(c);
        return c;
    }

    /** The X number of the pair's binding, else a pool number this caller has not bound. */
    private String allocateX(String caller, String callee) {
        JsonObject co = company(me), bound = binding(caller, callee);
        if (bound != null) return s(bound, "x_number");
        for (JsonElement e : co.getAsJsonArray("x_pool")) {
            if (!xTaken(caller, e.getAsString())) return e.getAsString();
        }
        throw new Fail(503, "暂无可用小号，请先解绑后重试");
    }

    private boolean xTaken(String caller, String x) {
        return first(bindings, b -> i(b, "company_id") == i(me, "company_id") && caller.equals(s(b, "caller"))
                && x.equals(s(b, "x_number"))) != null;
    }

    private String bNumber(JsonObject co) {
        if (!s(me, "bnumber").isEmpty()) return s(me, "bnumber");
        JsonArray pool = co.getAsJsonArray("b_pool");
        return pool.size() == 0 ? "" : pool.get(i(me, "user_id") % pool.size()).getAsString();
    }

    private JsonObject binding(String caller, String callee) {
        return first(bindings, b -> i(b, "company_id") == i(me, "company_id") && caller.equals(s(b, "caller"))
                && callee.equals(s(b, "callee")));
    }

    private JsonObject bind() {
        if (pi("company_id", 0) != i(me, "company_id")) throw new Fail(403, "企业信息不符");
        String caller = digits(need("caller", "缺少主叫号码")), callee = digits(need("callee", "缺少被叫号码"));
        JsonObject old = binding(caller, callee);
        if (old != null) throw new Fail(400, "号码已绑定，请先解绑", obj("binded", old.deepCopy()));
        int callId = pi("call_id", 0);
        String x;
        if (callId != 0) {
            JsonObject c = call(callId);
            x = s(c, "x_number");
            if (x.isEmpty()) throw new Fail(400, "该话单没有分配小号");
            if (!caller.equals(s(c, "caller")) || !callee.equals(s(c, "callee"))) throw new Fail(400, "主被叫号码与话单不符");
            if (xTaken(caller, x)) throw new Fail(409, "小号已被占用，请重新呼叫");
        } else {
            x = allocateX(caller, callee);
        }
        JsonObject b = obj("bind_id", nextId++, "company_id", i(me, "company_id"), "user_id", i(me, "user_id"),
                "caller", caller, "callee", callee, "x_number", x, "call_id", callId, "bind_time", fmt(now()));
        bindings.add(b);
        return ok("绑定成功", b.deepCopy());
    }

    private JsonObject unbindCompany() {
        if (pi("company_id", 0) != i(me, "company_id")) throw new Fail(403, "企业信息不符");
        return ok("解绑成功", release(b -> mine(b)));
    }

    private JsonArray release(Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (Iterator<JsonObject> it = bindings.iterator(); it.hasNext(); ) {
            JsonObject b = it.next();
            if (which.test(b)) {
                out.add(b);
                it.remove();
            }
        }
        return out;
    }

    private boolean mine(JsonObject o) {
        return i(o, "user_id") == i(me, "user_id");
    }

    private JsonObject answer() {
        JsonObject c = call(pi("call_id", 0));
        if (l(c, "end_time") > 0) throw new Fail(400, "通话已结束");
        put(c, "answer_time", now(), "call_status", "4");
        return ok(callNote(updateTaskNumber(c)));
    }

    private JsonObject hangup() {
        JsonObject c = call(pi("call_id", 0));
        if (l(c, "end_time") > 0) throw new Fail(400, "通话已结束");
        put(c, "end_time", now());
        if (connected(c)) put(c, "duration", now() - l(c, "answer_time"));
        else if ("0".equals(s(c, "call_status"))) put(c, "call_status", "1");
        return ok(callNote(updateTaskNumber(c)));
    }

    private JsonObject callStatus() {
        JsonObject c = call(pi("call_id", 0));
        int st = pi("postion", -1);
        if (st < 0 || st > 9) throw new Fail(400, "呼叫状态不正确");
        String number = digits(p("call_number"));
        if (!number.isEmpty() && !number.equals(s(c, "callee"))) throw new Fail(400, "号码与话单不符");
        long t = Math.max(0, pl("call_time"));
        put(c, "call_status", String.valueOf(st), "duration", st == 4 ? t : 0,
                "answer_time", st != 4 ? 0 : l(c, "answer_time") > 0 ? l(c, "answer_time") : l(c, "start_time"));
        if (l(c, "end_time") == 0) put(c, "end_time", Math.max(now(), l(c, "answer_time") + t));
        JsonObject cust = customers.get(i(c, "company_id") + ":" + s(c, "callee")), out = callNote(updateTaskNumber(c));
        return ok("上传成功", cust == null ? out : put(out, "number_name", s(cust, "name"), "remark", s(cust, "remark"),
                "thumb", s(cust, "thumb")));
    }

    private JsonObject soundRecording() {
        JsonObject c = call(pi("call_id", 0));
        String path = need("record_path", "缺少录音文件");
        int t = pi("sound_time", -1);
        if (t < 0) throw new Fail(400, "缺少录音时长");
        // A device path names the file the phone recorded; this server plays it back from its own URL.
        put(c, "sound_time", t, "record_path", path.startsWith("http") ? path : BASE + "/record/" + i(c, "id") + ".wav");
        return ok("上传成功", callNote2(c));
    }

    private JsonObject updateTaskNumber(JsonObject c) {
        JsonObject t = first(tasks, x -> i(x, "task_id") == i(c, "task_id"));
        JsonObject n = t == null ? null : first(numbers(t), x -> s(c, "callee").equals(s(x, "dst_number")));
        if (n != null) {
            put(n, "has_called", 1, "status", connected(c) ? 3 : l(c, "end_time") > 0 ? 1 : 2,
                    "call_date", fmt(l(c, "start_time")));
        }
        return c;
    }

    private JsonObject call(int id) {
        JsonObject c = first(calls, x -> i(x, "id") == id && mine(x));
        if (c == null) throw new Fail(404, "话单不存在");
        return c;
    }

    /** The user's calls, newest first. */
    private List<JsonObject> myCalls(Predicate<JsonObject> filter) {
        return calls.stream().filter(c -> mine(c) && filter.test(c))
                .sorted(Comparator.comparingLong((JsonObject c) -> -l(c, "start_time")).thenComparingInt(c -> -i(c, "id")))
                .collect(Collectors.toList());
    }

    private JsonObject phoneList() {
        List<JsonObject> all = myCalls(c -> true);
        JsonArray out = new JsonArray();
        all.stream().skip((Math.max(1, pi("page", 1)) - 1) * 20L).limit(20).forEach(c -> out.add(
                put(callNote(c), "num", all.stream().filter(x -> s(x, "callee").equals(s(c, "callee"))).count())));
        return ok(out);
    }

    private String numberOrCallee() {
        String number = digits(p("callee").isEmpty() ? p("number") : p("callee"));
        if (number.isEmpty() && pi("id", 0) != 0) number = s(call(pi("id", 0)), "callee");
        if (number.isEmpty()) throw new Fail(400, "缺少号码");
        return number;
    }

    /** Adds the user and the time to what was sent and keeps it in into. */
    private JsonObject keep(List<JsonObject> into, JsonObject o) {
        into.add(put(o, "user_id", i(me, "user_id"), "create_time", fmt(now())));
        return o.deepCopy();
    }

    private JsonObject numberDetail() {
        String n = numberOrCallee();
        JsonObject cust = customers.get(i(me, "company_id") + ":" + n);
        JsonObject info = obj("number", n, "qzone", zoneOf(n), "name", s(cust, "name"), "remark", s(cust, "remark"),
                "intention_status", category(i(cust, "intention_status")));
        return ok(obj("cdr", page(myCalls(c -> n.equals(s(c, "callee"))), pi("page", 1), 10), "info", info));
    }

    private JsonObject recordings() {
        String order = p("times"), number = digits(p("callee"));
        int intention = pi("intention", 0);
        List<JsonObject> found = myCalls(c -> !s(c, "record_path").isEmpty() && s(c, "callee").contains(number)
                && (intention == 0 || intention == intentionOf(c)));
        if (order.equalsIgnoreCase("asc") || order.equals("1")) Collections.reverse(found);
        return ok(page(found, pi("pageNo", 1), 10));
    }

    private JsonObject page(List<JsonObject> recs, int pg, int per) {
        JsonArray data = new JsonArray();
        pg = Math.max(1, pg);
        recs.stream().skip((long) (pg - 1) * per).limit(per).forEach(c -> data.add(callNote2(c)));
        return obj("total", recs.size(), "per_page", per, "current_page", pg,
                "last_page", Math.max(1, (recs.size() + per - 1) / per), "data", data);
    }

    private JsonObject updateIntention() {
        String number = numberOrCallee();
        int st = pi("intention_status", -1);
        checkCategory(st);
        return ok("更新成功", customerOut(put(customer(number), "intention_status", st)));
    }

    private JsonObject addCustomer() {
        String number = digits(need("number", "缺少客户号码"));
        if (number.length() < 3) throw new Fail(400, "客户号码格式不正确");
        JsonObject cust = customer(number);
        if (p("name").length() > 30) throw new Fail(400, "客户名称过长");
        if (p("remark").length() > 200) throw new Fail(400, "备注不能超过200字");
        if (has("intention_status")) checkCategory(pi("intention_status", 0));
        for (String k : new String[]{"name", "remark"}) if (has(k)) put(cust, k, p(k));
        if (has("intention_status")) put(cust, "intention_status", pi("intention_status", 0));
        if (has("thumd")) put(cust, "thumb", pi("thumd", 0) == 0 ? "" : imageUrl(pi("thumd", 0)));
        for (JsonObject t : tasks) {
            if (i(t, "company_id") != i(me, "company_id")) continue;
            for (JsonObject n : numbers(t)) {
                if (!number.equals(s(n, "dst_number"))) continue;
                if (has("name")) put(n, "number_name", s(cust, "name"));
                if (has("remark")) put(n, "remark", s(cust, "remark"));
            }
        }
        return ok("保存成功", customerOut(cust));
    }

    private JsonObject customer(String number) {
        return customers.computeIfAbsent(i(me, "company_id") + ":" + number, k -> obj("company_id", i(me, "company_id"),
                "number", number, "name", "", "intention_status", 0, "remark", ""));
    }

    private JsonObject customerOut(JsonObject cust) {
        return put(cust.deepCopy(), "thumb", s(cust, "thumb"), "qzone", zoneOf(s(cust, "number")),
                "intention", categoryName(i(cust, "intention_status")));
    }

    private int intentionOf(JsonObject call) {
        return i(customers.get(i(call, "company_id") + ":" + s(call, "callee")), "intention_status");
    }

    private void checkCategory(int id) {
        if (id != 0 && category(id).isJsonNull()) throw new Fail(400, "分类不存在");
    }

    /** A category of the user's company as the app's FenleiBean reads it, or JSON null. */
    private JsonElement category(int id) {
        JsonObject c = first(categories, x -> i(x, "company_id") == i(me, "company_id") && i(x, "id") == id);
        return c == null ? JsonNull.INSTANCE : put(c.deepCopy(), "list", new JsonArray());
    }

    private String categoryName(int id) {
        JsonElement c = category(id);
        return c.isJsonNull() ? "" : s(c.getAsJsonObject(), "forgot_name");
    }

    private JsonObject categoryList() {
        JsonArray out = new JsonArray();
        for (JsonObject c : categories) if (i(c, "company_id") == i(me, "company_id")) out.add(category(i(c, "id")));
        return ok(out);
    }

    private boolean visible(JsonObject t) {
        return i(t, "company_id") == i(me, "company_id") && (i(t, "user_id") == 0 || mine(t));
    }

    private JsonObject task(int id) {
        JsonObject t = first(tasks, x -> i(x, "task_id") == id && visible(x));
        if (t == null) throw new Fail(404, "任务不存在");
        return t;
    }

    private static List<JsonObject> numbers(JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("numbers")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject taskList() {
        int st = pi("task_state", 0);
        if (st != 0 && st != 2 && st != 3) throw new Fail(400, "任务状态不正确");
        JsonArray list = new JsonArray();
        tasks.stream().filter(this::visible).sorted(Comparator.comparingLong(t -> -l(t, "create_time"))).forEach(t -> {
            long called = numbers(t).stream().filter(n -> i(n, "has_called") == 1).count();
            int state = called == numbers(t).size() ? 2 : 3;
            if (st != 0 && st != state) return;
            JsonObject o = put(t.deepCopy(), "total", numbers(t).size(), "calledtotal", called, "task_state", state);
            o.remove("numbers");
            o.remove("days_ago");
            list.add(o);
        });
        return ok(obj("list", list));
    }

    /** Three lists, 15 a page: not called, connected, called without connecting. */
    private JsonObject taskMobiles() {
        List<JsonObject> all = numbers(task(pi("task_id", 0)));
        int pg = Math.max(1, pi("pg", 1));
        return ok(obj("total", all.size(), "calledtotal", all.stream().filter(n -> i(n, "has_called") == 1).count(),
                "list_uncalled", numberPage(all, n -> i(n, "has_called") == 0, pg),
                "list_called", numberPage(all, n -> i(n, "status") == 3, pg),
                "list_missed", numberPage(all, n -> i(n, "has_called") == 1 && i(n, "status") != 3, pg)));
    }

    private static JsonObject numberPage(List<JsonObject> all, Predicate<JsonObject> which, int pg) {
        List<JsonObject> sel = all.stream().filter(which).collect(Collectors.toList());
        JsonArray data = new JsonArray();
        sel.stream().skip((pg - 1) * 15L).limit(15).forEach(n -> data.add(n.deepCopy()));
        return obj("total", sel.size(), "per_page", 15, "current_page", pg, "last_page", Math.max(1, (sel.size() + 14) / 15),
                "data", data);
    }

    /** By day count (today and the days before it) or, with starttime/endtime, per day in that range. */
    private JsonObject statistics() {
        if (!has("starttime") && !has("endtime")) {
            int day = pi("day", 1);
            if (day < 1 || day > 366) throw new Fail(400, "统计天数不正确");
            long from = startOfDay(LocalDate.now(TZ).minusDays(day - 1));
            return ok(summary(myCalls(c -> l(c, "start_time") >= from)));
        }
        LocalDate start, end;
        try {
            start = LocalDate.parse(need("starttime", "请选择开始日期"));
            end = LocalDate.parse(need("endtime", "请选择结束日期"));
        } catch (DateTimeParseException e) {
            throw new Fail(400, "日期格式应为yyyy-MM-dd");
        }
        if (end.isBefore(start)) throw new Fail(400, "开始日期不能晚于结束日期");
        if (ChronoUnit.DAYS.between(start, end) > 366) throw new Fail(400, "查询范围不能超过一年");
        JsonArray list = new JsonArray();
        for (LocalDate day = end; !day.isBefore(start); day = day.minusDays(1)) {
            List<JsonObject> recs = between(day, day);
            long called = recs.stream().filter(Api::connected).count();
            list.add(obj("date", day.toString(), "total", "" + recs.size(), "calledtotal", "" + called,
                    "uncalledtotal", "" + (recs.size() - called),
                    "calledAvg", String.format("%.1f%%", recs.isEmpty() ? 0.0 : called * 100.0 / recs.size()),
                    "calledMinAvg", String.format("%.1f", avgTalkSeconds(recs) / 60.0)));
        }
        return ok(put(summary(between(start, end)), "list", list));
    }

    private List<JsonObject> between(LocalDate first, LocalDate last) {
        long a = startOfDay(first), b = startOfDay(last.plusDays(1));
        return myCalls(c -> l(c, "start_time") >= a && l(c, "start_time") < b);
    }

    /** callAvg: average talk time of the connected calls, in whole seconds. */
    private static JsonObject summary(List<JsonObject> recs) {
        long called = recs.stream().filter(Api::connected).count();
        return obj("callTotal", "" + recs.size(), "called", "" + called, "unCalled", "" + (recs.size() - called),
                "callAvg", "" + Math.round(avgTalkSeconds(recs)));
    }

    private static double avgTalkSeconds(List<JsonObject> recs) {
        return recs.stream().filter(Api::connected).mapToLong(c -> l(c, "duration")).average().orElse(0);
    }

    private static boolean connected(JsonObject c) {
        return l(c, "answer_time") > 0 || "4".equals(s(c, "call_status"));
    }

    private JsonObject accountBook() {
        int cid = i(me, "company_id");
        JsonArray out = new JsonArray();
        List<JsonObject> all = new ArrayList<>(groups);
        all.add(obj("group_id", 0, "group_name", "未分组", "company_id", cid));
        for (JsonObject g : all) {
            if (i(g, "company_id") != cid) continue;
            JsonArray members = new JsonArray();
            users.values().stream().filter(u -> i(u, "company_id") == cid && i(u, "group_id") == i(g, "group_id"))
                    .sorted(Comparator.comparingInt(u -> i(u, "work_number")))
                    .forEach(u -> members.add(obj("user_id", u.get("user_id"), "user_name", u.get("user_name"),
                            "work_number", u.get("work_number"), "im_accid", u.get("im_accid"),
                            "im_token", u.get("im_token"), "picture", s(u, "avatar"))));
            if (members.size() > 0) out.add(obj("group_name", s(g, "group_name"), "member", members));
        }
        return ok(out);
    }

    private JsonObject messageDetail() {
        String id = need("task_id", "缺少消息编号");
        JsonObject m = first(messages, x -> id.equals(s(x, "id")) && i(x, "company_id") == i(me, "company_id"));
        if (m == null) throw new Fail(404, "消息不存在");
        return ok(obj("id", id, "title", s(m, "title"), "body", s(m, "body"), "create_time", fmt(l(m, "create_time"))));
    }

    /** Bytes of an image given as one of this server's image URLs or as base64; 0 when none. */
    private int imageBytes(String img) {
        int at = img.indexOf("/upload/");
        if (at >= 0) {
            Upload u = images.get((int) num(img.substring(at + 8).replaceAll("\\..*", "")));
            return u == null ? 0 : u.bytes.length;
        }
        try {
            return Base64.getMimeDecoder().decode(img.replaceFirst("^data:[^,]*,", "")).length;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Any non-empty image passes, whether it is a stored upload URL or base64 text; only its byte
     * count is examined, so no face is detected here.
     */
    private JsonObject faceCheck() {
        int n = imageBytes(p("image"));
        if (n == 0) throw new Fail(400, "未检测到图片，请重新拍摄");
        return ok("检测通过", obj("image_bytes", n));
    }

    /**
     * The two images are never compared: any two non-empty images give 比对完成, and the answer
     * carries only their sizes.
     */
    private JsonObject faceToFace() {
        int a = imageBytes(p("image1")), b = imageBytes(p("image2"));
        if (a == 0 || b == 0) throw new Fail(400, "请提供两张图片");
        return ok("比对完成", obj("image1_bytes", a, "image2_bytes", b));
    }

    private JsonObject personVerify() {
        JsonObject v = obj("verify_id", nextId++, "user_id", i(me, "user_id"), "status", 0);
        verifies.put(i(v, "verify_id"), v);
        return ok(put(v.deepCopy(), "verify_status", i(me, "verify_status")));
    }

    /**
     * Verification takes its outcome from the request's status. A status of 1 passes and any other
     * value fails, and no image is looked at.
     */
    private JsonObject faceResult() {
        JsonObject v = verifies.get(pi("verify_id", 0));
        if (v == null || !mine(v)) throw new Fail(404, "验证记录不存在");
        int st = pi("status", 0);
        put(v, "status", st);
        put(me, "verify_status", st == 1 ? 1 : 2);
        return ok(st == 1 ? "验证通过" : "验证未通过", put(v.deepCopy(), "verify_status", i(me, "verify_status")));
    }

    private JsonObject uploadImage() {
        Upload f = first(r.files, u -> u.bytes.length > 0);
        if (f == null) throw new Fail(400, "请选择图片");
        if (f.bytes.length > 5 * 1024 * 1024) throw new Fail(413, "图片不能超过5MB");
        String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.') + 1).toLowerCase() : "";
        if (!ext.matches("jpe?g|png|gif|webp|bmp")) {
            if (!f.type.matches("image/(jpeg|png|gif|webp|bmp)")) throw new Fail(400, "只支持图片文件");
            ext = f.type.substring(6);
        }
        f.filename = ext; // kept as the extension of the URL
        int id = nextId++;
        images.put(id, f);
        return ok("上传成功", obj("id", id, "src", imageUrl(id)));
    }

    private String imageUrl(int id) {
        if (!images.containsKey(id)) throw new Fail(404, "图片不存在，请重新上传");
        return BASE + "/upload/" + id + "." + images.get(id).filename;
    }

    private Reply file(Req req) {
        String p = req.path;
        int id = (int) num(p.replaceAll("^/\\w+/|\\..*$", ""));
        if (p.equals("/company/Privacy_policy.html")) {
            return html(200, "用户服务协议", "<p>欢迎使用本呼叫中心客户端，使用前请阅读本协议。</p>"
                    + "<h3>一、账号</h3><p>账号由所属企业管理员开通，请妥善保管密码，不得转借他人。</p>"
                    + "<h3>二、通话与录音</h3><p>通话记录与录音仅用于企业内部的客户服务与质量管理。</p>"
                    + "<h3>三、隐私</h3><p>我们只收集提供服务所必需的信息（手机号、通话记录、位置），不向第三方出售。</p>");
        }
        if (p.equals("/company/about.html")) {
            JsonObject c = companies.get((int) num(req.params.getOrDefault("company_id", "")));
            if (c == null) return html(404, "关于我们", "<p>未找到该企业。</p>");
            long staff = users.values().stream().filter(u -> i(u, "company_id") == i(c, "company_id")).count();
            return html(200, "关于我们", "<h2>" + esc(s(c, "company_name")) + "</h2><p>行业：" + esc(s(c, "company_industry"))
                    + "</p><p>联系人：" + esc(s(c, "company_contacts")) + "</p><p>电话：" + esc(s(c, "company_mobile"))
                    + "</p><p>坐席人数：" + staff + "</p><p>最新客户端版本：" + esc(s(version, "version")) + "</p>");
        }
        if (p.equals("/download/" + apkName())) return ranged(req.range, apk());
        if (p.startsWith("/upload/") && images.containsKey(id)) {
            Upload u = images.get(id);
            return bytes(200, u.type.startsWith("image/") ? u.type : "image/" + u.filename, u.bytes);
        }
        JsonObject c = p.startsWith("/record/") ? first(calls, x -> i(x, "id") == id && l(x, "sound_time") > 0) : null;
        // The recording URL serves generated silence, not the call's audio, since soundRecording
        // receives only a path. Its length follows sound_time, capped at 600 seconds: 600 × 8000
        // bytes plus the 44-byte header gives 4,800,044 bytes.
        if (c != null) return bytes(200, "audio/wav", wav((int) Math.min(600, l(c, "sound_time"))));
        return html(404, "404", "<p>Not found: " + esc(p) + "</p>");
    }

    private String apkName() {
        return "update-" + s(version, "version") + ".apk";
    }

    /** The update file: a small generated byte file, not an installable package. */
    private byte[] apk() {
        return ("update package stand-in generated by stubs/server, version " + s(version, "version") + "\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** "Range: bytes=N-" gives 206 with the bytes from N on, or 416 when N is at or past the end. */
    private static Reply ranged(String range, byte[] b) {
        String type = "application/vnd.android.package-archive";
        if (range == null || !range.matches("bytes=\\d+-")) return bytes(200, type, b);
        int from = Integer.parseInt(range.substring(6, range.length() - 1));
        return from >= b.length ? bytes(416, type, new byte[0]) : bytes(206, type, Arrays.copyOfRange(b, from, b.length));
    }

    /** Silence of the given length: 8 kHz, 8-bit mono PCM. */
    static byte[] wav(int seconds) {
        int n = Math.max(1, seconds) * 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return b.array();
    }

    private JsonObject userOut(JsonObject u) {
        JsonObject o = u.deepCopy(), g = first(groups, x -> i(x, "group_id") == i(u, "group_id"));
        for (String k : new String[]{"password_md5", "password_comment", "days_ago"}) o.remove(k);
        return put(o, "group_name", s(g, "group_name"), "thumb", s(u, "avatar"));
    }

    private static JsonObject companyOut(JsonObject c) {
        JsonObject o = c.deepCopy();
        for (String k : new String[]{"x_pool", "b_pool", "blacklist", "days_ago"}) o.remove(k);
        return o;
    }

    private JsonObject company(JsonObject u) {
        return companies.get(i(u, "company_id"));
    }

    private static JsonObject smallCall(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "x_number", "b_number", "company_id", "caller", "callee", "task_id", "da_type"}) {
            o.add(k, c.get(k));
        }
        return o;
    }

    /** A call record as the recent-calls list reads it (bean CallNote; start_time in seconds). */
    private JsonObject callNote(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "caller", "callee", "x_number", "task_id", "user_id", "company_id", "forwarding",
                "record_path", "call_status", "start_time"}) o.add(k, c.get(k));
        return put(o, "call_id", i(c, "id"), "account_id", i(c, "user_id"), "da_type", s(c, "da_type"),
                "duration", s(c, "duration"), "end_time", l(c, "end_time") == 0 ? "" : fmt(l(c, "end_time")), "forbid", 0,
                "is_black", blacklisted(companies.get(i(c, "company_id")), s(c, "callee")) ? "1" : "0",
                "intention", categoryName(intentionOf(c)), "intention_status", intentionOf(c),
                "detail", zoneOf(s(c, "callee")));
    }

    /** A call record as recordings and call details read it (bean CallNote2; start_time as text). */
    private JsonObject callNote2(JsonObject c) {
        return put(callNote(c), "start_time", fmt(l(c, "start_time")), "dst_number", s(c, "callee"),
                "sound_time", l(c, "sound_time"));
    }

    /** Sets key/value pairs on o: JSON elements as they are, numbers, strings and booleans as primitives. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            String key = (String) kv[k];
            if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else o.add(key, v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    /** No data is sent as no "data" key: the app reads data as a JSON object, which a null fails. */
    static JsonObject env(int code, String msg, JsonElement data) {
        JsonObject e = obj("code", code, "msg", msg);
        if (data != null && !data.isJsonNull()) e.add("data", data);
        return e;
    }

    static JsonObject ok(JsonElement data) {
        return env(200, "success", data);
    }

    static JsonObject ok(String msg, JsonElement data) {
        return env(200, msg, data);
    }

    static Reply json(int status, JsonObject env) {
        return bytes(status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply bytes(int status, String type, byte[] body) {
        Reply r = new Reply();
        r.status = status;
        r.type = type;
        r.body = body;
        return r;
    }

    private static Reply html(int status, String title, String body) {
        return bytes(status, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static <T> T first(Iterable<T> items, Predicate<T> p) {
        for (T t : items) if (p.test(t)) return t;
        return null;
    }

    /** Field k of o as text; "" when o or the field is missing. */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long l(JsonObject o, String k) {
        return num(s(o, k));
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static double d(JsonObject o, String k) {
        return dbl(s(o, k), 0);
    }

    private static long num(String v) {
        return Math.round(dbl(v, 0));
    }

    /** v as a number; def when it is not one (a null def makes that a failed answer). */
    private static double dbl(String v, Object def) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            if (def == null) throw new Fail(400, "参数格式不正确: " + v);
            return ((Number) def).doubleValue();
        }
    }

    private boolean has(String k) {
        return r.params.containsKey(k);
    }

    private String p(String k) {
        String v = r.params.get(k);
        return v == null ? "" : v.trim();
    }

    private String need(String k, String msg) {
        if (p(k).isEmpty()) throw new Fail(400, msg);
        return p(k);
    }

    private long pl(String k) {
        return p(k).isEmpty() ? 0 : Math.round(dbl(p(k), null));
    }

    private int pi(String k, int def) {
        return p(k).isEmpty() ? def : (int) pl(k);
    }

    private double pd(String k) {
        return dbl(need(k, "缺少参数" + k), null);
    }

    private static String digits(String v) {
        return v.replaceAll("[\\s-]", "");
    }

    private static boolean isMobile(String v) {
        return v.matches("1[3-9]\\d{9}");
    }

    private String freeMobile(String phone) {
        if (!isMobile(phone)) throw new Fail(400, "请输入有效手机号码");
        if (first(users.values(), u -> u != me && phone.equals(s(u, "user_mobile"))) != null) throw new Fail(400, "该手机号已被使用");
        return phone;
    }

    private static boolean blacklisted(JsonObject co, String number) {
        return co != null && co.has("blacklist") && co.getAsJsonArray("blacklist").contains(new JsonPrimitive(number));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            long p = k < x.length ? num(x[k]) : 0, q = k < y.length ? num(y[k]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(long seconds) {
        return DT.format(Instant.ofEpochSecond(seconds).atZone(TZ));
    }

    static long startOfDay(LocalDate d) {
        return d.atStartOfDay(TZ).toEpochSecond();
    }
}
