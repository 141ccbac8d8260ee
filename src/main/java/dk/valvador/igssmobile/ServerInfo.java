/*
 * Holds server summary fields, filled either from a JSON object or from a string array, and can
 * append itself to a list as a row of string cells.
 */
package dk.valvador.igssmobile;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Structure containing the server summary data.
 *
 */
public class ServerInfo {

    int apiVersion;/* CurrentApiVersion */

    String serverTime;/* CurrentTime */

    int minApiVersion;/* EarliestSupportedApiVersion */

    String stationName;/* StationName */

    int logHours;/* logHours */

    public List appendRowTo(List list)
    {
        list.addAll(new ServerInfoRow(this));
        return list;
    }

    public void readJson(final org.json.JSONObject jsonObject) {
        try {
            // Fields are read in this order, so a missing or mistyped key stops the rest. Earlier
            // fields are then set while later ones keep their old values.
            apiVersion = jsonObject.getInt("CurrentApiVersion");
            serverTime = jsonObject.getString("CurrentTime");
            minApiVersion = jsonObject.getInt("EarliestSupportedApiVersion");
            stationName = jsonObject.getString("StationName");
            logHours = jsonObject.getInt("logHours");
        }
        catch (JSONException e) { // missing fields are left unset
        }
    }

    public void readFromArray(String [] array, int offset) {
        // Reads four values starting at offset; logHours is not part of the array form and keeps
        // its value. A non-numeric entry throws NumberFormatException.
        apiVersion = Integer.parseInt(array[offset + 0]);
        serverTime = array[offset + 1];
        minApiVersion = Integer.parseInt(array[offset + 2]);
        stationName = array[offset + 3];
    }
}
