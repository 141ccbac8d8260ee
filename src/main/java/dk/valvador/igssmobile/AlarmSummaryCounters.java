/*
 * Holds four alarm counters and moves them between JSON, a string row and a flat string array.
 * appendCounters and readFromStrings use the same column order, starting with acknowledged active
 * alarms.
 */
package dk.valvador.igssmobile;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmSummaryCounters {

   int alarmCounterValue;
   int unacknowledgedActiveAlarms;
   int unacknowledgedEndedAlarms;
   int acknowledgedActiveAlarms;

   public AlarmSummaryCounters() {
   }

   @SuppressWarnings("unchecked")
   public List appendCounters(final List target) {
      AlarmSummaryRow row = new AlarmSummaryRow(this);
      target.addAll(row);
      return target;
   }

   /**
    * Keys are read in order, and the first missing or mistyped key stops the rest, leaving those
    * fields at their earlier values; no error reaches the caller.
    */
   public void readFromJson(final JSONObject jsonObject) {
      try {
         acknowledgedActiveAlarms = jsonObject.getInt("AcknowledgedActiveAlarms");
         alarmCounterValue = jsonObject.getInt("AlarmCounterValue");
         unacknowledgedActiveAlarms = jsonObject.getInt("UnacknowledgedActiveAlarms");
         unacknowledgedEndedAlarms = jsonObject.getInt("UnacknowledgedEndedAlarms");
      } catch (JSONException e) {
      }
   }

   /**
    * Reads four columns starting at offset; a column that is not a number throws
    * NumberFormatException.
    */
   public void readFromStrings(final String[] input, final int offset) {
      acknowledgedActiveAlarms = Integer.parseInt(input[offset + 0]);
      alarmCounterValue = Integer.parseInt(input[offset + 1]);
      unacknowledgedActiveAlarms = Integer.parseInt(input[offset + 2]);
      unacknowledgedEndedAlarms = Integer.parseInt(input[offset + 3]);
   }

   public int getColumnCount() {
      return 4;
   }

   public int getAlarmCounterValue() {
      return alarmCounterValue;
   }

}
