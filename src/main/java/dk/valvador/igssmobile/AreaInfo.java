/*
 * Holds one area (id and title). It can be filled from JSON or from a string array, and it passes
 * through a Parcel as that same string array. collectValues and parseStrings use the same order of
 * 2 strings, and the Parcel constructor reads those strings back from index 0.
 */
package dk.valvador.igssmobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaInfo implements Parcelable {
	String areaId;
	String title;

	public AreaInfo() {
	}

	/**
	 * Reads back the string array written by writeToParcel, starting at index 0.
	 */
	public AreaInfo(Parcel in) {
		parseStrings(in.createStringArray(), 0);
	}

	public int getSerializedSize() {
		// Two strings per area: areaId and title.
		return 2;
	}

	/**
	 * Appends this area's values to the given list and returns that list, so calls can be chained
	 * over several areas.
	 */
	public List collectValues(List list) {
		list.addAll(new AreaNameList(this));
		return list;
	}

	/**
	 * A missing key stops parsing at that point, so title stays unset when AreaId is missing.
	 */
	public void parseJson(JSONObject json) {
		try {
			areaId = json.getString("AreaId");
			title = json.getString("Title");
		} catch (JSONException e) {
		}
	}

	public void parseStrings(String[] strings, int index) {
		areaId = strings[index + 0];
		title = strings[index + 1];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the values from collectValues as a single string array, which the Parcel
		// constructor reads back.
		dest.writeStringArray((String[])collectValues(new ArrayList()).toArray(new String[]{}));
	}

	public static final Parcelable.Creator CREATOR = new AreaInfoCreator();
};
