// A stand-in for the plant-monitoring server: the state of one plant behind an access key
// (users, areas, diagrams, objects with atoms, alarms, alarm filters, devices registered for
// pushes). The real server reads this from plant equipment; here it is a small demo plant kept in
// memory and changed by the requests PlantServer serves.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

public class Plant {
    public static final long MIN = 60_000L, HOUR = 60 * MIN;

    /** level is the API level the user may use (it caps CurrentApiVersion); write = may act. */
    public record User(String password, int level, boolean write) {}

    public static class Atom {
        public final int index;
        public final String name;
        public Double raw;
        public String display;
        public long time;
        public boolean readOnly = true, askPerformedBy, askVerifiedBy, askComment;
        public String input;                 // NUMERIC, COMMAND, STRING or null (no InputFormat)
        public int decimals, minLength, maxLength;
        public String unit = "";
        public double min, max;
        public String[] commands, states;    // COMMAND: states[i] is shown after commands[i]
        /** Who last set the value, who verified it and the comment sent with it. */
        public String by = "", verifiedBy = "", comment = "";

        Atom(int index, String name, String input, long time) {
            this.index = index; this.name = name; this.input = input; this.time = time;
        }

        Atom writable(boolean performedBy, boolean verifiedBy, boolean comment) {
            readOnly = false; askPerformedBy = performedBy; askVerifiedBy = verifiedBy; askComment = comment;
            return this;
        }

        void setNumber(double v) {
            raw = Math.round(v * Math.pow(10, decimals)) / Math.pow(10, decimals);
            display = String.format(Locale.US, "%." + decimals + "f", raw) + (unit.isEmpty() ? "" : " " + unit);
        }

        void setChoice(int i) { raw = (double) i; display = states[i]; }
    }

    public static class Obj {
        public final String id, description, type, area, diagram;
        public final boolean logging;
        public final Map<Integer, Atom> atoms = new LinkedHashMap<>();

        Obj(String id, String description, String type, String area, String diagram, boolean logging) {
            this.id = id; this.description = description; this.type = type;
            this.area = area; this.diagram = diagram; this.logging = logging;
        }

        Obj add(Atom a) { atoms.put(a.index, a); return this; }

        public Atom atom(int index) { return atoms.get(index); }

        /** The atom the lists show: the state of a digital, the actual value of an analog. */
        public Atom main() {
            switch (type) {
                case "DIGITAL": return atom(1);
                case "ANALOG": return atom(2);
                case "STRING": return atom(0);
                default: return atoms.values().iterator().next();
            }
        }
    }

    public static class Alarm {
        public String id, object, text, instruction, worst, ackUser = "", comment = "";
        public int priority, number;
        public boolean maintenance;
        public long start, ackTime, endTime;

        public String state() { return endTime > 0 ? "ENDED" : ackTime > 0 ? "ACKNOWLEDGED" : "ACTIVE"; }

        /** Ended and acknowledged: the alarm has left the alarm list and the server forgets it. */
        public boolean cleared() { return endTime > 0 && ackTime > 0; }
    }

    /** A device's push registration for this plant, kept by device id. */
    public static class Device {
        public String type = "", name = "", plantName = "";
        public boolean notifications, visible = true;
        public final Set<String> filters = new LinkedHashSet<>();
        public long suspendedUntil;
    }

    public final String key, name;
    public final int api;
    public boolean commentOnAcknowledge = true;
    public final int logHours = 720;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> areas = new LinkedHashMap<>();        // id -> title
    public final Map<String, String[]> diagrams = new LinkedHashMap<>();   // id -> {areaId, title}
    public final Map<String, Obj> objects = new LinkedHashMap<>();
    public final Map<String, Alarm> alarms = new LinkedHashMap<>();
    public final Map<String, String> filters = new LinkedHashMap<>();      // id -> name; "ALL" first
    public final Map<String, Device> devices = new LinkedHashMap<>();

    Plant(String key, String name, int api) { this.key = key; this.name = name; this.api = api; }

