/*
 * Holds one atom's value and input rules: its index, name, timestamp, raw and display values,
 * read-only flag, three ask-for flags and an InputTypeAtom. It is filled from JSON or from a
 * string array and passes through a Parcel as the string array that collectValues builds. In that
 * array the 9 fixed fields come first and the input format's fields follow from index 9.
 */
package dk.valvador.igssmobile;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AtomDetails implements Parcelable {
	int atomIndex;
	String atomName;
	Date valueTimestamp;
	double rawValue;
	String displayValue;
	InputTypeAtom inputFormat;
	boolean readOnly;
	boolean askForPerformedBy;
	boolean askForVerifiedBy;
	boolean askForComment;

	private String[] toStringArray() {
		List list = collectValues(new ArrayList());
		return (String[])list.toArray(new String[0]);
	}

	public int getSerializedSize() {
		// The 9 fixed fields plus the input format's length; a length of 3 gives 12. inputFormat
		// must be non-null here.
		return (inputFormat.getLength() + 9);
	}

	public String formatValueTimestamp(Context context) {
		return JsonUtil.formatTimestamp(context, valueTimestamp);
	}

	public List collectValues(List list) {
		list.addAll(new AtomDetailsRow(this));
		// Without an input format, a single null takes the place of its fields.
		if (inputFormat != null)
			list = inputFormat.addFields(list);
		else
			list.add(null);
		return list;
	}

	public void parseJson(JSONObject json) {
		try {
			atomIndex = json.getInt("AtomIndex");
			atomName = json.getString("AtomName");
			valueTimestamp = JsonUtil.getDate(json, "ValueTimestamp");
			// A missing RawValue becomes NaN instead of ending the parse.
			rawValue = JsonUtil.optDouble(json, "RawValue", Double.NaN);
			displayValue = json.getString("DisplayValue");
			readOnly = json.getBoolean("ReadOnly");
			askForPerformedBy = json.getBoolean("AskForPerformedBy");
			askForVerifiedBy = json.getBoolean("AskForVerifiedBy");
			askForComment = json.getBoolean("AskForComment");
			// The input format is created even when InputFormat is null and is only filled when it
			// is present. If an earlier key is missing, parsing stops before this line and
			// inputFormat stays null.
			inputFormat = new InputTypeAtom(this);
			if (!json.isNull("InputFormat"))
				inputFormat.parseJson(json.getJSONObject("InputFormat"));
		} catch (JSONException e) {
		}
	}

	public void parseStrings(String[] values, int index) {
		atomIndex = Integer.parseInt(values[index + 0]);
		atomName = values[index + 1];
		// The timestamp is stored as a string of milliseconds since the epoch.
		valueTimestamp = new Date(Long.parseLong(values[index + 2]));
		rawValue = Double.parseDouble(values[index + 3]);
		displayValue = values[index + 4];
		readOnly = Boolean.parseBoolean(values[index + 5]);
		askForPerformedBy = Boolean.parseBoolean(values[index + 6]);
		askForVerifiedBy = Boolean.parseBoolean(values[index + 7]);
		askForComment = Boolean.parseBoolean(values[index + 8]);
		inputFormat = new InputTypeAtom(this);
		// The input format reads its fields starting right after the 9 fixed ones.
		inputFormat.parseStrings(values, index + 9);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(toStringArray());
	}
};
