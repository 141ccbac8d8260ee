/*
 * Numeric entry rules for an atom: a decimal count, a unit and optional bounds, with NaN meaning
 * no bound. The rules are filled from JSON or from four row strings, and written back as four
 * strings.
 */
package dk.valvador.igssmobile;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NumericFormat {
	final AtomDetails details;
	int decimals;
	String unit;
	double minValue;
	double maxValue;

	public NumericFormat(AtomDetails atomDetails) {
		details = atomDetails;
	}

	public List<String> addFields(List<String> strings) {

		strings.addAll(new NumericFormatRow(this));

		return strings;
	}

	public void parseJson(JSONObject numeric) {
		try {
			decimals = numeric.getInt("Decimals");
			unit = numeric.getString("Unit");
			// Absent bounds default to NaN, which hasNoMin and hasNoMax later read as no limit.
			minValue = JsonUtil.optDouble(numeric, "MinValue", Double.NaN);
			maxValue = JsonUtil.optDouble(numeric, "MaxValue", Double.NaN);
		} catch (JSONException e) {

		}
	}

	public void parseStrings(String[] row, int start) {
		decimals = Integer.parseInt(row[start + 0 ]);
		unit = row[start + 1 ];
		// Double.parseDouble accepts the "NaN" text that Double.toString writes, so missing bounds
		// survive a round trip through the row.
		minValue = Double.parseDouble(row[start + 2 ]);
		maxValue = Double.parseDouble(row[start +3]);
	}

	public boolean hasNoMin() {
		// Double.equals treats NaN as equal to NaN, unlike ==, which is why the value is boxed for
		// this test.
		return Double.valueOf(minValue).equals(Double.NaN);
	}

	/**
	 * Both bounds are inclusive: with min 0 and max NaN, 5 and 1e9 pass while -1 fails.
	 */
	public boolean isInRange(double value) {
		if (!hasNoMin() && value < minValue) {
			return false;
		}
		if (!hasNoMax() && value > maxValue) {
			return false;
		}
		return true;
	}

	public boolean hasNoMax() {
		return Double.valueOf(maxValue).equals(Double.NaN);
	}

	/**
	 * Must match the four strings that NumericFormatRow writes.
	 */
	public int getLength() {
		return 4;
	}
}
