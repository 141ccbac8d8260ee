// A plain stand-in for the plant-monitoring server the app talks to. The real server commands
// plant equipment and is not rebuilt; this one keeps a demo plant in memory (Plant.java), answers
// GET /<accessKey>//vN/<Name>?... for every endpoint the app requests, and changes its state on
// the requests that change state. JDK only (com.sun.net.httpserver), JSON written by hand.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

public class PlantServer {
    /** Endpoint name, the lowest API version that has it, the reply's top-level key (null: none). */
    private static final String[][] ENDPOINTS = {
        {"ServerSummary", "1", "ServerSummary"}, {"AlarmFiltersSummary", "1", "AlarmFiltersSummary"},
        {"AlarmFilterDetails", "1", "AlarmFilterDetails"}, {"AlarmDetails", "1", "AlarmDetails"},
        {"ServerSettings", "1", "ServerSettings"}, {"AcknowledgeAlarm", "1", null},
        {"AreasSummary", "1", "AreasSummary"}, {"DiagramsSummary", "1", "DiagramsSummary"},
        {"DiagramDetails", "1", "DiagramDetails"}, {"ObjectDetails", "1", "ObjectDetails"},
        {"FavoritesDetails", "2", "FavoritesDetails"}, {"SetObjectValue", "1", null},
        {"TrendData", "3", "TrendData"}, {"ValidUser", "1", null},
        {"AlarmFilterSubscription", "2", "AlarmFilterSubscriptionReplyClassId"},
        {"AlarmFilterUnSubscription", "2", "AlarmFilterUnSubscriptionReplyClassId"},
        {"AlarmFilterSuspension", "2", "AlarmFilterSuspensionReplyClassId"},
        {"PlantSettings", "2", "PlantSettingsReplyClassId"},
    };

    /** The plants by access key: the demo plant (API 3), a second plant the app does not list yet (API 3)
     *  and an older plant that speaks API 1 only. */
    public final Map<String, Plant> plants = new LinkedHashMap<>();
    private final HttpServer http;
    private Map<String, String> q;   // the query of the request being answered

    /** A failed request: its Status.Code. */
    @SuppressWarnings("serial")
    private static class Fail extends RuntimeException {
        final int code;
        Fail(int code) { super(null, null, false, false); this.code = code; }
    }

