/*
 * Holds one diagram (id and title). It can be filled from JSON or from a string array, and it
 * passes through a Parcel as that same string array. collectValues and parseStrings use the same
 * order of 2 strings, and the Parcel constructor reads those strings back from index 0.
 */
package dk.valvador.igssmobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagramInfo implements Parcelable {
	String diagramId;
	String title;

	public DiagramInfo() {
	}

	public DiagramInfo(Parcel in) {
		// Reads back the string array written by writeToParcel, starting at index 0.
		parseStrings(in.createStringArray(), 0);
	}

	public int getSerializedSize() {
		// Two strings per diagram: diagramId and title.
		return 2;
	}

	/**
	 * Appends this diagram's values to the given list and returns that list, so calls can be
	 * chained over several diagrams.
	 */
	public List collectValues(List list) {
		list.addAll(new DiagramInfoRow(this));
		return list;
	}

	public void parseJson(JSONObject json) {
		// A missing key stops parsing at that point, so title stays unset when DiagramId is
		// missing.
		try {
			diagramId = json.getString("DiagramId");
			title = json.getString("Title");
		} catch (JSONException e) {
		}
	}

	public void parseStrings(String[] fields, int index) {
		diagramId = fields[index + 0];
		title = fields[index + 1];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the values from collectValues as one string array, which the Parcel constructor
		// reads back.
		dest.writeStringArray((String[])collectValues(new ArrayList()).toArray(new String[]{}));
	}

	public static final Parcelable.Creator CREATOR = new DiagramInfoCreator();
};
