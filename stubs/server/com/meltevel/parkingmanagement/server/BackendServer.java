/*
 * Stand-in for the parking back-end server and its picture store (Aliyun OSS), for tests and the
 * start harness: a small HTTP server on the JDK's com.sun.net.httpserver. start() runs it on a free
 * localhost port with fresh data from seed.json and sets the system property "parking.baseUrl",
 * from which UrlsPost.BASE_URL is read.
 *
 * The API: POST <base><name>?version=..&key=..&timestamp=..&sign=..&commKey=.. with `data` sent
 * as a form field encoded twice, as raw JSON after "&data=", or as the multipart part "data"; the
 * sign is checked as CommRequestUtil makes it. Every reply is {"ecode","msg","data"}, msg "" on
 * success. Anything else is the picture store: PUT stores a file under its path, GET serves it.
 */
package com.meltevel.parkingmanagement.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

    /** The system property UrlsPost.BASE_URL is read from. */
    public static final String BASE_URL_PROPERTY = "parking.baseUrl";
    private static final String SEED = "stubs/server/com/meltevel/parkingmanagement/server/seed.json";
    // The key, secret and DES key the app's code names (CommRequestUtil, AliyOssHandler).
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final String DES_KEY = "<DES_KEY>";
    private static final String API = "/parkapp/";
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Random RANDOM = new Random();

    private static HttpServer server;
    private static Store store;
    private static String origin;

    /**
     * Starts the server on a free localhost port, or keeps the running one, loads fresh data from
     * seed.json (paths are relative to the project's root), sets parking.baseUrl and returns it.
     */
    public static synchronized String start() throws IOException {
        store = new Store(JSON.parseObject(new String(Files.readAllBytes(Paths.get(SEED)), UTF_8)));
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BackendServer::serve);
            server.start();
            origin = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(BASE_URL_PROPERTY, origin + API);
        return origin + API;
    }

    /** What the server holds, for tests to read. */
    public static synchronized Store store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start());
    }

    static final class Fail extends RuntimeException {
        final int ecode;
        final Object data;

        Fail(int ecode, String msg) {
            this(ecode, msg, "");
        }

        Fail(int ecode, String msg, Object data) {
            super(msg);
            this.ecode = ecode;
            this.data = data;
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            Store held = store();
            if (path.startsWith(API)) {
                String reply;
                synchronized (held) {
                    reply = api(path.substring(API.length()), ex, body);
                }
                send(ex, 200, "application/json;charset=UTF-8", reply.getBytes(UTF_8));
            } else if ("PUT".equals(ex.getRequestMethod())) {
                // Each PUT is stored under its path alone, with no regard for the bucket in the
                // Host header. Aliyun OSS, by contrast, keeps every bucket's objects apart by that
                // host name.
                held.files.put(path, body);
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
                send(ex, 200, null, new byte[0]);
            } else if (held.file(path) != null) {
                // Files are always served as application/octet-stream. Aliyun OSS instead returns
                // the Content-Type stored with the object when it was uploaded.
                send(ex, 200, "application/octet-stream", held.file(path));
            } else {
                // A missing file gets a plain-text "Not Found" body. Aliyun OSS instead answers
                // 404 with an XML error document naming NoSuchKey.
                send(ex, 404, "text/plain", "Not Found".getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static String api(String name, HttpExchange ex, byte[] body) {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        String data = null;
        if (raw != null) {
            int at = raw.indexOf("&data=");
            for (String pair : (at < 0 ? raw : raw.substring(0, at)).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
            if (at >= 0) {
                data = decode(raw.substring(at + 6));
            }
        }
        String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        Map<String, byte[]> parts = type.startsWith("multipart/") ? multipart(type, body) : new HashMap<>();
        boolean form = false;
        if (parts.containsKey("data")) {
            data = new String(parts.get("data"), UTF_8);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, UTF_8).split("&")) {
                if (pair.startsWith("data=")) {
                    data = URLDecoder.decode(pair.substring(5), UTF_8);
                    form = true;
                }
            }
        }
        data = Objects.toString(data, "");
        String commKey = query.getOrDefault("commKey", "");
        String sign = md5(("commkey=" + commKey + "&data=" + data + "&key=" + APP_KEY + "&timestamp="
                + query.get("timestamp") + "&version=2016-06-01&secret=" + APP_SECRET).getBytes(UTF_8));
        JSONObject reply = new JSONObject(true);
        try {
            if (!APP_KEY.equals(query.get("key")) || !sign.equals(query.get("sign"))) {
                throw new Fail(2, "签名错误");
            }
            if (!Arrays.asList("login", "getMobVerifyCode", "valMobVerifyCode").contains(name)
                    && !commKey.equals(store.db.getJSONObject("unit").getString("commKey"))) {
                throw new Fail(999, "登录已失效，请重新登录");
            }
            // A form field holds the URL-encoded JSON, so it is decoded a second time.
            JSONObject q = data.isEmpty() ? new JSONObject() : JSON.parseObject(form ? decode(data) : data);
            reply.put("ecode", 0);
            reply.put("msg", "");
            reply.put("data", call(name, q, ex.getRequestHeaders().getFirst("sn"), parts));
        } catch (Fail f) {
            reply.put("ecode", f.ecode);
            reply.put("msg", f.getMessage());
            reply.put("data", f.data);
        }
        return reply.toJSONString();
    }

    private static Object call(String name, JSONObject q, String sn, Map<String, byte[]> parts) {
        long now = System.currentTimeMillis() / 1000;
        JSONObject unit = store.db.getJSONObject("unit");
        String plate = q.getString("plateNum");
        String cardNo = q.getString("cardNo");
        switch (name) {
            case "login":
                return login(q, unit, now);
            case "getMobVerifyCode": {
                if (account("mobile", q.getString("mobile")) == null) {
                    throw new Fail(1, "该手机号未绑定账号");
                }
                // SMSActivity takes a code of 4 digits.
                String code = String.format("%04d", RANDOM.nextInt(10000));
                store.insert("smsCodes", row("mobile", q.getString("mobile"), "code", code, "sn", sn, "time", now));
                // The SMS the back end would send.
                System.out.println("短信验证码 " + q.getString("mobile") + ": " + code);
                return "";
            }
            case "valMobVerifyCode": {
                JSONObject sms = store.first("smsCodes", c -> c.getString("mobile").equals(q.getString("mobile"))
                        && c.getString("code").equals(q.getString("code")) && now - c.getLongValue("time") <= 600);
                if (sms == null) {
                    throw new Fail(1, "验证码错误或已过期");
                }
                store.table("smsCodes").remove(sms);
                registerDevice(sms.getString("sn"), account("mobile", sms.getString("mobile")));
                return "";
            }
            case "findParkBaseInfo": {
                JSONObject device = device("sn", q.getString("sn"));
                if (device == null) {
                    throw new Fail(6, "未找到该设备");
                }
                JSONObject oss = store.db.getJSONObject("oss");
                JSONObject config = device.getJSONObject("config").clone();
                config.put("upicPF", 2);
                config.put("upicAK", des(row("access_id", oss.getString("accessId"), "access_key", oss.getString("accessKey"),
                        "access_bucket", oss.getString("bucket"), "oss_url", oss.getString("bucket") + ".localhost:" + server.getAddress().getPort(),
                        "oss_prefix", oss.getString("prefix")).toJSONString()));
                return config;
            }
            case "findParkCarEmpty": {
                JSONObject device = device("id", q.getLong("id"));
                if (device == null) {
                    throw new Fail(6, "设备ID错误，未找到对应的设备信息");
                }
                JSONObject g = garage(q.getLongValue("pgId"), device);
                JSONObject config = device.getJSONObject("config");
                return row("emptyTempCount", g.get("emptyTempCount"), "emptyOtherCount", g.get("emptyOtherCount"),
                        "totalTempCount", g.get("totalTempCount"), "num", g.getIntValue("totalTempCount") - g.getIntValue("emptyTempCount"),
                        "deviceUpdateDate", config.get("deviceUpdateDate"), "isOpenCheck", g.get("isOpenCheck"),
                        "pgId", g.get("id"), "pgName", g.get("pgName"), "isCanRepeatIn", config.get("isCanRepeatIn"));
            }
            case "findCarTypeList":
                return store.table("carTypes");
            case "findCardTypeList":
                return store.table("cardTypes");
            case "getPayUrl":
                return row("turl", origin + unit.getString("turl"), "purl", origin + unit.getString("purl"));
            case "upgradeAPK": {
                JSONArray published = store.table("upgrades");
                JSONObject up = published.getJSONObject(published.size() - 1);   // the latest published
                if (compareVersions(up.getString("newVersion"), q.getString("appVersion")) <= 0) {
                    throw new Fail(1, "已是最新版本");
                }
                JSONObject info = up.clone();
                info.put("newVersionUrl", origin + "/files/" + up.getString("newApkName"));
                return info;
            }
            case "getParkCarChannels":
                // The caller parses data a second time, as the JSON text of the list.
                return JSON.toJSONString(store.rows("channels", c -> c.getLongValue("punitId") == q.getLongValue("punitId")));
            case "findParkChannelList":
                return store.rows("channels", c -> c.getLongValue("punitId") == unit.getLongValue("id"));
            case "openRoadGatePark": {
                JSONObject channel = store.byId("channels", q.getLongValue("channelId"));
                if (channel == null) {
                    throw new Fail(1, "通道不存在");
                }
                JSONObject log = q.clone();
                channel.put("gate", q.getIntValue("type"));   // the lane's gate: 1 open, 2 closed
                log.put("cname", channel.getString("cname"));
                log.put("time", now);
                store.insert("gateLogs", log);
                return "";
            }
            case "findParkingCarInfo": {
                JSONObject black = blacklisted(plate);
                if (black != null && black.getIntValue("forbid") == 1) {
                    throw new Fail(12, black.getString("reason"));
                }
                JSONObject stay = store.openStay(plate, cardNo);
                if (stay == null) {
                    JSONObject car = store.registeredCar(plate, cardNo);
                    throw new Fail(11, "未找到该车辆的入场记录", row("iden", "", "plateNum", plate, "cardNo", cardNo,
                            "cardTypeId", car == null ? 4 : car.getIntValue("cardTypeId"), "isExpired", Store.expired(car) ? 1 : 0,
                            "carTypeId", car == null ? q.getLongValue("carTypeId") : car.getLongValue("carTypeId"),
                            "inTime", now, "outTime", now, "escapeMoney", store.arrears(plate)));
                }
                // Priced for the car type the request names, where the attendant chose another.
                JSONObject priced = stay.clone();
                if (q.getLongValue("carTypeId") > 0) {
                    priced.put("carTypeId", q.getLongValue("carTypeId"));
                }
                return bill(priced, now);
            }
            case "uploadParkCardInLogNew":
            case "uploadParkCardInLogFileNew":
                return enter(q, unit, sn, name.endsWith("FileNew") ? upload(parts) : null, now);
            case "newUploadParkCardInLogPic": {
                JSONObject stay = store.byId("stays", q.getLongValue("id"));
                if (stay == null) {
                    throw new Fail(11, "未找到入场记录");
                }
                stay.put("imgUrl", q.getString("imgUrl"));
                return "";
            }
            case "uploadParkCardChargeLogNew":
            case "uploadParkCardChargeLogFileNew":
                return exit(q, unit, name.endsWith("FileNew") ? upload(parts) : null, now);
            case "newUploadParkCardOutLogPic": {
                // UrlsPost.uploadParkCardChargeLogImg sends the exit log's id under "id".
                JSONObject out = store.byId("outLogs", q.getLongValue("id"));
                if (out == null) {
                    throw new Fail(11, "未找到出场记录");
                }
                out.put("imgUrl", q.getString("imgUrl"));
                store.byId("chargeLogs", out.getLongValue("chargeLogId")).put("imgUrl", q.getString("imgUrl"));
                return "";
            }
            case "findParkCardChargeLogTotle": {
                double[] t = new double[4];
                for (JSONObject c : charges(q)) {
                    t[0] += c.getIntValue("isEscape") == 1 ? 0 : c.getDoubleValue("chargeMoney");   // a bill is collected later
                    t[1] += c.getDoubleValue("saleMoney");
                    t[2] += c.getDoubleValue("money");
                    t[3] += c.getDoubleValue("payOfMoney");
                }
                return row("tChargeMoney", round(t[0]), "tSaleMoney", round(t[1]), "tMoney", round(t[2]), "payOfMoney", round(t[3]));
            }
            case "findParkCardChargeLog":
                return page(charges(q), q, BackendServer::logView);
            case "findParkCardChargeLogById":
                return logView(found("chargeLogs", q.getLongValue("id")));
            case "findParkCardOutLog":
                return page(store.rows("outLogs", o -> like(o.getString("plateNum"), plate) && type(o, q)
                        && between(o.getLongValue("outTime"), q, "outTime")), q, BackendServer::logView);
            case "findParkCardOutLogById":
                return logView(found("outLogs", q.getLongValue("id")));
            case "findParkCardInLog":
                return page(store.rows("stays", s -> like(s.getString("plateNum"), plate) && like(s.getString("cardNo"), cardNo)
                        && type(s, q) && between(s.getLongValue("inTime"), q, "inTime")), q, BackendServer::view);
            case "findParkingCarInfoList": {
                int payState = q.getIntValue("payState");
                return page(store.rows("stays", s -> s.getIntValue("state") == 0 && plateMatches(s.getString("plateNum"), q)
                        && like(s.getString("cardNo"), cardNo) && type(s, q) && between(s.getLongValue("inTime"), q, "inTime")
                        && (payState == 0 || (s.getDoubleValue("payMoney") > 0) == (payState == 1))), q, BackendServer::view);
            }
            case "updateParkCarInfoById": {
                JSONObject stay = store.byId("stays", q.getLongValue("id"));
                if (stay == null || stay.getIntValue("state") != 0) {
                    throw new Fail(11, "未找到在场车辆");
                }
                if (Store.notEmpty(plate)) {
                    stay.put("plateNum", plate);
                }
                for (String key : new String[]{"cardNo", "carTypeId", "isCheck"}) {
                    if (q.containsKey(key)) {
                        stay.put(key, q.get(key));
                    }
                }
                return "";
            }
            case "findLikePlateList": {
                List<JSONObject> like = store.rows("stays", s -> s.getIntValue("state") == 0
                        && s.getLongValue("inTime") <= q.getLongValue("beginTime")
                        && (distance(s.getString("plateNum"), plate) <= 2 || Store.notEmpty(cardNo) && cardNo.equals(s.getString("cardNo"))));
                like.sort(Comparator.comparingInt(s -> distance(s.getString("plateNum"), plate)));
                JSONArray list = new JSONArray();
                like.forEach(s -> list.add(view(s)));
                return list;
            }
            case "update4GPlateNum": {
                // Type 0 renames the stay to the plate the exit camera read; type 1 keeps the stay
                // and records the camera's misread.
                String newPlate = q.getString("newPlateNum");
                JSONObject stay = store.openStay(q.getIntValue("type") == 0 ? plate : newPlate, null);
                if (stay == null) {
                    throw new Fail(11, "未找到在场车辆");
                }
                if (q.getIntValue("type") == 0) {
                    stay.put("plateNum", newPlate);
                }
                store.insert("plateFixes", q.clone());
                return view(stay);
            }
            case "findParkCardChargeAccount": {
                JSONObject charge = found("chargeLogs", q.getLongValue("id"));
                charge.put("account", 1);
                charge.put("reason", q.getString("reason"));
                return new JSONArray();
            }
            case "uploadUserWorkLog": {
                JSONObject account = account("auid", q.getLongValue("auid"));
                if (account == null || !account.getString("password").equals(q.getString("password"))) {
                    throw new Fail(1, "密码错误");
                }
                JSONObject work = store.byId("workLogs", q.getLongValue("userWorkId"));
                if (work == null || work.getIntValue("state") != 0 || work.getLongValue("auid") != q.getLongValue("auid")) {
                    throw new Fail(98, "未找到当前上班记录");
                }
                JSONObject total = row("auid", q.get("auid"), "chargeTimeBegin", work.get("workStartTime"), "chargeTimeEnd", now);
                double fee = 0;
                for (JSONObject c : charges(total)) {
                    fee += c.getIntValue("isEscape") == 1 ? 0 : c.getDoubleValue("chargeMoney");
                }
                work.put("state", 1);
                work.put("workEndTime", now);
                work.put("confirmFee", q.get("confirmFee"));
                work.put("chargeMoney", round(fee));
                return row("newId", work.get("id"));
            }
            case "updateParkCarEmpty": {
                JSONObject g = garage(q.getLongValue("pgId"), device("sn", sn));
                int temp;
                int other;
                try {
                    temp = Integer.parseInt(q.getString("emptyTempCount"));
                    other = Integer.parseInt(q.getString("emptyOtherCount"));
                } catch (NumberFormatException e) {
                    throw new Fail(1, "请输入正确的车位数");
                }
                if (temp < 0 || temp > g.getIntValue("totalTempCount") || other < 0 || other > g.getIntValue("totalOtherCount")) {
                    throw new Fail(1, "空车位数超出车位总数");
                }
                g.put("emptyTempCount", temp);
                g.put("emptyOtherCount", other);
                return "";
            }
            case "getCurrentTime":
                return row("time", now);
            case "updateCheckState":
                for (JSONObject s : store.rows("stays", s -> s.getIntValue("state") == 0)) {
                    s.put("isCheck", 0);
                }
                store.table("inventories").clear();
                return "";
            case "checkParkingCar": {
                JSONArray missing = new JSONArray();
                for (JSONObject counted : q.getJSONArray("plateNums").toJavaList(JSONObject.class)) {
                    JSONObject stay = store.openStay(counted.getString("plateNum"), null);
                    if (stay == null) {
                        missing.add(row("plateNum", counted.getString("plateNum")));
                    } else {
                        stay.put("isCheck", 1);
                    }
                }
                store.insert("inventories", row("auid", q.get("auid"), "beginTime", q.get("beginTime"),
                        "plateNums", q.get("plateNums"), "missing", missing, "time", now));
                if (!missing.isEmpty()) {
                    throw new Fail(11, "部分车辆无在场记录", missing);
                }
                return missing;
            }
            case "saveFeedback":
                if (!Store.notEmpty(q.getString("content"))) {
                    throw new Fail(1, "反馈内容不能为空");
                }
                store.insert("feedback", row("userId", q.get("userId"), "content", q.getString("content"), "time", now));
                return "";
            case "shareMsg":
                if (!Objects.toString(q.getString("mobile"), "").matches("1\\d{10}")) {
                    throw new Fail(1, "请输入正确的手机号");
                }
                store.insert("shares", row("mobile", q.getString("mobile"), "time", now));
                return "";
            case "getCarOwnerInfo": {
                JSONObject car = store.registeredCar(plate, null);
                if (car != null) {
                    JSONObject cardType = store.byId("cardTypes", car.getLongValue("cardTypeId"));
                    return row("plateNum", plate, "name", car.get("name"), "cardType", cardType == null ? "" : cardType.get("tname"),
                            "expireDate", car.get("expireDate"), "mobile", car.get("mobile"), "addr", car.get("addr"), "remark", car.get("remark"));
                }
                List<JSONObject> visits = store.rows("stays", s -> Objects.equals(plate, s.getString("plateNum")) && s.getIntValue("isVisitor") == 1);
                if (visits.isEmpty()) {
                    throw new Fail(11, "未找到车主信息");
                }
                JSONObject visit = visits.get(visits.size() - 1);
                return row("plateNum", plate, "name", visit.get("vname"), "cardType", "临时车", "expireDate", "",
                        "mobile", visit.get("vmobile"), "addr", visit.get("toAddr"), "remark", Objects.toString(visit.get("remark"), ""));
            }
            case "findParkMisdeedsLog":
                return page(store.rows("misdeeds", m -> like(m.getString("plateNum"), plate)), q, m -> {
                    JSONObject item = m.clone();
                    item.put("picPlateNum", url(m.getString("picPlateNum")));
                    return item;
                });
            case "getGarageList":
                return page(store.rows("garages", g -> g.getLongValue("punitId") == unit.getLongValue("id")
                        && like(g.getString("pgName"), q.getString("pgName"))), q, g -> g);
            case "getRoadParkingList":
                return page(berths(q), q, b -> b);
            case "updateRoadParkingInfo": {
                JSONObject berth = store.byId("berths", q.getLongValue("rpId"));
                if (berth == null) {
                    throw new Fail(1, "泊位不存在");
                }
                // Each flag settles what the berth's sensor reported (1: no car after all; 2 and 3:
                // the registered car is still there), so no report is left open.
                berth.put("sensed", 0);
                return "";
            }
            case "updateRPPlateNum": {
                JSONObject stay = store.first("stays", s -> s.getIntValue("state") == 0
                        && Objects.equals(q.getString("parkNo"), s.getString("parkNo")) && Objects.equals(plate, s.getString("plateNum")));
                if (stay == null) {
                    throw new Fail(11, "未找到该泊位的在停车辆");
                }
                stay.put("plateNum", q.getString("newPlateNum"));
                return "";
            }
            case "checkIsEscape": {
                JSONObject here = onBerth(q.getLongValue("rpId"));
                JSONObject mine = store.openStay(plate, null);
                // The same car as the berth's last one, whether still parked or gone.
                List<JSONObject> last = store.rows("stays", s -> q.getLongValue("rpId") > 0 && s.getLongValue("rpId") == q.getLongValue("rpId"));
                boolean same = !last.isEmpty() && Objects.equals(plate, last.get(last.size() - 1).getString("plateNum"));
                JSONObject escape = row("isSameCar", same ? 1 : 0, "cMoney", store.arrears(plate), "bMoney", 0,
                        "inTime", here == null ? 0 : here.get("inTime"));
                if (here != null && !same) {
                    escape.put("bplateNum", here.getString("plateNum"));
                    escape.put("bMoney", store.fee(here, now));
                }
                if (mine != null && mine.getLongValue("rpId") > 0 && mine.getLongValue("rpId") != q.getLongValue("rpId")) {
                    escape.put("cCarParkNo", mine.getString("parkNo"));
                    escape.put("cCarRPId", mine.getLongValue("rpId"));
                }
                return escape;
            }
            case "getRPEscapeList":
            case "getRpEscapeLogs": {
                int isPay = q.containsKey("isPay") ? q.getIntValue("isPay") : -1;
                boolean entrance = q.getIntValue("isEntrance") == 1;
                return page(store.rows("escapes", e -> (entrance ? Objects.equals(plate, e.getString("plateNum")) : like(e.getString("plateNum"), plate))
                        && like(e.getString("cardNo"), cardNo) && like(e.getString("parkNo"), q.getString("parkNo"))
                        && between(e.getLongValue("inTime"), q, "inTime") && between(e.getLongValue("outTime"), q, "outTime")
                        && (isPay < 0 || e.getIntValue("isPay") == isPay)), q, e -> e);
            }
            case "updateRPEscapePayState": {
                int paid = 0;
                for (String id : Objects.toString(q.getString("ids"), "").split(",")) {
                    JSONObject e = id.trim().matches("\\d+") ? store.byId("escapes", Long.parseLong(id.trim())) : null;
                    if (e != null && e.getIntValue("isPay") == 0) {
                        e.put("isPay", 1);
                        e.put("payAuid", q.get("auid"));
                        e.put("payTime", now);
                        paid++;
                    }
                }
                if (paid == 0) {
                    throw new Fail(11, "未找到待缴的欠费记录");
                }
                return "";
            }
            case "findRpCardLog":
                return page(store.rows("stays", s -> s.getLongValue("rpId") > 0 && like(s.getString("plateNum"), plate)
                        && like(s.getString("cardNo"), cardNo) && between(s.getLongValue("inTime"), q, "inTime")), q, s -> {
                    JSONObject item = view(s);
                    JSONObject charge = store.first("chargeLogs", c -> c.getLongValue("inLogId") == s.getLongValue("id"));
                    item.put("money", charge == null ? 0 : charge.get("money"));
                    return item;
                });
            case "checkETCBlackList": {
                JSONArray black = store.table("etcBlacklist");
                if (black.contains(q.getString("chipNo")) || black.contains(q.getString("netNo"))) {
                    throw new Fail(1, "该ETC卡已列入黑名单");
                }
                return "";
            }
            case "uploadRpInLogPicForDetail": {
                JSONObject stay = store.first("stays", s -> Objects.equals(q.getString("iden"), s.getString("iden")));
                if (stay == null) {
                    throw new Fail(11, "未找到停车记录");
                }
                if (!stay.containsKey("pics")) {
                    stay.put("pics", new JSONArray());
                }
                stay.getJSONArray("pics").add(row("name", q.get("name"), "imgUrl", q.get("imgUrl"), "auid", q.get("auid"), "time", now));
                stay.putIfAbsent("imgUrl", q.getString("imgUrl"));
                return "";
            }
            case "downloadCalcRule":
                // The offline fee calculator's rules: the same rates the server prices with.
                return row("rules", store.table("rates"));
            default:
                throw new Fail(1, "未知接口 " + name);
        }
    }

    private static JSONObject login(JSONObject q, JSONObject unit, long now) {
        JSONObject account = account("userName", q.getString("userName"));
        if (account == null || !account.getString("password").equals(q.getString("password"))) {
            throw new Fail(1, "账号或密码错误");
        }
        JSONObject device = device("sn", q.getString("sn"));
        if (device == null) {
            // The demo account works on any device; others activate theirs by SMS first.
            if (account.getIntValue("demo") != 1) {
                throw new Fail(9, "设备未激活，请先验证手机号激活设备");
            }
            device = registerDevice(q.getString("sn"), account);
        }
        long auid = account.getLongValue("auid");
        JSONObject work = store.first("workLogs", w -> w.getLongValue("auid") == auid && w.getIntValue("state") == 0);
        if (work == null) {
            work = store.insert("workLogs", row("auid", auid, "realName", account.get("realName"),
                    "controlId", device.get("id"), "workStartTime", now, "state", 0));
        }
        double fee = 0;
        for (JSONObject c : charges(row("auid", auid, "chargeTimeBegin", work.get("workStartTime")))) {
            fee += c.getIntValue("isEscape") == 1 ? 0 : c.getDoubleValue("chargeMoney");
        }
        // A device without a garage leaves the choice to the user (isSelectGarage).
        JSONObject g = device.getLongValue("pgId") > 0 ? garage(0, device) : row("id", 0, "pgName", "", "isOpenCheck", 0);
        JSONObject user = row("auid", auid, "realName", account.get("realName"), "punitId", unit.get("id"),
                "unitName", unit.get("unitName"), "commKey", unit.get("commKey"), "deviceId", device.get("id"),
                "pgId", g.get("id"), "pgName", g.get("pgName"), "isOpenCheck", g.get("isOpenCheck"),
                "systemType", account.get("systemType"), "workStartTime", work.get("workStartTime"),
                "userWorkId", work.get("id"), "confirmFee", round(fee), "aliasType", "auid", "alias", String.valueOf(auid));
        user.putAll(device.getJSONObject("config"));
        return user;
    }

    private static JSONObject registerDevice(String sn, JSONObject account) {
        JSONObject device = device("sn", sn);
        if (device == null) {
            // A new device starts with the settings of the unit's first one.
            JSONObject template = store.first("devices", d -> d.getLongValue("punitId") == account.getLongValue("punitId"));
            device = store.insert("devices", row("sn", sn, "punitId", account.get("punitId"), "pgId", template.get("pgId"),
                    "config", template.getJSONObject("config").clone()));
        }
        return device;
    }

    private static JSONObject enter(JSONObject q, JSONObject unit, String sn, String photo, long now) {
        String plate = q.getString("plateNum");
        String cardNo = q.getString("cardNo");
        // isIn 1 means the attendant lets the car in anyway.
        if (q.getIntValue("isIn") != 1) {
            JSONObject black = blacklisted(plate);
            if (black != null) {
                throw new Fail(14, "<font color='#FF1509'>" + plate + "</font>为黑名单车辆：" + black.getString("reason"));
            }
            if (store.arrears(plate) > 0) {
                throw new Fail(13, plate + "有欠费账单，请先处理");
            }
        }
        long inTime = q.getLongValue("inTime") > 0 ? q.getLongValue("inTime") : now;
        JSONObject stay = store.first("stays", s -> s.getIntValue("state") == 0
                && Objects.equals(plate, s.getString("plateNum")) && s.getLongValue("inTime") == inTime);
        if (stay == null) {   // else the same entry was uploaded again
            JSONObject old = store.openStay(plate, cardNo);
            if (old != null) {
                close(old, inTime, 2);   // a repeated entry replaces the open stay
            }
            JSONObject device = device("sn", sn);
            JSONObject car = store.registeredCar(plate, cardNo);
            stay = q.clone();
            stay.put("inTime", inTime);
            stay.put("punitId", unit.get("id"));
            stay.put("pgId", q.getLongValue("pgId") > 0 || device == null ? q.getLongValue("pgId") : device.getLongValue("pgId"));
            stay.put("cardTypeId", car == null || Store.expired(car) ? 4 : car.getIntValue("cardTypeId"));
            stay.put("state", 0);
            stay.put("isCheck", 0);
            stay.put("imgUrl", photo);
            if (q.getLongValue("rpId") > 0) {
                JSONObject berth = store.byId("berths", q.getLongValue("rpId"));
                if (berth == null) {
                    throw new Fail(1, "泊位不存在");
                }
                JSONObject parked = onBerth(berth.getLongValue("id"));
                if (parked != null) {
                    close(parked, inTime, 2);   // the berth holds one car
                }
                stay.put("parkNo", berth.getString("parkNo"));
                stay.put("pgId", berth.getLongValue("pgId"));
                berth.put("sensed", 0);   // the car the sensor reported is registered now
            }
            store.insert("stays", stay);
            stay.put("iden", String.valueOf(stay.getLongValue("id")));
            space(stay, -1);
        }
        long pgId = stay.getLongValue("pgId");
        return row("newId", stay.get("id"), "parkingNum", store.rows("stays", s -> s.getIntValue("state") == 0 && s.getLongValue("pgId") == pgId).size());
    }

    private static JSONObject exit(JSONObject q, JSONObject unit, String photo, long now) {
        String iden = q.getString("iden");
        JSONObject stay = Store.notEmpty(iden) ? store.first("stays", s -> s.getIntValue("state") == 0 && iden.equals(s.getString("iden"))) : null;
        if (stay == null) {
            stay = store.openStay(q.getString("plateNum"), q.getString("cardNo"));
        }
        if (stay == null) {
            throw new Fail(11, "未找到该车辆的入场记录");
        }
        long outTime = q.getLongValue("outTime") > 0 ? q.getLongValue("outTime") : now;
        close(stay, outTime, 1);
        JSONObject charge = q.clone();
        long inTime = q.getLongValue("inTime") > 0 ? q.getLongValue("inTime") : stay.getLongValue("inTime");
        charge.put("iden", stay.getString("iden"));
        charge.put("inLogId", stay.get("id"));
        charge.put("inTime", inTime);
        charge.put("outTime", outTime);
        charge.put("chargeTime", q.getLongValue("chargeTime") > 0 ? q.getLongValue("chargeTime") : outTime);
        charge.put("parkTime", q.getIntValue("parkTime") > 0 ? q.getIntValue("parkTime") : outTime - inTime);
        charge.putIfAbsent("cardTypeId", stay.get("cardTypeId"));
        charge.put("pgId", stay.get("pgId"));
        charge.put("rpId", stay.get("rpId"));
        charge.put("parkNo", stay.get("parkNo"));
        charge.put("punitId", unit.get("id"));
        charge.put("account", 0);
        if (q.getIntValue("passType") == 7) {   // a free release collects nothing
            charge.put("chargeMoney", 0.0);
        }
        charge.put("imgUrl", photo);
        store.insert("chargeLogs", charge);
        JSONObject out = charge.clone();
        out.put("chargeLogId", charge.get("id"));
        store.insert("outLogs", out);
        charge.put("outLogId", out.get("id"));
        if (q.getIntValue("isEscape") == 1 && q.getDoubleValue("escapeMoney") > 0) {
            store.insert("escapes", row("iden", stay.get("iden"), "plateNum", stay.get("plateNum"), "cardNo", stay.get("cardNo"),
                    "parkNo", stay.get("parkNo"), "rpId", stay.get("rpId"), "unitName", unit.get("unitName"), "inTime", inTime,
                    "outTime", outTime, "money", q.getDoubleValue("escapeMoney"), "isPay", 0, "elect", 0, "auid", q.get("auid")));
        }
        return row("newId", charge.get("id"), "outLogId", out.get("id"));
    }

    /** Ends a stay: state 1 left, 2 replaced by a later entry; the space is free again. */
    private static void close(JSONObject stay, long outTime, int state) {
        stay.put("state", state);
        stay.put("outTime", outTime);
        space(stay, 1);
    }

    private static void space(JSONObject stay, int delta) {
        JSONObject g = store.byId("garages", stay.getLongValue("pgId"));
        if (g != null) {
            String kind = stay.getIntValue("cardTypeId") == 4 ? "Temp" : "Other";
            int empty = g.getIntValue("empty" + kind + "Count") + delta;
            g.put("empty" + kind + "Count", Math.max(0, Math.min(empty, g.getIntValue("total" + kind + "Count"))));
        }
    }

    private static JSONObject bill(JSONObject stay, long now) {
        JSONObject car = store.registeredCar(stay.getString("plateNum"), stay.getString("cardNo"));
        double fee = store.fee(stay, now);
        JSONObject info = view(stay);
        info.put("outTime", now);
        info.put("parkTime", now - stay.getLongValue("inTime"));
        info.put("cardTypeId", car == null ? 4 : car.getIntValue("cardTypeId"));
        info.put("isExpired", Store.expired(car) ? 1 : 0);
        info.put("shouldMoney", fee);
        info.put("realMoney", fee);
        info.put("payOfMoney", 0);
        info.put("payTime", 0);
        info.put("escapeMoney", store.arrears(stay.getString("plateNum")));
        return info;
    }

    private static List<JSONObject> berths(JSONObject q) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject berth : store.rows("berths", b -> q.getLongValue("pgId") <= 0 || b.getLongValue("pgId") == q.getLongValue("pgId"))) {
            JSONObject stay = onBerth(berth.getLongValue("id"));
            JSONObject item = berth.clone();
            // The app's berth states: 4 a registered car, 3 a car the sensor reports ("sensed") that
            // no entry registered, 5 free (1 and 2 are sensor reports on a registered car, which
            // the server has no data from); a filter of 0 or less is all. A power filter of 1 keeps
            // the sensors with power left, 0 those without. Only a free berth has an
            // outTime (when it was last left): a parked car's exit takes a non-zero one.
            item.put("isPark", stay != null ? 4 : berth.getIntValue("sensed") == 1 ? 3 : 5);
            if (stay == null) {
                List<JSONObject> left = store.rows("stays", s -> s.getIntValue("state") == 1 && s.getLongValue("rpId") == berth.getLongValue("id"));
                item.put("outTime", left.isEmpty() ? 0 : left.get(left.size() - 1).get("outTime"));
            } else {
                for (String key : new String[]{"plateNum", "cardNo", "inTime", "payMoney", "plateColor"}) {
                    item.put(key, stay.get(key));
                }
                item.put("picInTime", stay.get("inTime"));
                item.put("pic", url(stay.getString("imgUrl")));
            }
            if (like(item.getString("parkNo"), q.getString("parkNo")) && like(item.getString("plateNum"), q.getString("plateNum"))
                    && (q.getIntValue("isPark") <= 0 || item.getIntValue("isPark") == q.getIntValue("isPark"))
                    && (q.getIntValue("isOnLine") < 0 || item.getIntValue("isOnLine") == q.getIntValue("isOnLine"))
                    && (q.getIntValue("power") < 0 || (item.getIntValue("power") > 0 ? 1 : 0) == q.getIntValue("power"))
                    && between(item.getLongValue("inTime"), q, "inTime") && between(item.getLongValue("picInTime"), q, "picInTime")
                    && between(item.getLongValue("outTime"), q, "outTime")) {
                list.add(item);
            }
        }
        return list;
    }

    private static JSONObject onBerth(long rpId) {
        List<JSONObject> parked = store.rows("stays", s -> s.getIntValue("state") == 0 && s.getLongValue("rpId") == rpId);
        return rpId <= 0 || parked.isEmpty() ? null : parked.get(parked.size() - 1);
    }

    /** The charge logs a query asks for; only the operator's own when it names an auid. */
    private static List<JSONObject> charges(JSONObject q) {
        int account = q.containsKey("account") ? q.getIntValue("account") : -1;
        return store.rows("chargeLogs", c -> (q.getLongValue("auid") <= 0 || c.getLongValue("auid") == q.getLongValue("auid"))
                && (account < 0 || c.getIntValue("account") == account) && like(c.getString("plateNum"), q.getString("plateNum"))
                && like(c.getString("cardNo"), q.getString("cardNo")) && type(c, q)
                && (q.getLongValue("cardTypeId") <= 0 || c.getLongValue("cardTypeId") == q.getLongValue("cardTypeId"))
                && between(c.getLongValue("chargeTime"), q, "chargeTime"));
    }

    private static JSONObject view(JSONObject stay) {
        JSONObject item = stay.clone();
        item.put("plate", stay.get("plateNum"));
        item.put("enterId", stay.get("id"));
        item.put("picPlateNum", url(stay.getString("imgUrl")));
        item.put("pic", item.get("picPlateNum"));
        if (stay.getIntValue("isVisitor") == 1) {
            // Gender from the ID card's 17th digit (odd 1 man, even 2 woman), 0 when unknown.
            String id = Objects.toString(stay.getString("idCard"), "");
            int gender = id.length() == 18 && Character.isDigit(id.charAt(16)) ? 2 - (id.charAt(16) - '0') % 2 : 0;
            item.put("visitor", row("vname", stay.get("vname"), "mobile", stay.get("vmobile"), "toAddr", stay.get("toAddr"),
                    "remark", stay.get("remark"), "gender", gender, "lastDate", stay.get("inTime")));
        }
        return item;
    }

    private static JSONObject logView(JSONObject log) {
        JSONObject item = log.clone();
        item.put("picPlateNum", url(log.getString("imgUrl")));
        item.put("shouldMoney", log.get("money"));
        item.put("realMoney", log.get("chargeMoney"));
        return item;
    }

    /**
     * Where the picture an imgUrl ("/" + OSS key) names is served. The OSS endpoint is a host name
     * (an IP endpoint would need ClientConfiguration's IP header), so the client PUTs to "/" + key.
     * Robolectric's android.net.InetAddresses counts every resolvable name as numeric, so there
     * the client takes its IP path and fails before sending, unless a test shadows that class.
     */
    private static String url(String imgUrl) {
        if (!Store.notEmpty(imgUrl)) {
            return "";
        }
        return imgUrl.contains("http") ? imgUrl.substring(imgUrl.indexOf("http")) : origin + imgUrl;
    }

    /** Stores the photo of a multipart upload in the picture store and returns its imgUrl. */
    private static String upload(Map<String, byte[]> parts) {
        byte[] photo = parts.get("oneFile");
        if (photo == null || photo.length == 0) {
            return null;
        }
        String key = "/upload/" + UUID.randomUUID() + ".png";
        store.files.put(key, photo);
        return key;
    }

    private static JSONArray page(List<JSONObject> rows, JSONObject q, Function<JSONObject, JSONObject> view) {
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("id")).reversed());
        int size = q.getIntValue("size") > 0 ? q.getIntValue("size") : 20;
        int from = (Math.max(q.getIntValue("page"), 1) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            list.add(view.apply(rows.get(i)));
        }
        return list;
    }

    private static JSONObject found(String table, long id) {
        JSONObject row = store.byId(table, id);
        if (row == null) {
            throw new Fail(11, "未找到该记录");
        }
        return row;
    }

    private static JSONObject account(String key, Object value) {
        return store.first("accounts", a -> value != null && !"".equals(value) && value.toString().equals(a.getString(key)));
    }

    private static JSONObject device(String key, Object value) {
        return store.first("devices", d -> value != null && value.toString().equals(d.getString(key)));
    }

    private static JSONObject garage(long pgId, JSONObject device) {
        JSONObject g = store.byId("garages", pgId > 0 || device == null ? pgId : device.getLongValue("pgId"));
        if (g == null) {
            throw new Fail(1, "未找到车场");
        }
        return g;
    }

    private static JSONObject blacklisted(String plate) {
        return store.first("blacklist", b -> Objects.equals(plate, b.getString("plateNum")));
    }

    private static boolean like(String value, String filter) {
        return !Store.notEmpty(filter) || value != null && value.contains(filter);
    }

    private static boolean type(JSONObject row, JSONObject q) {
        return q.getLongValue("carTypeId") <= 0 || row.getLongValue("carTypeId") == q.getLongValue("carTypeId");
    }

    /** The time lies within q's <prefix>Begin..<prefix>End; a bound of 0 or less is open. */
    private static boolean between(long time, JSONObject q, String prefix) {
        long begin = q.getLongValue(prefix + "Begin");
        long end = q.getLongValue(prefix + "End");
        return (begin <= 0 || time >= begin) && (end <= 0 || time <= end);
    }

    /** plateSearchType 1 matches plateNum1..8 by position ("" = any), else the plate contains plateNum. */
    private static boolean plateMatches(String plate, JSONObject q) {
        if (q.getIntValue("plateSearchType") != 1) {
            return like(plate, q.getString("plateNum"));
        }
        for (int i = 0; i < 8; i++) {
            String c = q.getString("plateNum" + (i + 1));
            if (Store.notEmpty(c) && (plate == null || plate.length() <= i || !c.equals(plate.substring(i, i + 1)))) {
                return false;
            }
        }
        return true;
    }

    /** Characters that differ between two plates of one length; others are far apart. */
    private static int distance(String a, String b) {
        if (a == null || b == null || a.length() != b.length()) {
            return Integer.MAX_VALUE;
        }
        int d = 0;
        for (int i = 0; i < a.length(); i++) {
            d += a.charAt(i) == b.charAt(i) ? 0 : 1;
        }
        return d;
    }

    private static int compareVersions(String a, String b) {
        String[] x = Objects.toString(a, "").split("\\D+");
        String[] y = Objects.toString(b, "").split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0,
                    i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private static JSONObject row(Object... keysAndValues) {
        JSONObject row = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /** Percent-decoding that keeps '+', as the raw JSON after "&data=" may hold one. */
    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), UTF_8);
    }

    private static Map<String, byte[]> multipart(String type, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find() && part.endsWith("\r\n")) {
                parts.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1));
            }
        }
        return parts;
    }

    /** DES (ECB, PKCS5 padding, the key's first 8 bytes) and Base64, as utils.DESUtil decrypts. */
    private static String des(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes(UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