    private PlantServer(int port) throws IOException {
        long now = System.currentTimeMillis();
        plants.put("DEMOACCESSKEY", Plant.demo("DEMOACCESSKEY", "Demo plant", 3, now));
        plants.put("NORTHACCESSKEY", Plant.demo("NORTHACCESSKEY", "North plant", 3, now));
        plants.put("OLDACCESSKEY", Plant.demo("OLDACCESSKEY", "Old plant", 1, now));
        http = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static PlantServer start(int port) {
        try {
            return new PlantServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The value for the app's relay.url setting. */
    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    public Plant plant(String accessKey) { return plants.get(accessKey); }

    public static void main(String[] args) {
        PlantServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Plant server stand-in at " + s.url() + " (access key DEMOACCESSKEY, user demo/demo)");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String body;
        try {
            body = answer(ex.getRequestURI());
        } catch (RuntimeException e) {
            body = reply(500, 3, null, null);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);   // the app reads Status.Code, not the HTTP status
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(URI uri) {
        List<String> path = new ArrayList<>();
        for (String s : uri.getPath().split("/")) if (!s.isEmpty()) path.add(s);
        if (path.isEmpty()) return reply(200, 3, null, null);   // the widget's reachability probe
        String name = path.size() == 3 ? path.get(2) : "";
        String[] endpoint = null;
        for (String[] e : ENDPOINTS) if (e[0].equals(name)) endpoint = e;
        String key = endpoint == null ? null : endpoint[2];
        Plant p = plants.get(path.get(0));
        if (p == null) return reply(503, 3, key, "null");       // no plant behind this access key
        int api = p.api;
        try {
            int version = path.size() == 3 && path.get(1).matches("v[1-9]") ? path.get(1).charAt(1) - '0' : 0;
            if (endpoint == null || version < Integer.parseInt(endpoint[1]) || version > p.api) throw new Fail(400);
            q = query(uri.getRawQuery());
            Plant.User user = null;
            if (!name.equals("AlarmFilterUnSubscription")) {   // the one request sent without credentials
                user = p.users.get(q("user"));
                if (user == null || !user.password().equals(q("pw"))) throw new Fail(401);
                api = Math.min(p.api, user.level());
            }
            String value = serve(p, name, version, user);
            if (name.equals("AlarmFilterSubscription"))
                return reply(200, api, key, value).replaceFirst("}$", ",\"PlantHash\":" + str(p.hash()) + "}");
            return reply(200, api, key, value);
        } catch (Fail f) {
            return reply(f.code, api, key, "null");
        }
    }

    private String serve(Plant p, String name, int version, Plant.User user) {
        long now = System.currentTimeMillis();
        switch (name) {
            case "ServerSummary":
                return counters(new Json(), p.alarms("ALL")).toString();
            case "AlarmFiltersSummary": {   // v2 adds this device's subscriptions
                Plant.Device d = version >= 2 ? p.devices.getOrDefault(q("deviceId"), new Plant.Device()) : null;
                Json summary = new Json();
                if (d != null) summary.put("Notifications", d.notifications);
                return summary.put("AlarmFilters", p.filters.keySet().stream().map(id -> {
                    Json f = counters(new Json(), p.alarms(id)).str("DisplayName", p.filters.get(id)).str("FilterId", id);
                    return (d == null ? f : f.put("Subscription", d.filters.contains(id))).toString();
                }).toList()).toString();
            }
            case "AlarmFilterDetails":
                need(p.filters.containsKey(q("filterid")), 410);
                return new Json().put("Alarms", p.alarms(q("filterid")).stream().map(a -> alarm(p, a)).toList()).toString();
            case "AlarmDetails":
                return alarm(p, knownAlarm(p));
            case "ServerSettings":
                return new Json().put("CommentOnAlarmAcknowledge", p.commentOnAcknowledge).toString();
            case "AcknowledgeAlarm": {
                Plant.Alarm a = knownAlarm(p);
                need(user.write(), 403);
                need(!p.commentOnAcknowledge || !q("comment").isBlank(), 400);
                if (a.ackTime == 0) {
                    a.ackTime = now;
                    a.ackUser = q("user");
                    a.comment = q("comment").trim();
                }
                return null;
            }
            case "AreasSummary":
                return new Json().put("Areas", p.areas.keySet().stream().map(id ->
                        new Json().str("AreaId", id).str("Title", p.areas.get(id)).toString()).toList()).toString();
            case "DiagramsSummary":
                need(p.areas.containsKey(q("areaid")), 410);
                return new Json().put("Diagrams", p.diagrams.keySet().stream().filter(id -> p.diagrams.get(id)[0].equals(q("areaid")))
                        .map(id -> new Json().str("DiagramId", id).str("Title", p.diagrams.get(id)[1]).toString()).toList()).toString();
            case "DiagramDetails":
                need(p.diagrams.containsKey(q("diagramid")), 410);
                return new Json().put("Objects", p.objects.values().stream().filter(o -> o.diagram.equals(q("diagramid")))
                        .map(o -> object(p, o)).toList()).toString();
            case "ObjectDetails":
                return object(p, knownObject(p, q("objectid")));
            case "FavoritesDetails":   // ids "A,B;": unknown ids are left out, the app shows them as not available
                return new Json().put("Objects", Arrays.stream(q("objectids").replace(";", "").split(","))
                        .filter(p.objects::containsKey).map(id -> object(p, p.objects.get(id))).toList()).toString();
            case "SetObjectValue":
                setValue(p, user, now);
                return null;
            case "TrendData":
                return trend(p, now);
            case "ValidUser":
                return null;
            case "AlarmFilterSubscription": {
                List<String> ids = Arrays.stream(q("filterids").replace(";", "").split(",")).filter(id -> !id.isEmpty()).toList();
                need(p.filters.keySet().containsAll(ids), 400);
                Plant.Device d = device(p);
                d.notifications = bool(q("notifications"));
                d.filters.clear();
                d.filters.addAll(ids);
                return str("AlarmFilterSubscriptionReply");
            }
            case "AlarmFilterUnSubscription":
                need(!q("deviceid").isEmpty(), 400);
                p.devices.remove(q("deviceid"));
                return str("AlarmFilterUnSubscriptionReply");
            case "AlarmFilterSuspension": {
                double minutes = number(q("duration"));
                need(minutes > 0, 400);
                device(p).suspendedUntil = now + (long) (minutes * Plant.MIN);
                return str("AlarmFilterSuspensionReply");
            }
            default: {   // PlantSettings; before the device is registered (no id) only the user is checked
                boolean visible = bool(q("plantvisible"));
                if (!q("deviceid").isEmpty()) device(p).visible = visible;
                return str("PlantSettingsReply");
            }
        }
    }

    private static void need(boolean ok, int code) {
        if (!ok) throw new Fail(code);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(400);
        }
    }

    private static boolean bool(String s) {
        need(s.equals("true") || s.equals("false"), 400);
        return s.equals("true");
    }

    private Plant.Alarm knownAlarm(Plant p) {
        Plant.Alarm a = p.alarms.get(q("alarmid"));
        need(a != null && !a.cleared(), 410);
        return a;
    }

    private static Plant.Obj knownObject(Plant p, String id) {
        need(p.objects.containsKey(id), 410);
        return p.objects.get(id);
    }

    /** The device's registration, with the name, type and plant name the request sends. */
    private Plant.Device device(Plant p) {
        need(!q("deviceid").isEmpty(), 400);
        Plant.Device d = p.devices.computeIfAbsent(q("deviceid"), k -> new Plant.Device());
        if (q.containsKey("devicetype")) d.type = q("devicetype");
        if (q.containsKey("devicename")) d.name = q("devicename");
        if (q.containsKey("plantname")) d.plantName = q("plantname");
        return d;
    }

    /** Checks the value against the atom's input format, the second user and the comment, then stores it. */
    private void setValue(Plant p, Plant.User user, long now) {
        Plant.Atom a = knownObject(p, q("objectid")).atom((int) number(q("atomindex")));
        need(a != null, 410);
        need(!a.readOnly && user.write(), 403);
        String value = q("value"), user2 = q("user2");
        if (a.askVerifiedBy) {
            Plant.User verifier = p.users.get(user2);
            need(verifier != null && verifier.password().equals(q("pw2")), 401);
            need(!user2.equals(q("user")) && verifier.write(), 403);
        }
        need(!a.askComment || !q("comment").isBlank(), 400);
        if (a.input.equals("NUMERIC")) {
            double v = number(value);
            need(v >= a.min && v <= a.max, 400);
            a.setNumber(v);
        } else if (a.input.equals("COMMAND")) {
            int i = Arrays.asList(a.commands).indexOf(value);
            need(i >= 0, 400);
            a.setChoice(i);
        } else {
            need(value.length() >= a.minLength && value.length() <= a.maxLength, 400);
            a.display = value;
        }
        a.time = now;
        a.by = q("user");
        a.verifiedBy = a.askVerifiedBy ? user2 : "";
        a.comment = q("comment").trim();
    }

    /** Samples of the atom over [beginTime, endTime] (UTC), with the last one before the start. */
    private String trend(Plant p, long now) {
        Plant.Obj o = knownObject(p, q("objectId"));
        Plant.Atom a = o.atom((int) number(q("atomIndex")));
        need(a != null, 410);
        long begin, end;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            f.setLenient(false);
            begin = f.parse(q("beginTime")).getTime();
            end = f.parse(q("endTime")).getTime();
        } catch (ParseException e) {
            throw new Fail(400);
        }
        need(begin < end, 400);
        long step = ((end - begin) / 120 / Plant.MIN + 1) * Plant.MIN;   // at most about 120 samples
        List<String> pairs = new ArrayList<>();
        for (long t = Math.floorDiv(begin - 1, step) * step; o.logging && t <= Math.min(end, now); t += step) {
            if (t < now - p.logHours * Plant.HOUR) continue;   // older than the log keeps
            double v = o.type.equals("ANALOG")   // waves around the value; a table cycles its states
                    ? Math.round((a.raw + (a.max - a.min) * 0.05 * Math.sin(2 * Math.PI * t / (4 * Plant.HOUR))) * 10) / 10.0
                    : o.type.equals("TABLE") ? (t / (2 * Plant.HOUR)) % a.states.length : (t / (90 * Plant.MIN)) % 2;
            pairs.add(new Json().put("Value", v).put("Time", new Date(t)).toString());
        }
        List<String> states = o.type.equals("TABLE") ? Arrays.stream(a.states).map(PlantServer::str).toList() : List.of();
        return new Json().str("ObjectId", o.id).str("ObjectType", o.type).put("IsObjectMarkedForLogging", o.logging)
                .str("EndTime", q("endTime")).str("BeginTime", q("beginTime")).str("AtomIndex", "" + a.index)
                .put("LogHours", p.logHours).put("TrendDataValuePairs", pairs).put("States", states).toString();
    }

    private static Json counters(Json j, List<Plant.Alarm> alarms) {
        int ackActive = 0, unackActive = 0, unackEnded = 0;
        for (Plant.Alarm a : alarms) {
            if (a.endTime > 0) unackEnded++;
            else if (a.ackTime > 0) ackActive++;
            else unackActive++;
        }
        return j.put("AcknowledgedActiveAlarms", ackActive).put("AlarmCounterValue", ackActive + unackActive + unackEnded)
                .put("UnacknowledgedActiveAlarms", unackActive).put("UnacknowledgedEndedAlarms", unackEnded);
    }

    private static String alarm(Plant p, Plant.Alarm a) {
        Plant.Obj o = p.objects.get(a.object);
        String state = a.state().charAt(0) + a.state().substring(1).toLowerCase(Locale.ROOT);
        return new Json().str("AlarmId", a.id).put("StartTime", new Date(a.start)).put("AcknowledgeTime", date(a.ackTime))
                .put("EndTime", date(a.endTime)).put("ArrivalTime", new Date(a.start + 500)).str("ObjectId", o.id)
                .str("ObjectName", o.id).str("AreaName", o.area).str("Description", o.description).str("AlarmState", state)
                .put("Priority", a.priority).str("AlarmText", a.text).str("Value", o.main().display).str("WorstValue", a.worst)
                .put("AlarmNumber", a.number).str("DriverId", "1").str("NodeId", "2").str("User", a.ackUser)
                .put("IsMaintenanceAlarm", a.maintenance).str("Note", a.comment).str("Instruction", a.instruction)
                .str("DisplayColor", a.priority >= 5 ? "#ff0000" : a.priority >= 3 ? "#ff8000" : "#e0c000").toString();
    }

    private static String object(Plant p, Plant.Obj o) {
        Plant.Alarm alarm = p.alarmOf(o.id);
        return new Json().str("ObjectId", o.id).str("ObjectName", o.id).str("ObjectDescription", o.description)
                .str("ObjectType", o.type).str("AlarmType", alarm == null ? "NONE" : alarm.state())
                .str("AlarmId", alarm == null ? "" : alarm.id).str("AreaName", o.area)
                .put("IsObjectMarkedForLogging", o.logging).put("Atoms", o.atoms.values().stream().map(a -> new Json()
                        .put("AtomIndex", a.index).str("AtomName", a.name).put("ValueTimestamp", date(a.time))
                        .put("RawValue", a.raw).str("DisplayValue", a.display).put("ReadOnly", a.readOnly)
                        .put("AskForPerformedBy", a.askPerformedBy).put("AskForVerifiedBy", a.askVerifiedBy)
                        .put("AskForComment", a.askComment).put("InputFormat", a.input == null ? null : new Json()
                                .str("InputType", a.input)
                                .put("NumericFormat", !a.input.equals("NUMERIC") ? null : new Json().put("Decimals", a.decimals)
                                        .str("Unit", a.unit).put("MinValue", a.min).put("MaxValue", a.max))
                                .put("CommandFormat", !a.input.equals("COMMAND") ? null : new Json()   // the current one is the default
                                        .str("DefaultCommand", a.commands[a.raw.intValue()])
                                        .put("Commands", Arrays.stream(a.commands).map(PlantServer::str).toList()))
                                .put("StringFormat", !a.input.equals("STRING") ? null
                                        : new Json().put("MinLength", a.minLength).put("MaxLength", a.maxLength)))
                        .toString()).toList()).toString();
    }

    private static Date date(long ms) { return ms == 0 ? null : new Date(ms); }

    /** {"Status":{...}[,"key":value]} with no whitespace around it. */
    private static String reply(int code, int api, String key, String value) {
        String text = Map.of(200, "OK", 400, "Bad Request", 401, "Unauthorized", 403, "Forbidden",
                410, "Gone", 503, "Service Unavailable").getOrDefault(code, "Internal Server Error");
        Json j = new Json().put("Status", new Json().put("Code", code).put("CurrentApiVersion", api).str("Status", text));
        if (key != null) j.raw(key, value == null ? "null" : value);
        return j.toString();
    }

    private String q(String name) { return q.getOrDefault(name, ""); }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    /** A JSON string literal; characters outside printable ASCII are escaped. */
    static String str(String s) {
        if (s == null) return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** A JSON object built in order. put takes null, Number, Boolean, Date, Json or a List of JSON texts; str takes text. */
    static class Json {
        private final StringBuilder b = new StringBuilder();

        Json raw(String key, String json) {
            b.append(b.length() == 0 ? "" : ",").append(PlantServer.str(key)).append(':').append(json);
            return this;
        }

        Json str(String key, String value) { return raw(key, PlantServer.str(value)); }

        @SuppressWarnings("unchecked")
        Json put(String key, Object v) {
            if (v instanceof List<?> list) return raw(key, "[" + String.join(",", (List<String>) list) + "]");
            if (v instanceof Date d) return raw(key, "\"/Date(" + d.getTime() + ")/\"");
            if (v instanceof Double d && (d.isNaN() || d.isInfinite())) return raw(key, "null");
            return raw(key, String.valueOf(v));
        }

        @Override
        public String toString() { return "{" + b + "}"; }
    }
}
