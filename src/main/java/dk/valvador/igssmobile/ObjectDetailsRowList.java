/*
 * Flattens an object details response into seven strings in fixed order, from the object ID at
 * index 0 to the area name at index 6; a null field stays a null entry.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;

class ObjectDetailsRowList extends ArrayList<String> {
    final ObjectDetailsResponse response;

    ObjectDetailsRowList(ObjectDetailsResponse response) {
        super();
        this.response = response;

        add(response.objectId);
        add(response.objectName);
        add(response.objectDescription);
        add(response.objectType);
        add(response.alarmType);
        add(response.alarmId);
        add(response.areaName);
    }
}
