/*
 * Length limits for string entry, read from JSON or from two row strings and written back as two
 * strings.
 */
package dk.valvador.igssmobile;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StringFormat {

	final AtomDetails details;

	int minLength;
	int maxLength;

	public StringFormat(AtomDetails atomDetails) {
		details = atomDetails;
	}

	/**
	 * Two slots, minLength then maxLength, matching what StringFormatRow writes.
	 */
	public int getFieldCount() {
		return 1 + 1;
	}

	public void parseJson(JSONObject stringFormat) {
		try {

			// If MinLength is missing, MaxLength is not read either, and both keep their old
			// values.
			minLength = stringFormat.getInt("MinLength");
			maxLength = stringFormat.getInt("MaxLength");

		} catch (JSONException e) {

		}
	}

	public List<String> addFields(List<String> row) {
		row.addAll(new StringFormatRow(this));

		return row;
	}

	public void parseStrings(String[] row, int start) {
		int i = start + 0;

		minLength = Integer.parseInt(row[ i + 0]);
		maxLength = Integer.parseInt(row[i + 1]);

	}
}
