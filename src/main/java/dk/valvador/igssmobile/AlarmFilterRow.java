/*
 * Holds a filter's display name and id as strings, plus its subscription flag as text when the
 * plant's access level is above 1.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
class AlarmFilterRow extends ArrayList {

   final AlarmFilterDetails owner;

   AlarmFilterRow(AlarmFilterDetails owner) {
      super();
      this.owner = owner;
      add(owner.displayName);
      add(owner.filterId);
      if (AppState.getInstance().getPlants()
            .findById(owner.plantId).getAccessLevel() > 1) {
         add(Boolean.toString(owner.subscribed));
      }
   }

}
