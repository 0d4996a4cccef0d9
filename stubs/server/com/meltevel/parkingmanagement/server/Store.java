/*
 * Stand-in data store of the parking back-end replacement (see BackendServer): the tables of
 * seed.json plus those the calls fill (stays, charge/exit logs, arrears, shifts, feedback...),
 * held in memory as fastjson rows, and the pictures the OSS client uploads.
 */
package com.meltevel.parkingmanagement.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {

    final JSONObject db;
    /** OSS objects by request path ("/bucket/key"). */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private long seq = 1000;

    Store(JSONObject seed) {
        db = seed;
    }

    public synchronized JSONArray table(String name) {
        JSONArray table = db.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            db.put(name, table);
        }
        return table;
    }

    public synchronized List<JSONObject> rows(String name, Predicate<JSONObject> filter) {
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < table(name).size(); i++) {
            JSONObject row = table(name).getJSONObject(i);
            if (filter.test(row)) {
                result.add(row);
            }
        }
        return result;
    }

    public JSONObject first(String name, Predicate<JSONObject> filter) {
        List<JSONObject> found = rows(name, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    public JSONObject byId(String name, long id) {
        return first(name, r -> r.getLongValue("id") == id);
    }

    public synchronized JSONObject insert(String name, JSONObject row) {
        row.put("id", ++seq);
        table(name).add(row);
        return row;
    }

    public byte[] file(String path) {
        return files.get(path);
    }

    /** The open stay of a plate or card number, null when the car is not in. */
    public JSONObject openStay(String plateNum, String cardNo) {
        return first("stays", s -> s.getIntValue("state") == 0
                && (notEmpty(plateNum) && plateNum.equals(s.getString("plateNum"))
                || notEmpty(cardNo) && cardNo.equals(s.getString("cardNo"))));
    }

    JSONObject registeredCar(String plateNum, String cardNo) {
        return first("cars", c -> notEmpty(plateNum) && plateNum.equals(c.getString("plateNum"))
                || notEmpty(cardNo) && cardNo.equals(c.getString("cardNo")));
    }

    static boolean expired(JSONObject car) {
        return car != null && LocalDate.parse(car.getString("expireDate")).isBefore(LocalDate.now(ZoneId.systemDefault()));
    }

    double arrears(String plateNum) {
        double sum = 0;
        for (JSONObject e : rows("escapes", e -> e.getIntValue("isPay") == 0 && notEmpty(plateNum)
                && plateNum.equals(e.getString("plateNum")))) {
            sum += e.getDoubleValue("money");
        }
        return sum;
    }

    /**
     * The fee of a stay left at outTime, from the first rate whose garage, card type and car type
     * (0 = any) fit: free within iFreeTime minutes, else dUnitPrice per started iUnitTime minutes,
     * at most dDayMax per 24 hours. Unexpired monthly, free and pool cards (2, 5, 7) pay nothing;
     * an expired card is priced as a temporary car (4).
     */
    double fee(JSONObject stay, long outTime) {
        JSONObject car = registeredCar(stay.getString("plateNum"), stay.getString("cardNo"));
        int cardTypeId = car == null || expired(car) ? 4 : car.getIntValue("cardTypeId");
        if (cardTypeId == 2 || cardTypeId == 5 || cardTypeId == 7) {
            return 0;
        }
        long pgId = stay.getLongValue("pgId");
        long carTypeId = stay.getLongValue("carTypeId");
        JSONObject rate = first("rates", r -> fits(r.getLongValue("garageId"), pgId)
                && fits(r.getLongValue("cardTypeId"), cardTypeId) && fits(r.getLongValue("carTypeId"), carTypeId));
        if (rate == null) {
            throw new BackendServer.Fail(1, "未找到计费规则");
        }
        JSONObject f = rate.getJSONObject("facient");
        long minutes = Math.max(0, (outTime - stay.getLongValue("inTime") + 59) / 60);
        if (minutes <= f.getIntValue("iFreeTime")) {
            return 0;
        }
        int unit = f.getIntValue("iUnitTime");
        double price = f.getDoubleValue("dUnitPrice");
        double dayMax = f.getDoubleValue("dDayMax");
        double fullDay = dayMax > 0 ? dayMax : Math.ceil(1440.0 / unit) * price;
        double rest = Math.ceil((minutes % 1440) / (double) unit) * price;
        return minutes / 1440 * fullDay + (dayMax > 0 ? Math.min(rest, dayMax) : rest);
    }

    private static boolean fits(long ruleValue, long value) {
        return ruleValue == 0 || ruleValue == value;
    }

    static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
