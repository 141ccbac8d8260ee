/*
 * Flattens an AlarmInfo into an ordered list of strings, one per field, keeping a reference to the
 * source alarm.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;

class AlarmRowList extends ArrayList<String> {
    final AlarmInfo alarm;

    AlarmRowList(AlarmInfo alarm) {
        super();
        this.alarm = alarm;

        // The order of the adds fixes each field's index: alarm ID at 0, the four times at 1 to 4,
        // and display color last at 21.
        add(alarm.alarmId);
        // getTime() gives milliseconds since the epoch, so a null time throws a
        // NullPointerException here.
        add(Long.toString(alarm.startTime.getTime()));
        add(Long.toString(alarm.acknowledgeTime.getTime()));
        add(Long.toString(alarm.endTime.getTime()));
        add(Long.toString(alarm.arrivalTime.getTime()));
        add(alarm.objectId);
        add(alarm.objectName);
        add(alarm.areaName);
        add(alarm.description);
        add(alarm.alarmState);
        add(Integer.toString(alarm.priority));
        add(alarm.alarmText);
        add(alarm.value);
        add(alarm.worstValue);
        add(Integer.toString(alarm.alarmNumber));
        add(alarm.driverId);
        add(alarm.nodeId);
        add(alarm.user);
        add(Boolean.toString(alarm.isMaintenanceAlarm));
        add(alarm.note);
        add(alarm.instruction);
        add(alarm.displayColor);
    }
}