    /** The demo plant: two areas, five objects of the four types, four alarms. */
    static Plant demo(String key, String name, int api, long now) {
        Plant p = new Plant(key, name, api);
        p.users.put("demo", new User("demo", 3, true));
        p.users.put("verifier", new User("verify", 3, true));   // the second person of a two-person check
        p.users.put("guest", new User("guest", 1, false));
        p.areas.put("1", "Boiler house");
        p.areas.put("2", "Pumping station");
        p.diagrams.put("10", new String[] {"1", "Boiler overview"});
        p.diagrams.put("20", new String[] {"2", "Feed pumps"});
        p.filters.put("ALL", "All alarms");
        p.filters.put("BOILER", "Boiler house");
        p.filters.put("PUMPS", "Pumping station");

        Obj temp = p.add(new Obj("TEMP_01", "Boiler temperature", "ANALOG", "Boiler house", "10", true));
        temp.add(num(2, 1, 91.2, "°C", 0, 150, now)).add(num(3, 1, 85, "°C", 20, 95, now).writable(false, false, true));
        int[] limits = {0, 1, 4, 5};   // high alarm, high, low, low alarm limits
        double[] limitValues = {90, 88, 20, 10};
        for (int i = 0; i < limits.length; i++) temp.add(num(limits[i], 1, limitValues[i], "°C", 0, 150, now));
        p.add(new Obj("MODE_01", "Burner mode", "TABLE", "Boiler house", "10", true))
                .add(choice(1, "Mode", new String[] {"Off", "Low", "High"}, null, 1, now));
        Atom text = new Atom(0, "", "STRING", now).writable(false, false, false);
        text.minLength = 1;
        text.maxLength = 32;
        text.display = "Batch 17";
        p.add(new Obj("BATCH_TXT", "Batch name", "STRING", "Boiler house", "10", false)).add(text);
        p.add(new Obj("PUMP_01", "Feed pump 1", "DIGITAL", "Pumping station", "20", true))
                .add(choice(1, "", new String[] {"STOP", "START"}, new String[] {"Stopped", "Running"}, 0, now))
                .add(num(2, 0, 0, "", 0, 1, now));
        p.add(new Obj("VALVE_01", "Feed valve", "DIGITAL", "Pumping station", "20", false))
                .add(choice(1, "", new String[] {"CLOSE", "OPEN"}, new String[] {"Closed", "Open"}, 0, now)
                        .writable(true, true, true));

        p.alarm("1001", "PUMP_01", "Pump tripped", "Check the motor breaker", 5, "Stopped", now - 10 * MIN);
        Alarm high = p.alarm("1002", "TEMP_01", "High temperature", "Reduce the burner output", 3, "93.5 °C", now - 2 * HOUR);
        high.ackTime = now - 100 * MIN;
        high.ackUser = "demo";
        high.comment = "Burner output reduced";
        p.alarm("1003", "VALVE_01", "Valve did not open", "", 2, "Closed", now - 26 * HOUR).endTime = now - 25 * HOUR;
        p.alarm("1004", "MODE_01", "Burner service due", "Call the burner service", 1, "Low", now - 5 * MIN).maintenance = true;
        return p;
    }

    private static Atom num(int index, int decimals, double v, String unit, double min, double max, long now) {
        Atom a = new Atom(index, "", "NUMERIC", now);
        a.decimals = decimals; a.unit = unit; a.min = min; a.max = max;
        a.setNumber(v);
        return a;
    }

    private static Atom choice(int index, String name, String[] commands, String[] states, int value, long now) {
        Atom a = new Atom(index, name, "COMMAND", now).writable(false, false, false);
        a.commands = commands;
        a.states = states == null ? commands : states;
        a.setChoice(value);
        return a;
    }

    private Obj add(Obj o) { objects.put(o.id, o); return o; }

    private Alarm alarm(String id, String object, String text, String instruction, int priority, String worst, long start) {
        Alarm a = new Alarm();
        a.id = id; a.object = object; a.text = text; a.instruction = instruction;
        a.priority = priority; a.number = alarms.size() + 1; a.worst = worst; a.start = start;
        alarms.put(id, a);
        return a;
    }

    /** The alarms the alarm list shows (not cleared) in a filter, newest first. */
    public List<Alarm> alarms(String filterId) {
        List<Alarm> list = new ArrayList<>();
        for (Alarm a : alarms.values())
            if (!a.cleared() && (filterId.equals("ALL") || objects.get(a.object).area.equals(filters.get(filterId))))
                list.add(a);
        list.sort((x, y) -> Long.compare(y.start, x.start));
        return list;
    }

    /** The newest alarm of an object still in the alarm list, or null. */
    public Alarm alarmOf(String objectId) {
        for (Alarm a : alarms("ALL")) if (a.object.equals(objectId)) return a;
        return null;
    }

    /** The plant's id in pushes, stable per access key. */
    public String hash() {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(d, 0, 8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The push this plant would send a device about an alarm, or null when the device does not get it. */
    public Map<String, String> push(String alarmId, String deviceId, long now) {
        Alarm a = alarms.get(alarmId);
        Device d = devices.get(deviceId);
        if (a == null || d == null || !d.notifications || !d.visible || d.suspendedUntil > now) return null;
        if (d.filters.stream().noneMatch(f -> alarms(f).contains(a))) return null;
        String plantName = d.plantName.isEmpty() ? name : d.plantName;
        return Map.of("title", plantName, "body", a.text, "plant", hash(), "alarm", a.id,
                "alno", String.valueOf(a.number), "plant_name", plantName);
    }
}
