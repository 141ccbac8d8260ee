/*
 * Parses a trend reply. After the base class reads the common fields, the header fields, value
 * pairs and state names of the "TrendData" object are copied into the single TrendData instance
 * this response owns, which getTrendData returns.
 */
package dk.valvador.igssmobile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendDataResponse extends RestResponse {

    private TrendData trendData = new TrendData();

    public TrendData getTrendData() {
        return trendData;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        try
        {
            JSONObject trendDataJson = json.getJSONObject("TrendData");
            trendData.objectId = trendDataJson.getString("ObjectId");
            trendData.objectType = trendDataJson.getString("ObjectType");
            trendData.markedForLogging = trendDataJson.getBoolean("IsObjectMarkedForLogging");
            trendData.endTime = trendDataJson.getString("EndTime");
            trendData.beginTime = trendDataJson.getString("BeginTime");
            trendData.atomIndex = trendDataJson.getString("AtomIndex");
            trendData.logHours = trendDataJson.getInt("LogHours");
            JSONArray trendDataValuePairs = trendDataJson.getJSONArray("TrendDataValuePairs");

            // clear() is called first so the list holds only this reply's value pairs.
            trendData.clear();
            for(int index = 0; index < trendDataValuePairs.length(); index++) {
                JSONObject trendDataValuePairJson = trendDataValuePairs.getJSONObject(index);
                TrendDataValuePair trendDataValuePair = new TrendDataValuePair();
                trendDataValuePair.fromJson(trendDataValuePairJson);
                trendData.addValuePair(trendDataValuePair);
            }

            JSONArray statesJsonList = trendDataJson.getJSONArray("States");
            for(int index = 0; index < statesJsonList.length(); index++) {
                String state = statesJsonList.getString(index);
                trendData.addState(state);
            }

        }
        catch (JSONException e)
        {
            // A missing key or wrong type throws JSONException. A 200 status is then changed to
            // 498 to mark a body that could not be read, while any other status is left as is.
            // Fields read before the error keep their values.
            if (statusCode == 200) statusCode = 498;
        }
    }
}
