/*
 * Adds alarm summary counters read from the ServerSummary object, kept as four entries after the
 * base two in the string row.
 */
package dk.valvador.igssmobile;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerSummaryResponse extends RestResponse {
	
	private AlarmSummaryCounters summary = new AlarmSummaryCounters();
	public AlarmSummaryCounters getSummary() { return summary;  }
	
	@Override
	public void parseJson(JSONObject json) {
		  super.parseJson(json);
		  
		  try
		  {
			  JSONObject data = json.getJSONObject("ServerSummary");
			  summary.readFromJson(data);
		  }
		  catch(JSONException e) {
			  // A missing summary turns a 200 status into 498, so RestService sends code 2 instead
			  // of 1. Any other status is kept.
			  if (statusCode == 200) statusCode = 498;
		  }
	}
	
	@Override
	public void fromStringArray(String[] data) {
		super.fromStringArray(data);
		summary.readFromStrings(data, super.getStringCount());
	}
	
	@Override
	public int getStringCount() {
		return super.getStringCount() + 4;
	}
	
	@Override
	public List toList() {
		List list = super.toList();
		return summary.appendCounters(list);
			
	}

}
