/*
 * Holds a counters object's four values as strings, in the column order that readFromStrings
 * expects, starting with acknowledged active alarms.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
class AlarmSummaryRow extends ArrayList {

   final AlarmSummaryCounters owner;

   AlarmSummaryRow(AlarmSummaryCounters owner) {
      super();
      this.owner = owner;
      add(String.valueOf(owner.acknowledgedActiveAlarms));
      add(String.valueOf(owner.alarmCounterValue));
      add(String.valueOf(owner.unacknowledgedActiveAlarms));
      add(String.valueOf(owner.unacknowledgedEndedAlarms));
   }

}
