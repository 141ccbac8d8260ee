/*
 * Base for every server reply. It reads the shared Status block from JSON and flattens itself into
 * a string row for parcelling. Subclasses append their entries after the parent's and read them
 * back starting at the parent's getStringCount. The row keeps statusCode at index 0 and status at
 * index 1. apiVersion is not part of it, so it is 0 after a parcel.
 */
package dk.valvador.igssmobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RestResponse implements Parcelable {
	
	int statusCode;
	int apiVersion;
	String status;
	
	public int getStatusCode()
	{
		return statusCode;
	}
	
	public int getApiVersion() 
	{
		return apiVersion;
	}
	
	public String getStatus()
	{
		return status;
	}
	
	private String[] toStringArray() {
		return (String[]) toList().toArray(new String[0]);
	}
	
	public void parseJson(JSONObject data) {
		try
		{
			JSONObject jsonStatus = data.getJSONObject("Status");
			statusCode = jsonStatus.getInt("Code");
			apiVersion = jsonStatus.getInt("CurrentApiVersion");
			// If a key is missing, parsing stops there; fields already read keep their new values
			// and the rest keep their old ones.
			status = jsonStatus.getString("Status"); 
		} catch(JSONException e) {
			
		}
	}
	
	public void fromStringArray(String[] data) {
		statusCode = Integer.parseInt(data[0]);
		status = data[1];
	}
	
	public int getStringCount() {
		return 2;
	}
	
	public List toList() {
		return new RestResponseRow(this);
	}
	
	// Parcelable
	

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(toStringArray());
	}
	
	public RestResponse() {
		
	}
	
	/**
	 * Parcel.readStringArray needs the array length to match what was written, so each subclass's
	 * getStringCount must equal the size of its toList.
	 */
	public RestResponse(Parcel in) {
		String[] row = new String[getStringCount()];
		in.readStringArray(row);
		fromStringArray(row);
	}
	
	public static final Parcelable.Creator CREATOR = new RestResponseCreator();
}
