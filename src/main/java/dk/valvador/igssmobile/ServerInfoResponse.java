/*
 * Adds server details from the ServerInfo object to the base reply. Four values are read here and
 * the rest by info.readJson. In the string row, five entries follow the base two, read back by
 * info.readFromArray from index 2.
 */
package dk.valvador.igssmobile;

import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerInfoResponse extends RestResponse {
	private ServerInfo info = new ServerInfo();
	
	
	@Override
	public void parseJson(JSONObject json) {
		  super.parseJson(json);
		  
		  try
		  {
			  JSONObject jsonInfo = json.getJSONObject("ServerInfo");
			  info.apiVersion = jsonInfo.getInt("CurrentApiVersion");
			  info.serverTime = jsonInfo.getString("CurrentTime");
			  info.minApiVersion = jsonInfo.getInt("EarliestSupportedApiVersion");
			  info.stationName = jsonInfo.getString("StationName");
			  info.readJson(jsonInfo);
		  }
		  catch(JSONException e) {
			  Log.e("SJO", ServerInfoResponse.class.getSimpleName() + " " + e);
		  }
	}
	
	@Override
	public void fromStringArray(String[] data) {
		super.fromStringArray(data);
		info.readFromArray(data, super.getStringCount());
	}
	
	@Override
	public int getStringCount() {
		return super.getStringCount() + 5;
	}
	
	@Override
	public List toList() {
		List list = super.toList();
		return info.appendRowTo(list);
			
	}
}
