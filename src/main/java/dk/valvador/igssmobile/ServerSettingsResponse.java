/*
 * Adds one flag from the ServerSettings object, CommentOnAlarmAcknowledge, stored at index 2 of
 * the string row after the two base entries.
 */
package dk.valvador.igssmobile;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerSettingsResponse extends RestResponse {
	boolean commentOnAcknowledge;
	
	@Override
	public void parseJson(JSONObject json) {
  		super.parseJson(json);
  		try {
  			JSONObject serverSettings = json.getJSONObject("ServerSettings");
  			commentOnAcknowledge = serverSettings.getBoolean("CommentOnAlarmAcknowledge");
  		} catch(JSONException e) {
  			
  		}
	}
	
	@Override
	public void fromStringArray(String[] data) {
		super.fromStringArray(data);
		commentOnAcknowledge = Boolean.parseBoolean(data[super.getStringCount() + 0]);
	}
	
	@Override
	public int getStringCount() {
		return super.getStringCount() + 1;
	}
	
	@Override
	public List toList() {
		List list = super.toList();
		list.add(String.valueOf(commentOnAcknowledge));
		return list;
	}
}
