/*
 * Holds one alarm record and the state checks the alarm screens use. A record is filled either
 * from a JSON object by parseJson or from a flat string array by parseFields, and both read the
 * same 22 values in the same order. createPlaceholder instead makes an empty record flagged as a
 * placeholder. The time getters format the four timestamps through JsonUtil. isEnded and
 * isAcknowledged decide which icon getIconResId returns and which state text getStateTextResId
 * returns.
 */
package dk.valvador.igssmobile;

import android.content.Context;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmInfo {
    /**
     * A zero timestamp counts as unset: isEnded and isAcknowledged treat a Date equal to this the
     * same as null.
     */
    private static Date EPOCH = new Date(0);

    /**
     * Set only by createPlaceholder; every other field of a placeholder keeps its default of null,
     * 0 or false.
     */
    boolean placeholder = false;

    String alarmId;
    Date startTime;
    Date acknowledgeTime;
    Date endTime;
    Date arrivalTime;
    String objectId;
    String objectName;
    String areaName;
    String description;
    String alarmState;
    int priority;
    String alarmText;
    String value;
    String worstValue;
    int alarmNumber;
    String driverId;
    String nodeId;
    String user;
    boolean isMaintenanceAlarm;
    String note;
    String instruction;
    String displayColor;

    public static AlarmInfo createPlaceholder() {
        AlarmInfo alarm = new AlarmInfo();
        alarm.placeholder = true;
        return alarm;
    }

    public String getStartTimeText(Context context) {
        return JsonUtil.formatTimestamp(context, this.startTime);
    }

    public String getAcknowledgeTimeText(Context context) {
        return JsonUtil.formatTimestamp(context, this.acknowledgeTime);
    }

    public String getEndTimeText(Context context) {
        return JsonUtil.formatTimestamp(context, this.endTime);
    }

    public String getArrivalTimeText(Context context) {
        return JsonUtil.formatTimestamp(context, this.arrivalTime);
    }

    /**
     * A note is absent when it is null, empty, or the text null, which is what getString returns
     * for a JSON null value; hasDescription and hasInstruction apply the same test.
     */
    public boolean hasNote() {
        return note != null && !"".equals(note) && !"null".equals(note);
    }

    public boolean hasDescription() {
        return description != null && !"".equals(description) && !"null".equals(description);
    }

    public boolean hasInstruction() {
        return instruction != null && !"".equals(instruction) && !"null".equals(instruction);
    }

    /**
     * Matches the number of values parseFields reads, at offsets idx + 0 through idx + 21.
     */
    public int getFieldCount() {
        return 22;
    }

    /**
     * Appends this alarm's rows to list and returns it.
     */
    public List toList(List list) {
        list.addAll(new AlarmRowList(this));
        return list;
    }

    /**
     * Keys are read in order, and a missing key or wrong type throws JSONException, which is
     * swallowed. Fields read before the failing key keep their new values, and the rest keep
     * whatever they held before.
     */
    public void parseJson(JSONObject json) {
        try {
            alarmId = json.getString("AlarmId");
            startTime = JsonUtil.getDate(json, "StartTime");
            acknowledgeTime = JsonUtil.getDate(json, "AcknowledgeTime");
            endTime = JsonUtil.getDate(json, "EndTime");
            arrivalTime = JsonUtil.getDate(json, "ArrivalTime");
            objectId = json.getString("ObjectId");
            objectName = json.getString("ObjectName");
            areaName = json.getString("AreaName");
            description = json.getString("Description");
            alarmState = json.getString("AlarmState");
            priority = json.getInt("Priority");
            alarmText = json.getString("AlarmText");
            value = json.getString("Value");
            worstValue = json.getString("WorstValue");
            alarmNumber = json.getInt("AlarmNumber");
            driverId = json.getString("DriverId");
            nodeId = json.getString("NodeId");
            user = json.getString("User");
            isMaintenanceAlarm = json.getBoolean("IsMaintenanceAlarm");
            note = json.getString("Note");
            instruction = json.getString("Instruction");
            displayColor = JsonUtil.getColor(json, "DisplayColor");
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * Reads 22 consecutive entries starting at idx, so one array can hold several alarms back to
     * back; idx 22 reads the second alarm from entries 22 to 43. The four timestamps are
     * millisecond counts. A non-numeric timestamp, priority or alarm number throws
     * NumberFormatException, and fewer than idx + 22 entries throws
     * ArrayIndexOutOfBoundsException.
     */
    public void parseFields(String[] fields, int idx) {
        alarmId = fields[idx + 0];
        startTime = new Date(Long.parseLong(fields[idx + 1]));
        acknowledgeTime = new Date(Long.parseLong(fields[idx + 2]));
        endTime = new Date(Long.parseLong(fields[idx + 3]));
        arrivalTime = new Date(Long.parseLong(fields[idx + 4]));
        objectId = fields[idx + 5];
        objectName = fields[idx + 6];
        areaName = fields[idx + 7];
        description = fields[idx + 8];
        alarmState = fields[idx + 9];
        priority = Integer.parseInt(fields[idx + 10]);
        alarmText = fields[idx + 11];
        value = fields[idx + 12];
        worstValue = fields[idx + 13];
        alarmNumber = Integer.parseInt(fields[idx + 14]);
        driverId = fields[idx + 15];
        nodeId = fields[idx + 16];
        user = fields[idx + 17];
        isMaintenanceAlarm = Boolean.parseBoolean(fields[idx + 18]);
        note = fields[idx + 19];
        instruction = fields[idx + 20];
        displayColor = JsonUtil.normalizeColor(fields[idx + 21]);
    }

    public boolean isEnded() {
        return endTime != null && !endTime.equals(EPOCH);
    }

    public boolean isAcknowledged() {
        return acknowledgeTime != null && !acknowledgeTime.equals(EPOCH);
    }

    public boolean isSystemAlarm() {
        return alarmNumber == 91 || alarmNumber == 92 || alarmNumber == 93;
    }

    /**
     * Requires both this alarm number and a note that is present as hasNote defines it.
     */
    public boolean isNoteAlarm() {
        return alarmNumber == 96 && hasNote();
    }

    public boolean isMaintenance() {
        return isMaintenanceAlarm;
    }

    public boolean isStatusAlarm() {
        return alarmNumber == 90;
    }

    /**
     * Ended is checked first, so an alarm that is both acknowledged and ended gets the gray bell.
     * Only an alarm that is neither ended nor acknowledged gets the white bell on red, and
     * getStateTextResId follows the same order.
     */
    public int getIconResId() {
        if (isEnded()) {
            return R.drawable.ic_bell_gray_background_gray_big;
        }

        if (isAcknowledged()) {
            return R.drawable.ic_checkmark_white_background_red_big;
        }

        return R.drawable.ic_bell_white_background_red_big;
    }

    public int getStateTextResId() {
        if (isEnded()) {
            return R.string.ix_alarm_type_short_text_ended;
        }

        if (isAcknowledged()) {
            return R.string.ix_alarm_type_short_text_acknowledged;
        }

        return R.string.ix_alarm_type_short_text_active;
    }
}
