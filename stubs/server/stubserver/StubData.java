package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * The stand-in server's data: loaded from seed.json (relative times made concrete at load), kept in
 * memory, and every API answer computed from it and the request.
 */
class StubData {
    static final DateTimeFormatter KEY = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    final LocalDateTime started = LocalDateTime.now().withNano(0);
    final List<JsonObject> users, groups, cars, areas, crews, alarmTypes, alarms, mileage, parking, working, reports;
    final JsonObject options, statusNames;
    final Map<Integer, List<JsonObject>> tracks = new HashMap<>();
    final Map<String, JsonObject> trackParams = new LinkedHashMap<>();
    final Map<String, byte[]> fileBytes = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    private int nextRecord = 1;
    private int nextFile = 1;

    StubData(Path file) throws IOException {
        JsonObject root;
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        }
        users = list(root, "users");
        groups = list(root, "groups");
        cars = list(root, "cars");
        areas = list(root, "areas");
        crews = list(root, "crews");
        alarmTypes = list(root, "alarm_types");
        alarms = list(root, "alarms");
        mileage = list(root, "mileage");
        parking = list(root, "parking");
        working = list(root, "working");
        reports = list(root, "sea_reports");
        options = root.getAsJsonObject("options");
        statusNames = root.getAsJsonObject("status_names");
        for (JsonObject m : mileage) m.addProperty("day", time(m.get("day")).format(DAY));
        for (List<JsonObject> rows : List.of(alarms, parking, working)) {
            for (JsonObject r : rows) r.addProperty("start", time(r.get("start")).format(SHOW));
        }
        for (JsonObject rep : reports) {
            for (String k : new ArrayList<>(rep.keySet())) {
                if (rep.get(k).isJsonObject()) rep.addProperty(k, time(rep.get(k)).format(SHOW));
            }
            nextRecord = Math.max(nextRecord, i(rep, "record_id") + 1);
        }
        for (JsonObject car : cars) {
            List<JsonObject> points = new ArrayList<>();
            for (JsonElement t : car.getAsJsonArray("tracks")) addTrack(car, t.getAsJsonObject(), points);
            points.sort((x, y) -> s(x, "gnss_time").compareTo(s(y, "gnss_time")));
            tracks.put(i(car, "car_id"), points);
        }
        for (JsonObject f : list(root, "files")) {
            fileBytes.put(s(f, "file_id"), png(s(f, "color")));
            fileNames.put(s(f, "file_id"), s(f, "name"));
            nextFile = Math.max(nextFile, i(f, "file_id") + 1);
        }
    }

    /** The reply to one API call of a logged-in user, or null when the path is unknown. */
    JsonObject answer(String path, JsonObject user, JsonElement body) {
        JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        switch (path) {
            case "/api/Car/GetCarInfo": return carInfo(user);
            case "/api/Area/GetUserAreaInfo": return areaInfo(user);
            case "/api/Gnss/GnssData": return gnssData(user, body);
            case "/api/Car/SearchByCarNo": return searchByCarNo(user, b);
            case "/api/Gnss/TrackData": return points(user, b, false);
            case "/api/Gnss/TrackParamSend": return trackParamSend(user, body);
            case "/api/Gnss/Heatmap": return points(user, b, true);
            case "/api/Car/GetCarByQRCode": return carByQRCode(user, b);
            case "/api/Report/DevAlarmTotal": return alarmRows(user, b, null);
            case "/api/Report/MileageDetail": return report(user, b, mileage, "day");
            case "/api/Report/ParkHourDetail": return report(user, b, parking, "start");
            case "/api/Report/WorkHourDetail": return report(user, b, working, "start");
            case "/api/boat/report/queryByPage": return reportPage(user, b);
            case "/api/boat/query": return boatQuery(user);
            case "/api/boat/driver": return boatDriver(user, b);
            case "/api/boat/report/add": return reportSave(user, b, true);
            case "/api/boat/report/update": return reportSave(user, b, false);
            case "/api/boat/report/delete": return reportDelete(user, b);
            default:
                JsonObject type = find(alarmTypes, "path", path);
                return type == null ? null : alarmRows(user, b, type);
        }
    }

    /** The groups holding any of the user's cars, each with those cars. */
    private JsonObject carInfo(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject g : groups) {
            JsonArray rows = new JsonArray();
            for (JsonObject car : visibleCars(user)) {
                if (i(car, "corp_id") != i(g, "corp_id")) continue;
                JsonObject owner = owner(car);
                rows.add(obj("car_id", i(car, "car_id"), "car_no", s(car, "car_no"), "car_color", i(car, "car_color"),
                        "corp_id", i(car, "corp_id"), "owner_name", s(owner, "name"), "owner_tel", s(owner, "mobile"),
                        "control_type", s(car, "control_type")));
            }
            if (rows.size() > 0) list.add(obj("corp_id", i(g, "corp_id"), "buslinName", s(g, "buslinName"), "rows", rows));
        }
        return list.size() == 0 ? fail("没有车辆数据") : ok(list);
    }

    private JsonObject areaInfo(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject a : areas) {
            if (!a.getAsJsonArray("user_ids").contains(user.get("user_id"))) continue;
            JsonObject out = a.deepCopy();
            out.remove("user_ids");
            list.add(out);
        }
        return list.size() == 0 ? fail("没有区域数据") : ok(list);
    }

    /** Live positions: {} every car of the user, a list or one object those cars. */
    private JsonObject gnssData(JsonObject user, JsonElement body) {
        JsonArray wanted = body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("car_no")) wanted.add(body);
        boolean all = wanted.size() == 0 && (body == null || !body.isJsonArray());
        LocalDateTime now = LocalDateTime.now().withNano(0);
        JsonArray list = new JsonArray();
        for (JsonObject car : visibleCars(user)) {
            boolean take = all;
            for (JsonElement w : wanted) take |= same(car, w.getAsJsonObject());
            if (take) list.add(position(car, now));
        }
        return list.size() == 0 ? fail("没有车辆数据") : ok(list);
    }

    private JsonObject position(JsonObject car, LocalDateTime now) {
        LocalDateTime gnss = now.minusMinutes(i(car, "minutes_ago"));
        JsonObject owner = owner(car);
        double speed = d(car, "speed");
        JsonObject p = point(gnss, d(car, "lat"), d(car, "lon"), speed, i(car, "direction"), i(car, "altitude"), d(car, "mileage"));
        return put(p, "recv_time", gnss.plusSeconds(3).format(KEY) + ".000", "alarm", i(car, "alarm"),
                "state_str", speed > 0 ? "ACC开,已定位" : "ACC关,已定位", "car_no", s(car, "car_no"), "car_color", i(car, "car_color"),
                "corp_name", s(group(car), "corp_name"), "control_type", s(car, "control_type"), "owner_name", s(owner, "name"),
                "owner_tel", s(owner, "mobile"), "attached_f0", Integer.toHexString(i(car, "battery")));
    }

    private JsonObject searchByCarNo(JsonObject user, JsonObject b) {
        String text = s(b, "car_no") == null ? "" : s(b, "car_no");
        JsonArray list = new JsonArray();
        for (JsonObject car : visibleCars(user)) {
            if (!s(car, "car_no").contains(text)) continue;
            JsonObject owner = owner(car);
            list.add(obj("car_id", i(car, "car_id"), "car_no", s(car, "car_no"), "car_color", i(car, "car_color"),
                    "sim_no", s(car, "sim_no"), "corp_id", i(car, "corp_id"),
                    "corp_name", s(group(car), "corp_name"), "owner_name", s(owner, "name"),
                    "owner_tel", s(owner, "mobile"), "cartype_id", i(car, "cartype_id"), "control_type", s(car, "control_type")));
        }
        return ok(list);
    }

    /** Track points in the time range: of one car (TrackData) or of one group's cars (Heatmap). */
    private JsonObject points(JsonObject user, JsonObject b, boolean heat) {
        JsonArray list = new JsonArray();
        for (JsonObject car : visibleCars(user)) {
            if (heat ? i(car, "corp_id") != i(b, "corp_id") : !same(car, b)) continue;
            for (JsonObject p : tracks.get(i(car, "car_id"))) {
                if (inRange(s(p, "gnss_time"), s(b, "start_time"), s(b, "end_time"), false)) list.add(p);
            }
        }
        return list.size() == 0 ? fail(heat ? "没有数据" : "无轨迹数据") : ok(list);
    }

    /** Whether w names this car: its car_no, and its car_color when given. */
    private static boolean same(JsonObject car, JsonObject w) {
        return s(car, "car_no").equals(s(w, "car_no")) && (!w.has("car_color") || i(w, "car_color") == i(car, "car_color"));
    }

    private JsonObject trackParamSend(JsonObject user, JsonElement body) {
        JsonArray sent = body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        int n = 0;
        for (JsonElement e : sent) {
            JsonObject t = e.getAsJsonObject();
            for (JsonObject car : visibleCars(user)) {
                if (s(car, "car_no").equals(s(t, "car_no"))) {
                    trackParams.put(s(car, "car_no"), t);
                    n++;
                }
            }
        }
        return n == 0 ? fail("没有可跟踪的车辆") : reply(1, "已向" + n + "辆车发送跟踪参数", null);
    }

    private JsonObject carByQRCode(JsonObject user, JsonObject b) {
        JsonArray list = new JsonArray();
        for (JsonObject car : visibleCars(user)) {
            if (!s(car, "custom_no").equals(s(b, "custom_no"))) continue;
            JsonObject owner = owner(car);
            list.add(obj("car_no", s(car, "car_no"), "car_type", s(car, "car_type"), "control_type", s(car, "control_type"),
                    "owner_name", s(owner, "name"), "owner_tel", s(owner, "mobile"),
                    "busline_name", s(group(car), "buslinName"), "owner_addr", s(owner, "addr")));
        }
        return list.size() == 0 ? fail("没有找到该船舶或无权查看") : ok(list);
    }

    /** Alarm rows of one type (type null: every type, with alarm_type_name); none found: status 0, empty list. */
    private JsonObject alarmRows(JsonObject user, JsonObject b, JsonObject type) {
        List<JsonObject> mine = visibleCars(user);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : alarms) {
            if (find(mine, "car_id", s(a, "car_id")) == null || (s(b, "car_id") != null && i(b, "car_id") != i(a, "car_id"))) continue;
            if (!inRange(s(a, "start"), s(b, "start_time"), s(b, "end_time"), true)) continue;
            JsonObject t = find(alarmTypes, "type", s(a, "type"));
            if (t == null || (type != null && type != t)) continue;
            JsonObject row = obj("start_time", s(a, "start"), "during_time", during(i(a, "minutes")));
            for (JsonElement f : t.getAsJsonArray("fields")) row.add(f.getAsString(), a.get(f.getAsString()));
            if (type == null) row.addProperty("alarm_type_name", s(t, "name"));
            found.add(row);
        }
        found.sort((x, y) -> s(x, "start_time").compareTo(s(y, "start_time")));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return reply(list.size() == 0 ? 0 : 1, list.size() == 0 ? "没有数据" : "", list);
    }

    /** Mileage, parking or working report: one entry per car (the car_id sent, else each) with its rows inside the range. */
    private JsonObject report(JsonObject user, JsonObject b, List<JsonObject> rows, String timeKey) {
        JsonArray list = new JsonArray();
        for (JsonObject car : visibleCars(user)) {
            if (s(b, "car_id") != null && i(b, "car_id") != i(car, "car_id")) continue;
            JsonArray data = new JsonArray();
            for (JsonObject r : rows) {
                if (i(r, "car_id") != i(car, "car_id") || !inRange(s(r, timeKey), s(b, "start_time"), s(b, "end_time"), true)) continue;
                if (rows == mileage) {
                    data.add(obj("statday", s(r, "day"), "mileage", d(r, "mileage"), "work_time", s(r, "work_time"),
                            "idling_time", s(r, "idling_time"), "misfire_time", s(r, "misfire_time")));
                } else if (rows == parking) {
                    LocalDateTime start = LocalDateTime.parse(s(r, "start"), SHOW);
                    data.add(obj("start_time", s(r, "start"), "end_time", start.plusMinutes(i(r, "minutes")).format(SHOW),
                            "park_place", s(r, "park_place"), "state", s(r, "state"), "park_time", during(i(r, "minutes"))));
                } else {
                    data.add(obj("start_time", s(r, "start"), "during_time", during(i(r, "minutes"))));
                }
            }
            list.add(obj("car_id", i(car, "car_id"), "car_no", s(car, "car_no"), "corp_id", i(car, "corp_id"),
                    "corp_name", s(group(car), "corp_name"), "data", data));
        }
        return list.size() == 0 ? fail("没有数据") : ok(list);
    }

    private JsonObject reportPage(JsonObject user, JsonObject b) {
        String status = s(b, "status") == null ? "0" : s(b, "status");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : reports) {
            if (find(visibleCars(user), "car_id", s(r, "car_id")) != null && ("0".equals(status) || status.equals(s(r, "status")))) mine.add(r);
        }
        mine.sort((x, y) -> i(y, "record_id") - i(x, "record_id"));
        int page = Math.max(1, parse(s(b, "page"), 1));
        int size = Math.max(1, parse(s(b, "rows"), 10));
        JsonArray rows = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(mine.size(), page * size); k++) rows.add(bean(mine.get(k)));
        return ok(obj("message", "查询成功", "data", obj("rows", rows, "total", mine.size())));
    }

    /** A stored report (snake_case) as the list shows it (camelCase, names resolved). */
    private JsonObject bean(JsonObject r) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.entrySet()) out.add(camel(e.getKey()), e.getValue());
        JsonObject car = find(cars, "car_id", s(r, "car_id"));
        JsonObject captain = r.has("captain_id") ? find(users, "user_id", s(r, "captain_id")) : null;
        if (captain == null) captain = owner(car);
        String status = s(r, "status");
        put(boat(out, car, captain), "reportPositionName", optionText("reported_position", s(r, "report_position")),
                "reasonName", optionText("sea_for", s(r, "reason")),
                "statusName", statusNames.has(status) ? s(statusNames, status) : status);
        JsonArray sallors = new JsonArray();
        if (s(r, "sallors_id") != null) {
            for (String id : s(r, "sallors_id").split(",")) {
                JsonObject c = find(crews, "id", id.trim());
                if (c != null) sallors.add(obj("sallorName", s(c, "name"), "sallorMobile", s(c, "mobile"), "sallorIdcarid", s(c, "idcard")));
            }
        }
        out.add("sallors", sallors);
        return out;
    }

    private JsonObject boatQuery(JsonObject user) {
        JsonArray boats = new JsonArray();
        for (JsonObject car : visibleCars(user)) boats.add(boat(new JsonObject(), car, owner(car)));
        JsonObject data = obj("boatList", boats);
        for (Map.Entry<String, JsonElement> e : options.entrySet()) data.add(e.getKey(), e.getValue());
        return ok(obj("data", data));
    }

    /** A boat with its captain and group, as the sea report screens read them. */
    private JsonObject boat(JsonObject out, JsonObject car, JsonObject captain) {
        return put(out, "carId", s(car, "car_id"), "carNo", s(car, "car_no"), "captainId", s(captain, "user_id"),
                "captainName", s(captain, "name"), "captainMobile", s(captain, "mobile"), "captainIdcarid", s(captain, "idcard"),
                "corpName", s(group(car), "corp_name"), "buslineName", s(group(car), "buslinName"));
    }

    private JsonObject boatDriver(JsonObject user, JsonObject b) {
        if (find(visibleCars(user), "car_id", s(b, "car_id")) == null) return fail("船舶不存在");
        JsonArray list = new JsonArray();
        for (JsonObject c : crews) {
            if (s(c, "car_id").equals(s(b, "car_id"))) {
                list.add(obj("id", s(c, "id"), "carId", s(c, "car_id"), "idcard", s(c, "idcard"), "status", s(c, "status"),
                        "name", s(c, "name"), "mobilePhone", s(c, "mobile")));
            }
        }
        return ok(obj("data", obj("driverList", list)));
    }

    private JsonObject reportSave(JsonObject user, JsonObject b, boolean add) {
        JsonObject r = add ? new JsonObject() : visibleReport(user, s(b, "record_id"));
        if (r == null) return fail("报备记录不存在");
        String carId = b.has("car_id") && !b.get("car_id").isJsonNull() ? s(b, "car_id") : s(r, "car_id");
        if (find(visibleCars(user), "car_id", carId) == null) return fail("船舶不存在");
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!e.getKey().equals("record_id") && !e.getValue().isJsonNull()) r.add(e.getKey(), e.getValue());
        }
        if (add) {
            r.addProperty("record_id", String.valueOf(nextRecord++));
            if (!r.has("status")) r.addProperty("status", "1");
            reports.add(r);
        }
        String message = add ? "新增成功" : "修改成功";
        return reply(1, "", obj("message", message));
    }

    private JsonObject reportDelete(JsonObject user, JsonObject b) {
        JsonObject r = visibleReport(user, s(b, "record_id"));
        if (r == null) return fail("报备记录不存在");
        reports.remove(r);
        return reply(1, "", obj("message", "删除成功"));
    }

    private JsonObject visibleReport(JsonObject user, String id) {
        JsonObject r = find(reports, "record_id", id);
        return r != null && find(visibleCars(user), "car_id", s(r, "car_id")) != null ? r : null;
    }

    private String optionText(String name, String val) {
        return s(find(list(options, name), "val", val), "text");
    }

    /** Stores an uploaded file and returns its new id. */
    String addFile(String name, byte[] bytes) {
        String id = String.valueOf(nextFile++);
        fileBytes.put(id, bytes);
        fileNames.put(id, name);
        return id;
    }

    /** The first object of the list whose field k has the text v, or null. */
    static JsonObject find(List<JsonObject> list, String k, Object v) {
        for (JsonObject o : list) {
            if (String.valueOf(v).equals(s(o, k))) return o;
        }
        return null;
    }

    /** An administrator (role 1) sees every car, an owner his own. */
    private List<JsonObject> visibleCars(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject car : cars) {
            if (i(user, "role") == 1 || i(car, "user_id") == i(user, "user_id")) out.add(car);
        }
        return out;
    }

    private JsonObject owner(JsonObject car) {
        return find(users, "user_id", s(car, "user_id"));
    }

    private JsonObject group(JsonObject car) {
        return find(groups, "corp_id", s(car, "corp_id"));
    }

    /** Track points of one seeded trip: a loop out from the car's place and back, with stops. */
    private void addTrack(JsonObject car, JsonObject t, List<JsonObject> out) {
        LocalDateTime from = time(t.get("from"));
        int count = i(t, "count");
        double r = d(t, "radius");
        double lat0 = d(car, "lat");
        double lon0 = d(car, "lon");
        double lat = lat0;
        double lon = lon0;
        double km = d(car, "mileage") - 25;
        int dir = i(car, "direction");
        for (int k = 0; k < count; k++) {
            boolean stop = k == 0 || k == count - 1 || k % 5 == 2;
            double speed = 0;
            if (!stop) {
                double a = 2 * Math.PI * k / (count - 1);
                double nlat = lat0 + r * Math.sin(a);
                double nlon = lon0 + r * (1 - Math.cos(a));
                dir = (int) Math.round((Math.toDegrees(Math.atan2((nlon - lon) * Math.cos(Math.toRadians(lat)), nlat - lat)) + 360) % 360);
                km += 111.2 * Math.hypot(nlat - lat, (nlon - lon) * Math.cos(Math.toRadians(lat)));
                lat = nlat;
                lon = nlon;
                speed = Math.round(d(t, "speed") * (0.8 + 0.1 * (k % 5)) * 10) / 10.0;
            }
            out.add(point(from.plusMinutes((long) k * i(t, "step_minutes")), lat, lon, speed, dir, i(car, "altitude"), km));
        }
    }

    /** The position fields shared by live positions and track points. */
    private static JsonObject point(LocalDateTime time, double lat, double lon, double speed, int dir, int altitude, double km) {
        km = Math.round(km * 10) / 10.0;
        return obj("gnss_time", time.format(KEY) + ".000", "lat", Math.round(lat * 1e6) / 1e6, "lon", Math.round(lon * 1e6) / 1e6,
                "speed", speed, "direction", dir, "altitude", altitude, "mileage", km, "state", speed > 0 ? 3 : 2, "alarm", 0,
                "attached_01", Integer.toHexString((int) (km * 10)), "attached_30", "1c", "attached_31", "0b");
    }

    /**
     * A seeded time: an absolute "yyyy-MM-dd HH:mm[:ss]" text, or an object with days_ago (with
     * "at" as HH:mm on that day), hours_ago and/or minutes_ago, counted from the server's start.
     */
    LocalDateTime time(JsonElement e) {
        if (e.isJsonPrimitive()) return LocalDateTime.parse(key(e.getAsString()), KEY);
        JsonObject o = e.getAsJsonObject();
        LocalDateTime t = started;
        if (o.has("days_ago")) {
            t = started.toLocalDate().minusDays(i(o, "days_ago")).atTime(o.has("at") ? LocalTime.parse(s(o, "at")) : LocalTime.MIDNIGHT);
        }
        if (o.has("hours_ago")) t = t.minusMinutes(Math.round(d(o, "hours_ago") * 60));
        if (o.has("minutes_ago")) t = t.minusMinutes(i(o, "minutes_ago"));
        return t;
    }

    /** Any time text ("yyyyMMddHHmmss.000", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") as 14 digits. */
    static String key(String text) {
        return (text.replaceAll("[^0-9]", "") + "00000000000000").substring(0, 14);
    }

    /**
     * Whether a time lies between start and end (both inclusive). For the date-only screens
     * (dayEnd), an end at midnight stands for that whole day.
     */
    static boolean inRange(String time, String start, String end, boolean dayEnd) {
        if (start == null || end == null) return false;
        String t = key(time);
        String e = key(end);
        if (dayEnd && e.endsWith("000000")) e = LocalDateTime.parse(e, KEY).plusDays(1).minusSeconds(1).format(KEY);
        return t.compareTo(key(start)) >= 0 && t.compareTo(e) <= 0;
    }

    static String during(int minutes) {
        if (minutes < 60) return minutes + "分钟";
        return minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
    }

    /** A small solid-colour PNG standing for a seeded photo. */
    private static byte[] png(String color) throws IOException {
        BufferedImage img = new BufferedImage(96, 72, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(color.substring(1), 16);
        for (int y = 0; y < 72; y++) {
            for (int x = 0; x < 96; x++) img.setRGB(x, y, (x / 12 + y / 12) % 2 == 0 ? rgb : rgb & 0xdfdfdf);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static JsonObject ok(JsonElement content) {
        return reply(1, "", content);
    }

    static JsonObject fail(String message) {
        return reply(0, message, null);
    }

    static JsonObject reply(int status, String message, JsonElement content) {
        JsonObject o = obj("status", status, "message", message);
        if (content != null) o.add("content", content);
        return o;
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            String name = (String) kv[k];
            if (v instanceof JsonElement) o.add(name, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(name, (Number) v);
            else if (v != null) o.addProperty(name, v.toString());
        }
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        return parse(s(o, k), 0);
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        return v == null ? 0 : Double.parseDouble(v);
    }

    static int parse(String v, int dflt) {
        try {
            return v == null ? dflt : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String camel(String snake) {
        return Pattern.compile("_([a-z])").matcher(snake).replaceAll(m -> m.group(1).toUpperCase());
    }

    private static List<JsonObject> list(JsonObject root, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (root.has(name)) {
            for (JsonElement e : root.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        }
        return out;
    }
}
