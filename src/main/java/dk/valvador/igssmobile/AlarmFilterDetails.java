/*
 * Extends the alarm counters with a filter's display name, id and subscription flag, read from
 * JSON or from a string array, written to a row, and counted as columns. The subscription column
 * exists only when the plant found by plantId has an access level above 1, so a row has 4 + 2 or 4
 * + 3 columns; every one of these places checks the access level the same way.
 */
package dk.valvador.igssmobile;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmFilterDetails extends AlarmSummaryCounters {

   String displayName;
   String filterId;
   boolean subscribed;
   int plantId;

   public AlarmFilterDetails() {
      subscribed = false;
   }

   public AlarmFilterDetails(int plantId) {
      this.plantId = plantId;
      subscribed = false;
   }

   /**
    * Appends the counter columns first and then the filter columns, in the order readFromStrings
    * reads them back.
    */
   @Override
   @SuppressWarnings("rawtypes")
   public List appendCounters(final List target) {
      List result = super.appendCounters(target);
      AlarmFilterRow row = new AlarmFilterRow(this);
      result.addAll(row);
      return result;
   }

   public void setDisplayName(final String value) {
      displayName = value;
   }

   @Override
   public void readFromJson(final JSONObject jsonObject) {
      super.readFromJson(jsonObject);
      try {
         displayName = jsonObject.getString("DisplayName");
         filterId = jsonObject.getString("FilterId");
         // At access level 1 or below the flag is not read and keeps its value, false unless set
         // before.
         if (AppState.getInstance().getPlants().findById(plantId).getAccessLevel() > 1) {
            subscribed = jsonObject.getBoolean("Subscription");
         }
      } catch (JSONException e) {
      }
   }

   @Override
   public void readFromStrings(final String[] input, final int offset) {
      super.readFromStrings(input, offset);
      int counterColumnCount = super.getColumnCount();
      // Example: offset 0 and access level 2 put the counters at 0 to 3, the name at 4, the id at
      // 5 and the flag at 6.
      displayName = input[offset + counterColumnCount + 0];
      filterId = input[offset + counterColumnCount + 1];
      if (AppState.getInstance().getPlants().findById(plantId).getAccessLevel() > 1) {
         subscribed = Boolean.parseBoolean(input[offset + counterColumnCount + 2]);
      }
   }

   public boolean isSubscribed() {
      return subscribed;
   }

   public String getDisplayName() {
      return displayName;
   }

   public void setFilterId(final String filterId) {
      this.filterId = filterId;
   }

   public String getFilterId() {
      return filterId;
   }

   @Override
   public int getColumnCount() {
      return super.getColumnCount() + (AppState.getInstance().getPlants().findById(plantId).getAccessLevel() > 1 ? 3 : 2);
   }

}
